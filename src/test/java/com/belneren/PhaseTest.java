/*
 * Drives the director by setting the level's game time in whole days from the player's 'start'
 * value, and uses cue to let it run and read which phase reached the client. The first test maps
 * days to phases and checks each change is sent once. The second covers a forced phase, -1 letting
 * the days decide again, the floor set by the client's hello, and a forced 0. The third checks
 * that the director acts on ticks divisible by 20 and that a later task runs after an exact tick
 * count.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.net.Net;
import com.belneren.world.Director;

import org.junit.jupiter.api.Test;

/** Job 2: the haunting's phase follows the days, a forced phase and a floor, and reaches the client once. */
class PhaseTest {

    /** Lets the director run once and returns the phase the client was told (0 when no cue came). */
    private static int cue() {
        Infection.level = 0;
        // Twenty ticks give the director one run, as the third test checks.
        Game.ticks(20);
        return Infection.level;
    }

    @Test
    void daysRaiseThePhaseAndEachChangeReachesTheClientOnce() {
        var p = Game.play();
        Infection.load();
        Game.ticks(20);
        long start = Director.data(p).m_128454_("start");
        assertEquals(0, cue());
        int[] days = {1, 2, 3, 5, 6, 7, 30};
        // As tested: days 1 to 2 give phase 1, day 3 gives 2, days 5 to 6 give 3, and day 7 and on
        // give 4; a day is 24000 ticks.
        int[] phases = {1, 1, 2, 3, 3, 4, 4};
        for (int i = 0; i < days.length; i++) {
            p.m_9236_().setGameTime(start + days[i] * 24000L);
            // A cue is expected only when the phase differs from the previous entry's, and a
            // second run right after must send nothing.
            boolean changed = i == 0 || phases[i] != phases[i - 1];
            assertEquals(changed ? phases[i] : 0, cue(), "day " + days[i]);
            assertEquals(phases[i], Director.phase(p));
            assertEquals(0, cue(), "cue repeated on day " + days[i]);
        }
        assertTrue(Game.MC.m_91268_().title().endsWith("Multiplayer (LAN)"), Game.MC.m_91268_().title());
        Infection.reset();
    }

    @Test
    void forcedPhaseAndFloorHold() {
        var p = Game.play();
        Game.ticks(20);
        long start = Director.data(p).m_128454_("start");
        Game.line("/belneren phase 1");
        // On day 7 the days alone would give 4, but the forced 1 is what gets sent.
        p.m_9236_().setGameTime(start + 7 * 24000L);
        assertEquals(1, cue());
        Game.line("/belneren phase -1");
        assertEquals(4, cue());
        // Back on day 0 with nothing forced, the phase is 0.
        p.m_9236_().setGameTime(start);
        assertEquals(0, Director.phase(p));

        // the client's greeting at infection 3 sets a floor that the days can't go below
        Net.hello(3);
        assertEquals(3, cue());
        p.m_9236_().setGameTime(start + 24000L);
        assertEquals(3, Director.phase(p));
        p.m_9236_().setGameTime(start + 7 * 24000L);
        assertEquals(4, cue());
        // A forced 0 wins over both the floor and the days, and 'lastPhase' records 0.
        Game.line("/belneren phase 0");
        Infection.level = 0;
        Game.ticks(20);
        assertEquals(0, Director.phase(p));
        assertEquals(0, Director.data(p).m_128451_("lastPhase"));
        Infection.reset();
    }

    @Test
    void theDirectorRunsOnceASecondAndTasksEveryTick() {
        var p = Game.play();
        var server = p.f_8924_;
        Game.ticks(20);
        Game.line("/belneren phase 2");
        int waited = 0;
        // Waits up to 40 ticks for the forced phase to land; it must take no more than 20 ticks
        // and land on a server tick divisible by 20.
        while (Director.data(p).m_128451_("lastPhase") != 2 && waited < 40) {
            Game.ticks(1);
            waited++;
        }
        assertTrue(waited <= 20, "waited " + waited);
        assertEquals(0, server.m_129921_() % 20);
        int[] ran = {0};
        // A task queued 3 ticks ahead records the server tick it ran on, which must be exactly 3
        // later.
        Director.later(server, 3, () -> ran[0] = server.m_129921_());
        int at = server.m_129921_();
        Game.ticks(3);
        assertEquals(at + 3, ran[0]);
        Infection.reset();
    }
}
