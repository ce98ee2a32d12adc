/*
 * MIDlet that builds the intro and game canvases, the font, the ad handler and an 80 ms timer,
 * then shows the intro. gameState is read by FieldMover on each tick and by the notify methods: 0
 * for the intro, 2 for the game. adState and state are static, so other classes reach them without
 * an instance. Saved data is read once at construction. SaveGame1 feeds the intro, and
 * Enranpture's stored string fills the ad fields before its background request starts.
 */
package project;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

public class OneManArmy extends MIDlet {

        Display display;
        Intro intro;
        Game game;
        FontClass font;        

        FieldMover mover;
        Timer timer;
        Enranpture enranpture;
        /**
         * adState starts at 10 and Enranpture sets it to 0 when its request ends or fails.
         */
        public static int adState, state;

        public int w=240 ,h=300 ,won, lost;
        public int gameState;

        String infostr="::::::";

        String store;

        Font    pSmall    = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,  Font.SIZE_SMALL);
        Font    bSmall    = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,  Font.SIZE_SMALL);
        Font    pMedium   = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,  Font.SIZE_MEDIUM);
        Font    bMedium   = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,   Font.SIZE_MEDIUM);
        Font    pLarge    = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,  Font.SIZE_LARGE);
        Font    bLarge    = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,   Font.SIZE_LARGE);
        Font    ubMedium   = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_UNDERLINED | Font.STYLE_BOLD,  Font.SIZE_MEDIUM);

        byte sound = 0;

        /**
         * Palettes of two colours each, packed as 0xRRGGBB, the layout ChangeColor writes. Their
         * order is the index setColor(int) takes.
         */
        private static final int[][] FONT_COLORS={{255,0},{16777215,0},{16776960,0},{0,0}};
        public OneManArmy()
        {
                display=Display.getDisplay(this);
                intro=new Intro(this);

                game=new Game(this);

                game.setFullScreenMode(true);
                intro.setFullScreenMode(true);  
                
                mover=new FieldMover(this);
                enranpture=new Enranpture(this);
                try {
                    // A failed load leaves font null, and drawing through it then fails.
                    font = FontClass.factory("/text_N60.fnt", FONT_COLORS);
    			} catch (Exception e) {
    				System.out.println("Exception while loading font images...");
    			}

                // Set before the ad thread starts, so that thread's reset to 0 comes after it.
                adState=10;
                
                intro.restartGame1(SaveGame1.getGameData());
 
                // Must come before the thread below, since getUrl builds its query from these
                // fields.
                enranpture.store=Enranpture.getGameData();
                enranpture.getEnranptureData(enranpture.store);
                // The ad request does network I/O, so it runs on a thread of its own.
                new Thread() {
                    public void run() {
                        enranpture.getUrl();
                    }
                }.start();

                timer=new Timer();
                // Runs FieldMover at once and then every 80 ms.
                timer.schedule(mover,0,80);

                display.setCurrent(intro);
        }
        protected void startApp()
        {}
            
        /**
         * Pausing ends the MIDlet. notifyDestroyed does not call destroyApp, so this path skips
         * saving the ad data.
         */
        protected void pauseApp()
        {
        		notifyDestroyed();
        }

        /**
         * Saves the ad fields before dropping the canvases.
         */
        protected void destroyApp(boolean unconditional)
        {
            enranpture.saveEnranptureData();
            intro=null;
            game=null;
        }

        /**
         * Calls destroyApp itself because notifyDestroyed does not.
         */
        public void exitMIDlet()
        {
                destroyApp(false);
                notifyDestroyed();
        }

        /**
         * Stops intro music only when sound is 0. In the game it sets the pause flag and repaints
         * so the pause shows.
         */
        public void hideNotify()
        {
                switch(gameState)
                {
                        case 0:
                        	
                                {
                                		if(sound==0)
                                			try {
                                				intro.pintro.stop();
                                			} catch (MediaException e) {
                                				e.printStackTrace();
                                			}
                                }
                                
                                break;
                        case 2:
                                {
                                        game.checkPause=true;
                                        game.repaint();
                                }
                                break;
                }
        }
        /**
         * Restarts only the intro music; a paused game stays paused.
         */
        public void showNotify()
        {
                switch(gameState)
                {
                        case 0:
                        	
                                {
                                		if(sound==0)
                                			try {
                                				intro.pintro.start();
                                			} catch (MediaException e) {
                                				e.printStackTrace();
                                			}
                                }
                                
                                break;
                }
        }

}
