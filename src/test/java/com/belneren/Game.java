package com.belneren;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.DataPackConfig;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.io.FileUtils;

/** The stand-in game booted once for all tests, the way its start command boots it, run tick by tick. */
public final class Game {

    public static final File DIR = new File("game");
    public static final Minecraft MC;
    /** The screen the game showed once booted. */
    public static final Screen FIRST_SCREEN;

    static {
        // Each run starts from an empty game folder, so no saved state from an earlier run leaks
        // in.
        FileUtils.deleteQuietly(DIR);
        MC = Main.boot(DIR);
        // Read right after boot, before any test opens another screen.
        FIRST_SCREEN = MC.f_91080_;
    }

    private Game() {}

    /** Joins a fresh survival world as the title screen's Singleplayer would and returns the server's player. */
    public static ServerPlayer play() {
        MC.startWorld(new LevelSettings("test", GameType.SURVIVAL, false, Difficulty.NORMAL, true,
                new GameRules(), DataPackConfig.f_45842_));
        // Sounds and chat from the previous world are cleared, so each test sees only its own.
        MC.m_91106_().played().clear();
        MC.f_91065_.m_93076_().lines().clear();
        return player();
    }

    public static ServerPlayer player() {
        return MC.serverPlayer();
    }

    /**
     * An n of 0 runs no tick but still loads this class, which boots the game.
     */
    public static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            MC.tick();
        }
    }

    /** A console line, as the player types it. */
    public static void line(String line) {
        MC.handleLine(line);
    }

    public static List<String> chat() {
        return MC.f_91065_.m_93076_().lines().stream().map(Component::getString).toList();
    }

    public static List<String> heard() {
        return MC.m_91106_().played().stream().map(s -> s.m_7904_().toString()).toList();
    }

    public static List<SoundInstance> sounds() {
        return MC.m_91106_().played();
    }

    /** Turns the player's view as the mouse would, toward a point, and lets the look reach the server. */
    public static void lookAt(Vec3 point) {
        Vec3 d = point.m_82546_(MC.f_91074_.m_146892_());
        // Yaw 0 faces +z. atan2(dz, dx) - 90 gives 0 for a point straight down +z and -90 for one
        // toward +x.
        MC.f_91074_.m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90f);
        // Pitch is negative upward, so a point above the eyes gives a negative pitch.
        MC.f_91074_.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
        // This tick carries the new look to the server before the caller checks anything.
        ticks(1);
    }
}
