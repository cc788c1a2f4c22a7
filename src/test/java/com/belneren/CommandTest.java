/*
 * Types /belneren as the player would and, after each subcommand, checks the newest chat reply,
 * the director's data and the creatures nearby. A second test covers an unknown mode, an
 * out-of-range phase, the server console, which has no player, and a player without permission. A
 * third checks tab completion of spawn modes and event names against Director.EVENTS.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.entity.RebornEntity;
import com.belneren.world.Director;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

/** Job 4: the /belneren command as the player types it. */
class CommandTest {

    /**
     * Returns the newest chat line and throws if chat is empty, so call it only after a command
     * has answered.
     */
    private static String last() {
        List<String> chat = Game.chat();
        return chat.get(chat.size() - 1);
    }

    /**
     * Counts RebornEntity instances the level finds around the player; the spawn and refusal
     * checks compare this count with 1 or 0.
     */
    private static long creatures() {
        var p = Game.player();
        return p.m_9236_().m_45976_(RebornEntity.class, p.m_20191_().m_82400_(100)).size();
    }

    @Test
    void eachSubcommandWorksAndAnswers() {
        var p = Game.play();
        Game.ticks(20);
        Game.line("/belneren phase 3");
        assertEquals("phase 3", last());
        assertEquals(3, Director.phase(p));
        Game.line("/belneren spawn hunt");
        assertEquals("...", last());
        assertEquals(1, creatures());
        // A plain chat line gives the sign event something remembered to write.
        Game.line("hello there");
        Game.line("/belneren event sign");
        assertEquals("...", last());
        assertTrue(Director.data(p).m_128471_("signDone"));
        Game.line("/belneren status");
        // The second argument prints the actual line when a check fails; "forced:3" shows that the
        // phase command was stored in the data the status dump prints.
        assertTrue(last().startsWith("phase 3 | {"), last());
        assertTrue(last().contains("forced:3"), last());
        Game.line("/belneren reset");
        assertEquals("forgotten. for now.", last());
        Game.line("/belneren status");
        // After reset both the phase and the data dump are empty.
        assertEquals("phase 0 | {}", last());

        // a sky-high player has no ground near him for it
        p.m_6021_(0.5, 300, 0.5);
        Game.line("/belneren spawn stalk");
        assertEquals("no room for it here", last());
    }

    @Test
    void refusalsAndErrors() {
        var p = Game.play();
        Game.line("/belneren spawn foo");
        // An unknown mode gets past parsing and fails inside the command, so the generic error
        // appears rather than a parse error, and nothing is spawned.
        assertEquals("An unexpected error occurred trying to execute that command", last());
        assertEquals(0, creatures());
        Game.line("/belneren phase 5");
        // The phase argument is an integer capped at 4, so 5 is rejected while parsing, before the
        // command runs.
        assertTrue(Game.chat().contains("Integer must not be more than 4, found 5"));

        // the server console has no player to haunt
        var server = p.f_8924_;
        // Run as the server's own source, both status and phase return 0, and the phase attempt
        // leaves no 'forced' key in the player's data.
        assertEquals(0, server.m_129892_().m_230957_(server.m_129893_(), "/belneren status"));
        assertEquals(0, server.m_129892_().m_230957_(server.m_129893_(), "/belneren phase 2"));
        assertFalse(Director.data(p).m_128441_("forced"));

        // At permission level 0 the command is reported as unknown; the level goes back to 4
        // because Game boots once and later tests reuse the same game.
        p.permissionLevel = 0;
        Game.line("/belneren phase 2");
        assertTrue(Game.chat().contains("Unknown or incomplete command, see below for error"));
        assertFalse(Director.data(p).m_128441_("forced"));
        p.permissionLevel = 4;
    }

    @Test
    void tabCompletionOffersModesAndEvents() {
        var p = Game.play();
        var commands = p.f_8924_.m_129892_();
        var source = CommandSourceStack.of(p);
        // Modes come back in alphabetical order, each as the full command line, and the partial
        // "h" narrows them to one.
        assertEquals(List.of("/belneren spawn creep", "/belneren spawn hunt", "/belneren spawn stalk",
                "/belneren spawn watch"), commands.complete(source, "/belneren spawn "));
        assertEquals(List.of("/belneren spawn hunt"), commands.complete(source, "/belneren spawn h"));
        // Events are compared after sorting, so their order doesn't matter, but the set must equal
        // Director.EVENTS, which is pinned at 19 entries.
        assertEquals(Arrays.stream(Director.EVENTS).map(e -> "/belneren event " + e).sorted().toList(),
                commands.complete(source, "/belneren event ").stream().sorted().toList());
        assertEquals(19, Director.EVENTS.length);
    }
}
