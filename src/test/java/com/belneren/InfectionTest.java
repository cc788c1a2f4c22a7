/*
 * Checks that the client's infection level and death count are written to the belneren/state
 * properties file and read back when a new game logs in. newGame clears the in-memory values and
 * the loaded flag before joining. A phase cue of -1 writes 0 under both keys l and d, and a file
 * whose level isn't a number leaves both values at 0.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belneren.client.meta.Infection;
import com.belneren.net.Net;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 11: the infection level and deaths are kept in belneren/state and read by the next game. */
class InfectionTest {

    static final File STATE = new File(Game.DIR, "belneren/state");

    /** As a new game starts: nothing loaded yet, then the client logs in. */
    static void newGame() {
        // With loaded false and both values zeroed, anything seen after the login can only have
        // come from the file.
        Infection.loaded = false;
        Infection.level = Infection.deaths = 0;
        Game.play();
    }

    @Test
    void theStateOutlivesTheGame() throws Exception {
        ServerPlayer p = Game.play();
        Infection.reset();
        Net.send(p, Net.PHASE, 4);
        Net.send(p, Net.DIED, 2);
        Game.ticks(1);
        newGame();
        assertEquals(4, Infection.level);
        assertEquals(2, Infection.deaths);

        Net.send(Game.player(), Net.PHASE, -1);
        Game.ticks(1);
        Properties saved = new Properties();
        try (var r = new FileReader(STATE)) {
            saved.load(r);
        }
        assertEquals("0", saved.getProperty("l"));
        assertEquals("0", saved.getProperty("d"));
    }

    @Test
    void aBadNumberLeavesTheDefaults() throws Exception {
        // Deaths are valid here but the level isn't, and both end at 0, so one bad number keeps
        // the file's other value from loading too.
        Files.writeString(STATE.toPath(), "d=3\nl=four\n");
        newGame();
        assertEquals(0, Infection.level);
        assertEquals(0, Infection.deaths);
        Infection.reset();
    }
}
