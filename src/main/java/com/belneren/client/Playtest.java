package com.belneren.client;

import com.belneren.Belneren;
import com.belneren.client.meta.Infection;
import com.belneren.client.meta.Screens;
import com.belneren.client.meta.TitleCorruption;
import com.belneren.entity.RebornEntity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.DataPackConfig;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldGenSettings;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraftforge.event.TickEvent;

import org.apache.commons.io.FileUtils;

/**
 * Dev-only scripted playtest, driven by the BELNEREN_PLAYTEST environment variable. Scenarios are
 * matched by name inside that variable:
 *   model   — posed entity shots by day, night and dusk.
 *   ai      — the real AI in survival, with state logging.
 *   events, gallery, extras, lit — delegated to EventTest and Gallery.
 *   gui     — each infection-level title screen plus the fake crash and death screens.
 *
 * Each beat is queued as a delayed step rather than chained inline; the game closes once the queue is empty.
 */
public final class Playtest {

    public static final String SCENARIO = System.getenv("BELNEREN_PLAYTEST");
    public static final boolean ACTIVE = SCENARIO != null && !SCENARIO.isBlank();

    private static final String WORLD = "belneren_playtest";

    private record Step(Runnable run, int waitAfter) {}

    private Playtest() {}

    private static final Deque<Step> STEPS = new ArrayDeque<>();
    private static int stage;
    private static int wait;
    private static int shotIndex;

    static double by;          // floor of the player's y on arrival
    static BlockPos shaftPos;
    static BlockPos signPos;

    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        switch (stage) {
            case 0 -> { // sit on the title screen, then stand up the world
                // Requiring no pending overlay keeps creation from starting while the loading
                // overlay is still up.
                if (mc.f_91080_ instanceof TitleScreen && mc.m_91265_() == null) {
                    new File(mc.f_91069_, "screenshots/playtest").mkdirs();
                    // Here the match is exact, so "gui" alone skips world creation; combined with
                    // others it runs from stage 1 after the world scenarios.
                    if (SCENARIO.equals("gui")) { // a title screen is all this scenario needs
                        gui();
                        stage = 2;
                        wait = 40;
                    } else {
                        // The stage moves on before creation starts, so this branch never runs
                        // createWorld twice.
                        stage = 1;
                        createWorld(mc);
                    }
                }
            }
            case 1 -> { // wait for the client to be in the generated world, then queue the scenarios
                // Waits until the player, level and integrated server all exist and no screen is
                // open, so the floor height read below comes from the spawned player.
                if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91092_() == null
                        || mc.f_91080_ != null) return;
                by = Math.floor(mc.f_91074_.m_20186_());
                stage = 2;
                wait = 100;
                // Scenario names are matched with contains, so several can run in one session and
                // their steps queue in this fixed order regardless of how the variable lists them.
                if (SCENARIO.contains("model")) model();
                if (SCENARIO.contains("ai")) ai();
                if (SCENARIO.contains("events")) EventTest.build();
                if (SCENARIO.contains("gallery")) Gallery.build();
                if (SCENARIO.contains("extras")) Gallery.extras();
                if (SCENARIO.contains("lit")) Gallery.portraitLit();
                if (SCENARIO.contains("gui")) gui();
            }
            case 2 -> { // run the queued beats
                // The countdown is checked before polling, so each step's waitAfter ticks elapse
                // before the next step runs, and the initial wait delays the first step.
                if (wait-- > 0) return;
                Step s = STEPS.poll();
                // An empty queue is the only exit: stage 3 matches no case, so ticks do nothing
                // afterwards while the game shuts down.
                if (s == null) {
                    stage = 3;
                    Belneren.LOG.info("[playtest] done");
                    mc.m_91395_();
                    return;
                }
                // A failing step is logged and skipped rather than stopping the queue, so one
                // broken beat still lets the rest of the run finish and the game close.
                try { s.run.run(); } catch (Throwable t) { Belneren.LOG.error("[playtest] step failed", t); }
                wait = s.waitAfter;
            }
        }
    }

    private static void createWorld(Minecraft mc) {
        // stale save from a previous run would block creation
        try { FileUtils.deleteDirectory(new File(mc.f_91069_, "saves/" + WORLD)); } catch (Exception ignored) {}
        RegistryAccess.Frozen reg = RegistryAccess.f_123049_.get();
        // The fixed seed keeps terrain the same between runs, so screenshots can be compared.
        WorldGenSettings gen = reg.m_175515_(Registry.f_235726_)
                .m_206081_(WorldPresets.f_226438_)
                .m_203334_().m_226421_(1919L, false, false);
        LevelSettings settings = new LevelSettings(WORLD, GameType.CREATIVE,
                false, Difficulty.NORMAL, true,
                new GameRules(),
                DataPackConfig.f_45842_);
        mc.m_231466_().m_233157_(WORLD, settings, reg, gen);
    }

    // ─── model: pure model check ──────────────────────────────────────────────

    private static void model() {
        step(() -> {
            for (String c : new String[]{
                    "gamerule doDaylightCycle false", "gamerule doMobSpawning false",
                    "gamerule doWeatherCycle false",
                    "weather clear", "gamerule sendCommandFeedback false",
                    "kill @e[type=!player]"}) cmd(c);
            Minecraft mc = Minecraft.m_91087_();
            // Hiding the HUD is undone only at the start of ai(), so other scenarios after model
            // keep it hidden.
            mc.f_91066_.f_92062_ = true; // no HUD in model shots
            // Flying stops the camera falling away from its teleported position between shots.
            mc.f_91074_.m_150110_().f_35935_ = true;
            mc.f_91074_.m_6885_();
        }, 20);

        // The Belneren stands near the origin; the camera is placed around it and aimed at aimHeight.
        shot("stand_front_day", 6000, RebornEntity.STAND, 5f, 0, -5, 0, 0, 0, 1.5);
        shot("stand_side_day", 6000, RebornEntity.STAND, 5f, 0, -5, 5, 0, -5, 1.5);
        shot("stand_3q_day", 6000, RebornEntity.STAND, 5f, 0, -5, -3.5, 0, -1.5, 1.5);
        shot("face_close_day", 6000, RebornEntity.STAND, 5f, 0, -5, 0, 0.6, -1.4, 2.3);
        shot("walk_side_day", 6000, RebornEntity.WALK, 3.7f, 0, -5, 5, 0, -5, 1.5);
        shot("walk_front_day", 6000, RebornEntity.WALK, 3.7f, 0, -5, 0, 0, 0, 1.5);
        shot("crawl_side_day", 6000, RebornEntity.CRAWL, 1.6f, 0, -5, 5, 0, -5, 0.9);
        shot("crawl_front_day", 6000, RebornEntity.CRAWL, 1.6f, 0, -5, 0, 0, 0, 0.9);
        shot("kill_front_day", 6000, RebornEntity.KILL, 5f, 0, -2.4, 0, 0, 0, 1.62);
        shot("kill_side_day", 6000, RebornEntity.KILL, 5f, 0, -2.4, 5, 0, -1.2, 1.4);
        shot("loom_front_day", 6000, RebornEntity.LOOM, 5f, 0, -3.2, 0, 0, 0, 2.0);

        shot("night_mid", 18000, RebornEntity.STAND, 5f, 0, -8, 0, 0, 0, 1.5);
        // one isolated torch
        step(() -> cmd(String.format(Locale.ROOT, "setblock %d %d %d torch", 2, (int) by, -4)), 2);
        shot("night_torch", 18000, RebornEntity.STAND, 5f, 0, -5, 0, 0, 0, 1.5);
        shot("night_torch_close", 18000, RebornEntity.STAND, 5f, 0, -5, 0, 0.6, -1.4, 2.3);
        step(() -> cmd(String.format(Locale.ROOT, "setblock %d %d %d air", 2, (int) by, -4)), 2);
        shot("dusk_far", 12900, RebornEntity.STAND, 5f, 0, -22, 0, 0, 0, 1.5);
    }

    // ─── ai: drive the real AI in survival ────────────────────────────────────

    private static void ai() {
        step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91066_.f_92062_ = false;
            for (String c : new String[]{
                    "gamerule doDaylightCycle false", "gamerule doMobSpawning false",
                    "gamerule sendCommandFeedback false", "kill @e[type=!player]",
                    "time set 18000", "gamemode survival @p", "difficulty normal",
                    String.format(Locale.ROOT, "tp @p 0.5 %.1f 0.5 180 0", by)}) cmd(c);
        }, 40);

        // hunt: a fresh entity chases the player in survival
        step(() -> cmd("execute as @p run belneren spawn hunt"), 10);
        for (int i = 0; i < 10; i++) {
            final int n = i;
            step(() -> {
                logBelneren("hunt t" + n);
                grab("ai_hunt_" + n);
            }, 20);
        }

        step(() -> grab("ai_after_kill"), 40);
        step(() -> grab("ai_death_screen"), 60);
        step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Respawns only if the hunt actually killed the player, then clears the death screen
            // either way so later steps see the world.
            if (mc.f_91074_ != null && mc.f_91074_.m_21224_()) mc.f_91074_.m_7583_();
            mc.m_91152_(null);
        }, 60);

        // HUD scares: a stalking entity plus the ambient events, captured together
        step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91066_.f_92063_ = true;
            cmd(String.format(Locale.ROOT, "tp @p 0.5 %.1f 0.5 180 0", by));
            cmd("execute as @p run belneren spawn stalk");
            cmd("execute as @p run belneren event fakechat");
            cmd("execute as @p run belneren event fakejoin");
            cmd("execute as @p run belneren event static");
        }, 10);
        step(() -> grab("ai_hud"), 30);

        // creep: fresh entity
        step(() -> {
            Minecraft.m_91087_().f_91066_.f_92063_ = false;
            cmd("kill @e[type=belneren:belneren]");
            cmd("execute as @p run belneren spawn creep");
        }, 20);
        for (int i = 0; i < 6; i++) {
            final int n = i;
            step(() -> {
                logBelneren("creep t" + n);
                grab("ai_creep_" + n);
            }, 30);
        }
        // Relative coordinates keep the position and only reset the view to yaw 0, turning the
        // camera away from the creeping entity.
        step(() -> cmd("tp @p ~ ~ ~ 0 0"), 4); // look away
        step(() -> grab("ai_creep_turned"), 10);
        step(() -> cmd("execute as @p run belneren reset"), 10);
    }

    /** Ground truth alongside the screenshots — what the entity was actually doing at this beat. */
    private static void logBelneren(String tag) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        for (RebornEntity r : mc.f_91073_.m_45976_(RebornEntity.class, mc.f_91074_.m_20191_().m_82400_(80))) {
            Belneren.LOG.info("[playtest] {} belneren state={} dist={} observed={} hp={}", tag, r.state(),
                    String.format(Locale.ROOT, "%.1f", r.m_20270_(mc.f_91074_)), r.observed(),
                    mc.f_91074_.m_21223_());
        }
    }

    /**
     * The GUI beats: the title screen at each infection level, then the full-screen fake crash and
     * death screens.
     */
    private static void gui() {
        for (int level = 2; level <= 4; level++) guiShot("title_l" + level, level, 0);
        guiShot("title_dead", 4, 2);

        step(() -> Minecraft.m_91087_().m_91152_(new Screens.FakeCrash()), 30);
        step(() -> grab("fake_crash"), 5);
        step(() -> Minecraft.m_91087_().m_91152_(new Screens.Death(Component.m_237113_("Dev came back"))), 30);
        step(() -> grab("death_screen"), 5);

        step(() -> {
            // Resets infection so the forced levels used for captures do not carry over past the
            // run.
            Infection.reset();
            Minecraft.m_91087_().m_91152_(new TitleScreen());
        }, 10);
    }

    private static void guiShot(String name, int level, int deaths) {
        step(() -> {
            // Loading first and then overwriting the level and deaths gives each title capture a
            // forced infection state, and invalidating drops the cached corruption so the new
            // screen reflects it.
            Infection.load();
            Infection.level = level;
            Infection.deaths = deaths;
            TitleCorruption.invalidate();
            Minecraft.m_91087_().m_91152_(new TitleScreen()); // a fresh roll per capture
        }, 40);
        step(() -> grab(name), 5);
    }

    /**
     * Clears any Belneren, sets the time of day, summons a posed one at (ex, ez) and places the camera at
     * (cx, cy, cz) aimed at aimHeight above the floor, then grabs a screenshot.
     */
    private static void shot(String name, int time, byte state, float poseTime,
                             double ex, double ez, double cx, double cy, double cz, double aimHeight) {
        // Moving existing entities far below the world before killing them keeps their death
        // animation out of the next shot.
        step(() -> cmd("tp @e[type=belneren:belneren] 0 -200 0"), 3);
        step(() -> cmd("kill @e[type=belneren:belneren]"), 25);
        step(() -> {
            // Adding 0.5 centres entity and camera on their block; an offset of (0, -5) puts the
            // entity at block centre (0.5, -4.5).
            double x = 0.5 + ex, z = 0.5 + ez;
            double px = 0.5 + cx, py = by + cy, pz = 0.5 + cz;
            float entityYaw = 0f;
            double dx = x - px, dz = z - pz;
            // 1.62 is the player's standing eye height, so the pitch aims from the eyes rather
            // than the feet toward a point aimHeight above the floor.
            double dy = (by + aimHeight) - (py + 1.62);
            // atan2 in radians times the degree factor gives the heading, and the -90 converts it
            // to Minecraft yaw, where 0 faces +Z; a camera at (0.5, 0.5) looking at (0.5, -4.5)
            // gets dx 0, dz -5, atan2 -90°, yaw -180, facing -Z.
            float camYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90f;
            // Pitch is negated because Minecraft pitch is positive when looking down; a target
            // above eye level gives a positive dy and so an upward, negative pitch.
            float camPitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);
            cmd("time set " + time);
            cmd(String.format(Locale.ROOT,
                    "summon belneren:belneren %.2f %.2f %.2f {NoAI:1b,PlaytestState:%db,PlaytestTime:%.2ff,Rotation:[%.1ff,0f]}",
                    x, by, z, state, poseTime, entityYaw));
            cmd(String.format(Locale.ROOT, "tp @p %.2f %.2f %.2f %.1f %.1f", px, py, pz, camYaw, camPitch));
        }, 40);
        step(() -> grab(name), 5);
    }

    static void grab(String name) {
        Minecraft mc = Minecraft.m_91087_();
        // The running index prefixes file names so screenshots sort in capture order across all
        // scenarios in one run.
        String file = String.format(Locale.ROOT, "playtest/%02d_%s.png", shotIndex++, name);
        Screenshot.m_92295_(mc.f_91069_, file, mc.m_91385_(), msg -> {});
        Belneren.LOG.info("[playtest] shot {}", file);
    }

    static void cmd(String command) {
        IntegratedServer server = Minecraft.m_91087_().m_91092_();
        // With no integrated server the command is silently dropped, so steps queued before a
        // world exists do nothing.
        if (server == null) return;
        // Commands are handed to the server thread because this is called from the client tick;
        // they run as the server's own source, so they never depend on the player's permissions.
        server.execute(() -> server.m_129892_().m_230957_(server.m_129893_().m_81324_(), command));
    }

    static void step(Runnable run, int waitAfter) {
        STEPS.add(new Step(run, waitAfter));
    }
}
