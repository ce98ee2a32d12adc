/*
 * Drives Intro's start-up and main menu screens through Phone, checking OneManArmy.state after
 * each key and the pixels painted to the screen. A start passes through states 0, 10 and 101,
 * where the sound prompt waits for STAR or HASH. STAR leaves midlet.sound at 0 with the title
 * music playing, and HASH sets it to 1. From the main menu, state 2, rows lead to screens 21, 23
 * and 24, and HASH returns to the menu. decodeUnicode is tested directly as a static helper.
 */
package project;

import static org.junit.Assert.*;
import static project.Phone.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class IntroTest {
    @Test
    public void startShowsLoadingLogoAndSoundPrompt() throws Exception {
        start(false);
        assertEquals(0, OneManArmy.state);
        // The loading state and the logo state must appear in this order, each within 30 painted
        // frames.
        framesUntilState(10, 30);
        framesUntilState(101, 30);
        frames(1);
        assertTrue("Yes(*) in white on the band", shows(0xffffff, 0, 300, 60, 20));
        assertTrue("No(#) in white on the band", shows(0xffffff, 180, 300, 60, 20));
    }

    @Test
    public void soundPromptYesPlaysMusicNoTurnsItOff() throws Exception {
        start(false);
        framesUntilState(101, 60);
        key(STAR);
        frames(1);
        assertEquals(1, OneManArmy.state);
        assertEquals(0, midlet.sound);
        assertEquals(Player.STARTED, midlet.intro.pintro.getState());
        // The title player is kept so its state can still be read after FIRE has moved on to the
        // menu and its own player.
        Player title = midlet.intro.pintro;
        key(FIRE);
        frames(1);
        assertEquals(2, OneManArmy.state);
        assertEquals("the menu's new player replaces the title's", Player.CLOSED, title.getState());

        // A second start resets the statics, so the HASH case begins from the same prompt.
        start(false);
        framesUntilState(101, 60);
        key(HASH);
        frames(1);
        assertEquals(1, OneManArmy.state);
        assertEquals(1, midlet.sound);
        assertEquals("Sound Off", midlet.intro.menu[2]);
        assertTrue(midlet.intro.pintro.getState() != Player.STARTED);
    }

    @Test
    public void menuRowsWrapAndSoundRowMovesTheVolume() throws Exception {
        Intro intro = toMenu(STAR).intro;
        assertEquals(2, OneManArmy.state);
        // The menu has six rows, 0 to 5: UP from row 0 wraps to 5, and DOWN from 5 wraps back to
        // 0.
        key(UP);
        assertEquals(5, intro.menuSelectIndex);
        key(DOWN);
        assertEquals(0, intro.menuSelectIndex);
        // Row 0 ignores LEFT, so the volume stays at its default of 5.
        key(LEFT);
        assertEquals("only the Sound row moves the volume", 5, intro.setlevel);
        key(DOWN);
        key(DOWN);
        // Six LEFTs from 5 stop at 0 and six RIGHTs stop at 5, so the volume stays within 0..5.
        for (int i = 0; i < 6; i++) key(LEFT);
        assertEquals(0, intro.setlevel);
        key(RIGHT);
        frames(1);
        assertEquals(1, intro.setlevel);
        // The bar starts at x 178 and grows 5 px per level, so level 1 fills x 178..182 and leaves
        // x 183 onward empty.
        assertTrue("level 1 shows 5 pixels of the bar", shows(0x30c030, 178, 160, 5, 1));
        assertFalse(shows(0x30c030, 183, 160, 20, 1));
        for (int i = 0; i < 6; i++) key(RIGHT);
        assertEquals(5, intro.setlevel);
    }

    @Test
    public void soundRowSwitchesLabelSettingAndMusic() throws Exception {
        Intro intro = toMenu(STAR).intro;
        key(DOWN);
        key(DOWN);
        key(FIRE);
        assertEquals("Sound Off", intro.menu[2]);
        assertEquals(1, midlet.sound);
        assertTrue(intro.pintro.getState() != Player.STARTED);
        key(FIRE);
        assertEquals("Sound On", intro.menu[2]);
        assertEquals(0, midlet.sound);
        assertEquals(Player.STARTED, intro.pintro.getState());
    }

    /**
     * Opens the menu with sound off and moves down the given number of rows from row 0. It then
     * opens that row, which must show the given state and Back(#) until HASH returns to state 2.
     */
    private void showsRowThenBack(int row, int screen) throws Exception {
        toMenu(HASH);
        for (int i = 0; i < row; i++) key(DOWN);
        key(FIRE);
        frames(1);
        assertEquals(screen, OneManArmy.state);
        assertTrue("Back(#) drawn", shows(0xffffff, 180, 300, 60, 14));
        key(HASH);
        assertEquals(2, OneManArmy.state);
    }

    @Test
    public void instructionsThenBack() throws Exception {
        showsRowThenBack(1, 21);
    }

    @Test
    public void topScoreThenBack() throws Exception {
        showsRowThenBack(3, 23);
    }

    @Test
    public void aboutThenBack() throws Exception {
        showsRowThenBack(4, 24);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        toMenu(HASH);
        // UP from row 0 wraps to row 5, Exit. Afterwards the emulator's current MIDlet is a
        // different one, and intro is null.
        key(UP);
        key(FIRE);
        frames(1);
        assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
        assertNull(midlet.intro);
    }

    @Test
    public void decodeUnicodeReplacesEachEscape() {
        assertEquals("xAy", Intro.decodeUnicode("x\\u0041y"));
        assertEquals("Abc", Intro.decodeUnicode("\\u0041bc"));
        assertEquals("Hi", Intro.decodeUnicode("\\u0048\\u0069"));
        assertEquals("plain text", Intro.decodeUnicode("plain text"));
    }
}
