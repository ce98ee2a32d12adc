package project;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless mode and drives it as a user does: keys through the
 * display, frames painted into a mutable Image. Everything runs on the emulator's event thread, as
 * on a phone. The MIDlet's own timer is stopped, so each frame is one the test paints.
 */
class Phone {
    static final int STAR = 42, HASH = 35, FIRE = 53, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static OneManArmy midlet;
    static Image screen;

    /** A new start, as in a new VM: the statics as the classes declare them, stores emptied unless kept. */
    static OneManArmy start(boolean keepStores) throws Exception {
        if (midlet != null && MIDletBridge.getCurrentMIDlet() == midlet)
            ui(new Runnable() { public void run() { midlet.exitMIDlet(); } });
        OneManArmy.state = 0;
        SaveGame1.gameHaveBeenInit = false;
        SaveGame1.gameData = null;
        Enranpture.gameHaveBeenInit = false;
        Enranpture.gameData = null;
        if (midlet == null)
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "project.OneManArmy"});
        else {
            if (!keepStores)
                for (String name : new String[] {"Dhada", "Enranpture"})
                    try { RecordStore.deleteRecordStore(name); } catch (Exception absent) {}
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        midlet = (OneManArmy) MIDletBridge.getCurrentMIDlet();
        midlet.timer.cancel();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith("project.OneManArmy$")) t.join(10000);
        screen = Image.createImage(240, 320);
        return midlet;
    }

    /** The media players the emulator holds open for the MIDlet. */
    static int players() throws Exception {
        java.lang.reflect.Field open = MIDletBridge.class.getDeclaredField("players");
        open.setAccessible(true);
        return ((java.util.List<?>) open.get(null)).size();
    }

    static void ui(final Runnable r) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        synchronized (done) {
            midlet.display.callSerially(new Runnable() {
                public void run() {
                    try { r.run(); } catch (Throwable t) { failure[0] = t; }
                    synchronized (done) { ran[0] = true; done.notify(); }
                }
            });
            // An ended MIDlet's display runs nothing more.
            for (int i = 0; !ran[0] && MIDletBridge.getMIDletContext(midlet) != null; i++) {
                if (i == 100) throw new AssertionError("the display ran nothing for 10 s");
                done.wait(100);
            }
        }
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw (Error) failure[0];
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Paints n frames of the current screen. */
    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++)
            ui(new Runnable() {
                public void run() {
                    Graphics g = screen.getGraphics();
                    Displayable d = current();
                    if (d instanceof Intro) ((Intro) d).paint(g); else ((Game) d).paint(g);
                }
            });
    }

    static void press(int key) throws Exception {
        send(key, true);
    }

    static void release(int key) throws Exception {
        send(key, false);
    }

    /** A key event as the device sends it; none once the MIDlet has ended. */
    private static void send(final int key, final boolean down) throws Exception {
        ui(new Runnable() {
            public void run() {
                MIDletContext context = MIDletBridge.getMIDletContext(midlet);
                if (context == null) return;
                DisplayAccess display = context.getMIDletAccess().getDisplayAccess();
                if (down) display.keyPressed(key); else display.keyReleased(key);
            }
        });
        ui(new Runnable() { public void run() {} });
    }

    static void key(int key) throws Exception {
        press(key);
        release(key);
    }

    /** Paints frames until the intro shows the given state, at most max frames. */
    static void framesUntilState(int state, int max) throws Exception {
        for (int i = 0; i < max && OneManArmy.state != state; i++) frames(1);
        if (OneManArmy.state != state) throw new AssertionError("state " + OneManArmy.state + ", not " + state);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Whether any pixel of the rectangle has the colour. */
    static boolean shows(int rgb, int x, int y, int w, int h) {
        int[] px = new int[w * h];
        screen.getRGB(px, 0, w, x, y, w, h);
        for (int p : px) if ((p & 0xffffff) == rgb) return true;
        return false;
    }

    /** From a new start to the main menu (2): loading, logo, sound prompt answered with key, title. */
    static OneManArmy toMenu(int soundKey) throws Exception {
        start(false);
        return menuFromStart(soundKey);
    }

    static OneManArmy menuFromStart(int soundKey) throws Exception {
        framesUntilState(101, 60);
        key(soundKey);
        frames(1);
        key(FIRE);
        frames(1);
        return midlet;
    }

    /** From a new start into level 1, past its loading bar and its intro. */
    static Game toGame() throws Exception {
        toMenu(STAR);
        return gameFromMenu();
    }

    /** "Start Game" (or "Play Again") on the menu, then 5 at the story. */
    static Game gameFromMenu() throws Exception {
        key(FIRE);
        frames(1);
        key(FIRE);
        frames(1);
        playUntilLevelStarts(midlet.game);
        return midlet.game;
    }

    static void playUntilLevelStarts(Game game) throws Exception {
        for (int i = 0; i < 200 && (game.levelchange != 0 || game.starttime < 50); i++) frames(1);
    }

    /** Plays frames until the game shows screen levelchange (1 lost, 2 level scorecard). */
    static void playUntilScreen(Game game, int levelchange) throws Exception {
        for (int i = 0; i < 400 && game.levelchange != levelchange; i++) frames(1);
        if (game.levelchange != levelchange) throw new AssertionError("levelchange " + game.levelchange);
    }

    /** Lets the scorecard count its score up, as a user waits for it. */
    static void scoreCounted(Game game) throws Exception {
        for (int i = 0; i < 400 && game.tmpadd != 10000; i++) frames(1);
    }

    /** Every enemy slot off screen in a held aiming pose, so that a test places the ones it needs. */
    static void park(Game game) {
        for (int i = 0; i < game.enemyst.length; i++) put(game, i, -200, 100);
    }

    static void put(Game game, int slot, int x, int y) {
        game.enemyst[slot] = 1000;
        game.enemyt[slot] = 100000;
        game.enemyx[slot] = x;
        game.enemyy[slot] = y;
    }

    /** Fires at the crosshair and plays the frames of the shot and the kill. */
    static void shoot() throws Exception {
        key(FIRE);
        frames(3);
    }
}
