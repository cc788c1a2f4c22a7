/*
 * Forge event handlers that route server ticks, player ticks, chat, deaths, logins, respawns and
 * bed attempts into Director, register the belneren command tree, and take the client greeting
 * that Net delivers. Most decisions are left to Director; these handlers read its phase and data
 * and call its actions. On each END server tick Director.runTasks runs, while Director.tick runs
 * for every listed player on only one of every twenty. Logins and respawns reapply health, and a
 * login also pushes the current phase to the client.
 */
package com.belneren.world;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.belneren.entity.RebornEntity;
import com.belneren.net.Net;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ServerEvents {

    @SubscribeEvent
    public void serverTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        // Runs before the one-in-twenty filter, so queued tasks are serviced on every END tick.
        Director.runTasks(e.getServer());
        if (e.getServer().m_129921_() % 20 != 0) {
            return; // director works once a second, not every tick
        }
        for (var p : e.getServer().m_6846_().m_11314_()) {
            Director.tick(p);
        }
    }

    /** May wake a sleeping player once the haunting is far enough along. */
    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent e) {
        // Skips the START half of each tick and any player that is not a ServerPlayer.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) {
            return;
        }
        // Checked once per sleep, at sleep timer 60, with a 40% chance.
        if (p.m_5803_() && p.m_36318_() == 60 && Director.phase(p) >= 3 && !p.m_7500_()
                && p.m_217043_().m_188501_() < 0.4f) {
            Director.wakeUp(p);
        }
    }

    @SubscribeEvent
    public void chat(ServerChatEvent e) {
        // Receives the raw chat text as the player typed it.
        Director.onChat(e.getPlayer(), e.getRawText());
    }

    @SubscribeEvent
    public void death(LivingDeathEvent e) {
        // Only deaths whose damage source id starts with "belneren" count as kills.
        if (e.getEntity() instanceof ServerPlayer p
                && e.getSource().m_19385_().startsWith("belneren")) {
            // The kill is recorded first and health applied after, so both calls see the same
            // death.
            Director.recordKill(p);
            Director.applyHealth(p);
        }
    }

    @SubscribeEvent
    public void login(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            Director.applyHealth(p);
            // Sent with the two-argument send, so the text field is "" and only the phase number
            // matters to the client.
            Net.send(p, Net.PHASE, Director.phase(p));
        }
    }

    @SubscribeEvent
    public void respawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            Director.applyHealth(p);
        }
    }

    @SubscribeEvent
    public void sleep(PlayerSleepInBedEvent e) {
        // From phase 4 on, non-creative players are refused sleep.
        if (e.getEntity() instanceof ServerPlayer p
                && Director.phase(p) >= 4 && !p.m_7500_()) {
            // Refusing with a problem result keeps the player out of the bed; the action-bar
            // message below is what the player actually sees.
            e.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            String[] lines = {
                    "You may not rest now. It is watching.",
                    "Someone is already sleeping here.",
                    "Not yet."};
            // One of the three lines is chosen using the player's random source, with lines.length
            // as the bound.
            p.m_5661_(Component.m_237113_(lines[p.m_217043_().m_188503_(lines.length)]), true);
        }
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent e) {
        register(e.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.m_82127_("belneren")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("phase")
                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(-1, 4))
                                .executes(c -> {
                                    var p = c.getSource().m_81375_();
                                    int n = IntegerArgumentType.getInteger(c, "n");
                                    Director.forcePhase(p, n);
                                    c.getSource().m_81354_(Component.m_237113_(
                                                    n < 0 ? "phase: automatic" : "phase " + n), false);
                                    return 1;
                                })))
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82129_("mode", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.m_82981_(
                                        Arrays.stream(RebornEntity.Mode.values())
                                                .map(m -> m.name().toLowerCase(Locale.ROOT)), b))
                                .executes(c -> {
                                    var p = c.getSource().m_81375_();
                                    // The word is upper-cased to match Mode constant names, so
                                    // "mode" input of any case works; a word naming no constant
                                    // makes Enum.valueOf throw IllegalArgumentException.
                                    var mode = RebornEntity.Mode.valueOf(StringArgumentType.getString(c, "mode")
                                            .toUpperCase(Locale.ROOT));
                                    boolean ok = Director.spawn(p, mode);
                                    c.getSource().m_81354_(Component.m_237113_(
                                            ok ? "..." : "no room for it here"), false);
                                    // Returns 0 when Director.spawn reports failure, so the
                                    // command result shows whether anything was spawned.
                                    return ok ? 1 : 0;
                                })))
                .then(Commands.m_82127_("event")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.m_82967_(
                                        Director.EVENTS, b))
                                .executes(c -> {
                                    // The name is passed to Director.event as typed; the
                                    // suggestions come from Director.EVENTS, but other words are
                                    // still accepted.
                                    boolean ok = Director.event(c.getSource().m_81375_(),
                                            StringArgumentType.getString(c, "name"));
                                    c.getSource().m_81354_(Component.m_237113_(
                                            ok ? "..." : "nothing happened"), false);
                                    return ok ? 1 : 0;
                                })))
                .then(Commands.m_82127_("reset")
                        .executes(c -> {
                            // Acts on the player who runs the command, like every subcommand here.
                            Director.reset(c.getSource().m_81375_());
                            c.getSource().m_81354_(Component.m_237113_(
                                    "forgotten. for now."), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("status")
                        .executes(c -> {
                            var p = c.getSource().m_81375_();
                            c.getSource().m_81354_(Component.m_237113_(
                                    "phase " + Director.phase(p) + " | " + Director.data(p)), false);
                            return 1;
                        })));

    }

    /**
     * Handles the client's greeting. A player reporting infection 2 or more is
     * marked as followed once, gets a phase floor, and later a fake chat line.
     */
    public static void hello(ServerPlayer p, int infection) {
        // Only the first qualifying greeting does anything; once "followed" is set, later
        // greetings from the same player are ignored whatever infection they report.
        var d = Director.data(p);
        if (infection >= 2 && !d.m_128471_("followed")) {
            d.m_128379_("followed", true);
            // Caps the floor at 4, the top phase; infection 7 stores 4, infection 2 stores 2, and
            // infection 1 never reaches this line.
            d.m_128405_("floor", Math.min(infection, 4));
            // The fake chat line reaches the player through Net only after the 600 delay passed to
            // Director.later.
            Director.later(p.f_8924_, 600L,
                    () -> Net.send(p, Net.FAKE_CHAT, 1, "found you."));
        }
    }
}
