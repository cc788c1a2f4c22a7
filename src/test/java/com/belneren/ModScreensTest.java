/*
 * Uses dieToIt, which sends the death cue and then kills the player, to open the mod's death
 * screen. It checks that Respawn stays held back for 118 ticks, that esc doesn't close the screen,
 * and that Respawn and Leave then work. A second test opens the fake crash screen with its cue and
 * checks that esc keeps it open and that its Title Screen button returns to the world with a
 * breath in the ear.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.*;

import com.belneren.client.meta.Infection;
import com.belneren.net.Net;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

/** Job 15: the mod's death and crash screens. */
class ModScreensTest {

    static void dieToIt() {
        // The death cue is sent before the damage, and both are handled in the one tick that
        // follows.
        Net.send(Game.player(), Net.DIED, 1);
        Game.player().m_6469_(DamageSource.OUT_OF_WORLD, 100);
        Game.ticks(1);
    }

    @Test
    void theDeathScreenHoldsRespawnBack() {
        Game.play();
        Infection.reset();
        dieToIt();
        var death = Game.MC.f_91080_;
        // Respawn is the screen's first widget.
        var respawn = (Button) death.m_6702_().get(0);
        Game.ticks(118);
        // After 118 ticks the button's flag is still false and esc leaves the same screen up; one
        // tick later the flag is true.
        assertFalse(respawn.f_93623_);
        Game.line("esc");
        assertSame(death, Game.MC.f_91080_);
        Game.ticks(1);
        assertTrue(respawn.f_93623_);
        Game.line("click Respawn");
        assertNull(Game.MC.f_91080_);
        assertTrue(Game.player().m_6084_());

        dieToIt();
        // Leave opens a title screen and leaves the client with no world.
        Game.line("click Leave");
        assertInstanceOf(TitleScreen.class, Game.MC.f_91080_);
        assertNull(Game.MC.f_91073_);
        Infection.reset();
    }

    @Test
    void theCrashScreenReturnsToTheWorld() {
        Net.send(Game.play(), Net.FAKE_CRASH, 0);
        Game.ticks(1);
        var crash = Game.MC.f_91080_;
        Game.line("esc");
        assertSame(crash, Game.MC.f_91080_);
        // Sounds are cleared right before the click so only what the click plays is counted.
        Game.sounds().clear();
        Game.line("click Title Screen");
        assertNull(Game.MC.f_91080_);
        assertNotNull(Game.MC.f_91073_);
        assertEquals(List.of("belneren:breath_ear"), Game.heard());
    }
}
