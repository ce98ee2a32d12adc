package project;

import static org.junit.Assert.*;
import static project.Phone.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

/** The ad server is the stand-in in stubs/, reached as the emulator's HTTP proxy (see pom.xml). */
public class AdTest {
    @Test
    public void adFetchedAtStartShowsBeforeTheStoryAndItsIdsAreKept() throws Exception {
        Process server = new ProcessBuilder("java", "stubs/AdServer.java", System.getProperty("http.proxyPort"))
                .redirectErrorStream(true).start();
        try {
            BufferedReader log = new BufferedReader(new InputStreamReader(server.getInputStream()));
            assertTrue(log.readLine().startsWith("ad server stand-in"));
            Enranpture ads = start(false).enranpture;
            assertTrue(log.readLine().endsWith("Adimpression=0&Gametime=0&adid=0&UID=0"));
            assertEquals(1, ads.gprs);
            assertNotNull(ads.ad);
            assertEquals("1", ads.adid);
            String uid = ads.uid;
            assertNotEquals("0", uid);

            menuFromStart(STAR);
            Game game = gameFromMenu();
            park(game);
            game.time = 0;
            playUntilScreen(game, 1);
            key(FIRE);
            frames(1);
            assertEquals("Play Again", midlet.intro.menu[0]);
            key(FIRE);
            frames(1);
            assertEquals(88888, OneManArmy.state);
            assertEquals("the ad on the splash", 0x000000, pixel(120, 150));
            assertEquals(0xffffff, pixel(10, 10));
            framesUntilState(20, 30);

            start(true);
            assertTrue(log.readLine().endsWith("Adimpression=1&Gametime=0&adid=1&UID=" + uid));
        } finally {
            server.destroy();
        }
    }

    @Test
    public void failedFetchLeavesNoAd() throws Exception {
        Enranpture ads = start(false).enranpture;
        assertEquals(0, ads.gprs);
        assertNull(ads.ad);
        assertEquals("0", ads.uid);
    }
}
