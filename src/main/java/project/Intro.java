/*
 * Drives the game's front-end screens on one canvas: the splash loaders, the intro, the main and
 * pause menus, the instructions, the score tables, the sound prompt, and the hand-off into and out
 * of play. paint switches on the shared static OneManArmy.state, and many of its cases move that
 * state on or swap the displayed screen themselves. keyPressed and KeyFire change the state, the
 * selection indices and the text page, so each key press followed by a repaint picks the next
 * screen. menushow builds the music player, the volume control and the menu background; menuhide
 * releases them. Menu screens that use control1 or menubg need menushow to have run first.
 * SaveGamedata sorts the six name/score pairs and writes them as one separator-delimited record,
 * which restartGame1 parses back.
 */
package project;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Intro extends Canvas {
   OneManArmy midlet;
   /**
    * Last level reached; SaveGamedata appends it to the end of the stored record, and restartGame1
    * reads it back from the record's final character.
    */
   int pastlevel;
   /**
    * Page count of the text most recently laid out by drawstr.
    */
   int strPages;
   int gc = 1;
   int plevel;
   int icolour;
   String infostr;
   Image loading;
   Image fuguloading;
   Image imgintro;
   Image menubg;
   Image sound;
   Image voice1;
   Image voice2;
   public int page;
   /**
    * Progress counter for the loading and ad screens: it grows by 5 on each paint and is reset at
    * 120, so it fits in a byte and doubles as the bar width in pixels.
    */
   byte count;
   Random mRandom = new Random();
   boolean checkPause;
   boolean yes;
   boolean isContinue;
   int[] len = new int[]{1, 1, 1, 1, 1, 1};
   /**
    * Name column of the high-score table. Slots 0 to 4 hold the ranked entries; slot 5 takes the
    * latest game's result before Sorting1 runs.
    */
   String[] str1 = new String[]{"A", "B", "C", "D", "E", "F"};
   /**
    * Score column, kept index-aligned with str1 by Sorting1.
    */
   int[] scr1 = new int[6];
   String[] str2 = new String[]{"A", "B", "C", "D", "E", "F"};
   int[] scr2 = new int[6];
   String[] str3 = new String[]{"A", "B", "C", "D", "E", "F"};
   int[] scr3 = new int[6];
   String[] str4 = new String[]{"A", "B", "C", "D", "E", "F"};
   int[] scr4 = new int[6];
   /**
    * Main menu labels. Entry 0 is rewritten to "Continue" or "Play Again", and KeyFire compares
    * that text to pick an action. Entry 2 switches between "Sound On" and "Sound Off". The other
    * entries map to state index+20.
    */
   String[] menu = new String[]{"Start Game", "Instructions", "Sound On", "Top Score", "About", "Exit"};
   /**
    * Pause menu shown in state 100; KeyFire branches on tmpmenuSelectIndex, in this order.
    */
   String[] tmpmenu = new String[]{"Continue", "New Game", "Main Menu", "Exit"};
   String[] text;
   /**
    * Main menu cursor, wrapped to stay within 0..menu.length-1 by the up and down keys.
    */
   int menuSelectIndex;
   int tmpmenuSelectIndex;
   int gameselect;
   int trackselect;
   int conditionselect;
   String[] mcountry = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
   String[][] country;
   String countrystr;
   int mci;
   int ci;
   /**
    * Volume step from 0 to 5, changed by the left and right keys. paint turns it into a
    * VolumeControl level of setlevel*20 (0..100) and a bar width of 5*setlevel pixels.
    */
   int setlevel;
   int checkselect;
   int strlength;
   int tpi;
   /**
    * Name column of the global list drawn in state 255, read from offset gsSelectIndex.
    */
   public StringBuffer[] gsc;
   public StringBuffer[] score;
   /**
    * Optional rank line; when it is non-null, state 255 draws it above the list and starts the
    * list one row lower.
    */
   public String rank;
   String[] strglobe;
   String[] strglobe1;
   String gname;
   String gemail;
   VolumeControl control1;
   private String strr;
   private String urlstr;
   HttpConnection c;
   public Player pintro;
   public InputStream introIS;
   /**
    * Scroll offset of the state 255 list, kept within 0..5 by the keys and reset to 0 by every
    * KeyFire call.
    */
   int gsSelectIndex;
   int iselected;
   int ropey;
   int dbt;
   int xch1;

   /**
    * Loads the splash, intro, sound and volume images and realizes a MIDI player for the intro
    * tune. Any failure only prints a trace, so fields loaded later in the block stay null. menubg
    * and control1 are not set here; menushow provides them. setlevel 5 starts the volume at its
    * maximum of 100.
    */
   public Intro(OneManArmy midlet) {
      this.setlevel = 5;
      this.midlet = midlet;

      try {
         this.loading = Image.createImage("/loading.png");
         this.fuguloading = Image.createImage("/fugulogo.png");
         this.imgintro = Image.createImage("/intro.png");
         this.sound = Image.createImage("/sound.png");
         this.voice1 = Image.createImage("/vol0.png");
         this.voice2 = Image.createImage("/vol1.png");
         this.introIS = this.getClass().getResourceAsStream("/intro.mid");
         this.pintro = Manager.createPlayer(this.introIS, "audio/midi");
         this.pintro.realize();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void menuhide() {
      // The player and its stream are closed and the references dropped, so System.gc reclaims
      // the images and player; menushow loads them again.
      try {
         // Errors from close are swallowed, including a null player, so the references below are
         // always cleared.
         this.pintro.close();
         this.introIS.close();
      } catch (Exception e) {
      }

      this.loading = null;
      this.fuguloading = null;
      this.imgintro = null;
      this.menubg = null;
      this.introIS = null;
      this.pintro = null;
      this.sound = null;
      System.gc();
   }

   public void menushow() {
      // Game images are released before the menu media is loaded, so both sets are not held at
      // once.
      this.midlet.game.imgstop();

      try {
         // A new player is created on each call, since menuhide closes the old one. The volume
         // control used by paint's menu state is fetched here.
         this.introIS = this.getClass().getResourceAsStream("/intro.mid");
         this.pintro = Manager.createPlayer(this.introIS, "audio/midi");
         this.pintro.realize();
         this.control1 = (VolumeControl)this.pintro.getControl("VolumeControl");
         // The menu background is loaded only here, so every state that draws menubg depends on a
         // prior menushow.
         this.menubg = Image.createImage("/menubg.png");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void paint(Graphics g) {
      // Logs the current state on every frame.
      System.out.println("midlet.state =" + OneManArmy.state);
      g.setFont(this.midlet.pSmall);
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, 320, 320);
      switch(OneManArmy.state) {
      // First splash. count grows by 5 per paint, so after 24 repaints (0, 5, ..., 115, then 120)
      // it is reset and the second splash in state 10 begins. The bar is 120 pixels wide and is
      // drawn at y = midlet.h.
      case 0:
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.midlet.w, 320);
         g.drawImage(this.loading, this.midlet.w / 2, this.midlet.h / 2, Graphics.HCENTER|Graphics.VCENTER);
         this.midlet.font.setColor(3);
         this.midlet.font.drawString(g, "Loading...", this.midlet.w / 2, this.midlet.h - 5, Graphics.BOTTOM|Graphics.HCENTER);
         g.setColor(255, 255, 255);
         g.fillRect(this.midlet.w / 2 - 60, this.midlet.h, 120, 10);
         g.setColor(255, 0, 0);
         g.fillRect(this.midlet.w / 2 - 60, this.midlet.h, this.count, 10);
         g.setColor(0, 0, 0);
         g.drawRect(this.midlet.w / 2 - 60, this.midlet.h, 120, 10);
         this.count += 5;
         if (this.count >= 120) {
            this.count = 0;
            OneManArmy.state = 10;
         }
         break;
      case 1:
         // A sound value of 0 means music is on; KeyFire sets 0 for "Sound On" and 1 for "Sound
         // Off".
         if (this.midlet.sound == 0) {
            try {
               this.pintro.start();
            } catch (Exception e) {
            }
         }

         g.drawImage(this.imgintro, 0, 0, Graphics.LEFT|Graphics.TOP);
         this.midlet.font.drawString(g, "Press Joystick/5", this.midlet.w / 2, this.midlet.h - 5, Graphics.BOTTOM|Graphics.HCENTER);
         break;
      // Main menu. Rows alternate between two greys, and the selected row is drawn dark red with
      // font colour 1.
      case 2:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.start();
            } catch (Exception e) {
            }
         }

         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);

         for(int i = 0; i < this.menu.length; ++i) {
            if (i % 2 == 0) {
               g.setColor(53, 53, 53);
            } else {
               g.setColor(40, 40, 40);
            }

            if (i == this.menuSelectIndex) {
               g.setColor(116, 0, 0);
               this.midlet.font.setColor(1);
            }

            // Row i starts at y = 115 + 20*i; for example, row 2 starts at 155, next to the volume
            // bar drawn below.
            g.fillRect(0, 115 + i * 20, this.midlet.w, 20);
            this.midlet.font.drawString(g, this.menu[i], this.midlet.w / 2, 110 + 20 * i + 4, Graphics.TOP|Graphics.HCENTER);
         }

         // The level is reapplied on every frame, so key changes to setlevel are heard at once;
         // control1 comes from menushow.
         this.control1.setLevel(this.setlevel * 20);
         if (this.midlet.sound == 0) {
            g.drawImage(this.voice1, this.midlet.w / 2 + 39 + 10, 155, Graphics.LEFT|Graphics.TOP);
            // The clip reveals only the first 5*setlevel pixels of voice2 over voice1; for
            // example, setlevel 3 shows a 15-pixel bar. The clip is then restored to the full
            // screen.
            g.setClip(this.midlet.w / 2 + 48 + 10, 156, 5 * this.setlevel, 15);
            g.drawImage(this.voice2, this.midlet.w / 2 + 48 + 10, 156, Graphics.LEFT|Graphics.TOP);
            g.setClip(0, 0, this.midlet.w, this.midlet.h);
         }
         break;
      default:
         break;
      case 9:
         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         break;
      // Second splash; it uses the same 24-frame progress as state 0 and then moves to the sound
      // prompt in state 101.
      case 10:
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.midlet.w, 320);
         g.drawImage(this.fuguloading, this.midlet.w / 2, this.midlet.h / 2, Graphics.HCENTER|Graphics.VCENTER);
         this.midlet.font.setColor(3);
         this.midlet.font.drawString(g, "Loading...", this.midlet.w / 2, this.midlet.h - 5, Graphics.BOTTOM|Graphics.HCENTER);
         g.setColor(255, 255, 255);
         g.fillRect(this.midlet.w / 2 - 60, this.midlet.h, 120, 10);
         g.setColor(255, 0, 0);
         g.fillRect(this.midlet.w / 2 - 60, this.midlet.h, this.count, 10);
         g.setColor(0, 0, 0);
         g.drawRect(this.midlet.w / 2 - 60, this.midlet.h, 120, 10);
         this.count += 5;
         if (this.count >= 120) {
            this.count = 0;
            OneManArmy.state = 101;
         }
         break;
      // Score submission prompt. Its text fits on one page, because drawstr gets 9 lines per page
      // for 9 lines.
      case 13:
         g.setColor(0, 0, 0);
         g.fillRect(0, 0, this.midlet.w, this.midlet.h);
         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         this.text = new String[]{"Submit your score", "to compete with", "gamers from all", "around the globe", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
         this.drawstr(g, this.text, 20, 100, 9, 15, 1);
         g.setColor(0, 0, 0);
         g.fillRect(0, this.midlet.h + 20 - 15, this.midlet.w, 15);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, "Yes(*)", 5, this.midlet.h - 15 + 3, Graphics.LEFT|Graphics.TOP);
         this.midlet.font.drawString(g, "No(#)", this.midlet.w - 5, this.midlet.h - 15 + 3, Graphics.TOP|Graphics.RIGHT);
         break;
      // Return from play with the game kept: media is rebuilt and entry 0 becomes "Continue".
      // Setting isContinue makes state 20 go straight back into the game instead of showing the
      // story.
      case 15:
         this.drawLoading(g);
         this.menushow();
         this.menu[0] = "Continue";
         this.isContinue = true;
         this.tmpmenuSelectIndex = 0;
         OneManArmy.state = 2;
         this.midlet.gameState = 0;
         this.midlet.display.setCurrent(this.midlet.intro);
         break;
      case 16:
         this.drawLoading(g);
         // Hide then show, so a fresh player and volume control replace the ones used before play.
         this.menuhide();
         this.menushow();
         OneManArmy.state = 2;
         this.midlet.gameState = 0;
         this.menu[0] = "Play Again";
         // The latest score enters the table only if it is at least one of the top five. For
         // example, with scores {500,400,300,200,100}, a score of 250 goes into slot 5, and
         // SaveGamedata sorts the table into {500,400,300,250,200,100} before storing it.
         this.scr1[5] = this.midlet.game.score;
         if (this.midlet.game.score >= this.scr1[0] || this.midlet.game.score >= this.scr1[1] || this.midlet.game.score >= this.scr1[2] || this.midlet.game.score >= this.scr1[3] || this.midlet.game.score >= this.scr1[4]) {
            this.scr1[5] = this.midlet.game.score;
            this.str1[5] = "E";
            this.SaveGamedata();
         }

         this.midlet.display.setCurrent(this.midlet.intro);
         break;
      // Rebuilds the media and parks on state 9, which only draws the background; the fire key
      // then leads from state 9 to the submission prompt in state 13.
      case 17:
         this.menuhide();
         this.menushow();
         this.drawLoading(g);
         this.menu[0] = "Play Again";
         this.midlet.gameState = 0;
         OneManArmy.state = 9;
         this.midlet.display.setCurrent(this.midlet.intro);
         break;
      // Same score handling as state 16, but the menu offers "Continue".
      case 18:
         this.drawLoading(g);
         this.menuhide();
         this.menushow();
         if (this.midlet.game.score >= this.scr1[0] || this.midlet.game.score >= this.scr1[1] || this.midlet.game.score >= this.scr1[2] || this.midlet.game.score >= this.scr1[3] || this.midlet.game.score >= this.scr1[4]) {
            this.scr1[5] = this.midlet.game.score;
            this.str1[5] = "E";
            this.SaveGamedata();
         }

         this.menu[0] = "Continue";
         this.midlet.gameState = 0;
         OneManArmy.state = 2;
         this.midlet.display.setCurrent(this.midlet.intro);
         break;
      case 19:
         this.drawLoading(g);
         this.menuhide();
         this.menushow();
         if (this.midlet.game.score >= this.scr1[0] || this.midlet.game.score >= this.scr1[1] || this.midlet.game.score >= this.scr1[2] || this.midlet.game.score >= this.scr1[3] || this.midlet.game.score >= this.scr1[4]) {
            this.scr1[5] = this.midlet.game.score;
            this.str1[5] = "E";
            this.SaveGamedata();
         }

         this.menu[0] = "Play Again";
         this.midlet.gameState = 0;
         OneManArmy.state = 2;
         this.midlet.display.setCurrent(this.midlet.intro);
         break;
      // Story screen before a new game, or with isContinue set, an immediate switch back to the
      // game canvas with gameState 2. Pressing fire here goes to state 7778.
      case 20:
         if (this.isContinue) {
            this.midlet.gameState = 2;
            this.midlet.display.setCurrent(this.midlet.game);
         } else {
            if (this.midlet.sound == 0) {
               try {
                  this.pintro.start();
               } catch (Exception e) {
               }
            }

            g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
            this.text = new String[]{"Under the cover of darkness,", "while the city sleeps,", "a strike force of low life", "terrorists have crawled", "out of their holes to take", "over the city and control", "its main institutions. As the", "only professional trained", "in low-light urban combat,", "armed with your trusted M16", "rifle with night vision scope,", "take out these terrorists", "before they overrun the city", "and its citizens awake to a", "new and terrifying dawn."};
            this.drawstr(g, this.text, 15, 90, 13, 15, 1);
            this.midlet.font.drawString(g, "Press Joystick/5", this.midlet.w / 2, this.midlet.h, Graphics.BOTTOM|Graphics.HCENTER);
         }
         break;
      // Instructions; the 8 lines fit on one page of 13, so no scroll arrows are shown.
      case 21:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.start();
            } catch (Exception e) {
            }
         }

         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         this.midlet.font.setColor(1);
         g.setColor(116, 0, 0);
         g.fillRect(0, 80, this.midlet.w, 20);
         this.midlet.font.drawString(g, this.menu[1], this.midlet.w / 2, 80, Graphics.TOP|Graphics.HCENTER);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, "Back(#)", this.midlet.w, this.midlet.h, Graphics.TOP|Graphics.RIGHT);
         this.text = new String[]{"Use your mobile keypad or", "joystick to control the cross", "hairs of your gun and ", "press 5 / joystick to shoot", "down the enemy. You need to", "kill a minimum number of enemy", "combatants to move to the", "next level"};
         this.drawstr(g, this.text, 20, 110, 13, 17, 1);
         break;
      // Local top-score table: a grey panel with alternating black and dark-grey rows, each 22
      // pixels high.
      case 23:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.start();
            } catch (Exception e) {
            }
         }

         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         g.setColor(116, 0, 0);
         g.fillRect(0, 80, this.midlet.w, 20);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, this.menu[3], this.midlet.w / 2, 80, Graphics.TOP|Graphics.HCENTER);
         g.setColor(153, 153, 153);
         g.fillRect(25, 105, 190, 150);

         int row;
         for(row = 0; row < 3; ++row) {
            g.setColor(0, 0, 0);
            g.fillRect(35, 115 + 44 * row, 170, 22);
         }

         for(row = 0; row < 3; ++row) {
            g.setColor(91, 91, 91);
            g.fillRect(35, 115 + 44 * row + 22, 170, 22);
         }

         int strHeight = 141;
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, "Rank", 40, 115, Graphics.LEFT|Graphics.TOP);
         this.midlet.font.drawString(g, "Score", this.midlet.w / 2, 115, Graphics.LEFT|Graphics.TOP);

         // The loop stops at scr1.length-1, so only ranks 1 to 5 are shown and slot 5 stays
         // hidden.
         for(int rankIndex = 0; rankIndex < this.scr1.length - 1; ++rankIndex) {
            this.midlet.font.drawString(g, "" + (rankIndex + 1), 50, strHeight - 3, Graphics.LEFT|Graphics.TOP);
            this.midlet.font.drawString(g, "" + this.scr1[rankIndex], this.midlet.w / 2 + 10, strHeight - 3, Graphics.LEFT|Graphics.TOP);
            strHeight += 22;
         }

         g.setColor(255, 255, 255);
         g.fillRect(this.midlet.w / 2 - 20, this.midlet.h / 2 - 40 + 5, 2, 130);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, "Back(#)", this.midlet.w, this.midlet.h, Graphics.TOP|Graphics.RIGHT);
         break;
      case 24:
         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         g.setColor(116, 0, 0);
         g.fillRect(0, 80, this.midlet.w, 20);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, this.menu[4], this.midlet.w / 2, 80, Graphics.TOP|Graphics.HCENTER);
         this.text = new String[]{"Did you know that", "Blowfish is a fatal delicacy?", "Now experience the same", "heart pounding ", "but yet deliciously", "prepared menu of games", "@ www.samplestudio.example.", "What are you waiting for?", "Get Hooked!"};
         this.drawstr(g, this.text, 20, 120, 11, 17, 1);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, "Back(#)", this.midlet.w, this.midlet.h, Graphics.TOP|Graphics.RIGHT);
         break;
      // Exit: the music is stopped when it is on, then the MIDlet destroys itself.
      case 25:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.stop();
            } catch (Exception e) {
            }
         }

         this.midlet.destroyApp(false);
         this.midlet.notifyDestroyed();
         break;
      // Pause menu; the selected entry is marked only by font colour 0 instead of 1.
      case 100:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.start();
            } catch (Exception e) {
            }
         }

         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);

         for(int i = 0; i < this.tmpmenu.length; ++i) {
            if (i != this.tmpmenuSelectIndex) {
               this.midlet.font.setColor(1);
            } else {
               this.midlet.font.setColor(0);
            }

            this.midlet.font.drawString(g, this.tmpmenu[i], 17, 130 + 20 * i + 4, Graphics.LEFT|Graphics.TOP);
         }
         break;
      // Sound prompt. Star or fire goes to state 1 with sound left on; pound switches sound off,
      // in keyPressed.
      case 101:
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.midlet.w, 320);
         g.drawImage(this.sound, this.midlet.w / 2, this.midlet.h / 2, Graphics.HCENTER|Graphics.VCENTER);
         g.setColor(0, 0, 0);
         g.fillRect(0, this.midlet.h, this.midlet.w, 20);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, "Yes(*)", 5, this.midlet.h, Graphics.LEFT|Graphics.TOP);
         this.midlet.font.drawString(g, "No(#)", this.midlet.w - 5, this.midlet.h, Graphics.TOP|Graphics.RIGHT);
         break;
      // Global score list, scrolled by gsSelectIndex.
      case 255:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.start();
            } catch (Exception e) {
            }
         }

         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         g.setColor(116, 0, 0);
         g.fillRect(0, 80, this.midlet.w, 20);
         this.midlet.font.setColor(1);
         this.midlet.font.drawString(g, this.menu[4], this.midlet.w / 2, 80, Graphics.TOP|Graphics.HCENTER);
         g.setColor(153, 153, 153);
         g.fillRect(25, 105, 190, 150);

         int i;
         for(i = 0; i < 2; ++i) {
            g.setColor(0, 0, 0);
            g.fillRect(35, 110 + 44 * i + 44, 170, 22);
         }

         for(i = 0; i < 3; ++i) {
            g.setColor(91, 91, 91);
            g.fillRect(35, 110 + 44 * i + 22, 170, 22);
         }

         int strHeight2 = 122;
         i = 0;
         this.midlet.font.setColor(1);
         int length;
         int j;
         // with a rank shown the list starts one entry further down
         if (this.rank != null) {
            this.midlet.font.drawString(g, this.rank, 40, 110, Graphics.LEFT|Graphics.TOP);
            i = 1;
            length = 6;
            j = 0;
         } else {
            i = 0;
            length = 5;
            j = 0;
         }

         int k = 1;

         // Both branches give five rows: i runs 1..5 with a rank, or 0..4 without one. With a rank
         // and gsSelectIndex 5, the rows read gsc[6..10] and score[6..10], so both arrays need
         // eleven entries.
         while(true) {
            if (i >= length) {
               // The two arrows show whether the list can scroll up (offset above 0) or down
               // (offset below 5).
               if (this.gsSelectIndex > 0) {
                  this.midlet.font.drawString(g, "{", 130, this.midlet.h - 12, Graphics.BOTTOM|Graphics.HCENTER);
               }

               if (this.gsSelectIndex < 5) {
                  this.midlet.font.drawString(g, "}", 130, this.midlet.h - 12, Graphics.TOP|Graphics.HCENTER);
               }

               g.setColor(0, 0, 0);
               g.fillRect(0, this.midlet.h - 15, this.midlet.w, 15);
               this.midlet.font.setColor(1);
               this.midlet.font.drawString(g, "Back(#)", this.midlet.w - 5, this.midlet.h + 1, Graphics.TOP|Graphics.RIGHT);
               break;
            }

            this.midlet.font.drawString(g, this.gsc[this.gsSelectIndex + i].toString(), 40, strHeight2 + 8, Graphics.LEFT|Graphics.TOP);
            // k starts at 1, so without a rank the score column reads one index ahead of the name
            // column.
            this.midlet.font.drawString(g, this.score[k + this.gsSelectIndex].toString(), 200, strHeight2 + 8, Graphics.TOP|Graphics.RIGHT);
            strHeight2 += 22;
            ++i;
            ++j;
            ++k;
         }
         break;
      case 910:
         g.drawImage(this.menubg, 0, 0, Graphics.LEFT|Graphics.TOP);
         break;
      case 999:
         this.drawLoading(g);
         break;
      // New game: resets the game's level to 1, score to 0 and levelchange to 20, counts one more
      // ad view, and hands the display to the game canvas.
      case 7778:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.stop();
            } catch (Exception e) {
            }
         }

         this.midlet.game.checkPause = false;
         this.midlet.game.checkRun = false;
         this.midlet.gameState = 2;
         g.setColor(255, 255, 255);
         g.drawString("LOADING...", this.midlet.w / 2, this.midlet.h / 2 - 15, Graphics.TOP|Graphics.HCENTER);
         ++this.midlet.enranpture.adcount;
         this.midlet.game.levelgame = 1;
         this.midlet.game.score = 0;
         this.midlet.game.levelchange = 20;
         this.midlet.game.checkRun = false;
         this.midlet.game.checkPause = false;
         this.midlet.display.setCurrent(this.midlet.game);
         break;
      // Ad screen held for 24 frames through count, then the intro in state 1.
      case 8888:
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.midlet.w, this.midlet.h);
         g.drawImage(this.midlet.enranpture.ad, this.midlet.w / 2, this.midlet.h / 2, Graphics.HCENTER|Graphics.VCENTER);
         this.count += 5;
         if (this.count >= 120) {
            this.count = 0;
            OneManArmy.state = 1;
         }
         break;
      // Rebuilds the media and parks on state 910; fire there leads to the submission prompt.
      case 9999:
         this.drawLoading(g);
         this.menuhide();
         this.menushow();
         this.menu[0] = "Play Again";
         this.midlet.gameState = 0;
         OneManArmy.state = 910;
         this.midlet.display.setCurrent(this.midlet.intro);
         break;
      // Leaving the intro: music stops, count is cleared for the next timed screen, and the media
      // is rebuilt so that state 2 has menubg and control1.
      case 11112:
         if (this.midlet.sound == 0) {
            try {
               this.pintro.stop();
            } catch (Exception e) {
            }
         }

         this.count = 0;
         this.menuhide();
         this.menushow();
         OneManArmy.state = 2;
         break;
      // Same 24-frame ad as state 8888, but it ends on the story screen in state 20; KeyFire
      // enters it when gprs is 1.
      case 88888:
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.midlet.w, this.midlet.h);
         g.drawImage(this.midlet.enranpture.ad, this.midlet.w / 2, this.midlet.h / 2, Graphics.HCENTER|Graphics.VCENTER);
         this.count += 5;
         if (this.count >= 120) {
            this.count = 0;
            OneManArmy.state = 20;
         }
      }

      // Clears the strip below y = 320 after every state.
      g.setColor(0, 0, 0);
      g.fillRect(0, 320, 240, 50);
   }

   public void scroll1() {
      this.repaint();
   }

   /**
    * Maps raw key codes to menu and screen actions, based on OneManArmy.state.
    */
   public void keyPressed(int keyCode) {
      // Each negative code is handset-specific and shares the action of the key it is grouped with.
      switch(keyCode) {
      case -5:
      case KEY_NUM5:
         // Fire does nothing while checkPause is set. States 10, 7, 13 and 11 ignore it, and state
         // 9 moves straight to the submission prompt.
         if (!this.checkPause) {
            if (OneManArmy.state != 10 && OneManArmy.state != 7 && OneManArmy.state != 13 && OneManArmy.state != 11 && OneManArmy.state != 9) {
               this.KeyFire();
            } else if (OneManArmy.state == 9) {
               OneManArmy.state = 13;
               this.midlet.display.setCurrent(this.midlet.intro);
            }
         }
         break;
      case -4:
      case KEY_NUM6:
         // Volume changes only while the cursor is on the sound entry, and only within 0..5.
         if (!this.checkPause && this.menuSelectIndex == 2 && this.setlevel < 5) {
            ++this.setlevel;
         }
         break;
      case -3:
      case KEY_NUM4:
         if (!this.checkPause && this.menuSelectIndex == 2 && this.setlevel > 0) {
            --this.setlevel;
         }
         break;
      case -2:
      case KEY_NUM8:
         if (!this.checkPause) {
            if (OneManArmy.state == 2) {
               // Down wraps from the last entry to the first; for example, index 5 goes to 0.
               this.menuSelectIndex = this.menuSelectIndex >= this.menu.length - 1 ? 0 : this.menuSelectIndex + 1;
            } else if (OneManArmy.state == 100) {
               this.tmpmenuSelectIndex = this.tmpmenuSelectIndex >= this.tmpmenu.length - 1 ? 0 : this.tmpmenuSelectIndex + 1;
            } else if (OneManArmy.state == 255) {
               // The global list stops scrolling at offset 5, matching the arrow test in paint.
               if (this.gsSelectIndex < 5) {
                  ++this.gsSelectIndex;
               }
            } else if (OneManArmy.state != 99999) {
               if (OneManArmy.state == 7777) {
                  // checkselect cycles through 0, 1, 2.
                  if (this.checkselect < 2) {
                     ++this.checkselect;
                  } else {
                     this.checkselect = 0;
                  }
               } else if (OneManArmy.state == 210 || OneManArmy.state == 20 || OneManArmy.state == 21 || OneManArmy.state == 212 || OneManArmy.state == 213 || OneManArmy.state == 214) {
                  // page is not bounded here; drawstr clamps it into 1..strPages on the next
                  // paint.
                  ++this.page;
               }
            }
         }
         break;
      case -1:
      case KEY_NUM2:
         if (!this.checkPause) {
            if (OneManArmy.state == 2) {
               // Up wraps from the first entry to the last; for example, index 0 goes to 0 + 5 =
               // 5.
               this.menuSelectIndex = this.menuSelectIndex <= 0 ? this.menuSelectIndex + (this.menu.length - 1) : this.menuSelectIndex - 1;
            } else if (OneManArmy.state == 100) {
               this.tmpmenuSelectIndex = this.tmpmenuSelectIndex <= 0 ? this.tmpmenuSelectIndex + (this.tmpmenu.length - 1) : this.tmpmenuSelectIndex - 1;
            } else if (OneManArmy.state != 99999) {
               if (OneManArmy.state == 255) {
                  if (this.gsSelectIndex > 0) {
                     --this.gsSelectIndex;
                  }
               } else if (OneManArmy.state == 7777) {
                  if (this.checkselect > 0) {
                     --this.checkselect;
                  } else {
                     this.checkselect = 2;
                  }
               } else if (OneManArmy.state == 210 || OneManArmy.state == 20 || OneManArmy.state == 21 || OneManArmy.state == 212 || OneManArmy.state == 213 || OneManArmy.state == 214) {
                  --this.page;
               }
            }
         }
         break;
      default:
         // left soft key / star acts as fire
         if (keyCode == -21 || keyCode == KEY_STAR || keyCode == 21 || keyCode == -6) {
            // Unlike the fire key, this path does not check checkPause and does not handle state
            // 9.
            if (OneManArmy.state != 10 && OneManArmy.state != 7 && OneManArmy.state != 13 && OneManArmy.state != 11) {
               this.KeyFire();
            }
         }

         // right soft key / hash acts as back
         if (keyCode == -22 || keyCode == KEY_POUND || keyCode == 22 || keyCode == -7) {
            // Back returns every information screen to the main menu. At the sound prompt, back
            // switches music off and relabels the menu entry to match.
            if (OneManArmy.state == 24 || OneManArmy.state == 21 || OneManArmy.state == 23 || OneManArmy.state == 25 || OneManArmy.state == 255) {
               OneManArmy.state = 2;
            } else if (OneManArmy.state == 101) {
               this.menu[2] = "Sound Off";
               this.midlet.sound = 1;
               OneManArmy.state = 1;
            }
         }
      }

   }

   /**
    * Acts on the fire key for the current state. It is also reached from the star and soft keys in
    * keyPressed.
    */
   public void KeyFire() {
      // On the information screens, including the extra page states, fire also returns to the main
      // menu, through the else branch below.
      if (OneManArmy.state != 23 && OneManArmy.state != 21 && OneManArmy.state != 24 && OneManArmy.state != 211 && OneManArmy.state != 212 && OneManArmy.state != 213 && OneManArmy.state != 214 && OneManArmy.state != 255) {
         if (OneManArmy.state == 101) {
            OneManArmy.state = 1;
         } else if (OneManArmy.state == 1) {
            OneManArmy.state = 11112;
         } else if (OneManArmy.state == 20) {
            OneManArmy.state = 7778;
         } else if (OneManArmy.state == 2) {
            // Entry 2 toggles music and its label in place. The player is started or stopped
            // directly, and sound is set to 1 for off or 0 for on.
            if (this.menuSelectIndex > 0) {
               if (this.menuSelectIndex == 2) {
                  if (this.menu[2].equals("Sound On")) {
                     this.menu[2] = "Sound Off";

                     try {
                        this.pintro.stop();
                     } catch (Exception e) {
                     }

                     this.midlet.sound = 1;
                  } else if (this.menu[2].equals("Sound Off")) {
                     this.menu[2] = "Sound On";

                     try {
                        this.pintro.start();
                     } catch (Exception e) {
                     }

                     this.midlet.sound = 0;
                  }
               } else {
                  // The other entries open their screens: 1 gives 21 (instructions), 3 gives 23
                  // (top score), 4 gives 24 (about) and 5 gives 25 (exit).
                  OneManArmy.state = this.menuSelectIndex + 20;
               }
            } else {
               // Entry 0 acts according to its current label, which states 15 to 19 and 9999 set.
               this.midlet.game.checkPause = false;
               this.midlet.game.checkRun = false;
               if (this.menu[0].equals("Play Again")) {
                  this.isContinue = false;
                  // When gprs is 1, the ad screen in state 88888 runs before the story.
                  if (this.midlet.enranpture.gprs == 1) {
                     OneManArmy.state = 88888;
                  } else {
                     OneManArmy.state = 20;
                     this.midlet.display.setCurrent(this.midlet.intro);
                  }
               }

               if (this.menu[0].equals("Start Game")) {
                  OneManArmy.state = 20;
                  this.midlet.display.setCurrent(this.midlet.intro);
               }

               // Resuming skips the story: the music stops, the game reloads its images, and the
               // game canvas takes over.
               if (this.menu[0].equals("Continue")) {
                  if (this.midlet.sound == 0) {
                     try {
                        this.pintro.stop();
                     } catch (Exception e) {
                     }
                  }

                  this.midlet.game.checkPause = false;
                  this.midlet.game.checkRun = false;
                  this.midlet.game.imgcreate();
                  this.midlet.gameState = 2;
                  this.midlet.display.setCurrent(this.midlet.game);
               }
            }
         } else if (OneManArmy.state == 100) {
            // Pause menu choices, in tmpmenu order: resume, new game, main menu, and the last
            // entry, which sets state 26.
            switch(this.tmpmenuSelectIndex) {
            case 0:
               if (this.midlet.sound == 0) {
                  try {
                     this.pintro.stop();
                  } catch (Exception e) {
                  }
               }

               this.midlet.gameState = 2;
               this.midlet.display.setCurrent(this.midlet.game);
               break;
            case 1:
               this.isContinue = false;
               if (this.midlet.enranpture.gprs == 1) {
                  OneManArmy.state = 88888;
               } else {
                  OneManArmy.state = 20;
               }

               this.midlet.display.setCurrent(this.midlet.intro);
               break;
            case 2:
               OneManArmy.state = 2;
               this.midlet.display.setCurrent(this.midlet.intro);
               break;
            case 3:
               OneManArmy.state = 26;
            }
         } else if (OneManArmy.state == 910) {
            OneManArmy.state = 13;
            this.midlet.display.setCurrent(this.midlet.intro);
         }
      } else {
         OneManArmy.state = 2;
      }

      // Every fire resets the list offset and the text page, so the next screen opens at its top;
      // drawstr raises page 0 to 1.
      this.gsSelectIndex = 0;
      this.page = 0;
   }

   /**
    * Plain black screen with a centred "LOADING..." label, used by the transition states while
    * they rebuild media.
    */
   public void drawLoading(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.midlet.w, this.midlet.h);
      g.setColor(255, 255, 255);
      g.drawString("LOADING...", this.midlet.w / 2, this.midlet.h / 2 - 15, Graphics.TOP|Graphics.HCENTER);
   }

   // Draws the current page of l lines from str1 and the page scroll arrows.
   public void drawstr(Graphics g, String[] str1, int x, int y, int l, int lanespace, int n) {
      // The page count is rounded up; for example, 15 lines at 13 per page gives 2 pages, and 8
      // lines at 13 per page gives 1.
      if (str1.length % l == 0) {
         this.strPages = str1.length / l;
      } else {
         this.strPages = str1.length / l + 1;
      }

      if (this.page < 1) {
         this.page = 1;
      }

      if (this.page > this.strPages) {
         this.page = this.strPages;
      }

      this.midlet.font.setColor(n);

      for(int i = l * this.page - l; i < l * this.page; ++i) {
         this.midlet.font.drawString(g, str1[i], this.midlet.w / 2, y + (i - this.page * l + l) * lanespace, Graphics.TOP|Graphics.HCENTER);
         // stop after the last line of the text
         if (i == str1.length - 1) {
            // Setting i past any index ends the loop once the last line is drawn, so a short final
            // page does not read past the array.
            i = 100;
         }
      }

      // The first page of a multi-page text shows only "}", the last page only "{", and middle
      // pages show both. A single page shows neither.
      if (this.page == 1 && this.strPages != 1) {
         this.midlet.font.drawString(g, "}", this.midlet.w / 2, this.midlet.h - 12, Graphics.TOP|Graphics.HCENTER);
      } else if (this.page == this.strPages && this.strPages != 1) {
         this.midlet.font.drawString(g, "{", this.midlet.w / 2, this.midlet.h - 12, Graphics.BOTTOM|Graphics.HCENTER);
      } else if (this.strPages > 1) {
         this.midlet.font.drawString(g, "}", this.midlet.w / 2, this.midlet.h - 12, Graphics.TOP|Graphics.HCENTER);
         this.midlet.font.drawString(g, "{", this.midlet.w / 2, this.midlet.h - 12, Graphics.BOTTOM|Graphics.HCENTER);
      }

   }

   /**
    * Draws outlined text: the string is drawn in the first colour shifted one pixel left, right,
    * down and up, then in the second colour on top.
    */
   public void paintString(Graphics g, String text, int x, int y, int ss1, int ss2, int ss3, int txt1, int txt2, int txt3) {
      g.setColor(ss1, ss2, ss3);
      g.drawString(text, x - 1, y, Graphics.TOP|Graphics.HCENTER);
      g.drawString(text, x + 1, y, Graphics.TOP|Graphics.HCENTER);
      g.drawString(text, x, y + 1, Graphics.TOP|Graphics.HCENTER);
      g.drawString(text, x, y - 1, Graphics.TOP|Graphics.HCENTER);
      g.setColor(txt1, txt2, txt3);
      g.drawString(text, x, y, Graphics.TOP|Graphics.HCENTER);
   }

   // Parses the score record written by SaveGamedata.
   void restartGame1(String temp) {
      try {
         // Separators come in the order SaveGamedata writes them. The first occurrence of each is
         // used, so a name holding one of these characters shifts every later field.
         this.str1[0] = temp.substring(0, temp.indexOf('@'));
         this.scr1[0] = Integer.parseInt(temp.substring(temp.indexOf('@') + 1, temp.indexOf('/')));
         this.str1[1] = temp.substring(temp.indexOf('/') + 1, temp.indexOf('*'));
         this.scr1[1] = Integer.parseInt(temp.substring(temp.indexOf('*') + 1, temp.indexOf('~')));
         this.str1[2] = temp.substring(temp.indexOf('~') + 1, temp.indexOf('^'));
         this.scr1[2] = Integer.parseInt(temp.substring(temp.indexOf('^') + 1, temp.indexOf('(')));
         this.str1[3] = temp.substring(temp.indexOf('(') + 1, temp.indexOf(')'));
         this.scr1[3] = Integer.parseInt(temp.substring(temp.indexOf(')') + 1, temp.indexOf('!')));
         this.str1[4] = temp.substring(temp.indexOf('!') + 1, temp.indexOf('#'));
         this.scr1[4] = Integer.parseInt(temp.substring(temp.indexOf('#') + 1, temp.indexOf('%')));
         this.str1[5] = temp.substring(temp.indexOf('%') + 1, temp.indexOf('&'));
         // The '$' part is optional. When it is present, the last score ends at '$' and the rest
         // becomes midlet.infostr; otherwise the score runs to the end.
         if (temp.indexOf("$") != -1) {
            this.scr1[5] = Integer.parseInt(temp.substring(temp.indexOf('&') + 1, temp.indexOf('$')));
            this.midlet.infostr = temp.substring(temp.indexOf('$') + 1, temp.length());
         } else {
            this.scr1[5] = Integer.parseInt(temp.substring(temp.indexOf('&') + 1, temp.length()));
         }

         // Only the final character is read, so just one digit of the level is recovered; for
         // example, a record ending in "lv3" gives pastlevel 3. Without '$', this character is the
         // last digit of the sixth score.
         this.pastlevel = Integer.parseInt(temp.substring(temp.length() - 1));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // Replaces Unicode escape sequences in dataStr by the characters they stand for.
   public static String decodeUnicode(String dataStr) {
      StringBuffer buffer = new StringBuffer();
      // A start of -2 makes the first search begin at index 0 and marks that no piece has been
      // taken yet.
      int start = -2;

      int end;
      for(end = dataStr.indexOf("\\u", start); start != end; end = dataStr.indexOf("\\u", start + 2)) {
         if (end == -1) {
            decodeToken(dataStr.substring(Math.max(start, 0)), buffer);
            break;
         }

         if (start < 0) {
            start = 0;
         }

         // A marker at index 0 means there is no leading text, so the piece is extended to the
         // next marker.
         if (end == 0) {
            end = dataStr.indexOf("\\u", start + 2);
         }

         if (end == -1) {
            end = 0;
         }

         // When the loop reaches the last marker, the remaining text is decoded by the end == -1
         // branch above.
         String tempString = dataStr.substring(start, end);
         decodeToken(tempString, buffer);
         start = end;
         end = dataStr.indexOf("\\u", start + 2);
         if (end == -1) {
            end = dataStr.length();
         }
      }

      return buffer.toString();
   }

   /**
    * A piece containing a marker is taken to start with it: characters 2 to 5 are read as hex and
    * the rest is appended unchanged. A shorter piece or non-hex digits throw an exception.
    */
   private static void decodeToken(String element, StringBuffer buffer) {
      if (element.indexOf("\\u") >= 0) {
         String unicodeStr = element.substring(2, 6);
         String unUnicodeStr = element.substring(6, element.length());
         char letter = (char)Integer.parseInt(unicodeStr, 16);
         buffer.append(letter);
         buffer.append(unUnicodeStr);
      } else {
         buffer.append(element);
      }

   }

   // Bubble sort of the scores, highest first.
   public void Sorting1() {
      // xch1 counts the swaps in one pass; a pass with no swaps means the order is final, so
      // sorting stops early. For example, {100,300,200} becomes {300,200,100} in the first pass,
      // and the second pass ends it.
      for(int i = 0; i < this.midlet.intro.scr1.length; ++i) {
         this.xch1 = 0;

         for(int j = 0; j < this.midlet.intro.scr1.length - i - 1; ++j) {
            // Names move with their scores so the pairs stay aligned, and equal scores are never
            // swapped, so ties keep their order.
            if (this.midlet.intro.scr1[j] < this.midlet.intro.scr1[j + 1]) {
               int temp = this.midlet.intro.scr1[j];
               String temp1 = this.midlet.intro.str1[j];
               this.midlet.intro.scr1[j] = this.midlet.intro.scr1[j + 1];
               this.midlet.intro.str1[j] = this.midlet.intro.str1[j + 1];
               this.midlet.intro.scr1[j + 1] = temp;
               this.midlet.intro.str1[j + 1] = temp1;
               ++this.xch1;
            }
         }

         if (this.xch1 == 0) {
            break;
         }
      }

   }

   public void SaveGamedata() {
      this.Sorting1();
      // The record is built as name, '@', score, then name and score pairs split by '/', '*', '~',
      // '^', '(', ')', '!', '#', '%' and '&'. This is the order restartGame1 parses, so any change
      // here must be matched there.
      String store1 = "" + this.midlet.intro.str1[0] + "@" + this.midlet.intro.scr1[0] + "/" + this.midlet.intro.str1[1] + "*" + this.midlet.intro.scr1[1] + "~" + this.midlet.intro.str1[2] + "^" + this.midlet.intro.scr1[2] + "(" + this.midlet.intro.str1[3] + ")" + this.midlet.intro.scr1[3] + "!" + this.str1[4] + "#" + this.scr1[4] + "%" + this.str1[5] + "&" + this.scr1[5];
      // The info string ends with pastlevel, which restartGame1 reads back from the record's last
      // character.
      this.midlet.infostr = "Gamer::samplestudio::::lv" + this.midlet.intro.pastlevel;
      store1 = store1 + "$" + this.midlet.infostr;
      SaveGame1.saveGame(store1);
   }
}
