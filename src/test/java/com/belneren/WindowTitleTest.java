/*
 * Checks the window title's suffix against the client's phase: in a world through phase packets,
 * at the title screen through Infection.level and deaths, and after joining the same world again.
 * Phase 3 gives the LAN suffix; level 4 or any death gives Singleplayer at the title screen.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belneren.client.meta.Infection;
import com.belneren.net.Net;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 12: the window claims a LAN game or singleplayer, and gets the game's own title back. */
class WindowTitleTest {

    /**
     * One tick lets the title refresh before it is compared with Minecraft.TITLE plus the suffix.
     */
    static void assertTitle(String suffix) {
        Game.ticks(1);
        assertEquals(Minecraft.TITLE + suffix, Game.MC.m_91268_().title());
    }

    @Test
    void theTitleLiesWhileItHolds() {
        ServerPlayer p = Game.play();
        Infection.reset();
        // Sent phase 3 claims a LAN game, and phase 2 gives the plain title back.
        Net.send(p, Net.PHASE, 3);
        assertTitle(" - Multiplayer (LAN)");
        Net.send(p, Net.PHASE, 2);
        assertTitle("");

        Game.line("esc");
        Game.line("click Save and Quit to Title");
        // At the title screen level 4 shows Singleplayer but level 3 does not; one death brings it
        // back even at level 3.
        Infection.level = 4;
        assertTitle(" - Singleplayer");
        Infection.level = 3;
        assertTitle("");
        Infection.deaths = 1;
        assertTitle(" - Singleplayer");
        Infection.reset();
        assertTitle("");
    }

    @Test
    void theLieComesBackWhenTheWorldIsJoinedAgain() {
        Game.play();
        Infection.reset();
        Game.line("/belneren phase 3");
        Game.ticks(40);
        Game.line("esc");
        Game.line("click Save and Quit to Title");
        assertTitle("");
        Game.line("play"); // the same world; the server tells the client its phase at login
        assertTitle(" - Multiplayer (LAN)");
        // Joining again restored level 3, which the server sent at login.
        assertEquals(3, Infection.level);
        Infection.reset();
    }
}
