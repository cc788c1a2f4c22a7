/*
 * Saves a client infection level of 3, joins a world and checks that the director marks the player
 * followed with floor and phase 3. The "found you." message must be absent after 598 ticks and
 * arrive once by tick 601. Logging in again at level 4 must neither add a second message nor raise
 * the floor.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.world.Director;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 9: a client coming back infected is greeted once. */
class GreetingTest {

    private static long foundYou() {
        // Counts chat lines that name Belneren and contain "found you.".
        return Game.chat().stream().filter(l -> l.contains("Belneren") && l.contains("found you.")).count();
    }

    @Test
    void anInfectedClientIsFollowedOnceAndFoundLater() {
        Game.ticks(0);
        Infection.reset();
        Infection.level = 3;
        Infection.save();
        ServerPlayer p = Game.play();
        Game.ticks(1);
        assertTrue(Director.data(p).m_128471_("followed"));
        assertEquals(3, Director.data(p).m_128451_("floor"));
        assertEquals(3, Director.phase(p));
        // 1 + 597 = 598 ticks shows nothing yet; three more ticks, 601 in all, show exactly one.
        Game.ticks(597);
        assertEquals(0, foundYou());
        Game.ticks(3);
        assertEquals(1, foundYou());

        Infection.level = 4; // a second greeting, on logging in again
        Game.MC.leave();
        Game.line("play");
        p = Game.player();
        Game.ticks(610);
        assertEquals(3, Director.data(p).m_128451_("floor"));
        assertEquals(1, foundYou());
        Infection.reset();
    }
}
