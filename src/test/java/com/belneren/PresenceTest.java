/*
 * Spawns two unseen stalkers behind the player and runs the game with the debug flag on. It then
 * checks that both hum, that only the near one breathes and what the debug text shows. Next it
 * changes the far stalker so its hum follows it, falls silent and stops, and spawns a hunter to
 * see "Facing: you" appear. Infection is reset at the start and at the end, so level state neither
 * leaks in nor out.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.*;

import com.belneren.client.meta.Infection;
import com.belneren.entity.RebornEntity;

import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 14: the creature hums, breathes close by and shows on the F3 screen. */
class PresenceTest {

    /**
     * Keeps each sound in Game.sounds() whose location string equals id exactly, such as
     * "belneren:hum"; a sound heard twice counts twice.
     */
    static List<SoundInstance> heard(String id) {
        return Game.sounds().stream().filter(s -> s.m_7904_().toString().equals(id)).toList();
    }

    @Test
    void itsPresenceIsFelt() {
        ServerPlayer p = Game.play();
        Infection.reset();
        var mc = Game.MC;
        // Two stalkers behind the player (who faces south), unseen: one 16 blocks off, one 4.
        var far = RebornEntity.spawn(p.m_9236_(), new Vec3(0.5, 64, -15.5), p, RebornEntity.Mode.STALK);
        RebornEntity.spawn(p.m_9236_(), new Vec3(0.5, 64, -3.5), p, RebornEntity.Mode.STALK);
        // The debug text checked below is read with this flag on; it is turned off again before
        // the test ends, so later tests do not inherit it.
        mc.f_91066_.f_92063_ = true;
        Game.ticks(110);
        var hum = (TickableSoundInstance) heard("belneren:hum").get(0);
        // One hum per stalker, near and far alike; the first entry's volume must be 0.675 within
        // 0.001.
        assertEquals(2, heard("belneren:hum").size());
        assertEquals(0.675, hum.volume(), 1e-3);
        var breaths = heard("belneren:breath");
        // Only the stalker 4 blocks off breathes: the breath sits at its z of -3.5 and at y 66.3,
        // which is 2.3 above its feet at 64.
        assertEquals(1, breaths.size());
        assertEquals(-3.5, breaths.get(0).z(), 1e-6);
        assertEquals(66.3, breaths.get(0).y(), 1e-6);
        assertTrue(mc.debugText.contains("E: +1 (unlisted)"));
        assertFalse(mc.debugText.contains("Facing: you"));

        // After m_6021_, the first hum's z must read -70.5 a tick later and its volume must be
        // zero at that range.
        far.m_6021_(0.5, 64, -70.5);
        Game.ticks(1);
        assertEquals(-70.5, hum.z(), 1e-6);
        assertEquals(0, hum.volume());
        // One tick after m_146870_ on the far stalker, its hum must report stopped.
        far.m_146870_();
        Game.ticks(1);
        assertTrue(hum.isStopped());

        // A HUNT reborn 30 blocks east; the message argument prints the whole debug text if the
        // check fails.
        RebornEntity.spawn(p.m_9236_(), new Vec3(30.5, 64, 0.5), p, RebornEntity.Mode.HUNT);
        Game.ticks(1);
        assertTrue(mc.debugText.contains("Facing: you"), mc.debugText.toString());
        mc.f_91066_.f_92063_ = false;
        Infection.reset();
    }
}
