/*
 * Plays level games through Phone from a fresh start and checks Game's fields and the pixels it
 * paints. Most tests call park, which puts every enemy slot off screen in a held pose. put then
 * places only the enemies a case needs under the crosshair, so shots and damage become
 * predictable. Game's own timer is stopped, so time advances only with the frames a test paints,
 * and frame counts act as game time. The test writes the slot-indexed arrays enemyst, enemyt,
 * enemyx and enemyy directly, and the game reads them on the next frame.
 */
package project;

import static org.junit.Assert.*;
import static project.Phone.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {
    @Test
    public void startGameLoadsLevelOne() throws Exception {
        Game game = toGame();
        assertSame(game, current());
        assertEquals(2, midlet.gameState);
        assertEquals(1, game.levelgame);
        assertEquals(7, game.enemyst.length);
        // Level 1's thingx values; killTargetShowsScorecardThenNextLevel checks level 2's
        // different set.
        assertArrayEquals(new int[] {97, 98, 99}, game.thingx);
        assertEquals(100, game.health);
        assertEquals(10, game.bullets);
        assertTrue("level 1 background", shows(0x1a2a3a, 0, 40, 240, 140));
        // Sixty frames give the enemies time to leave state 0, and one non-zero slot is enough to
        // pass.
        frames(60);
        boolean running = false;
        for (int i = 0; i < game.enemyst.length; i++) running |= game.enemyst[i] != 0;
        assertTrue("enemies leave their waiting state", running);
    }

    @Test
    public void crosshairStaysWithinItsBounds() throws Exception {
        Game game = toGame();
        park(game);
        // Each row holds a key, the expected postx and the expected posty, with -1 meaning that
        // axis is not checked. Holding a key for 40 frames drives the crosshair to its limit: x
        // 230 on the right, x 10 on the left, y 10 at the top, and y at blindagey-10 at the
        // bottom.
        int[][] moves = {{RIGHT, 230, -1}, {UP, -1, 10}, {LEFT, 10, -1}, {DOWN, -1, game.blindagey - 10}};
        for (int[] move : moves) {
            press(move[0]);
            frames(40);
            release(move[0]);
            if (move[1] >= 0) assertEquals(move[1], game.postx);
            if (move[2] >= 0) assertEquals(move[2], game.posty);
        }
        assertEquals("a direction key aims, its release stands", 0, game.manst);
    }

    @Test
    public void shotCostsABulletAndKillsOnlyTheTopmostEnemy() throws Exception {
        Game game = toGame();
        park(game);
        // Slot 5 sits 10 px below slot 2, and both are under the crosshair. One shot kills slot 5
        // only, and the next shot kills slot 2.
        put(game, 2, game.postx, game.posty + 10);
        put(game, 5, game.postx, game.posty + 20);
        shoot();
        assertEquals(9, game.bullets);
        assertEquals(1, game.kills);
        // A killed slot's state moves above 3000, while slot 2 keeps the 1000 that put gave it.
        assertTrue("slot 5 dies", game.enemyst[5] > 3000);
        assertEquals("slot 2 lives", 1000, game.enemyst[2]);
        shoot();
        assertEquals(2, game.kills);
        shoot();
        assertEquals("nothing under the crosshair", 2, game.kills);
        assertEquals(7, game.bullets);
        // The crosshair moves to enemysr[1][1]. With state 400 and a zero timer, one frame sends
        // slot 1 to waiting state 0. The shot after that shows that a waiting slot cannot be hit,
        // even under the crosshair.
        game.postx = game.enemysr[1][1];
        put(game, 1, game.postx, game.posty + 10);
        game.enemyst[1] = 400;
        game.enemyt[1] = 0;
        frames(1);
        assertEquals("slot 1 ran off and waits", 0, game.enemyst[1]);
        game.enemyt[1] = 100000;
        shoot();
        assertEquals("a waiting enemy is not drawn and not hit", 2, game.kills);
    }

    @Test
    public void emptyClipReloadsToTen() throws Exception {
        Game game = toGame();
        park(game);
        // Ten shots empty the clip. FIRE on an empty clip sets manst to 2, and 20 frames later the
        // clip is back at 10 with manst at 0.
        for (int i = 0; i < 10; i++) shoot();
        assertEquals(0, game.bullets);
        key(FIRE);
        assertEquals(2, game.manst);
        frames(20);
        assertEquals(10, game.bullets);
        assertEquals(0, game.manst);
    }

    @Test
    public void enemyFireCostsHealthOnlyWhileAiming() throws Exception {
        Game game = toGame();
        park(game);
        // Parked slot 0 gets state 1010 and fires. Eight frames of standing cost nothing, while
        // eight frames with RIGHT held cost 2 health.
        game.enemyst[0] = 1010;
        frames(8);
        assertEquals("standing takes no damage", 100, game.health);
        // Health pips are found by x position: full health reaches the pip at x 103, and 45 health
        // fills x 73 but not x 78. So pips are 5 px apart, with one pip for each full 10 health
        // (45 gives 4 pips, 100 gives 10).
        assertTrue("full health shows ten pips", shows(0xd02020, 103, 16, 4, 8));
        press(RIGHT);
        frames(8);
        release(RIGHT);
        assertEquals(98, game.health);
        game.health = 45;
        frames(1);
        assertTrue(shows(0xd02020, 73, 16, 4, 8));
        assertFalse("45 shows four pips", shows(0xd02020, 78, 16, 4, 8));
    }

    @Test
    public void killTargetShowsScorecardThenNextLevel() throws Exception {
        Game game = toGame();
        park(game);
        // At 14 kills, one more kill ends level 1 and leads to the scorecard (screen 2).
        game.kills = 14;
        put(game, 6, game.postx, game.posty + 10);
        shoot();
        playUntilScreen(game, 2);
        int time = game.time;
        // The scorecard gives a level score of 150 plus 10 for each full 20 units of time left.
        // With time 97, for example, tscore is 97/20*10 = 40 and score is 190.
        assertEquals(150, game.lvscore);
        assertEquals(time / 20 * 10, game.tscore);
        assertEquals(150 + time / 20 * 10, game.score);
        key(FIRE);
        // FIRE does nothing while the score is still counting up. scoreCounted waits until tmpadd
        // reaches 10000, and only then does FIRE move to level 2.
        assertEquals("level 1 waits for the count-up", 1, game.levelgame);
        scoreCounted(game);
        int players = players();
        key(FIRE);
        assertEquals(2, game.levelgame);
        playUntilLevelStarts(game);
        assertEquals("the level's sounds replace the last level's", players, players());
        assertEquals(200, game.blindagey);
        assertArrayEquals(new int[] {182, 0, 183}, game.thingx);
        assertTrue("level 2 background", shows(0x2a1a3a, 0, 40, 240, 140));
    }

    @Test
    public void lastLevelWonShowsBannerAndSavesScore() throws Exception {
        Game game = toGame();
        // Each pass sets kills to the current level's target from levelkills, waits out the
        // scorecard, and presses FIRE into the next level. Four passes reach level 5.
        for (int level = 1; level < 5; level++) {
            game.kills = game.levelkills[level - 1];
            playUntilScreen(game, 2);
            scoreCounted(game);
            key(FIRE);
            playUntilLevelStarts(game);
        }
        assertEquals(5, game.levelgame);
        assertEquals(10, game.enemyst.length);
        game.kills = 40;
        frames(2);
        // The banner is checked two frames after the last kill, before the scorecard screen
        // appears.
        assertTrue("win banner", shows(0x008000, 110, 140, 20, 20));
        playUntilScreen(game, 2);
        scoreCounted(game);
        key(FIRE);
        frames(1);
        assertSame(midlet.intro, current());
        assertEquals(2, OneManArmy.state);
        assertEquals("Play Again", midlet.intro.menu[0]);
        // The saved record begins with name E and the final score, in the format StoreTest reads
        // back.
        assertTrue(SaveGame1.gameData.startsWith("E@" + game.score + "/"));
    }

    @Test
    public void lostGameRestartsWithStarOrGoesToMenu() throws Exception {
        Game game = toGame();
        park(game);
        // Time 1 runs out within a few frames and gives the lost screen with time 0. STAR then
        // restarts the level with levelchange 20 and time reset to 99.
        game.time = 1;
        playUntilScreen(game, 1);
        assertEquals(0, game.time);
        key(STAR);
        assertEquals(20, game.levelchange);
        playUntilLevelStarts(game);
        assertEquals(99, game.time);
        park(game);
        // Health 0 also loses. The score of 70 survives the loss and becomes the menu's first top
        // score.
        game.score = 70;
        game.health = 0;
        playUntilScreen(game, 1);
        assertEquals("a loss keeps the score", 70, game.score);
        key(HASH);
        frames(1);
        assertSame(midlet.intro, current());
        assertEquals("Play Again", midlet.intro.menu[0]);
        assertEquals(70, midlet.intro.scr1[0]);
    }

    @Test
    public void inGameMenuRows() throws Exception {
        Game game = toGame();
        // STAR opens the in-game menu at row 0. UP wraps to row 4, and three DOWNs go round
        // through 0 and 1 to row 2, the sound row. Two UPs then return to row 0, Continue.
        key(STAR);
        assertTrue(game.checkRun);
        frames(1);
        key(UP);
        assertEquals(4, game.menuSelectIndex);
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(FIRE);
        assertEquals("Sound Off", game.menu[2]);
        assertEquals(1, midlet.sound);
        key(UP);
        key(UP);
        key(FIRE);
        assertFalse("Continue", game.checkRun);
        // In the open menu, STAR also chooses the highlighted row, here row 1, New Game. This
        // resets the score and restarts level 1.
        key(STAR);
        key(DOWN);
        key(STAR);
        assertEquals("New Game", 20, game.levelchange);
        assertEquals(0, game.score);
        playUntilLevelStarts(game);
        key(STAR);
        // Row 3 leaves for the main menu, whose first row then reads Continue; choosing it returns
        // to this same Game, neither paused nor in its menu.
        for (int i = 0; i < 3; i++) key(DOWN);
        key(FIRE);
        frames(1);
        assertSame(midlet.intro, current());
        assertEquals("Continue", midlet.intro.menu[0]);
        key(FIRE);
        assertSame(game, current());
        frames(1);
        assertFalse(game.checkPause || game.checkRun);
        key(STAR);
        // UP from row 0 wraps to row 4, Exit.
        key(UP);
        key(FIRE);
        assertNotSame("Exit ends the MIDlet", midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
        boolean paused = game.checkPause;
        game.hideNotify();
        assertEquals("hiding the game after Exit changes nothing", paused, game.checkPause);
    }

    @Test
    public void pauseIgnoresPlayKeysUntilHash() throws Exception {
        Game game = toGame();
        // HASH pauses the game: for 30 frames the enemies keep their x, time holds, and FIRE, STAR
        // and RIGHT have no effect. A second HASH resumes play, and time counts down again.
        key(HASH);
        int[] x = game.enemyx.clone();
        int time = game.time;
        frames(30);
        key(FIRE);
        key(STAR);
        press(RIGHT);
        frames(1);
        assertTrue("PAUSED", shows(0xffffff, 90, 140, 60, 14));
        assertArrayEquals(x, game.enemyx);
        assertEquals(time, game.time);
        assertEquals(10, game.bullets);
        assertFalse(game.checkRun);
        key(HASH);
        frames(30);
        assertTrue(time > game.time);
    }

    @Test
    public void hiddenGameIsPausedWhenShownAgain() throws Exception {
        final Game game = toGame();
        // Showing another screen and then the game again sends the game through hide and show,
        // which leaves it paused until HASH.
        ui(new Runnable() { public void run() { midlet.display.setCurrent(new Form("call")); } });
        ui(new Runnable() { public void run() { midlet.display.setCurrent(game); } });
        frames(1);
        assertTrue(game.checkPause);
        assertTrue("PAUSED", shows(0xffffff, 90, 140, 60, 14));
        int[] x = game.enemyx.clone();
        frames(20);
        assertArrayEquals(x, game.enemyx);
        key(HASH);
        assertFalse(game.checkPause);
    }

    @Test
    public void hitCountsTouchingEdges() throws Exception {
        Game game = start(false).game;
        Image frame = Image.createImage(20, 30);
        // For a 20x30 frame at (100, 150), the box covers x 90..110 and y 120..150. A point one
        // pixel outside still counts as touching, so x 89..111 and y 119..151 hit, and one pixel
        // further misses.
        assertTrue(game.hit(null, frame, 100, 150, 111, 140));
        assertFalse(game.hit(null, frame, 100, 150, 112, 140));
        assertTrue(game.hit(null, frame, 100, 150, 89, 140));
        assertFalse(game.hit(null, frame, 100, 150, 88, 140));
        assertTrue(game.hit(null, frame, 100, 150, 100, 151));
        assertFalse(game.hit(null, frame, 100, 150, 100, 152));
        assertTrue(game.hit(null, frame, 100, 150, 100, 119));
        assertFalse(game.hit(null, frame, 100, 150, 100, 118));
    }
}
