package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.entity.RebornEntity;
import com.belneren.world.Director;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

/** Job 7: deaths to it are counted and cost max health, again on respawn and login, until reset. */
class DeathTest {

    private static ServerPlayer dieAndRespawn(DamageSource source) {
        // Float.MAX_VALUE so one blow is enough.
        Game.player().m_6469_(source, Float.MAX_VALUE);
        Game.ticks(1);
        Game.MC.f_91074_.m_7583_(); // the death screen's Respawn
        Game.ticks(1);
        return Game.player();
    }

    @Test
    void aDeathToItCountsAndCostsMaxHealthUntilReset() {
        Game.ticks(0);
        Infection.reset();
        Game.play();
        ServerPlayer p = dieAndRespawn(DamageSource.GENERIC);
        // Only deaths to the creature count, so a generic death costs nothing.
        assertEquals(0, Director.data(p).m_128451_("deaths"));
        assertEquals(20f, p.m_21233_());

        p = dieAndRespawn(RebornEntity.KILL_SOURCE);
        assertEquals(1, Director.data(p).m_128451_("deaths"));
        assertEquals(1, Infection.deaths); // the death cue reached the client
        assertTrue(Game.chat().contains("Dev was killed by Belneren"), Game.chat().toString());
        // Each counted death costs 2 max health, 20 - 2 = 18, and the respawn fills health to that
        // new maximum.
        assertEquals(18f, p.m_21233_());
        assertEquals(18f, p.m_21223_());

        for (int i = 0; i < 8; i++) {
            p = dieAndRespawn(RebornEntity.KILL_SOURCE);
        }
        // Nine deaths are stored, but the cost stops at 7 × 2 = 14, leaving 6.
        assertEquals(9, Director.data(p).m_128451_("deaths"));
        assertEquals(6f, p.m_21233_()); // at most 7 deaths count

        Game.MC.leave();
        Game.line("play"); // logging in again to the same world
        p = Game.player();
        // The lowered maximum is applied again on logging in.
        assertEquals(6f, p.m_21233_());

        Game.line("/belneren reset");
        assertTrue(Game.chat().contains("forgotten. for now."));
        // Reset gives back the full 20 at once, with no respawn.
        assertEquals(20f, p.m_21233_());
    }
}
