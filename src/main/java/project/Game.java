/*
 * Runs a MIDP shooting game on a Canvas whose paint method both draws and advances one frame. The
 * levelchange field picks the screen, and paint moves it between play, an end-of-round step, the
 * scorecards and a loading screen, while the key handlers change the same fields between frames.
 * During play, drawenemy draws each enemy slot and, for states that can be shot, sets its ht flag
 * from the crosshair overlap. A checklevel method then turns a shot into a kill from those flags,
 * and enemylogic advances every slot's state. The loading screen runs imgload and then playagain
 * to prepare a level.
 */
package project;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class Game extends Canvas
{
    /**
     * levelchange selects the screen: 0 is play, 1 the final scorecard, 2 the level scorecard and
     * 20 the loading bar. 100 (health or time ran out) and 200 (kill target met) each last one
     * frame: they score the round and divide by 100 to land on 1 or 2. gc is the frame counter, 1
     * to 100 during play, which the timer, flashes and animations test with %. playagain starts
     * time at 99 and health at 100. lvscore and tscore hold the last round's kill and time points,
     * and menuSelectIndex is the highlighted menu row.
     */
    int icc,w,h,lvscore,score,gc,gametime,gamePaint=0,levelgame,levelchange=0,time,go,gover,health,menuSelectIndex;
    /**
     * kills counts enemies whose death drawenemy has drawn this level, and the level ends once it
     * reaches levelkills[levelgame-1]. starttime counts frames of the opening banner, and play
     * keys and the timer wait until it reaches 50. overtime counts frames of the win or game-over
     * ending; while it is non-zero the timer stops, slots are not drawn and the fire and aim keys
     * are ignored.
     */
    int kills,overtime,starttime;
    /**
     * checkPause and checkRun replace the play screen in paint with the pause band or the in-game
     * menu, and the key handlers skip gameplay while either is set. imgstop sets checkPause after
     * releasing images, so paint skips the play screen, which needs those images.
     */
    boolean checkPause=false,checkRun=false;
    Image mbg,bg,panel,post;
    Image man[],manreload[],blindage;
    Image thing[];
    int thingt,thingx[],thingy[];
    Image elrun[],elroll[],eldie[],elshoot[],emrun[],emroll[],emdie[],emshoot[],esrun[],esroll[],esdie[],esshoot[];
    /**
     * gameno must hold the ten digit images in order, because drawNum indexes it by digit value.
     */
    Image elfire[],emfire[],esfire[],bullet,healthy,gameno[],levelstart,gameover;
    Image gamewin,shot;
    Image lbg;

    /**
     * A random pick written Math.abs(mRandom.nextInt()%n) yields 0..n-1, because the remainder
     * lies in -(n-1)..n-1; for example, n=3 gives 0, 1 or 2.
     */
    Random mRandom=new Random();
    /**
     * keyPressed acts on menu rows by index (0 continue, 1 new game, 2 sound, 3 main menu, 4
     * exit), so reordering this array changes what each row does. The text of entry 2 doubles as
     * the sound setting and is compared with equals to decide which way to toggle.
     */
    String menu[] = new String[]{"Continue", "New Game", "Sound On", "Main Menu","Exit"},text[];
    public Player enemydown;
    public InputStream enemy;
    /**
     * enemysound is set by the checklevel methods and cleared by paint once a sound starts. tmpadd
     * is the scorecard's counted-up score: it rises by 10 a frame until it passes score, then is
     * held at 10000 as a done mark that keyPressed tests. playagain resets it to 0.
     */
    int tmpadd,enemysound;
    /**
     * drawman draws man[k] at (manx+tpmanx[k], many+tpmany[k]), so each offset pair shifts frame k
     * from the shared base point; tpreloadx and tpreloady do the same for the six reload frames.
     * levelkills[levelgame-1] is the kill count that ends a level: 15 on level 1, 35 on level 5.
     */
    int manx=89,many=217,tpmanx[]={
        0,-1,-1,29,-5,-5,52,-6,-6,-16
    },tpmany[]={
        0,-19,-18,-39,-21,-21,-35,-20,-20,-44
    },tpreloadx[]={
        -24,-13,-16,-16,-13,9
    },tpreloady[]={
        3,3,3,3,3,6
    },levelkills[]={
        15,20,25,30,35,40
    },tscore;
    /**
     * Holds muzzle flash offsets per enemy size (row) and shoot frame (column), measured from the
     * top-left of that shoot image. drawenemy places the flash centre at x - width/2 + efiringx
     * and y - height + efiringy, because the shoot image itself is drawn centred on x with its
     * bottom at y.
     */
    int efiringx[][]={
        {10,13,12},
        {14,20,17},
        {18,26,23}
    },efiringy[][]={
        {11,5,12},
        {16,9,16},
        {23,12,22}
    };
    /**
     * enemysst is the current level's copy of its enemysst table, one row of candidate states per
     * slot. esrunm, emrunm and elrunm are the pixels a slot of size 0, 1 or 2 moves per frame in
     * states 4, 6, 400 and 600.
     */
    int enemysst[][],esrunm=6,emrunm=8,elrunm=10;
    /**
     * These are parallel per-slot arrays, indexed by slot and sized by playagain from the level
     * tables. enemyst is the state code, enemyx and enemyy the draw anchor, tpi the row index
     * picked in state 0, and enemysize the image set 0 to 2. enemyt is a frame countdown that
     * doubles as the frame index cycling 0 to 3 in moving states. enemysr holds the slot's x
     * values, shootd the distance still to move before aiming, and tpst the state held before
     * aiming, so enemylogic knows where to go after firing.
     */
    int enemyst[],enemyx[],enemyy[],tpi[],enemysize[],enemyt[],enemysr[][],shootd[],tpst[];
    int esrollm=8,emrollm=12,elrollm=16;
    //level1
    int enemysstlv1[][]={
        {40000,60000},
        {4,6},
        {60},
        {60},
        {40000,60000},
        {400,600},
        {4,6}
    };
    /**
     * Each level is a set of tables with one row per enemy slot, and every slot table of a level
     * must have the same length, since playagain sizes the per-slot arrays from them. When a slot
     * leaves state 0, it picks one random index into its enemysst row, and the same index reads
     * its enemysr row for the start x of states 4, 6, 40 and 60. States 4 and 6 also read both
     * enemysr entries to size the move, and 400 and 600 walk toward entry 1 and entry 0. enemyy is
     * the slot's bottom edge, and only the enemyt table's length is read.
     */
    int enemysrlv1[][]={
        {207,27},
        {207,27},
        {207},
        {230},
        {240,0},
        {240,0},
        {240,0}
    },enemyylv1[]={
        125,130,135,150,170,195,210
    },enemysizelv1[]={
        0,0,0,1,1,2,2
    },enemytlv1[]={
        0,0,0,0,0,0,0
    },thingxlv1[]={
        97,98,99
    },thingylv1[]={
        0,0,0
    };
    //level2
    int enemysstlv2[][]={
        {40000,60000},
        {4,6},
        {40000,60000},
        {400,600},
        {40000,60000},
        {400,600},
        {4,6}
    };
    /**
     * Level 2 gives every slot the x pair 240 and 0. State 4 starts a slot at 240 less half its
     * frame width and state 6 at 0 plus half; for example, with a 20-pixel frame they start at 230
     * and 10. The three thing entries place the scenery that enemylv2 draws between slot groups.
     */
    int enemysrlv2[][]={
        {240,0},
        {240,0},
        {240,0},
        {240,0},
        {240,0},
        {240,0},
        {240,0}
    },enemyylv2[]={
        120,125,140,155,160,185,190,
    },enemysizelv2[]={
        0,0,1,1,1,2,2
    },enemytlv2[]={
        0,0,0,0,0,0,0
    },thingxlv2[]={
        182,0,183
    },thingylv2[]={
        105,55,140
    };
    //level3
    int enemysstlv3[][]= {
        {40},
        {60},
        {40000,60000},
        {400,600},
        {60},
        {40},
        {40000,60000},
        {4,6}
    };
    /**
     * Level 3 has eight slots, indexes 0 to 7, matching enemylv3 and checklevel3. A single-entry
     * row fixes both state and position: row 0 enters state 40 with its left edge at x 40, and row
     * 1 enters state 60 with its right edge at x 80.
     */
    int enemysrlv3[][]={
        {40},
        {80},
        {240,0},
        {240,0},
        {240},
        {0},
        {240,0},
        {240,0}
    },enemyylv3[]={
        82,104,115,125,165,165,175,185
    },enemysizelv3[]={
        0,0,1,1,2,2,2,2
    },enemytlv3[]={
        0,0,0,0,0,0,0,0
    },thingxlv3[]={
        0,167
    },thingylv3[]={
        105,101
    };
    //level4
    int enemysstlv4[][]={
        {40},
        {60},
        {4,6},
        {4,6},
        {40000,60000},
        {40},
        {400,600},
        {60},
        {400,600}
    };
    /**
     * Level 4 has nine slots. In a row like 130,225 the span is negative: (130-225)/2 truncates to
     * -47, so shootd is at most 0, and a slot entering state 4 or 6 from it aims on its next step
     * without moving. The reversed pair 225,130 gives up to 47 pixels of movement instead.
     */
    int enemysrlv4[][]= {
        {77},
        {111},
        {130,225},
        {225,130},
        {225,130},
        {25},
        {240,0},
        {240},
        {240,0}
    },enemyylv4[]={
        90,99,100,100,100,129,150,165,165
    },enemysizelv4[]={
        0,0,1,1,1,2,2,2,2
    },enemytlv4[]={
        0,0,0,0,0,0,0,0,0
    },thingxlv4[]= {
        121
    },thingylv4[]={
        9
    };
    //level5
    int enemysstlv5[][]={
        {40000,60000},
        {40000},
        {60},
        {40},
        {4,6},
        {40000,60000},
        {40},
        {60000},
        {400,600}
    };
    int enemysrlv5[][]={
        {133,37},
        {37},
        {188},
        {207},
        {240,0},
        {240,0},
        {0},
        {240},
        {240,0}
    },enemyylv5[]={
        148,153,166,166,185,190,210,210,220
    },enemysizelv5[]={
        0,0,1,1,1,1,2,2,2
    },enemytlv5[]={
        0,0,0,0,0,0,0,0,0
    };
    //level6
    int enemysstlv6[][]={
        {40},
        {60},
        {4,6},
        {40000,60000},
        {400,600},
        {60},
        {40000},
        {60},
        {40000,60000},
        {4,6}
    };
    /**
     * playagain and enemylv6 use these level 6 tables when levelgame is 5. They hold ten slots,
     * indexes 0 to 9, resolved by checklevel6, and two thing positions that match the two scenery
     * images imgload loads for levelgame 5.
     */
    int enemysrlv6[][]={        
        {65},
        {184},
        {240,0},
        {240,0},
        {240,0},
        {202},
        {0},
        {240},
        {240,0},
        {240,0}
    },enemyylv6[]={
        91,91,100,105,123,135,165,170,180,185
    },enemysizelv6[]={
        0,0,0,0,1,1,2,2,2,2
    },enemytlv6[]={
        0,0,0,0,0,0,0,0,0,0
    },thingxlv6[]={
        86,197
    },thingylv6[]={
        58,0
    };

    /**
     * manst is 0 standing, 1 aiming or firing and 2 reloading. firing steps from 0 to 1 (shot
     * requested) to 2 (shot being resolved) and back to 0 inside drawman. bullets runs from 10
     * down to 0, and a reload refills it to 10. postdir is the crosshair direction (0 still, 2 up,
     * 4 left, 6 right, 8 down), postmvt its step in pixels and postx/posty its centre.
     * blindagex/blindagey place the cover image, and blindagey also bounds how low the crosshair
     * can go.
     */
    int manst,firing,reloadt,bullets,postdir,postmvt=8,blindagex,blindagey,postx,posty;
    public Player pshoot;
    public InputStream shootIS;
    int pst;
    /**
     * ht[i] is set while slot i is drawn: true when the crosshair overlaps its frame. An idle slot
     * (state 0) is not drawn and its ht is false.
     */
    boolean ht[];
    /**
     * The owning MIDlet supplies the screen size, the bitmap font, the sound switch (paint plays
     * sounds only while it is 0), the Display, and the intro screen that menu choices return to.
     */
    OneManArmy midlet;

    /**
     * Copies the screen size once from the MIDlet, so paint, drawpost and drawman use these values
     * for the life of this object.
     */
    public Game(OneManArmy midlet){
        this.midlet = midlet;
        w = midlet.w;
        h = midlet.h;
    }
    /**
     * Loads images only when levelchange is 0. Other screens get images elsewhere: the loading
     * screen calls imgload itself, and the end-of-round step loads menubg into bg for the
     * scorecards.
     */
    public void imgcreate()
    {
        midlet.intro.menuhide();
        if (levelchange==0)
        {
            imgload();
        }
    }
    /**
     * Releases the game images, requests garbage collection and sets checkPause. paint then draws
     * the pause band, which needs only the font, instead of the play screen.
     */
    public void imgstop ()
    {
        try{imgsstop();
        System.gc();}catch(Exception e){System.out.println("Error in image loading"+e);}
        checkPause=true;
    }
    /**
     * Drops the references to the play and enemy images so they can be collected. After this the
     * play screen cannot be drawn until imgload refills the fields: imgstop pauses, and the
     * end-of-round step moves to scorecards that draw only bg, reloaded from menubg.
     */
    public void imgsstop ()
    {
        try{
            bullet=null;
            healthy=null;
            gameno=null;
            gameover=null;
            gamewin=null;
            mbg=null;
            bg=null;
            panel=null;
            post=null;
            man=null;
            manreload=null;
            blindage=null;
            thing=null;
            elrun=null;elroll=null; eldie=null;elshoot=null;
            emrun=null;emroll=null; emdie=null;emshoot=null;
            esrun=null;esroll=null; esdie=null;esshoot=null;
            elfire=null;emfire=null; esfire=null;
        }catch(Exception e){
            System.out.println("Error in image loading"+e);
        }
    }
    /**
     * Runs each time the canvas becomes visible, so returning to the game reloads the current
     * level's images and sounds. checkPause is left as it is, so a game paused by imgstop stays
     * paused until the pound key toggles it.
     */
    public void showNotify()
    {
        imgcreate();
    }
    /**
     * MIDP calls this on the hidden Canvas, not on the MIDlet, so it is handed on there while
     * this is still the MIDlet's game (destroyApp drops it).
     */
    public void hideNotify()
    {
        if(midlet.game==this)
            midlet.hideNotify();
    }
    /**
     * Tests whether the crosshair point (x2,y2) falls on an image drawn centred at x1 with its
     * bottom edge at y1, treating the crosshair as a 2x2 box. drawenemy passes the same anchor it
     * drew with, so the test matches what is on screen.
     */
    public boolean hit(Graphics g,Image img,int x1,int y1,int x2,int y2)
    {
        boolean chk = false;
        int w1=img.getWidth();
        int h1=img.getHeight();
        int w2=2;
        int h2=2;
        // Turns the bottom-centre anchor into the image's top-left corner, and the crosshair point
        // into a 2x2 box starting one pixel up and to the left.
        x1=x1-w1/2;
        y1=y1-h1;
        x2=x2-1;
        y2=y2-1;
        // Each test uses strict <, so boxes that only touch count as overlapping. For example, a
        // 20x30 image anchored at (100,150) spans x 90..110 and y 120..150. A crosshair at
        // (110,130) hits it; one at (112,130) misses, because 110 < 111.
        if (x1+w1<x2||x1>x2+w2||y2+h2<y1||y1+h1<y2)
            chk=false;
        else
            chk=true;
        return chk;
    }
    /**
     * Each call is one frame: besides drawing, it advances counters, runs enemy logic and moves
     * between screens, so the game's pace follows how often paint runs.
     */
    public void paint(Graphics g)
    {
        // While the pause band or the menu is showing, no counter, timer or enemy advances, since
        // the whole play branch is skipped.
        if(!(checkPause||checkRun))
        {
            switch(levelchange)
            {
                case 0:
                    // gc wraps to 1 rather than 0 after 100, so a test such as gc%10==0 is true on
                    // 10 of every 100 play frames.
                    if (gc<100)
                        gc++;
                    else
                        gc = 1;
                    // The level background goes first, and each later call is layered over it in
                    // call order.
                    g.drawImage(bg,0,0,Graphics.LEFT|Graphics.TOP);
                    // levelgame 5 runs enemylv6, which uses the level 6 tables that playagain
                    // loaded for it.
                    switch(levelgame)
                    {
                        case 1:
                            enemylv1(g);
                            break;
                        case 2:
                            enemylv2(g);
                            break;
                        case 3:
                            enemylv3(g);
                            break;
                        case 4:
                            enemylv4(g);
                            break;
                        case 5:
                            enemylv6(g);
                            break;
                    }
                    // checklevel sets enemysound: 1 starts the player loaded from hit.wav, 2 the
                    // one from shoot.wav. The flag is cleared only when a sound starts, and
                    // nothing plays while midlet.sound is not 0. Player.start realizes and
                    // prefetches a player that is not yet prefetched, so enemydown needs no
                    // explicit realize. A player that failed to load stays silent.
                    try{
                        if(enemysound==1&&midlet.sound==0){
                            enemydown.start();
                            enemysound=0;
                        }else if(enemysound==2&&midlet.sound==0){
                            pshoot.start();
                            enemysound=0;
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // The blindage is drawn after the enemies so it covers any slot it overlaps,
                    // and the crosshair and the man go over it.
                    g.drawImage(blindage,blindagex,blindagey,Graphics.LEFT|Graphics.TOP);
                    drawpost(g);
                    // drawman runs after the enemy step. When it turns firing 1 into 2, the next
                    // frame's checklevel call sees the 2 and resolves the shot, and drawman then
                    // resets firing to 0 in that same frame. Each shot is therefore tested against
                    // exactly one frame's ht flags.
                    drawman(g);
                    // starttime also advances here, so the level banner shows for the first 50
                    // counts. On level 1 it shows for about 25 frames, because enemylv1 advances
                    // starttime too.
                    if(starttime++<50)
                    {
                        g.drawImage(levelstart,midlet.w/2,midlet.h/2,Graphics.HCENTER|Graphics.VCENTER);
                    }
                    // While manst is 1, the shot overlay is drawn whenever health is a multiple of
                    // 3. Health drops only in that state, so the overlay flickers as hits land.
                    if (manst==1)
                    {
                        if((health)%3==0)
                            g.drawImage(shot,0,0,Graphics.LEFT|Graphics.TOP);
                    }
                    // The panel goes after the scene so health, ammo, time and kills stay on top.
                    drawpanel(g);
                    // The timer runs only after the banner and before any ending. gc%10==0 holds
                    // on 10 of each 100 frames, so time's 99 lasts about 990 frames, and it stops
                    // at 0.
                    if (gc%10==0 &&starttime>=50&&overtime==0)
                        if (time>0)
                            time--;
                    // This test comes first, so reaching the kill target wins the round even if
                    // time or health ran out in the same frame.
                    if(levelkills[levelgame-1]<=kills)
                    {
                        // overtime++ runs before the levelgame test. On levels 1 to 4 the first
                        // check raises overtime to 1 and goes straight to 200. On level 5 the win
                        // image shows for 70 frames first, and the non-zero overtime freezes
                        // enemies, timer and keys meanwhile.
                        if(overtime++<70&&levelgame==5){
                            g.drawImage(gamewin,midlet.w/2,midlet.h/2,Graphics.HCENTER|Graphics.VCENTER);
                        }else{
                            levelchange=200;
                        }
                    }else
                    {
                        // A loss lasts 50 frames. While overtime, after its increment, is 1 to 12,
                        // the shot overlay flashes on every third frame (3, 6, 9, 12). From 13 to
                        // 50 the screen is black with the game-over image, and the frame after
                        // that sets 100.
                        if (health==0||time<=0)
                        {
                            if (overtime++<50)
                            {
                                if (overtime<=12)
                                {
                                    if(overtime%3==0){
                                        g.drawImage(shot,0,0,Graphics.LEFT|Graphics.TOP);}
                                }else
                                {
                                    g.setColor(0,0,0);
                                    g.fillRect(0,0,w,h+20);
                                    g.drawImage(gameover,midlet.w/2,midlet.h/2,Graphics.HCENTER|Graphics.VCENTER);
                                }
                            }
                            else
                            {
                                g.setColor(0,0,0);
                                g.fillRect(0,0,w,h+20);
                                levelchange=100;
                            }
                        }
                    }
                    // Soft-key labels for KEY_STAR and KEY_POUND, handled in keyPressed.
                    midlet.font.setColor(1);
                    midlet.font.drawString(g,"MENU(*)",5,midlet.h-15+5,Graphics.LEFT|Graphics.TOP);
                    midlet.font.drawString(g,"PAUSE(#)",midlet.w-5,midlet.h-15+5,Graphics.TOP|Graphics.RIGHT);
                    break;

                // This is the final scorecard, reached from a game over. It counts tmpadd up to
                // the running score; * starts a new game, while # or fire returns to the intro.
                case 1:
                    g.drawImage(bg,0,0,Graphics.LEFT|Graphics.TOP);
                    g.setColor(116,0,0);
                    g.fillRect(0,60,midlet.w,20);
                    midlet.font.drawString(g,"SCORECARD",w/2,60,Graphics.TOP|Graphics.HCENTER);
                    midlet.font.drawString(g,"TOTAL SCORE:",w/2+50,h/2-10,Graphics.TOP|Graphics.RIGHT);
                    tmpadd=tmpadd+10;
                    // With score 35 the frames show 10, 20 and 30; then 40 exceeds 35, so 35 is
                    // shown and tmpadd is set to 10000. Every later frame adds 10 and resets it,
                    // so it reads 10000 between frames.
                    if(tmpadd<=score)
                    {
                        midlet.font.drawString(g,"  "+tmpadd,w/2,h/2+30,Graphics.TOP|Graphics.HCENTER);
                    }else{
                        midlet.font.drawString(g,"  "+score,w/2,h/2+30,Graphics.TOP|Graphics.HCENTER);
                        tmpadd=10000;
                    }
                    midlet.font.setColor(1);
                    midlet.font.drawString(g,"PLAYAGAIN(*)",5,midlet.h-15+3,Graphics.LEFT|Graphics.TOP);
                    midlet.font.drawString(g,"MENU(#)",midlet.w-5,midlet.h-15+3,Graphics.TOP|Graphics.RIGHT);
                    break;
                // This is the level scorecard after a win. It shows the round's kills, lvscore,
                // tscore, their sum and the running score counting up; keyPressed decides when
                // fire may move on.
                case 2:
                    g.drawImage(bg,0,0,Graphics.LEFT|Graphics.TOP);
                    g.setColor(116,0,0);
                    g.fillRect(0,60,midlet.w,20);
                    midlet.font.drawString(g,"SCORECARD",midlet.w/2,60,Graphics.TOP|Graphics.HCENTER);
                    for (int i=0;i<5;i++){
                        if(i%2==0)
                            g.setColor(53,53,53);
                        else
                            g.setColor(40,40,40);
                        g.fillRect(0,h/2-30+i*20,midlet.w,20);
                    }
                    g.setColor(255,255,255);
                    midlet.font.drawString(g,"KILL SCORE:",w/2+20,h/2-30,Graphics.TOP|Graphics.RIGHT);
                    midlet.font.drawString(g,"  "+kills,w/2+30,h/2-30,Graphics.LEFT|Graphics.TOP);

                    midlet.font.drawString(g,"TOTAL SCORE:",w/2+20,h/2-10,Graphics.TOP|Graphics.RIGHT);
                    midlet.font.drawString(g,"  "+lvscore,w/2+30,h/2-10,Graphics.LEFT|Graphics.TOP);

                    midlet.font.drawString(g,"TIME BONUS:",w/2+20,h/2+10,Graphics.TOP|Graphics.RIGHT);
                    midlet.font.drawString(g,"  "+tscore,w/2+30,h/2+10,Graphics.LEFT|Graphics.TOP);

                    // levelscore is what the 200 step added to score: ten per kill plus the time
                    // bonus.
                    int levelscore=tscore+lvscore;
                    midlet.font.drawString(g,"LEVEL SCORE:",w/2+20,h/2+30,Graphics.TOP|Graphics.RIGHT);
                    midlet.font.drawString(g,"  "+levelscore,w/2+30,h/2+30,Graphics.LEFT|Graphics.TOP);

                    midlet.font.drawString(g,"SCORE:",w/2+20,h/2+50,Graphics.TOP|Graphics.RIGHT);
                    tmpadd=tmpadd+10;
                    if(tmpadd<=score)
                    {
                        midlet.font.drawString(g,"  "+tmpadd,w/2+30,h/2+50,Graphics.LEFT|Graphics.TOP);
                    }else{
                        midlet.font.drawString(g,"  "+score,w/2+30,h/2+50,Graphics.LEFT|Graphics.TOP);
                        tmpadd=10000;
                    }
                    midlet.font.drawString(g,"NEXT LEVEL",w/2,h-30,Graphics.TOP|Graphics.HCENTER);
                    break;
                // This is the loading screen. icc grows by 4 each frame and sets the red bar's
                // width. From icc 0, the level is loaded on the 10th frame (icc 40), reset on the
                // 20th (icc 80), and play starts on the 31st (icc 124).
                case 20:
                    g.setColor(0);
                    g.fillRect(0,0,320,320);
                    // lbg is loaded once per loading screen and set back to null at its end, so
                    // the next loading screen loads it again for its own levelgame: intro.png on
                    // level 1, levelup1.png on the others.
                    if(lbg==null)
                    {
                        try{
                            if(levelgame==1)
                            {
                                lbg=Image.createImage("/intro.png");
                            }
                            else
                            {
                                lbg=Image.createImage("/levelup1.png");
                            }
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                    }
                    g.drawImage(lbg,midlet.w/2,midlet.h/2,Graphics.HCENTER|Graphics.VCENTER);
                    g.setColor(0);
                    // The bar frame is 120 pixels wide, the same limit icc is tested against, and
                    // it sits just below h.
                    g.fillRect(midlet.w/2-60,midlet.h+4,120,12);
                    g.setColor(255,0,0);
                    g.fillRect(midlet.w/2-60,midlet.h+4,icc,12);
                    g.setColor(0,0,0);
                    g.drawRect(midlet.w/2-60,midlet.h+4,120,12);
                    icc+=4;
                    if(icc>120)
                    {
                        levelchange = 0;
                        lbg=null;
                        icc = 0;
                    }else if(icc==40)
                    {
                        // Images are released and reloaded for the levelgame that keyPressed set
                        // before entering this screen. playagain follows at 80, so both are done
                        // before icc passes 120 and the play screen needs them.
                        imgsstop();
                        imgload();
                    }
                    else if(icc==80)
                    {
                        playagain();
                    }
                    break;
                // This single frame ends a round, for a loss (100) or a win (200). It frees the
                // play images, loads menubg into bg for the scorecard backgrounds and computes the
                // round's points.
                case 100://game over
                case 200://level complete
                    g.setFont(midlet.pSmall);
                    g.setColor(0,0,0);
                    g.fillRect(0,0,320,320);
                    g.setColor(255,255,255);
                    g.drawString("LOADING...", midlet.w/2,h/2-15 ,Graphics.TOP|Graphics.HCENTER);
                    imgsstop();
                    try{
                        bg = Image.createImage("/menubg.png");
                    }catch(Exception e){
                        System.out.println("Error in image loading"+e);
                    }
                    // Integer division makes the time bonus 10 per whole 20 units of time left.
                    // With 15 kills and time 57, lvscore is 150 and tscore is 57/20*10 = 20. Only
                    // a win adds them to score, so a loss leaves score unchanged.
                    lvscore=kills*10;
                    tscore=time/20*10;
                    if(levelchange==200)
                        score=score+lvscore+tscore;
                    // 100/100 = 1 opens the final scorecard, and 200/100 = 2 the level scorecard.
                    levelchange=levelchange/100;
                    break;
            }
        }else if(checkPause)
        {
            // The pause frame draws only the PAUSED band; the pound key toggles it off again in
            // keyPressed.
            g.setColor(0,0,0);
            g.fillRect(0,h/2-10,w,20);
            g.setColor(255,255,255);
            midlet.font.setColor(1);
            midlet.font.drawString(g,"PAUSED",w/2,h/2-10,Graphics.TOP|Graphics.HCENTER);
        }
        else if(checkRun)
        {
            // Menu rows are 20 pixels high in a panel 105 pixels wide whose top is h - 20*rows +
            // 20, which is h-80 with five rows. Rows alternate two greys, and the selected row is
            // dark red.
            g.setColor(0,0,0);
            g.fillRect(0,h-(menu.length)*20+20,105,menu.length*20);
            g.setColor(255, 255, 255);
            g.drawRect(0,h-(menu.length)*20+20,105,menu.length*20);
            for (int i = 0; i < menu.length; i++)
            {
                if (i % 2 == 0) {
                    g.setColor(53, 53, 53);
                } else {
                    g.setColor(40, 40, 40);
                }
                if (i == menuSelectIndex) {
                    g.setColor(116, 0, 0);
                }
                g.fillRect(0,h-(menu.length)*20+i*20+20,105, 20);
                midlet.font.drawString(g,menu[i],5, h-7-(menu.length)*20+i*20+4+20,Graphics.LEFT|Graphics.TOP);
            }
        }
        // After every screen, this blacks out the area below y 320 and the area to the right of w.
        g.setColor(0,0,0);
        g.fillRect(0,320,w,100);
        g.fillRect(w,0,w,h);
    }
    /**
     * Draws one health pip per full 10 health (health 57 gives 5 pips, 5 pixels apart from x 58)
     * and one ammo image per bullet, 7 pixels apart from x 163. It then draws time and kills as
     * two-digit numbers through drawNum.
     */
    private void drawpanel(Graphics g)
    {
        g.drawImage(panel,0,0,Graphics.LEFT|Graphics.TOP);
        for (int i=0;i<health/10;i++)
            g.drawImage(healthy,58+i*5,16,Graphics.LEFT|Graphics.TOP);
        for (int i=0;i<bullets;i++)
            g.drawImage(bullet,163+i*7,15,Graphics.LEFT|Graphics.TOP);//panel, ammo
        drawNum(g,gameno,15,17,Graphics.LEFT|Graphics.TOP,15,time,2);
        drawNum(g,gameno,120,17,Graphics.LEFT|Graphics.TOP,15,kills,2);
    }
    /**
     * Key codes: -1..-5 are the arrow and select codes; -6/-7, -21/-22 and 21/22 are soft-key
     * codes. Directions set postdir 2/4/6/8, matching the keypad digits.
     */
    public void keyPressed(int k)
    {
        switch(k)
        {
            case -5:
            case KEY_NUM5:
                if (!(checkPause||checkRun))
                {
                    switch(levelchange)
                    {
                        case 0:
                            // Gameplay keys do nothing during the opening banner, during an ending
                            // (overtime non-zero) or before playagain has set go to 1.
                            if (starttime>=50&&overtime==0&&go==1)
                            {
                                // A new shot needs manst 0 or 1 and no shot in progress. With
                                // bullets left, it spends one and sets firing 1 for drawman. With
                                // none, it starts the reload animation from frame 0 and stops the
                                // crosshair.
                                if(manst<=1&&firing==0)
                                {
                                    if(bullets>0) {
                                        manst=1;
                                        bullets--;
                                        firing=1;
                                    } else {
                                        reloadt=0;
                                        postdir=0;
                                        manst=2;
                                    }
                                }
                            }
                            break;
                        // On the final scorecard, fire leaves for the intro screen with
                        // OneManArmy.state 16, as the pound key does.
                        case 1:
                            gamePaint=0;
                            OneManArmy.state=16;
                            midlet.display.setCurrent(midlet.intro);
                            break;
                        // Levels 2 to 4 move on at once, while levels 1 and 5 wait until the score
                        // count-up has finished (tmpadd 10000). Moving on raises levelgame and
                        // opens the loading screen; after level 5 the game returns to the intro
                        // with state 16.
                        case 2:
                            if ((levelgame>1&&levelgame!=5))
                            {
                                if (levelgame<5) {levelgame++;levelchange=20;}
                            }
                            else
                            {
                                if (tmpadd == 10000)
                                {
                                    if (levelgame<5) {levelgame++;levelchange=20;}
                                    else
                                    {
                                        gamePaint=0;
                                        OneManArmy.state=16;
                                        midlet.display.setCurrent(midlet.intro);
                                    }
                                }
                            }
                            break;
                    }
                }else if(checkRun)
                {
                    // With the menu open, fire confirms the highlighted row, with the same actions
                    // as the left soft key further down.
                    switch(menuSelectIndex)
                    {
                        case 0:
                            checkRun=false;
                            repaint();
                            break;
                        case 1:
                            // New Game restarts from level 1 with score 0 through the loading
                            // screen, which reloads the images and resets the level.
                            score=0;
                            levelgame=1;
                            levelchange=20;
                            checkRun=false;
                            break;
                        case 2:
                            // The label shows the current setting: "Sound On" goes with
                            // midlet.sound 0, which lets paint start sounds. Choosing the row
                            // flips both the label and the value.
                            if(menu[2].equals("Sound On"))
                            {
                                menu[2]="Sound Off";
                                midlet.sound=1;
                            }else if(menu[2].equals("Sound Off"))
                            {
                                menu[2]="Sound On";
                                midlet.sound=0;
                            }
                            break;
                        case 3:
                            gamePaint=0;
                            OneManArmy.state=15;
                            midlet.display.setCurrent(midlet.intro);
                            break;
                        case 4:
                            // Exit calls destroyApp(false) before notifyDestroyed, so the MIDlet
                            // runs its cleanup before telling the platform it has ended.
                            midlet.destroyApp(false);
                            midlet.notifyDestroyed();
                            break;
                    }
                }
                //fire
                break;
            case -1:
            case KEY_NUM2:
                // Pressing a direction sets manst 1 and postdir, and drawpost then moves the
                // crosshair every frame until keyReleased clears postdir. It is refused while
                // reloading (manst 2) or while a shot is in progress.
                if (!(checkPause||checkRun))
                {
                    switch(levelchange)
                    {
                        case 0:
                            if (starttime>=50&&overtime==0&&go==1)
                            {
                                if(manst!=2&&firing==0)
                                {
                                    manst=1;
                                    postdir=2;
                                }
                            }
                            break;
                    }
                }else
                {
                    // Up moves the menu highlight and wraps from row 0 to the last row: 0 + 5 - 1
                    // = 4.
                    if (checkRun){
                        if(menuSelectIndex<=0)
                        {
                            menuSelectIndex+=menu.length-1;
                        }else{
                            menuSelectIndex-=1;
                        }
                    }
                }//scrollup
                break;
            case -3:
            case KEY_NUM4:
                if (!(checkPause||checkRun))
                {
                    switch(levelchange)
                    {
                        case 0:
                            if (starttime>=50&&overtime==0&&go==1)
                            {
                                if(manst!=2&&firing==0)
                                {
                                    manst=1;
                                    postdir=4;
                                }
                            }
                            break;
                    }
                }//scrollleft
                break;
            case -4:
            case KEY_NUM6:
                if (!(checkPause||checkRun))
                {
                    switch(levelchange)
                    {
                        case 0:
                            if (starttime>=50&&overtime==0&&go==1)
                            {
                                if(manst!=2&&firing==0)
                                {
                                    manst=1;
                                    postdir=6;
                                }
                            }
                            break;
                    }
                }//scrollright
                break;
            case -2:
            case KEY_NUM8:
                if (!(checkPause||checkRun))
                {
                    switch(levelchange)
                    {
                        case 0:
                            if (starttime>=50&&overtime==0&&go==1)
                            {
                                if(manst!=2&&firing==0)
                                {
                                    manst=1;
                                    postdir=8;
                                }
                            }
                            break;
                    }
                }else {
                    // Down moves the menu highlight and wraps from the last row back to row 0.
                    if (checkRun){
                        if(menuSelectIndex>=menu.length-1)
                        {
                            menuSelectIndex=0;
                        }else{
                            menuSelectIndex+=1;
                        }
                    }
                }//scrolldown
                break;
            default:
                // The left soft key arrives as one of several device codes or as *. During play it
                // opens the menu at row 0, or confirms the highlighted row if the menu is already
                // open; it is ignored while paused. On the final scorecard it starts a new game,
                // and on the level scorecard it does nothing.
                if ((k==-21||k==KEY_STAR||k==21||k==-6))
                {
                    switch(levelchange)
                    {
                        case 0:
                            if (!checkPause)
                            {
                                if (!checkRun)
                                {
                                    menuSelectIndex = 0;
                                    checkRun=!checkRun;
                                    repaint();
                                }
                                else
                                {
                                    switch(menuSelectIndex)
                                    {
                                        case 0:
                                            checkRun=false;
                                            repaint();
                                            break;
                                        case 1:
                                            score=0;
                                            levelgame=1;
                                            levelchange=20;
                                            checkRun=false;
                                            break;
                                        case 2:
                                            if(menu[2].equals("Sound On"))
                                            {
                                                menu[2]="Sound Off";
                                                midlet.sound=1;
                                            }else if(menu[2].equals("Sound Off"))
                                            {
                                                menu[2]="Sound On";
                                                midlet.sound=0;
                                            }
                                            break;
                                        case 3:
                                            gamePaint=0;
                                            OneManArmy.state=15;
                                            midlet.display.setCurrent(midlet.intro);
                                            break;
                                        case 4:
                                            midlet.destroyApp(false);
                                            midlet.notifyDestroyed();
                                            break;
                                    }
                                }
                            }
                            break;
                        case 1:
                            score=0;
                            levelgame=1;
                            levelchange=20;
                            checkRun=false;
                            break;
                    }
                }
                // The right soft key arrives as one of several codes or as #. During play it
                // toggles pause unless the menu is open; on the final scorecard it returns to the
                // intro with state 16.
                if ((k==-22||k==KEY_POUND||k==22||k==-7))
                {
                    switch(levelchange)
                    {
                        case 0:
                            if (!checkRun)
                            {
                                checkPause=!checkPause;
                                repaint();
                            }
                            break;
                        case 1:
                            gamePaint=0;
                            OneManArmy.state=16;
                            midlet.display.setCurrent(midlet.intro);
                            break;
                    }
                }
                break;
        }
    }
    /**
     * Releasing any direction stops the crosshair. Unless a shot is still being drawn, it also
     * returns manst from 1 to 0, which ends the damage that firing enemies deal while manst is 1.
     */
    public void keyReleased(int k)
    {
        switch(k)
        {
            case -1:
            case -2:
            case -3:
            case -4:
            case KEY_NUM2:
            case KEY_NUM4:
            case KEY_NUM6:
            case KEY_NUM8:
                if (!(checkPause||checkRun)){
                    switch(levelchange)
                    {
                        case 0:
                            if (go==1)
                            {
                                if (postdir!=0)
                                    postdir=0;
                                if (manst==1&&firing==0)
                                    manst=0;
                            }
                            break;
                    }
                }
                break;
        }
    }
    /**
     * Draws an image with a Sprite transform at an anchor, in the manner of Graphics.drawImage.
     * The anchor flags become a top-left offset computed from the untransformed width and height,
     * which equal the drawn box for TRANS_MIRROR, the transform every caller here passes. A new
     * Sprite is built for each call.
     */
    public static void drawSprite(Graphics g, Image i,
            int x, int y, int anchor, int transform)
    {
        int dx = 0;
        int dy = 0;

        if ((anchor & Graphics.RIGHT) != 0) {
            dx = -i.getWidth();
        } else if ((anchor & Graphics.HCENTER) != 0) {
            dx = -(i.getWidth() >> 1);
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            dy = -i.getHeight();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            dy = -(i.getHeight() >> 1);
        }

        // The position is set after the transform, so the transformed image's top-left lands
        // exactly on the computed point.
        Sprite s = new Sprite(i);
        s.setTransform(transform);
        s.setPosition(x + dx, y + dy);
        s.paint(g);
    }
    /**
     * Draws one slot for its state code st, with size 0, 1 or 2 choosing the es, em or el image
     * arrays. actiont is the slot's enemyt, used as a frame index where the state animates. Death
     * states 3001 to 3003 leave ht as the 3000 frame cleared it.
     */
    void drawenemy(Graphics g,int st,int x,int y,int size,int actiont,int chk)
    {
        switch (st)
        {
            case 0:
                ht[chk]=false;
                break;
            // State 4 moves left, so its frames are mirrored. Frames 0 to 2 follow actiont, and
            // frame 3 is used for any higher value.
            case 4:
                switch(size)
                {
                    case 0:
                        if(actiont<=2)
                        {
                            drawSprite(g,esrun[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                            ht[chk]=hit(g,esrun[actiont],x,y,postx,posty);
                        } else
                        {
                            drawSprite(g,esrun[3],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                            ht[chk]=hit(g,esrun[3],x,y,postx,posty);
                        }
                        break;
                    case 1:
                        if(actiont<=2)
                        {
                            drawSprite(g,emrun[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                            ht[chk]=hit(g,emrun[actiont],x,y,postx,posty);
                        } else
                        {
                            drawSprite(g,emrun[3],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                            ht[chk]=hit(g,emrun[3],x,y,postx,posty);
                        }
                        break;
                    case 2:
                        if(actiont<=2)
                        {
                            drawSprite(g,elrun[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                            ht[chk]=hit(g,elrun[actiont],x,y,postx,posty);
                        } else
                        {
                            drawSprite(g,elrun[3],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                            ht[chk]=hit(g,elrun[3],x,y,postx,posty);
                        }
                        break;
                }
                break;
            // State 6 draws the same frames unmirrored while the slot moves right.
            case 6:
                switch(size)
                {
                    case 0:
                        if(actiont<=2)
                        {
                            g.drawImage(esrun[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                            ht[chk]=hit(g,esrun[actiont],x,y,postx,posty);
                        } else
                        {
                            g.drawImage(esrun[3],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                            ht[chk]=hit(g,esrun[3],x,y,postx,posty);
                        }
                        break;
                    case 1:
                        if(actiont<=2)
                        {
                            g.drawImage(emrun[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                            ht[chk]=hit(g,emrun[actiont],x,y,postx,posty);
                        } else {
                            g.drawImage(emrun[3],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                            ht[chk]=hit(g,emrun[3],x,y,postx,posty);
                        }
                        break;
                    case 2:
                        if(actiont<=2) {
                            g.drawImage(elrun[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                            ht[chk]=hit(g,elrun[actiont],x,y,postx,posty);
                        } else {
                            g.drawImage(elrun[3],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                            ht[chk]=hit(g,elrun[3],x,y,postx,posty);
                        }
                        break;
                }
                break;
            // States 40 and 41 draw roll frame 3 mirrored with enemyx as its left edge. The hit
            // box is centred half an esrun, emrun or elrun frame to the right of that edge.
            case 40:
            case 41:
                switch(size)
                {
                    case 0:
                        drawSprite(g,esroll[3],x,y,Graphics.LEFT|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        ht[chk]=hit(g,esroll[3],x+esrun[3].getWidth()/2,y,postx,posty);
                        break;
                    case 1:
                        drawSprite(g,emroll[3],x,y,Graphics.LEFT|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        ht[chk]=hit(g,emroll[3],x+emrun[3].getWidth()/2,y,postx,posty);
                        break;
                    case 2:
                        drawSprite(g,elroll[3],x,y,Graphics.LEFT|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        ht[chk]=hit(g,elroll[3],x+elrun[3].getWidth()/2,y,postx,posty);
                        break;
                }
                break;
            // States 60 and 61 use enemyx as the right edge, unmirrored, and centre the hit box
            // half a frame to its left.
            case 60:
            case 61:
                switch(size)
                {
                    case 0:
                        g.drawImage(esroll[3],x,y,Graphics.RIGHT|Graphics.BOTTOM);
                        ht[chk]=hit(g,esroll[3],x-esrun[3].getWidth()/2,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emroll[3],x,y,Graphics.RIGHT|Graphics.BOTTOM);
                        ht[chk]=hit(g,emroll[3],x-emrun[3].getWidth()/2,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elroll[3],x,y,Graphics.RIGHT|Graphics.BOTTOM);
                        ht[chk]=hit(g,elroll[3],x-elrun[3].getWidth()/2,y,postx,posty);
                        break;
                }
                break;

            // State 400 draws the roll frames mirrored while enemylogic moves the slot left; an
            // actiont above 2 shows frame 1.
            case 400:
                switch(size)
                {
                    case 0:
                        if(actiont<=2)
                        {
                            drawSprite(g,esroll[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        } else
                            drawSprite(g,esroll[1],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);

                        ht[chk]=hit(g,esroll[actiont],x,y,postx,posty);
                        break;
                    case 1:
                        if(actiont<=2)
                            drawSprite(g,emroll[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        else
                            drawSprite(g,emroll[1],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        ht[chk]=hit(g,emroll[actiont],x,y,postx,posty);
                        break;
                    case 2:
                        if(actiont<=2)
                            drawSprite(g,elroll[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        else
                            drawSprite(g,elroll[1],x,y,Graphics.HCENTER|Graphics.BOTTOM,Sprite.TRANS_MIRROR);
                        ht[chk]=hit(g,elroll[actiont],x,y,postx,posty);
                        break;
                }
                break;
            // State 600 is the unmirrored counterpart, drawn while the slot moves right.
            case 600:
                switch(size)
                {
                    case 0:
                        if(actiont<=2)
                            g.drawImage(esroll[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        else
                            g.drawImage(esroll[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esroll[actiont],x,y,postx,posty);
                        break;
                    case 1:
                        if(actiont<=2)
                            g.drawImage(emroll[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        else
                            g.drawImage(emroll[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emroll[actiont],x,y,postx,posty);
                        break;
                    case 2:
                        if(actiont<=2)
                            g.drawImage(elroll[actiont],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        else
                            g.drawImage(elroll[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elroll[actiont],x,y,postx,posty);
                        break;
                }
                break;
            // States 1000 to 1002 are aiming poses, one shoot frame each, drawn without a flash.
            // enemylogic holds them for enemyt frames before adding 10.
            case 1000:
                switch(size)
                {
                    case 0:
                        g.drawImage(esshoot[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esshoot[0],x,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emshoot[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emshoot[0],x,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elshoot[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elshoot[0],x,y,postx,posty);
                        break;
                }
                break;
            case 1001:
                switch(size)
                {
                    case 0:
                        g.drawImage(esshoot[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esshoot[1],x,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emshoot[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emshoot[1],x,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elshoot[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elshoot[1],x,y,postx,posty);
                        break;
                }
                break;

            case 1002:
                switch(size)
                {
                    case 0:
                        g.drawImage(esshoot[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esshoot[2],x,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emshoot[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emshoot[2],x,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elshoot[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elshoot[2],x,y,postx,posty);
                        break;
                }
                break;

            // States 1010 to 1012 draw the same pose plus a muzzle flash that swaps between fire
            // frames 0 and 1 on even and odd gc. These are the only states in which enemylogic
            // takes health from the player.
            case 1010:
                switch(size)
                {
                    case 0:
                        g.drawImage(esshoot[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esshoot[0],x,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emshoot[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emshoot[0],x,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elshoot[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elshoot[0],x,y,postx,posty);
                        break;
                }
                // muzzle flash alternates between two frames
                if (gc%2==0)
                {
                    switch (size)
                    {
                        case 0:
                            // For example, the flash centre for size 0, frame 0, with a 30x40
                            // shoot image at (100,150) is (100-15+10, 150-40+11) = (95,121).
                            g.drawImage(esfire[0],x-esshoot[0].getWidth()/2+efiringx[0][0],y-esshoot[0].getHeight()+efiringy[0][0],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 1:
                            g.drawImage(emfire[0],x-emshoot[0].getWidth()/2+efiringx[1][0],y-emshoot[0].getHeight()+efiringy[1][0],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(elfire[0],x-elshoot[0].getWidth()/2+efiringx[2][0],y-elshoot[0].getHeight()+efiringy[2][0],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                    }
                }
                else
                {
                    switch (size)
                    {
                        case 0:
                            g.drawImage(esfire[1],x-esshoot[0].getWidth()/2+efiringx[0][0],y-esshoot[0].getHeight()+efiringy[0][0],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 1:
                            g.drawImage(emfire[1],x-emshoot[0].getWidth()/2+efiringx[1][0],y-emshoot[0].getHeight()+efiringy[1][0],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(elfire[1],x-elshoot[0].getWidth()/2+efiringx[2][0],y-elshoot[0].getHeight()+efiringy[2][0],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                    }
                }
                break;

            case 1011:
                switch(size)
                {
                    case 0:
                        g.drawImage(esshoot[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esshoot[1],x,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emshoot[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emshoot[1],x,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elshoot[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elshoot[1],x,y,postx,posty);
                        break;
                }
                if (gc%2==0)
                {
                    switch (size)
                    {
                        case 0:
                            g.drawImage(esfire[0],x-esshoot[1].getWidth()/2+efiringx[0][1],y-esshoot[1].getHeight()+efiringy[0][1],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 1:
                            g.drawImage(emfire[0],x-emshoot[1].getWidth()/2+efiringx[1][1],y-emshoot[1].getHeight()+efiringy[1][1],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(elfire[0],x-elshoot[1].getWidth()/2+efiringx[2][1],y-elshoot[1].getHeight()+efiringy[2][1],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                    }
                }
                else
                {
                    switch (size)
                    {
                        case 0:
                            g.drawImage(esfire[1],x-esshoot[1].getWidth()/2+efiringx[0][1],y-esshoot[1].getHeight()+efiringy[0][1],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 1:
                            g.drawImage(emfire[1],x-emshoot[1].getWidth()/2+efiringx[1][1],y-emshoot[1].getHeight()+efiringy[1][1],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(elfire[1],x-elshoot[1].getWidth()/2+efiringx[2][1],y-elshoot[1].getHeight()+efiringy[2][1],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                    }
                }
                break;

            case 1012:
                switch(size)
                {
                    case 0:
                        g.drawImage(esshoot[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,esshoot[2],x,y,postx,posty);
                        break;
                    case 1:
                        g.drawImage(emshoot[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,emshoot[2],x,y,postx,posty);
                        break;
                    case 2:
                        g.drawImage(elshoot[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        ht[chk]=hit(g,elshoot[2],x,y,postx,posty);
                        break;
                }
                if (gc%2==0)
                {
                    switch (size)
                    {
                        case 0:
                            g.drawImage(esfire[0],x-esshoot[2].getWidth()/2+efiringx[0][2],y-esshoot[2].getHeight()+efiringy[0][2],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 1:
                            g.drawImage(emfire[0],x-emshoot[2].getWidth()/2+efiringx[1][2],y-emshoot[2].getHeight()+efiringy[1][2],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(elfire[0],x-elshoot[2].getWidth()/2+efiringx[2][2],y-elshoot[2].getHeight()+efiringy[2][2],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                    }
                }
                else
                {
                    switch (size)
                    {
                        case 0:
                            g.drawImage(esfire[1],x-esshoot[2].getWidth()/2+efiringx[0][2],y-esshoot[2].getHeight()+efiringy[0][2],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 1:
                            g.drawImage(emfire[1],x-emshoot[2].getWidth()/2+efiringx[1][2],y-emshoot[2].getHeight()+efiringy[1][2],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(elfire[1],x-elshoot[2].getWidth()/2+efiringx[2][2],y-elshoot[2].getHeight()+efiringy[2][2],Graphics.HCENTER|Graphics.VCENTER);
                            break;
                    }
                }
                break;
            // A checklevel method sets 3000 on a kill. Drawing it once counts the kill, clears ht
            // so the body is not hit again, starts a 20-frame countdown and moves on to a random
            // death frame from 3001 to 3003.
            case 3000:
                switch (size)
                {
                    case 0:
                        g.drawImage(esdie[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 1:
                        g.drawImage(emdie[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 2:
                        g.drawImage(eldie[0],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                }
                ht[chk]=false;
                enemyt[chk]=20;
                kills++;
                enemyst[chk]=3001+Math.abs(mRandom.nextInt()%3);
                break;
            // States 3001 to 3003 hold one death frame until enemylogic's countdown returns the
            // slot to 0.
            case 3001:
                switch (size)
                {
                    case 0:
                        g.drawImage(esdie[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 1:     g.drawImage(emdie[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 2:        g.drawImage(eldie[1],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                }
                break;
            case 3002:
                switch (size)
                {
                    case 0:
                        g.drawImage(esdie[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 1:
                        g.drawImage(emdie[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 2:
                        g.drawImage(eldie[2],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                }
                break;
            case 3003:
                switch (size)
                {
                    case 0:
                        g.drawImage(esdie[3],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 1:
                        g.drawImage(emdie[3],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                    case 2:
                        g.drawImage(eldie[3],x,y,Graphics.HCENTER|Graphics.BOTTOM);
                        break;
                }
                break;

        }
    }
    /**
     * Level 1 has no scenery in front of the enemies. During the opening it animates the three
     * thing images at their positions; afterwards it draws the seven slots in index order,
     * resolves any shot and then advances the slots.
     */
    void enemylv1(Graphics g)
    {
        // This increment comes on top of paint's own, so on level 1 starttime climbs by two per
        // frame.
        if(starttime++<50)
        {
            g.drawImage(thing[thingt],thingx[thingt],thingy[thingt],Graphics.LEFT|Graphics.TOP);
            // thingt steps 0, 1, 2, 0 on even gc, so one scenery image shows per frame.
            if (gc%2==0)
            {
                if (thingt<2)
                    thingt++;
                else
                    thingt=0;
            }
        }
        else if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[0],enemyx[0],enemyy[0],enemysize[0],enemyt[0],0);
            drawenemy(g,enemyst[1],enemyx[1],enemyy[1],enemysize[1],enemyt[1],1);
            drawenemy(g,enemyst[2],enemyx[2],enemyy[2],enemysize[2],enemyt[2],2);
            drawenemy(g,enemyst[3],enemyx[3],enemyy[3],enemysize[3],enemyt[3],3);
            drawenemy(g,enemyst[4],enemyx[4],enemyy[4],enemysize[4],enemyt[4],4);
            drawenemy(g,enemyst[5],enemyx[5],enemyy[5],enemysize[5],enemyt[5],5);
            drawenemy(g,enemyst[6],enemyx[6],enemyy[6],enemysize[6],enemyt[6],6);
            // The shot check comes before enemylogic, so the ht flags still match the positions
            // just drawn.
            checklevel1();
            enemylogic();}
    }
    /**
     * Interleaves scenery with slots so that later objects cover earlier ones: slots 0-2, thing 0,
     * slots 3-4, thing 1, slots 5-6, thing 2. Scenery is drawn even during the opening and the
     * ending, when the slots are skipped. Level 2 reuses checklevel1, which covers its seven
     * slots.
     */
    void enemylv2(Graphics g)
    {
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[0],enemyx[0],enemyy[0],enemysize[0],enemyt[0],0);
            drawenemy(g,enemyst[1],enemyx[1],enemyy[1],enemysize[1],enemyt[1],1);
            drawenemy(g,enemyst[2],enemyx[2],enemyy[2],enemysize[2],enemyt[2],2);
        }
        g.drawImage(thing[0],thingx[0],thingy[0],Graphics.LEFT|Graphics.TOP);
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[3],enemyx[3],enemyy[3],enemysize[3],enemyt[3],3);
            drawenemy(g,enemyst[4],enemyx[4],enemyy[4],enemysize[4],enemyt[4],4);
        }
        g.drawImage(thing[1],thingx[1],thingy[1],Graphics.LEFT|Graphics.TOP);
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[5],enemyx[5],enemyy[5],enemysize[5],enemyt[5],5);
            drawenemy(g,enemyst[6],enemyx[6],enemyy[6],enemysize[6],enemyt[6],6);
            checklevel1();
            enemylogic();}
        g.drawImage(thing[2],thingx[2],thingy[2],Graphics.LEFT|Graphics.TOP);

    }
    /**
     * Slots 0-3 go behind both thing images and slots 4-7 in front of them; checklevel3 covers all
     * eight.
     */
    void enemylv3(Graphics g)
    {
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[0],enemyx[0],enemyy[0],enemysize[0],enemyt[0],0);
            drawenemy(g,enemyst[1],enemyx[1],enemyy[1],enemysize[1],enemyt[1],1);
            drawenemy(g,enemyst[2],enemyx[2],enemyy[2],enemysize[2],enemyt[2],2);
            drawenemy(g,enemyst[3],enemyx[3],enemyy[3],enemysize[3],enemyt[3],3);
        }
        g.drawImage(thing[0],thingx[0],thingy[0],Graphics.LEFT|Graphics.TOP);
        g.drawImage(thing[1],thingx[1],thingy[1],Graphics.LEFT|Graphics.TOP);

        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[4],enemyx[4],enemyy[4],enemysize[4],enemyt[4],4);
            drawenemy(g,enemyst[5],enemyx[5],enemyy[5],enemysize[5],enemyt[5],5);
            drawenemy(g,enemyst[6],enemyx[6],enemyy[6],enemysize[6],enemyt[6],6);
            drawenemy(g,enemyst[7],enemyx[7],enemyy[7],enemysize[7],enemyt[7],7);
            checklevel3();
            enemylogic();}
    }
    /**
     * Slots 0-4 go behind the single thing image and slots 5-8 in front of it; checklevel4 covers
     * all nine.
     */
    void enemylv4(Graphics g)
    {
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[0],enemyx[0],enemyy[0],enemysize[0],enemyt[0],0);
            drawenemy(g,enemyst[1],enemyx[1],enemyy[1],enemysize[1],enemyt[1],1);
            drawenemy(g,enemyst[2],enemyx[2],enemyy[2],enemysize[2],enemyt[2],2);
            drawenemy(g,enemyst[3],enemyx[3],enemyy[3],enemysize[3],enemyt[3],3);
            drawenemy(g,enemyst[4],enemyx[4],enemyy[4],enemysize[4],enemyt[4],4);
        }
        g.drawImage(thing[0],thingx[0],thingy[0],Graphics.LEFT|Graphics.TOP);

        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[5],enemyx[5],enemyy[5],enemysize[5],enemyt[5],5);
            drawenemy(g,enemyst[6],enemyx[6],enemyy[6],enemysize[6],enemyt[6],6);
            drawenemy(g,enemyst[7],enemyx[7],enemyy[7],enemysize[7],enemyt[7],7);
            drawenemy(g,enemyst[8],enemyx[8],enemyy[8],enemysize[8],enemyt[8],8);
            checklevel4();
            enemylogic();}
    }
    /**
     * Draws nine slots with no scenery and resolves shots with checklevel4, which covers nine
     * slots.
     */
    void enemylv5(Graphics g)
    {
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[0],enemyx[0],enemyy[0],enemysize[0],enemyt[0],0);
            drawenemy(g,enemyst[1],enemyx[1],enemyy[1],enemysize[1],enemyt[1],1);
            drawenemy(g,enemyst[2],enemyx[2],enemyy[2],enemysize[2],enemyt[2],2);
            drawenemy(g,enemyst[3],enemyx[3],enemyy[3],enemysize[3],enemyt[3],3);
            drawenemy(g,enemyst[4],enemyx[4],enemyy[4],enemysize[4],enemyt[4],4);
            drawenemy(g,enemyst[5],enemyx[5],enemyy[5],enemysize[5],enemyt[5],5);
            drawenemy(g,enemyst[6],enemyx[6],enemyy[6],enemysize[6],enemyt[6],6);
            drawenemy(g,enemyst[7],enemyx[7],enemyy[7],enemysize[7],enemyt[7],7);
            drawenemy(g,enemyst[8],enemyx[8],enemyy[8],enemysize[8],enemyt[8],8);
            checklevel4();
            enemylogic();}
    }
    /**
     * Draws the ten slots of the level 6 tables in three layers around two thing images (slots
     * 0-4, slot 5, slots 6-9); checklevel6 covers all ten.
     */
    void enemylv6(Graphics g)
    {
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[0],enemyx[0],enemyy[0],enemysize[0],enemyt[0],0);
            drawenemy(g,enemyst[1],enemyx[1],enemyy[1],enemysize[1],enemyt[1],1);
            drawenemy(g,enemyst[2],enemyx[2],enemyy[2],enemysize[2],enemyt[2],2);
            drawenemy(g,enemyst[3],enemyx[3],enemyy[3],enemysize[3],enemyt[3],3);
            drawenemy(g,enemyst[4],enemyx[4],enemyy[4],enemysize[4],enemyt[4],4);
        }
        g.drawImage(thing[0],thingx[0],thingy[0],Graphics.LEFT|Graphics.TOP);
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[5],enemyx[5],enemyy[5],enemysize[5],enemyt[5],5);
        }
        g.drawImage(thing[1],thingx[1],thingy[1],Graphics.LEFT|Graphics.TOP);
        if (starttime>=50&&overtime==0){
            drawenemy(g,enemyst[6],enemyx[6],enemyy[6],enemysize[6],enemyt[6],6);
            drawenemy(g,enemyst[7],enemyx[7],enemyy[7],enemysize[7],enemyt[7],7);
            drawenemy(g,enemyst[8],enemyx[8],enemyy[8],enemysize[8],enemyt[8],8);
            drawenemy(g,enemyst[9],enemyx[9],enemyy[9],enemysize[9],enemyt[9],9);
            checklevel6();
            enemylogic();
        }
    }
    /**
     * Resolves a shot in the frame where firing is 2. Slot i dies only if its ht is set and no
     * higher slot's is, so among overlapping targets the one drawn last, on top, is killed, and at
     * most one slot dies per shot. Each test also writes enemysound: 1 for a kill, 2 otherwise.
     */
    void checklevel1()
    {
        if(firing==2)
        {
            // For example, with ht[2] and ht[5] set, slot 2 fails because ht[5] is set, while slot
            // 5 passes, so only slot 5 goes to 3000.
            if(ht[0]&&!(ht[1]||ht[2]||ht[3]||ht[4]||ht[5]||ht[6]))
            {
                enemyst[0]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[1]&&!(ht[2]||ht[3]||ht[4]||ht[5]||ht[6]))
            {
                enemyst[1]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[2]&&!(ht[3]||ht[4]||ht[5]||ht[6]))
            {
                enemyst[2]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[3]&&!(ht[4]||ht[5]||ht[6]))
            {
                enemyst[3]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[4]&&!(ht[5]||ht[6]))
            {
                enemyst[4]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[5]&&!ht[6])
            {
                enemyst[5]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[6])
            {
                enemyst[6]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
        }
    }
    /**
     * Applies the same topmost-hit rule for eight slots, 0 to 7.
     */
    void checklevel3()
    {
        if(firing==2)
        {
            if(ht[0]&&!(ht[1]||ht[2]||ht[3]||ht[4]||ht[5]||ht[6]||ht[7]))
            {
                enemyst[0]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[1]&&!(ht[2]||ht[3]||ht[4]||ht[5]||ht[6]||ht[7]))
            {
                enemyst[1]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[2]&&!(ht[3]||ht[4]||ht[5]||ht[6]||ht[7]))
            {
                enemyst[2]=3000;
                enemysound=1;
            } else{
                enemysound=2;
            }if(ht[3]&&!(ht[4]||ht[5]||ht[6]||ht[7]))
            {
                enemyst[3]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[4]&&!(ht[5]||ht[6]||ht[7]))
            {
                enemyst[4]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[5]&&!(ht[6]||ht[7]))
            {
                enemyst[5]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[6]&&!ht[7])
            {
                enemyst[6]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[7])
            {
                enemyst[7]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
        }
    }
    /**
     * Applies the same rule for nine slots, for enemylv4 and enemylv5.
     */
    void checklevel4()
    {
        if(firing==2)
        {
            if(ht[0]&&!(ht[1]||ht[2]||ht[3]||ht[4]||ht[5]||ht[6]||ht[7]||ht[8]))
            {
                enemyst[0]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[1]&&!(ht[2]||ht[3]||ht[4]||ht[5]||ht[6]||ht[7]||ht[8]))
            {
                enemyst[1]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[2]&&!(ht[3]||ht[4]||ht[5]||ht[6]||ht[7]||ht[8]))
            {
                enemyst[2]=3000;
                enemysound=1;
            } else{
                enemysound=2;
            }if(ht[3]&&!(ht[4]||ht[5]||ht[6]||ht[7]||ht[8]))
            {
                enemyst[3]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[4]&&!(ht[5]||ht[6]||ht[7]||ht[8]))
            {
                enemyst[4]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[5]&&!(ht[6]||ht[7]||ht[8]))
            {
                enemyst[5]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[6]&&!(ht[7]||ht[8]))
            {
                enemyst[6]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[7]&&!ht[8])
            {
                enemyst[7]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[8])
            {
                enemyst[8]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
        }
    }
    /**
     * Applies the same rule for ten slots, for the level 6 tables.
     */
    void checklevel6()
    {
        if(firing==2)
        {
            if(ht[0]&&!(ht[1]||ht[2]||ht[3]||ht[4]||ht[5]||ht[6]||ht[7]||ht[8]||ht[9]))
            {
                enemyst[0]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[1]&&!(ht[2]||ht[3]||ht[4]||ht[5]||ht[6]||ht[7]||ht[8]||ht[9]))
            {
                enemyst[1]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[2]&&!(ht[3]||ht[4]||ht[5]||ht[6]||ht[7]||ht[8]||ht[9]))
            {
                enemyst[2]=3000;
                enemysound=1;
            } else{
                enemysound=2;
            }if(ht[3]&&!(ht[4]||ht[5]||ht[6]||ht[7]||ht[8]||ht[9]))
            {
                enemyst[3]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }if(ht[4]&&!(ht[5]||ht[6]||ht[7]||ht[8]||ht[9]))
            {
                enemyst[4]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[5]&&!(ht[6]||ht[7]||ht[8]||ht[9]))
            {
                enemyst[5]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[6]&&!(ht[7]||ht[8]||ht[9]))
            {
                enemyst[6]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[7]&&!(ht[8]||ht[9]))
            {
                enemyst[7]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[8]&&!ht[9])
            {
                enemyst[8]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
            if(ht[9])
            {
                enemyst[9]=3000;
                enemysound=1;
            }else{
                enemysound=2;
            }
        }
    }
    /**
     * Advances every slot by one frame through its state machine. State 0 waits and then picks a
     * state; 4 and 6 move and then aim; 40 and 60 wait and then aim. Aiming states 1000-1002
     * become firing states 1010-1012, firing ends in a 400/600 move or a 41/61 pause, and
     * 3001-3003 return to 0.
     */
    void enemylogic()
    {
        for(int i=0;i<enemyst.length;i++)
        {
            switch (enemyst[i])
            {
                case 0:
                    // While idle, the slot counts down its delay, then picks tpi at random from
                    // its enemysst row and enters that state.
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else
                    {
                        tpi[i]=Math.abs(mRandom.nextInt()%enemysst[i].length);
                        enemyst[i]=enemysst[i][tpi[i]];
                        if (enemyst[i]==4)
                        {
                            // shootd is half the slot's x span times a random tenth from 0 to 10,
                            // evaluated left to right. For the pair 207,27 and a pick of 7, it is
                            // 180/2*7/10 = 63 pixels, which takes 11 steps at 6 pixels per frame.
                            shootd[i]=(enemysr[i][0]-enemysr[i][1])/2*Math.abs(mRandom.nextInt()%11)/10;
                            switch(enemysize[i])
                            {
                                case 0:
                                    // State 4 starts half a frame width left of the chosen x, and
                                    // state 6 half a width right of it. With the pair 240,0 and a
                                    // 20-pixel frame, 4 starts at 230 and 6 at 10.
                                    enemyx[i]=enemysr[i][tpi[i]]-esrun[0].getWidth()/2;
                                    break;
                                case 1:
                                    enemyx[i]=enemysr[i][tpi[i]]-emrun[0].getWidth()/2;
                                    break;
                                case 2:
                                    enemyx[i]=enemysr[i][tpi[i]]-elrun[0].getWidth()/2;
                                    break;
                            }
                        }
                        else
                        if (enemyst[i]==6)
                        {
                            shootd[i]=(enemysr[i][0]-enemysr[i][1])/2*Math.abs(mRandom.nextInt()%11)/10;
                            switch(enemysize[i])
                            {
                                case 0:
                                    enemyx[i]=enemysr[i][tpi[i]]+esrun[0].getWidth()/2;
                                    break;
                                case 1:
                                    enemyx[i]=enemysr[i][tpi[i]]+emrun[0].getWidth()/2;
                                    break;
                                case 2:
                                    enemyx[i]=enemysr[i][tpi[i]]+elrun[0].getWidth()/2;
                                    break;
                            }
                        }
                        else
                        if (enemyst[i]==60||enemyst[i]==40)
                        {
                            enemyx[i]=enemysr[i][tpi[i]];
                            enemyt[i]=Math.abs(mRandom.nextInt()%50);
                        }

                    }
                    break;
                // State 4 moves left one step per frame, cycling the frame index 0 to 3, until
                // shootd is used up. It then remembers 4 in tpst, picks aiming pose 1000 to 1002
                // and waits 0 to 49 frames.
                case 4:
                    switch(enemysize[i])
                    {
                        case 0:
                            if (shootd[i]>0)
                            {
                                shootd[i]=shootd[i]-esrunm;
                                enemyx[i]=enemyx[i]-esrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else{
                                tpst[i]=enemyst[i];
                                enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                        case 1:
                            if (shootd[i]>0)
                            {
                                shootd[i]=shootd[i]-emrunm;
                                enemyx[i]=enemyx[i]-emrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else{
                                tpst[i]=enemyst[i];
                                enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                        case 2:
                            if (shootd[i]>0)
                            {
                                shootd[i]=shootd[i]-elrunm;
                                enemyx[i]=enemyx[i]-elrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else{
                                tpst[i]=enemyst[i];
                                enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                    }
                    break;
                // State 6 works the same way while moving right.
                case 6:
                    switch(enemysize[i])
                    {
                        case 0:
                            if (shootd[i]>0)
                            {
                                shootd[i]=shootd[i]-esrunm;
                                enemyx[i]=enemyx[i]+esrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else{
                                tpst[i]=enemyst[i];
                                enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                        case 1:
                            if (shootd[i]>0)
                            {
                                shootd[i]=shootd[i]-emrunm;
                                enemyx[i]=enemyx[i]+emrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else{
                                tpst[i]=enemyst[i];
                                enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                        case 2:
                            if (shootd[i]>0)
                            {
                                shootd[i]=shootd[i]-elrunm;
                                enemyx[i]=enemyx[i]+elrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else{
                                tpst[i]=enemyst[i];
                                enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                    }
                    break;
                // State 40 waits out enemyt and then aims. enemyx moves right by half the chosen
                // shoot frame's width, so the left edge used by state 40 becomes the centre that
                // shoot frames are drawn on. enemyt is already 0, so the aiming pose shows for one
                // frame before firing.
                case 40:
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else
                    {
                        tpst[i]=enemyst[i];
                        enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                        switch (enemysize[i])
                        {
                            case 0:
                                switch(enemyst[i])
                                {
                                    case 1000:
                                        enemyx[i]=enemyx[i]+esshoot[0].getWidth()/2;
                                        break;
                                    case 1001:
                                        enemyx[i]=enemyx[i]+esshoot[1].getWidth()/2;
                                        break;
                                    case 1002:
                                        enemyx[i]=enemyx[i]+esshoot[2].getWidth()/2;
                                        break;
                                }
                                break;
                            case 1:
                                switch(enemyst[i])
                                {
                                    case 1000:
                                        enemyx[i]=enemyx[i]+emshoot[0].getWidth()/2;
                                        break;
                                    case 1001:
                                        enemyx[i]=enemyx[i]+emshoot[1].getWidth()/2;
                                        break;
                                    case 1002:
                                        enemyx[i]=enemyx[i]+emshoot[2].getWidth()/2;
                                        break;
                                }
                                break;
                            case 2:
                                switch(enemyst[i])
                                {
                                    case 1000:
                                        enemyx[i]=enemyx[i]+elshoot[0].getWidth()/2;
                                        break;
                                    case 1001:
                                        enemyx[i]=enemyx[i]+elshoot[1].getWidth()/2;
                                        break;
                                    case 1002:
                                        enemyx[i]=enemyx[i]+elshoot[2].getWidth()/2;
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                // 41 and 61 are the pauses after a shot from 40 or 60. After enemyt frames,
                // (enemyst-1) times a random 0 or 1 gives 40 or 60 to aim again, or 0 to go idle;
                // for example, 61 becomes 60 or 0.
                case 41:
                case 61:
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else
                    {
                        enemyst[i]=(enemyst[i]-1)*Math.abs(mRandom.nextInt()%2);
                        enemyt[i]=Math.abs(mRandom.nextInt()%50);
                    }
                    break;
                // State 60 works like 40, except that enemyx moves left by half the shoot frame
                // width, turning the right edge into the centre.
                case 60:
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else
                    {
                        tpst[i]=enemyst[i];
                        enemyst[i]=1000+ Math.abs(mRandom.nextInt()%3);
                        switch (enemysize[i])
                        {
                            case 0:
                                switch(enemyst[i])
                                {
                                    case 1000:
                                        enemyx[i]=enemyx[i]-esshoot[0].getWidth()/2;
                                        break;
                                    case 1001:
                                        enemyx[i]=enemyx[i]-esshoot[1].getWidth()/2;
                                        break;
                                    case 1002:
                                        enemyx[i]=enemyx[i]-esshoot[2].getWidth()/2;
                                        break;
                                }
                                break;
                            case 1:
                                switch(enemyst[i])
                                {
                                    case 1000:
                                        enemyx[i]=enemyx[i]-emshoot[0].getWidth()/2;
                                        break;
                                    case 1001:
                                        enemyx[i]=enemyx[i]-emshoot[1].getWidth()/2;
                                        break;
                                    case 1002:
                                        enemyx[i]=enemyx[i]-emshoot[2].getWidth()/2;
                                        break;
                                }
                                break;
                            case 2:
                                switch(enemyst[i])
                                {
                                    case 1000:
                                        enemyx[i]=enemyx[i]-elshoot[0].getWidth()/2;
                                        break;
                                    case 1001:
                                        enemyx[i]=enemyx[i]-elshoot[1].getWidth()/2;
                                        break;
                                    case 1002:
                                        enemyx[i]=enemyx[i]-elshoot[2].getWidth()/2;
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                // State 400 moves left until enemyx is within one step of enemysr[i][1], then
                // idles for 0 to 49 frames. With that entry at 0 and a step of 6, x goes 20, 14,
                // 8, 2, and since 2 is not above 6 the slot goes idle at 2.
                case 400:
                    switch(enemysize[i])
                    {
                        case 0:
                            if(enemyx[i]>enemysr[i][1]+esrunm)
                            {
                                enemyx[i]=enemyx[i]-esrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else
                            {
                                enemyst[i]=0;
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }

                            break;
                        case 1:
                            if(enemyx[i]>enemysr[i][1]+emrunm)
                            {
                                enemyx[i]=enemyx[i]-emrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else
                            {
                                enemyst[i]=0;
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }

                            break;
                        case 2:
                            if(enemyx[i]>enemysr[i][1]+elrunm)
                            {
                                enemyx[i]=enemyx[i]-elrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else
                            {
                                enemyst[i]=0;
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }

                            break;
                    }
                    break;
                // State 600 moves right until it is within one step of enemysr[i][0], then idles
                // the same way.
                case 600:
                    switch(enemysize[i])
                    {
                        case 0:
                            if(enemyx[i]<enemysr[i][0]-esrunm)
                            {
                                enemyx[i]=enemyx[i]+esrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else
                            {
                                enemyst[i]=0;
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                        case 1:
                            if(enemyx[i]<enemysr[i][0]-emrunm)
                            {
                                enemyx[i]=enemyx[i]+emrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else
                            {
                                enemyst[i]=0;
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                        case 2:
                            if(enemyx[i]<enemysr[i][0]-elrunm)
                            {
                                enemyx[i]=enemyx[i]+elrunm;
                                if (enemyt[i]<3)
                                    enemyt[i]++;
                                else
                                    enemyt[i]=0;
                            }
                            else
                            {
                                enemyst[i]=0;
                                enemyt[i]=Math.abs(mRandom.nextInt()%50);
                            }
                            break;
                    }
                    break;
                // In an aiming pose the slot waits out enemyt, then adds 10 to reach the matching
                // firing pose, which lasts 20 frames.
                case 1000:
                case 1001:
                case 1002:
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else{
                        enemyst[i]=enemyst[i]+10;
                        enemyt[i]=20;
                    }
                    break;
                case 1010:
                case 1011:
                case 1012:
                    // Every firing slot takes one health on frames where gc%4==0 while manst is 1.
                    // One shooter costs about 5 health over its 20 frames and two shooters twice
                    // that; health stops at 0.
                    if(gc%4==0)
                    {
                        if (manst==1)
                        {
                            if (health>0){
                                health--;
                            }

                        }
                    }
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else
                    {
                        // After firing, tpst decides what follows. A slot that came from 4 or 6
                        // moves off as 400 or 600 at random. One that came from 40 or 60 has its
                        // centre turned back into the edge it was drawn from and pauses in 41 or
                        // 61.
                        switch(tpst[i])
                        {
                            case 4:
                            case 6:
                                enemyst[i]=400+ Math.abs(mRandom.nextInt()%2)*200;//run left and right

                                break;
                            // This adds back the same half width that was subtracted on entry,
                            // since firing frame 1010+k matches aiming frame 1000+k chosen then.
                            case 60:
                                switch (enemysize[i])
                                {
                                    case 0:
                                        switch(enemyst[i])
                                        {
                                            case 1010:
                                                enemyx[i]=enemyx[i]+esshoot[0].getWidth()/2;
                                                break;
                                            case 1011:
                                                enemyx[i]=enemyx[i]+esshoot[1].getWidth()/2;
                                                break;
                                            case 1012:
                                                enemyx[i]=enemyx[i]+esshoot[2].getWidth()/2;
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch(enemyst[i])
                                        {
                                            case 1010:

                                                enemyx[i]=enemyx[i]+emshoot[0].getWidth()/2;
                                                break;
                                            case 1011:

                                                enemyx[i]=enemyx[i]+emshoot[1].getWidth()/2;
                                                break;
                                            case 1012:

                                                enemyx[i]=enemyx[i]+emshoot[2].getWidth()/2;
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch(enemyst[i])
                                        {
                                            case 1010:
                                                enemyx[i]=enemyx[i]+elshoot[0].getWidth()/2;
                                                break;
                                            case 1011:
                                                enemyx[i]=enemyx[i]+elshoot[1].getWidth()/2;
                                                break;
                                            case 1012:
                                                enemyx[i]=enemyx[i]+elshoot[2].getWidth()/2;
                                                break;
                                        }
                                        break;
                                }
                                // tpst+1 turns 60 into 61 and 40 into 41, with a pause of 0 to 19
                                // frames.
                                enemyst[i]=tpst[i]+1;
                                enemyt[i]=Math.abs(mRandom.nextInt()%20);
                                break;
                            // The 40 case subtracts the half width that was added when the slot
                            // started aiming.
                            case 40:
                                switch (enemysize[i])
                                {
                                    case 0:
                                        switch(enemyst[i])
                                        {
                                            case 1010:
                                                enemyx[i]=enemyx[i]-esshoot[0].getWidth()/2;
                                                break;
                                            case 1011:
                                                enemyx[i]=enemyx[i]-esshoot[1].getWidth()/2;
                                                break;
                                            case 1012:
                                                enemyx[i]=enemyx[i]-esshoot[2].getWidth()/2;
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch(enemyst[i])
                                        {
                                            case 1010:
                                                enemyx[i]=enemyx[i]-emshoot[0].getWidth()/2;
                                                break;
                                            case 1011:
                                                enemyx[i]=enemyx[i]-emshoot[1].getWidth()/2;
                                                break;
                                            case 1012:
                                                enemyx[i]=enemyx[i]-emshoot[2].getWidth()/2;
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch(enemyst[i])
                                        {
                                            case 1010:
                                                enemyx[i]=enemyx[i]-elshoot[0].getWidth()/2;
                                                break;
                                            case 1011:
                                                enemyx[i]=enemyx[i]-elshoot[1].getWidth()/2;
                                                break;
                                            case 1012:
                                                enemyx[i]=enemyx[i]-elshoot[2].getWidth()/2;
                                                break;
                                        }
                                        break;
                                }
                                enemyst[i]=tpst[i]+1;
                                enemyt[i]=Math.abs(mRandom.nextInt()%20);
                                break;
                        }

                    }
                    break;
                // Death frames stay for the 20 frames drawenemy set. The slot then becomes 0 with
                // enemyt 0, so it picks a new state on its next step.
                case 3001:
                case 3002:
                case 3003:
                    if (enemyt[i]>0)
                        enemyt[i]--;
                    else{
                        enemyst[i]=0;
                    }
                    break;

            }
        }
    }
    /**
     * Draws the player for manst and advances the firing and reload sequences. While aiming, the
     * frame depends on which third of the width the crosshair is in.
     */
    void drawman(Graphics g)
    {
        switch (manst)
        {
            case 0://standing
                g.drawImage(man[0],manx+tpmanx[0],many+tpmany[0],Graphics.LEFT|Graphics.TOP);
                break;
            case 1://firing
                // With w 240 the thirds split at 80 and 160: x below 80 uses frames 7-9, 80 to 160
                // uses frames 1-3, and above 160 uses frames 4-6.
                if(postx < w/3)
                {
                    switch(firing)
                    {
                        case 0:
                            g.drawImage(man[7],manx+tpmanx[7],many+tpmany[7],Graphics.LEFT|Graphics.TOP);
                            break;
                        // firing 1 draws the flash frame first, then the aiming frame over it, and
                        // becomes 2. On the next frame, after checklevel has used the 2, the
                        // recoil frame is drawn and the man returns to standing.
                        case 1:
                            g.drawImage(man[9],manx+tpmanx[9],many+tpmany[9],Graphics.LEFT|Graphics.TOP);
                            g.drawImage(man[7],manx+tpmanx[7],many+tpmany[7],Graphics.LEFT|Graphics.TOP);
                            firing=2; break;
                        case 2:
                            g.drawImage(man[8],manx+tpmanx[8],many+tpmany[8],Graphics.LEFT|Graphics.TOP);
                            manst=0;
                            firing=0;
                            break;
                    }
                }
                else if(postx >= w/3 && postx <= w*2/3 ){
                    switch(firing)
                    {
                        case 0:
                            g.drawImage(man[1],manx+tpmanx[1],many+tpmany[1],Graphics.LEFT|Graphics.TOP);
                            break;
                        case 1:
                            g.drawImage(man[3],manx+tpmanx[3],many+tpmany[3],Graphics.LEFT|Graphics.TOP);
                            g.drawImage(man[1],manx+tpmanx[1],many+tpmany[1],Graphics.LEFT|Graphics.TOP);
                            firing=2;
                            break;
                        case 2:
                            g.drawImage(man[2],manx+tpmanx[2],many+tpmany[2],Graphics.LEFT|Graphics.TOP);
                            manst=0;
                            firing=0;
                            break;
                    }
                } 
                else if(postx > w*2/3){
                    switch(firing)
                    {
                        case 0:
                            g.drawImage(man[4],manx+tpmanx[4],many+tpmany[4],Graphics.LEFT|Graphics.TOP);
                            break;
                        case 1:
                            g.drawImage(man[6],manx+tpmanx[6],many+tpmany[6],Graphics.LEFT|Graphics.TOP);
                            g.drawImage(man[4],manx+tpmanx[4],many+tpmany[4],Graphics.LEFT|Graphics.TOP);
                            firing=2;
                            break;
                        case 2:
                            g.drawImage(man[5],manx+tpmanx[5],many+tpmany[5],Graphics.LEFT|Graphics.TOP);
                            manst=0;
                            firing=0;
                            break;
                    }
                }
                break ;

            // Reload shows frame reloadt and advances it on even gc. On an even frame at frame 5
            // the magazine refills to 10 and the man stands, so a reload lasts about 12 frames.
            // keyPressed resets reloadt to 0 when a reload starts.
            case 2://reloading
                g.drawImage(manreload[reloadt],manx+tpreloadx[reloadt],many+tpreloady[reloadt],Graphics.LEFT|Graphics.TOP);
                if(gc%2==0)
                {
                    if(reloadt<5) reloadt++;
                    else
                    {
                        bullets=10;
                        manst=0;
                    }
                }
                break;
        }
    }
    /**
     * Draws the crosshair centred at postx,posty, then moves it one postmvt step in postdir, so
     * the move shows on the next frame. Each direction clamps the centre so the image stays within
     * x 0..w and above blindagey. For example, a 20-pixel-high image moving up from y 20 goes to
     * 12, since 20 > 18. On the next step 12 is not above 18, so y is set to 10.
     */
    void drawpost(Graphics g)
    {
        g.drawImage(post,postx,posty,Graphics.HCENTER|Graphics.VCENTER);
        switch(postdir)
        {
            case 2://up
                if(posty > 0+post.getHeight()/2+postmvt  )
                    posty-=postmvt;
                else
                    posty=post.getHeight()/2;
                break;
            case 4://left
                if(postx > 0+post.getWidth()/2+postmvt )
                    postx-=postmvt;
                else
                    postx=post.getWidth()/2;
                break;
            case 6://right
                if(postx < w-post.getWidth()/2-postmvt )
                    postx+=postmvt;
                else
                    postx=w-post.getWidth()/2 ;
                break;
            case 8://down
                if(posty <blindagey-post.getHeight()/2-postmvt )
                    posty+=postmvt;
                else
                    posty=blindagey-post.getHeight()/2 ;
                break;
        }
    }
    /**
     * Loads sounds and every image for the current levelgame, which selects the /lvN/ bg and
     * blindage, levelstart and scenery, so set levelgame before calling. The last call's players
     * and streams are closed first. A sound that fails to load leaves the images loading;
     * otherwise the first failure leaves all later fields not loaded.
     */
    void imgload(){
        try{
            try{
                if(pshoot!=null) pshoot.close();
                if(enemydown!=null) enemydown.close();
                if(shootIS!=null) shootIS.close();
                if(enemy!=null) enemy.close();
                shootIS = this.getClass().getResourceAsStream("/shoot.wav");
                pshoot=Manager.createPlayer(shootIS,"audio/x-wav");
                enemy = this.getClass().getResourceAsStream("/hit.wav");
                enemydown=Manager.createPlayer(enemy,"audio/x-wav");
                pshoot.realize();
            }catch(Exception e){System.out.println("Error in sound loading"+e);}
            mbg = Image.createImage("/menubg.png");
            bg = Image.createImage("/lv"+levelgame+"/bg.png");
            blindage = Image.createImage("/lv"+levelgame+"/blindage.png");
            post = Image.createImage("/post.png");
            panel=Image.createImage("/panel/panel.png");
            healthy=Image.createImage("/panel/health.png");
            bullet=Image.createImage("/panel/ammo.png");
            gameover=Image.createImage("/go_lose.png");
            gamewin=Image.createImage("/go_win.png");
            shot=Image.createImage("/shot.png");
            // The array sizes fix the valid frame indexes used elsewhere: 10 digits for drawNum,
            // and 3 shoot and 2 flash frames per size, matching states 1000-1002 and 1010-1012 and
            // the flash toggle. Each other enemy set has 4 frames, matching the 0 to 3 frame
            // index, and there are 6 reload frames, matching tpreloadx.
            gameno=new Image[10];
            man=new Image[11];
            manreload=new Image[6];
            elrun=new Image[4];elroll=new Image[4];eldie=new Image[4];elshoot=new Image[3];
            emrun=new Image[4];emroll=new Image[4];emdie=new Image[4];emshoot=new Image[3];
            esrun=new Image[4];esroll=new Image[4];esdie=new Image[4];esshoot=new Image[3];
            elfire=new Image[2];emfire=new Image[2];esfire=new Image[2];

            for (int i=0;i<gameno.length;i++){
                gameno[i]=Image.createImage("/panel/"+i+".png");
            }
            for (int i=0;i<elrun.length;i++){
                elrun[i]=Image.createImage("/enemy/lroll"+i+".png");
                emrun[i]=Image.createImage("/enemy/mroll"+i+".png");
                esrun[i]=Image.createImage("/enemy/sroll"+i+".png");
            }
            for (int i=0;i<elroll.length;i++){
                elroll[i]=Image.createImage("/enemy/lrun"+i+".png");
                emroll[i]=Image.createImage("/enemy/mrun"+i+".png");
                esroll[i]=Image.createImage("/enemy/srun"+i+".png");
            }
            for (int i=0;i<eldie.length;i++){
                eldie[i]=Image.createImage("/enemy/ldie"+i+".png");
                emdie[i]=Image.createImage("/enemy/mdie"+i+".png");
                esdie[i]=Image.createImage("/enemy/sdie"+i+".png");
            }
            for (int i=0;i<elshoot.length;i++){
                elshoot[i]=Image.createImage("/enemy/lshoot"+i+".png");
                emshoot[i]=Image.createImage("/enemy/mshoot"+i+".png");
                esshoot[i]=Image.createImage("/enemy/sshoot"+i+".png");
            }
            for (int i=0;i<elfire.length;i++){
                elfire[i]=Image.createImage("/efire/lfire"+i+".png");
                emfire[i]=Image.createImage("/efire/mfire"+i+".png");
                esfire[i]=Image.createImage("/efire/sfire"+i+".png");
            }
            for (int i=0;i<man.length;i++){
                man[i]=Image.createImage("/man/"+i+".png");
            }
            for (int i=0;i<manreload.length;i++){
                manreload[i]=Image.createImage("/man/reload"+i+".png");
            }
            // The scenery count must match that level's thing table length in playagain and the
            // thing indexes its enemy method draws: 3, 3, 2, 1 and 2 for levelgame 1 to 5.
            switch(levelgame)
            {

                case 1:levelstart=Image.createImage("/l1.png");
                    thing = new Image[3];
                    for (int i=0;i<thing.length;i++){
                        thing[i]=Image.createImage("/lv1/"+i+".png");
                    }
                    break;
                case 2:levelstart=Image.createImage("/l2.png");
                    thing = new Image[3];
                    for (int i=0;i<thing.length;i++){
                        thing[i]=Image.createImage("/lv2/"+i+".png");
                    }
                    break;
                case 3:levelstart=Image.createImage("/l3.png");
                    thing = new Image[2];
                    for (int i=0;i<thing.length;i++){
                        thing[i]=Image.createImage("/lv3/"+i+".png");
                    }
                    break;
                case 4:levelstart=Image.createImage("/l4.png");
                    thing = new Image[1];
                    for (int i=0;i<thing.length;i++){
                        thing[i]=Image.createImage("/lv4/"+i+".png");
                    }
                    break;
                case 5:levelstart=Image.createImage("/l5.png");
                    thing = new Image[2];
                    for (int i=0;i<thing.length;i++){
                        thing[i]=Image.createImage("/lv5/"+i+".png");
                    }
                    break;
            }
        }catch(Exception e){System.out.println("Error in image loading"+e);}
    }
    /**
     * Resets the player and the round, then builds the per-slot arrays for levelgame from its
     * tables. It must run before play resumes, since drawenemy, checklevel and enemylogic index
     * these arrays.
     */
    public void playagain()
    {
        go=1;
        // go is set to 1 here, which the play keys require. The magazine starts full, health at
        // 100 and time at 99.
        gc=1;firing=0;reloadt=0;bullets=10;postdir=0;tmpadd=0;health=100;time=99;kills=0;
        thingt=0;starttime=0;overtime=0;
        switch(levelgame)
        {
            case 1:
                blindagex=0;blindagey=185;
                // Fresh arrays on every call mean no slot state carries over from a previous level
                // or attempt. enemyx starts at 0 and is set when a slot leaves state 0.
                ht = new boolean[enemyylv1.length];
                enemyst= new int[enemyylv1.length];
                enemyx= new int[enemyylv1.length];
                enemyy= new int[enemyylv1.length];
                tpi= new int[enemyylv1.length];
                enemysize= new int[enemysizelv1.length];
                enemyt= new int[enemytlv1.length];
                shootd= new int[enemytlv1.length];
                tpst= new int[enemytlv1.length];
                enemysr= new int[enemysrlv1.length][];
                enemysst= new int[enemysstlv1.length][];
                thingx= new int[thingxlv1.length];
                thingy= new int[thingylv1.length];
                // Rows are copied element by element into new arrays, so writes to enemysr or
                // enemysst leave the level tables as they were.
                for (int i=0;i<enemysr.length;i++){enemysr[i]= new int[enemysrlv1[i].length];}
                for (int i=0;i<enemysr.length;i++){for (int j=0;j<enemysr[i].length;j++) enemysr[i][j]= enemysrlv1[i][j];}
                for (int i=0;i<enemysst.length;i++){enemysst[i]= new int[enemysstlv1[i].length];}
                for (int i=0;i<enemysst.length;i++){for (int j=0;j<enemysst[i].length;j++) enemysst[i][j]= enemysstlv1[i][j];}
                for (int i=0;i<enemyst.length;i++){
                    enemyst[i]=0;
                    enemyy[i]= enemyylv1[i];
                    enemysize[i]= enemysizelv1[i];
                    // % and * share precedence, so this is (nextInt() % n) * 5. With 7 slots the
                    // remainder is -6..6, giving 10 plus 0, 5, ... 30: a start delay of 10 to 40
                    // frames in steps of 5.
                    enemyt[i]=10+ Math.abs(mRandom.nextInt()%enemyst.length*5);
                }
                for (int i=0;i<thingx.length;i++)
                {
                    thingx[i]= thingxlv1[i];
                    thingy[i]= thingylv1[i];
                }
                break;
            case 2:
                blindagex=0;blindagey=200;
                ht = new boolean[enemyylv2.length];
                enemyst= new int[enemyylv2.length];
                enemyx= new int[enemyylv2.length];
                enemyy= new int[enemyylv2.length];
                tpi= new int[enemyylv2.length];
                enemysize= new int[enemysizelv2.length];
                enemyt= new int[enemytlv2.length];
                shootd= new int[enemytlv2.length];
                tpst= new int[enemytlv2.length];
                enemysr= new int[enemysrlv2.length][];
                enemysst= new int[enemysstlv2.length][];
                thingx= new int[thingxlv2.length];
                thingy= new int[thingylv2.length];
                for (int i=0;i<enemysr.length;i++){enemysr[i]= new int[enemysrlv2[i].length];}
                for (int i=0;i<enemysr.length;i++){for (int j=0;j<enemysr[i].length;j++) enemysr[i][j]= enemysrlv2[i][j];}
                for (int i=0;i<enemysst.length;i++){enemysst[i]= new int[enemysstlv2[i].length];}
                for (int i=0;i<enemysst.length;i++){for (int j=0;j<enemysst[i].length;j++) enemysst[i][j]= enemysstlv2[i][j];}
                for (int i=0;i<enemyst.length;i++){
                    enemyst[i]=0;
                    enemyy[i]= enemyylv2[i];
                    enemysize[i]= enemysizelv2[i];
                    enemyt[i]=10+ Math.abs(mRandom.nextInt()%enemyst.length*5);
                }
                for (int i=0;i<thingx.length;i++)
                {
                    thingx[i]= thingxlv2[i];thingy[i]= thingylv2[i];
                }
                break;
            case 3:
                blindagex=91;blindagey=190;
                ht = new boolean[enemyylv3.length];
                enemyst= new int[enemyylv3.length];
                enemyx= new int[enemyylv3.length];
                enemyy= new int[enemyylv3.length];
                tpi= new int[enemyylv3.length];
                enemysize= new int[enemysizelv3.length];
                enemyt= new int[enemytlv3.length];
                shootd= new int[enemytlv3.length];
                tpst= new int[enemytlv3.length];
                enemysr= new int[enemysrlv3.length][];
                enemysst= new int[enemysstlv3.length][];
                thingx= new int[thingxlv3.length];
                thingy= new int[thingylv3.length];
                for (int i=0;i<enemysr.length;i++){enemysr[i]= new int[enemysrlv3[i].length];}
                for (int i=0;i<enemysr.length;i++){for (int j=0;j<enemysr[i].length;j++) enemysr[i][j]= enemysrlv3[i][j];}
                for (int i=0;i<enemysst.length;i++){enemysst[i]= new int[enemysstlv3[i].length];}
                for (int i=0;i<enemysst.length;i++){for (int j=0;j<enemysst[i].length;j++) enemysst[i][j]= enemysstlv3[i][j];}
                for (int i=0;i<enemyst.length;i++){
                    enemyst[i]=0;
                    enemyy[i]= enemyylv3[i];
                    enemysize[i]= enemysizelv3[i];
                    enemyt[i]=10+ Math.abs(mRandom.nextInt()%enemyst.length*5);
                }
                for (int i=0;i<thingx.length;i++)
                {
                    thingx[i]= thingxlv3[i];
                    thingy[i]= thingylv3[i];
                }
                break;
            case 4:
                blindagex=40;blindagey=225;
                ht = new boolean[enemyylv4.length];
                enemyst= new int[enemyylv4.length];
                enemyx= new int[enemyylv4.length];
                enemyy= new int[enemyylv4.length];
                tpi= new int[enemyylv4.length];
                enemysize= new int[enemysizelv4.length];
                enemyt= new int[enemytlv4.length];
                shootd= new int[enemytlv4.length];
                tpst= new int[enemytlv4.length];
                enemysr= new int[enemysrlv4.length][];
                enemysst= new int[enemysstlv4.length][];
                thingx= new int[thingxlv4.length];
                thingy= new int[thingylv4.length];
                for (int i=0;i<enemysr.length;i++){enemysr[i]= new int[enemysrlv4[i].length];}
                for (int i=0;i<enemysr.length;i++){for (int j=0;j<enemysr[i].length;j++) enemysr[i][j]= enemysrlv4[i][j];}
                for (int i=0;i<enemysst.length;i++){enemysst[i]= new int[enemysstlv4[i].length];}
                for (int i=0;i<enemysst.length;i++){for (int j=0;j<enemysst[i].length;j++) enemysst[i][j]= enemysstlv4[i][j];}
                for (int i=0;i<enemyst.length;i++){
                    enemyst[i]=0;
                    enemyy[i]= enemyylv4[i];
                    enemysize[i]= enemysizelv4[i];
                    enemyt[i]=10+ Math.abs(mRandom.nextInt()%enemyst.length*5);
                }
                for (int i=0;i<thingx.length;i++)
                {
                    thingx[i]= thingxlv4[i];
                    thingy[i]= thingylv4[i];
                }
                break;
            // levelgame 5 is built from the level 6 tables, matching the enemylv6 call in paint.
            case 5:
                blindagex=0;blindagey=202;
                ht = new boolean[enemyylv6.length];
                enemyst= new int[enemyylv6.length];
                enemyx= new int[enemyylv6.length];
                enemyy= new int[enemyylv6.length];
                tpi= new int[enemyylv6.length];
                enemysize= new int[enemysizelv6.length];
                enemyt= new int[enemytlv6.length];
                shootd= new int[enemytlv6.length];
                tpst= new int[enemytlv6.length];
                enemysr= new int[enemysrlv6.length][];
                enemysst= new int[enemysstlv6.length][];
                thingx= new int[thingxlv6.length];
                thingy= new int[thingylv6.length];
                for (int i=0;i<enemysr.length;i++){enemysr[i]= new int[enemysrlv6[i].length];}
                for (int i=0;i<enemysr.length;i++){for (int j=0;j<enemysr[i].length;j++) enemysr[i][j]= enemysrlv6[i][j];}
                for (int i=0;i<enemysst.length;i++){enemysst[i]= new int[enemysstlv6[i].length];}
                for (int i=0;i<enemysst.length;i++){for (int j=0;j<enemysst[i].length;j++) enemysst[i][j]= enemysstlv6[i][j];}
                for (int i=0;i<enemyst.length;i++){
                    enemyst[i]=0;
                    enemyy[i]= enemyylv6[i];
                    enemysize[i]= enemysizelv6[i];
                    enemyt[i]=10+ Math.abs(mRandom.nextInt()%enemyst.length*5);
                }
                for (int i=0;i<thingx.length;i++)
                {
                    thingx[i]= thingxlv6[i];
                    thingy[i]= thingylv6[i];
                }
                break;
        }
        // The crosshair starts mid-width, halfway down to the blindage.
        postx=w/2;posty=blindagey/2;
    }

      /**
       * Draws the lowest len digits of num right to left, padding with zeros and dropping higher
       * digits. For example, num 7 with len 2 and space 15 at x 15 draws 0 at x 15 and 7 at x 30,
       * and num 123 shows as 23. num must not be negative, or num%10 becomes a negative index.
       */
      static void drawNum(Graphics g,Image[] img,int x, int y, int anchor,int space,int num,int len)
    {
        for (int i=0;i<len;i++)//number of digits
        {
            g.drawImage(img[num%10],x+(len-i-1)*space,y,anchor);
            num/=10;
        }
    }
    /**
     * strPages and page persist between drawstr calls, and page is clamped into 1..strPages on
     * each call.
     */
    private int strPages;
    private int page;
    /**
     * Draws one page of perPage lines from strs, lanespace apart from y downward, in the given
     * font colour, then the page marks.
     */
    public void drawstr(Graphics g,String strs[],int x,int y,int perPage,int lanespace,int color)
    {
        // The page count rounds up: 7 lines at 3 per page give 3 pages.
        if(strs.length%perPage==0)
        {
            strPages=strs.length/perPage;
        }else{
            strPages = strs.length/perPage+1;
        }
        if(page<1)
            page=1;
        if(page>strPages)
            page=strPages;
        midlet.font.setColor(color);
        // Page p covers indexes (p-1)*perPage to p*perPage-1. On page 3 of 7 lines at 3 per page,
        // only index 6 exists.
        for(int i=page*perPage-perPage;i<page*perPage;i++)
        {
            midlet.font.drawString(g,strs[i],x,y+(i-page*perPage+perPage)*lanespace,Graphics.LEFT|Graphics.TOP);
            // Jumping i to 100 ends the loop after the last string on a short final page; this
            // holds while page*perPage is at most 101.
            if(i==strs.length-1)
                i=100;
        }
        // Page marks at x 90: "}" on the first of several pages, "{" on the last, both in between.
        if(page==1&&strPages!=1)
            midlet.font.drawString(g, "}", 90, midlet.h-12, Graphics.TOP|Graphics.HCENTER);
        else if(page==strPages&&strPages!=1)
            midlet.font.drawString(g, "{", 90, midlet.h-12, Graphics.BOTTOM|Graphics.HCENTER);
        else if(strPages>1)
        {
            midlet.font.drawString(g, "}", 90, midlet.h-12, Graphics.TOP|Graphics.HCENTER);
            midlet.font.drawString(g, "{", 90, midlet.h-12, Graphics.BOTTOM|Graphics.HCENTER);
        }
    }

    /**
     * Requests a repaint; since paint advances the game, each call that leads to a paint is one
     * frame.
     */
    public void scroll(){
        repaint();
    }
}
