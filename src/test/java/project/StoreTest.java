/*
 * Checks the two record stores the MIDlet keeps, Dhada for top scores and Enranpture for ad data.
 * It reads record 1 directly from RMS and also through SaveGame1, Intro and Enranpture. Each store
 * holds one UTF string, and a start with an emptied store writes a default one. A score string
 * packs six name-and-score pairs between fixed separator characters, then a tail that Intro keeps
 * as infostr and whose last character gives the level.
 */
package project;

import static org.junit.Assert.*;
import static project.Phone.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StoreTest {
    /**
     * The record a start writes when the store is empty: six letters each with score 0, and a tail
     * after $ ending in lv0.
     */
    static final String DEFAULT_SCORES = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";

    static String record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            // Record 1 is decoded with readUTF, so it must have been written in writeUTF's
            // length-prefixed form.
            return new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF();
        } finally {
            rs.closeRecordStore();
        }
    }

    @Test
    public void topScoresAreKeptForTheNextStart() throws Exception {
        Game game = toGame();
        park(game);
        game.score = 120;
        game.health = 0;
        playUntilScreen(game, 1);
        key(FIRE);
        frames(1);
        // A loss with score 120 saves name E with 120 first, and A with 0 moves to second place.
        assertTrue(record("Dhada").startsWith("E@120/A*0~"));

        // start(true) keeps the stores, so the top score screen (23) of a new start reads the
        // saved 120 back.
        start(true);
        menuFromStart(HASH);
        for (int i = 0; i < 3; i++) key(DOWN);
        key(FIRE);
        frames(1);
        assertEquals(23, OneManArmy.state);
        assertEquals(120, midlet.intro.scr1[0]);
        assertEquals("E", midlet.intro.str1[0]);
    }

    @Test
    public void scoreRecordDefaultsOnAnEmptyStoreAndRoundTrips() throws Exception {
        start(false);
        assertEquals(DEFAULT_SCORES, record("Dhada"));
        String saved = "Z@9/B*0~C^0(D)0!E#0%F&0$x::lv2";
        SaveGame1.saveGame(saved);
        // Clearing the cached fields makes getGameData read the store again instead of returning
        // the held string.
        SaveGame1.gameHaveBeenInit = false;
        SaveGame1.gameData = null;
        assertEquals(saved, SaveGame1.getGameData());
        assertEquals(saved, record("Dhada"));
    }

    @Test
    public void restartGame1ReadsScoresNamesAndLevel() throws Exception {
        Intro intro = start(false).intro;
        intro.restartGame1("A@50/B*40~C^30(D)20!E#10%F&5$Gamer::samplestudio::::lv3");
        assertArrayEquals(new int[] {50, 40, 30, 20, 10, 5}, intro.scr1);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E", "F"}, intro.str1);
        assertEquals("level from the last character", 3, intro.pastlevel);
        assertEquals("Gamer::samplestudio::::lv3", midlet.infostr);

        // The score x after R cannot be parsed. Q, 7 and R are read, the later fields keep the
        // values from the previous call, and pastlevel stays 3.
        intro.restartGame1("Q@7/R*x~S^1(T)1!U#1%V&1$lv4");
        assertEquals("fields before the fault are read", 7, intro.scr1[0]);
        assertEquals("R", intro.str1[1]);
        assertEquals("the rest keep what they held", 40, intro.scr1[1]);
        assertEquals(3, intro.pastlevel);
    }

    @Test
    public void onlyATopFiveScoreIsSavedSortedWithItsName() throws Exception {
        OneManArmy m = toMenu(HASH);
        m.intro.restartGame1("A@50/B*40~C^30(D)20!E#10%F&0$Gamer::samplestudio::::lv0");
        m.game.score = 5;
        // Setting state 16 and painting one frame runs the top-score save for game.score.
        OneManArmy.state = 16;
        frames(1);
        // A score of 5 falls below the fifth score, 10, so nothing is written and the store still
        // holds the default.
        assertEquals(DEFAULT_SCORES, record("Dhada"));

        // A score of 35 goes in at index 2 under name E. Scores 30, 20 and 10 each move down one
        // place, and F's 0 drops off the end.
        m.game.score = 35;
        OneManArmy.state = 16;
        frames(1);
        assertArrayEquals(new int[] {50, 40, 35, 30, 20, 10}, m.intro.scr1);
        assertArrayEquals(new String[] {"A", "B", "E", "C", "D", "E"}, m.intro.str1);
        assertEquals("A@50/B*40~E^35(C)30!D#20%E&10$Gamer::samplestudio::::lv0", record("Dhada"));
    }

    @Test
    public void adRecordDefaultsOnAnEmptyStoreAndRoundTrips() throws Exception {
        Enranpture ads = start(false).enranpture;
        // In the default ad record, saving adcount 3, uid u9 and adid 4 replaces the first three
        // fields and leaves the rest as they were.
        assertEquals("0@0/0*0%0&1#0", record("Enranpture"));
        ads.adcount = 3;
        ads.uid = "u9";
        ads.adid = "4";
        ads.saveEnranptureData();
        Enranpture.gameHaveBeenInit = false;
        Enranpture.gameData = null;
        String stored = Enranpture.getGameData();
        assertEquals("3@0/u9*4%0&1#0", stored);
        ads.adcount = 0;
        // getEnranptureData parses the stored string back into the fields, including checked 1
        // from the default record.
        ads.getEnranptureData(stored);
        assertEquals(3, ads.adcount);
        assertEquals("u9", ads.uid);
        assertEquals("4", ads.adid);
        assertEquals(1, ads.checked);
    }
}
