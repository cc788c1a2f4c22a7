/*
 * Starts the game as its own java process with this test's classpath, an empty temporary game
 * folder and BELNEREN_PLAYTEST=gui. It then waits up to 120 seconds for the process to end. After
 * that it checks the log for the done line, the six screenshots of the gui scenario and the saved
 * state file with level and deaths back at 0.
 */
package com.belneren.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

/** Job 17: the game started with BELNEREN_PLAYTEST=gui runs the gui scenario and stops by itself. */
class PlaytestTest {

    @Test
    void guiPlaytestCapturesTheScreensResetsInfectionAndStops() throws Exception {
        // Playtest.ACTIVE is read once per JVM, so the game starts in its own process, as the start command does.
        Path dir = Files.createTempDirectory("playtest");
        // Output and errors both go to this file, so a failing assertion can print the game's
        // whole log.
        File log = dir.resolve("log.txt").toFile();
        var start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--gameDir", dir.resolve("game").toString());
        start.environment().put("BELNEREN_PLAYTEST", "gui");
        Process game = start.redirectErrorStream(true).redirectOutput(log).start();
        // Closing its input gives the game nothing to read from the test.
        game.getOutputStream().close();
        boolean stopped = game.waitFor(120, TimeUnit.SECONDS);
        // Kills the game if it is still running after the wait; the wait's result was already kept
        // in stopped.
        game.destroyForcibly();
        String out = Files.readString(log.toPath());
        assertTrue(stopped, "the game stops by itself:\n" + out);
        assertTrue(out.contains("[playtest] done"), out);
        Path shots = dir.resolve("game/screenshots/playtest");
        for (String s : new String[] {"00_title_l2", "01_title_l3", "02_title_l4", "03_title_dead", "04_fake_crash",
                "05_death_screen"}) {
            assertTrue(Files.isRegularFile(shots.resolve(s + ".png")), s);
        }
        String state = Files.readString(dir.resolve("game/belneren/state"));
        // The state file must show l=0 and d=0 after the scenario.
        assertTrue(state.contains("l=0") && state.contains("d=0"), state);
        FileUtils.deleteQuietly(dir.toFile());
    }
}
