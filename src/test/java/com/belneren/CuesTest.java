/*
 * Sends each network cue from the server player with Net.send, then ticks the game so the client
 * can handle it, and checks the result on the client. The effects checked are the infection level,
 * fake chat and join lines, a silence that pauses sound, drawn static, a camera lock onto a
 * creature, echoed footsteps, the death screen, a fake crash with its report and screenshots, and
 * a breath in the ear. Cues sent before the same tick are handled together, and every step shares
 * one world, so the order of steps matters.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.*;

import com.belneren.client.meta.Infection;
import com.belneren.client.meta.Screens;
import com.belneren.entity.RebornEntity;
import com.belneren.net.Net;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

/** Job 10: each cue the server sends reaches the client and has its effect. */
class CuesTest {

    @Test
    void eachCueHasItsEffect() throws Exception {
        var mc = Game.MC;
        ServerPlayer p = Game.play();
        Infection.reset();
        Net.send(p, Net.PHASE, 3);
        Game.ticks(1);
        assertEquals(3, Infection.level);
        // A phase of -1 brings the client's level back to 0, checked after the next tick together
        // with the two chat cues.
        Net.send(p, Net.PHASE, -1);
        Net.send(p, Net.FAKE_CHAT, 1, "found you.");
        Net.send(p, Net.FAKE_JOIN, 0, "Steve");
        Game.ticks(1);
        assertEquals(0, Infection.level);
        assertTrue(Game.chat().containsAll(List.of("<Belneren> found you.", "Steve joined the game")), Game.chat().toString());

        // A silence cancels a sound played during it and ends with a breath in the ear.
        Game.sounds().clear();
        Net.send(p, Net.SILENCE, 3);
        Game.ticks(1);
        // The sound manager stays paused for the 3-tick silence; the knock played meanwhile is
        // dropped, and only the breath is heard when the silence ends.
        assertTrue(mc.m_91106_().paused());
        mc.f_91073_.m_7785_(0, 64, 0, RebornSounds.KNOCK.get(), SoundSource.BLOCKS, 1, 1, false);
        Game.ticks(3);
        assertFalse(mc.m_91106_().paused());
        assertEquals(List.of("belneren:breath_ear"), Game.heard());

        Net.send(p, Net.STATIC, 2);
        Game.ticks(1);
        // Two ticks of static appear in the drawn list on the next tick and are gone two ticks
        // later.
        assertTrue(GuiComponent.DRAWN.stream().anyMatch(s -> s.startsWith("blit minecraft:dynamic/belneren_static")), GuiComponent.DRAWN.toString());
        Game.ticks(2);
        assertTrue(GuiComponent.DRAWN.isEmpty(), GuiComponent.DRAWN.toString());

        // The camera turns onto the creature (east of the player) with a narrower view for 60 ticks.
        RebornEntity r = RebornEntity.spawn(p.m_9236_(), new Vec3(10.5, 64, 0.5), p, RebornEntity.Mode.STALK);
        Net.send(p, Net.KILL_LOCK, r.m_19879_());
        Game.ticks(1);
        var cam = mc.f_91063_.m_109153_();
        assertEquals(70 * 0.72, cam.fov, 1e-6);
        // A yaw of -90 faces +X, where the creature stands at x 10.5; both the camera and the
        // player's own rotation turn.
        assertEquals(-90, cam.yaw, 1);
        assertEquals(-90, mc.f_91074_.m_146908_(), 1);
        // 1 + 59 = 60 ticks after the cue the view is back to 70.
        Game.ticks(59);
        assertEquals(70, cam.fov, 1e-6);
        r.m_146870_();

        // Echo steps of the ground block 3.2 blocks behind a walking player.
        Net.send(p, Net.FOOTSTEPS, 40);
        Game.ticks(1);
        Game.sounds().clear();
        // Moves the player 0.25 along +Z each tick, from z 0.5 to 3.5; the first echoed step is
        // grass at z -0.95, 3.2 behind a player at z 2.25.
        for (int i = 0; i < 13; i++) {
            p.m_6021_(0.5, 64, 0.5 + i * 0.25);
            Game.ticks(1);
        }
        var step = Game.sounds().get(0);
        assertEquals("minecraft:block.grass.step", step.m_7904_().toString());
        assertEquals(-0.95, step.z(), 1e-6);
        Game.ticks(14); // stopped 1.25 past the last step: one more step, 2 blocks behind (facing east)
        var stop = Game.sounds().get(Game.sounds().size() - 1);
        assertEquals(List.of(-1.5, 3.5), List.of(stop.x(), stop.z()));

        Net.send(p, Net.DIED, 1);
        Game.ticks(1);
        assertEquals(1, Infection.deaths);
        // With the death cue handled, the next real death opens the mod's own death screen.
        p.m_6469_(DamageSource.OUT_OF_WORLD, 100);
        Game.ticks(1);
        assertInstanceOf(Screens.Death.class, mc.f_91080_);

        p = Game.play();
        File shots = new File(Game.DIR, "belneren/screenshots");
        // Clears earlier screenshots so the count of 6 covers only this cue.
        FileUtils.deleteQuietly(shots);
        Net.send(p, Net.FAKE_CRASH, 0);
        Net.send(p, Net.PANORAMA, 0);
        Game.ticks(1);
        assertInstanceOf(Screens.FakeCrash.class, mc.f_91080_);
        File[] reports = new File(Game.DIR, "crash-reports").listFiles();
        // Reads the last report file listed and checks its reason line; the crash report exists at
        // once, while the screenshots appear only after the crash screen is closed.
        assertTrue(Files.readString(reports[reports.length - 1].toPath()).contains("Reason: you let it in."));
        assertFalse(shots.exists());
        mc.m_91152_(null);
        Game.ticks(1);
        assertEquals(6, shots.list().length);

        Game.sounds().clear();
        Net.send(p, Net.BREATH_EAR, 0);
        Game.ticks(1);
        assertEquals(List.of("belneren:breath_ear"), Game.heard());
        // Removes the screenshots and clears the saved infection so later tests start from
        // nothing.
        FileUtils.deleteQuietly(shots);
        Infection.reset();
    }
}
