/*
 * Checks the MIDlet's ad handling against the AdServer in stubs/, which runs as a child process. A
 * daemon thread copies each line that process prints into a queue, and next() takes those lines in
 * order. The first test follows one ad from its fetch at start, through a lost game, to the splash
 * that shows it. It then makes a second start that sends back the kept ids. The second test starts
 * the MIDlet with no server process and checks that every ad field stays empty.
 */
package project;

import static org.junit.Assert.*;
import static project.Phone.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The ad server is the stand-in in stubs/, reached as the emulator's HTTP proxy (see pom.xml). */
public class AdTest {
    /** The stand-in's next line of output, waited for at most 30 s. */
    static String next(BlockingQueue<String> log) throws InterruptedException {
        // poll returns null once the timeout passes, so a silent server fails the assert below
        // instead of blocking the test.
        String line = log.poll(30, TimeUnit.SECONDS);
        assertNotNull("the ad server stand-in said nothing", line);
        return line;
    }

    @Test
    public void adFetchedAtStartShowsBeforeTheStoryAndItsIdsAreKept() throws Exception {
        // Error output is merged into standard output, so server failures also reach the log
        // queue.
        Process server = new ProcessBuilder("java", "stubs/AdServer.java", System.getProperty("http.proxyPort"))
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        final BlockingQueue<String> log = new LinkedBlockingQueue<String>();
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null;) log.add(line);
                } catch (IOException ended) {
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        try {
            // Waiting for the startup line means the server is listening before the MIDlet sends
            // its first fetch.
            assertTrue(next(log).startsWith("ad server stand-in"));
            Enranpture ads = start(false).enranpture;
            assertTrue(next(log).endsWith("Adimpression=0&Gametime=0&adid=0&UID=0"));
            assertEquals(1, ads.gprs);
            assertNotNull(ads.ad);
            assertEquals("1", ads.adid);
            String uid = ads.uid;
            assertNotEquals("0", uid);

            menuFromStart(STAR);
            Game game = gameFromMenu();
            park(game);
            // With time at zero, the level ends lost (screen 1), which leads through Play Again to
            // the splash.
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

            // keepStores true keeps the ad record, so the second request carries one impression,
            // adid 1 and the uid the server issued.
            start(true);
            assertTrue(next(log).endsWith("Adimpression=1&Gametime=0&adid=1&UID=" + uid));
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
