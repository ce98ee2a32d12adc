/*
 * Tests FontClass's bitmap font and ColorProcessor's palette rewrite on the font's PNG sheet. The
 * drawing tests fill Phone's offscreen screen with grey, draw text, and then scan rectangles for
 * colours. Finding both the chosen colour and grey in the text box shows that glyphs were drawn
 * and that the gaps between them stayed transparent. The palette test cuts the PNG out of the font
 * resource and checks that the PLTE chunk is edited in place with a matching CRC.
 */
package project;

import static org.junit.Assert.*;
import static project.Phone.*;

import java.io.DataInputStream;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class FontTest {
    /**
     * Entry i is the RGB that setColor(i) must give the glyphs, so the order of this array must
     * match the font's colour indices.
     */
    static final int[] COLOURS = {0x0000ff, 0xffffff, 0xffff00, 0x000000};

    @Test
    public void fontDrawsTextInTheFourColours() throws Exception {
        final FontClass font = start(false).font;
        for (int i = 0; i < 4; i++) {
            final int colour = i;
            ui(new Runnable() {
                public void run() {
                    Graphics g = screen.getGraphics();
                    g.setColor(0x808080);
                    g.fillRect(0, 0, 240, 320);
                    font.setColor(colour);
                    font.drawString(g, "Yes(*)", 10, 10, Graphics.TOP | Graphics.LEFT);
                }
            });
            assertTrue("colour " + i, shows(COLOURS[i], 10, 10, 60, font.getHeight()));
            assertTrue("transparent background", shows(0x808080, 10, 10, 60, font.getHeight()));
        }
    }

    @Test
    public void widthsAndAnchors() throws Exception {
        final FontClass font = start(false).font;
        // The width of "ab" is the width of each letter plus 1, and an empty string measures -1.
        assertEquals(-1, font.getWidth("", 1));
        assertEquals(font.getWidth("a", 1) + font.getWidth("b", 1) + 1, font.getWidth("ab", 1));
        final int width = font.getWidth("W", 1);
        ui(new Runnable() {
            public void run() {
                Graphics g = screen.getGraphics();
                g.setColor(0x808080);
                g.fillRect(0, 0, 240, 320);
                font.setColor(1);
                font.drawString(g, "W", 100, 50, Graphics.BOTTOM | Graphics.RIGHT);
            }
        });
        // With BOTTOM|RIGHT at (100, 50), the glyph must lie in the box from (100-width,
        // 50-height) to (100, 50). The next two asserts check that no white falls right of x or
        // below y.
        assertTrue(shows(0xffffff, 100 - width, 50 - font.getHeight(), width, font.getHeight()));
        assertFalse("nothing right of x", shows(0xffffff, 100, 0, 40, 100));
        assertFalse("nothing below y", shows(0xffffff, 0, 50, 240, 40));
        // testAnchor throws IllegalArgumentException both for BASELINE and for an anchor with no
        // horizontal part.
        try {
            font.testAnchor(Graphics.BASELINE | Graphics.LEFT);
            fail("BASELINE");
        } catch (IllegalArgumentException expected) {
        }
        try {
            font.testAnchor(Graphics.TOP);
            fail("no horizontal anchor");
        } catch (IllegalArgumentException expected) {
        }
        assertArrayEquals(new int[] {5, 5, 5, 5}, font.getAnd(0, 0, 10, 10, 5, 5, 10, 10));
    }

    /** The PNG sheet inside the font file: what FontClass hands to ColorProcessor. */
    static byte[] sheet() throws Exception {
        DataInputStream in = new DataInputStream(FontTest.class.getResourceAsStream("/text_N60.fnt"));
        byte[] file = new byte[in.available()];
        in.readFully(file);
        // Starts at byte 1 and steps 4 bytes at a time until it finds 137, the first byte of the
        // PNG signature. The sheet is every byte from there to the end of the file.
        int i = 1;
        while ((file[i] & 0xff) != 137) i += 4;
        byte[] png = new byte[file.length - i];
        System.arraycopy(file, i, png, 0, png.length);
        return png;
    }

    @Test
    public void changeColorWritesThePaletteWithItsCrc() throws Exception {
        byte[] png = sheet();
        // ISO-8859-1 maps each byte to one char, so this string index is the byte offset of the
        // chunk type. The two-entry palette's 6 data bytes start at plte+4, and its CRC starts at
        // plte+10.
        int plte = new String(png, "ISO-8859-1").indexOf("PLTE");
        byte[] res = ColorProcessor.ChangeColor(png, new int[] {0x123456, 0xabcdef});
        // The same array comes back, which means the palette was rewritten in place and png itself
        // now holds the new colours.
        assertSame(png, res);
        // The red byte of the first colour becomes palette byte 0, and the blue byte of the second
        // becomes byte 5.
        assertEquals(0x12, res[plte + 4]);
        assertEquals((byte) 0xef, res[plte + 9]);
        CRC32 crc = new CRC32();
        // A PNG chunk CRC covers the 4 type bytes and the data bytes, here 6. It is stored
        // big-endian in the 4 bytes after the data.
        crc.update(res, plte, 4 + 6);
        long stored = ((res[plte + 10] & 0xffL) << 24) | ((res[plte + 11] & 0xff) << 16)
                | ((res[plte + 12] & 0xff) << 8) | (res[plte + 13] & 0xff);
        assertEquals(crc.getValue(), stored);

        // Because png already holds these two colours after the rewrite above, the call reports no
        // change by returning null.
        assertNull("unchanged palette", ColorProcessor.ChangeColor(png, new int[] {0x123456, 0xabcdef}));
        try {
            ColorProcessor.ChangeColor(png, new int[] {1, 2, 3});
            fail("three colours for a two-entry palette");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
