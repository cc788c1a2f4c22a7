/*
 * Queues scripted screenshot scenes through Playtest.step. Each entry point (build, extras,
 * portraitLit) starts with a setup step that sets client fields and issues game-rule commands. It
 * then builds scenery with commands, summons a posed Belneren through pose, and frames each shot
 * with cam, which moves the player and calls Playtest.grab under a name. Each scene sits at its
 * own x offset so builds stay apart, except that killPov and titleScreen reuse x 200 from forest.
 * Every step body reads the shared static y when it runs, not when it is queued.
 */
package com.belneren.client;

import com.belneren.client.meta.ClientMeta;
import com.belneren.client.meta.Infection;
import com.belneren.client.meta.Screens;
import com.belneren.client.meta.TitleCorruption;
import com.belneren.entity.RebornEntity;
import com.belneren.net.Net;

import java.util.Locale;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Gallery shots: scripted scenes, each posed and framed and then captured.
 * Handles its own setup and teardown.
 */
final class Gallery {
    private Gallery() {
    }

    /**
     * Base block height for every scene, copied from Playtest.by at the start of each entry point.
     * Queued lambdas read it only when they execute, so reassigning it before earlier queued steps
     * have run would move those builds as well.
     */
    private static int y;

    /**
     * Queues the setup step and then every scene in order. forest must stay before killPov and
     * titleScreen, because both return to x 200 and reuse the trees and clearing that forest
     * placed.
     */
    static void build() {
        y = (int) Playtest.by;
        Playtest.step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91066_.f_92062_ = true;
            mc.f_91066_.m_231984_().m_231514_(10);
            mc.f_91066_.m_231927_().m_231514_(0.85D);
            mc.f_91074_.m_150110_().f_35935_ = true;
            mc.f_91074_.m_6885_();
            // Freezing daylight, weather and mob spawning keeps each cam call's time set in place
            // until the next one. Killing all non-player entities removes any Belneren left from
            // an earlier run, and turning off sendCommandFeedback keeps command echoes out of the
            // frames.
            for (String c : new String[]{
                    "gamerule doDaylightCycle false",
                    "gamerule doMobSpawning false",
                    "gamerule doWeatherCycle false",
                    "gamerule sendCommandFeedback false",
                    "kill @e[type=!player]",
                    "weather clear",
                    "time set 18000",
                    "gamemode spectator @p"}) {
                Playtest.cmd(c);
            }
        }, 20);

        forest();
        corridor();
        bedroom();
        window();
        dusk();
        portrait();
        killPov();
        titleScreen();
    }

    /**
     * The special shots: the sign, the fake crash, the death screen.
     */
    static void extras() {
        // This setup leaves out doWeatherCycle, the m_231984_ option and the player changes that
        // build makes, so those keep whatever values they already had.
        y = (int) Playtest.by;
        // x 1400 keeps this scene clear of the scenes build places from 200 to 1200.
        int cx = 1400;
        Playtest.step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91066_.f_92062_ = true;
            mc.f_91066_.m_231927_().m_231514_(0.85D);
            for (String c : new String[]{
                    "gamerule doDaylightCycle false",
                    "gamerule doMobSpawning false",
                    "gamerule sendCommandFeedback false",
                    "kill @e[type=!player]",
                    "weather clear",
                    "time set 18000",
                    "gamemode spectator @p"}) {
                Playtest.cmd(c);
            }
        }, 20);

        goTo(cx, 0, 60);

        Playtest.step(() -> {
            // The sign and torch stand at z -3 on the base height. Each Text field is a JSON text
            // component inside a single-quoted NBT string, which is why the inner double quotes
            // are escaped in the Java literal.
            Playtest.cmd(f("setblock %d %d -3 birch_sign[rotation=0]"
                            + "{Text1:'{\"text\":\"is anyone there\"}',Text2:'{\"text\":\"i heard\"}',"
                            + "Text3:'{\"text\":\"something\"}',Text4:'{\"text\":\"im home\"}'}",
                    cx, y));
            Playtest.cmd(f("setblock %d %d -3 torch", cx + 1, y));
        }, 10);
        // The figure stands ten blocks behind the sign at z -13.5 and faces z 0.5, so the frame
        // shows the sign in front and Belneren beyond it.
        pose(cx + 0.5, -13.5, RebornEntity.STAND, 5.0f, cx + 0.5, 0.5);
        cam("sign_your_words", 18000, cx + 0.2, -0.35, -0.6, cx + 0.5, 0.9, -3.5);

        // The crash event runs as a server command and its frame is grabbed after a wait of 20.
        // The next step passes null to m_91152_ before the death-screen scene is set up.
        Playtest.step(() -> Playtest.cmd("execute as @p run belneren event crash"), 20);
        Playtest.step(() -> Playtest.grab("fake_crash"), 5);
        Playtest.step(() -> Minecraft.m_91087_().m_91152_(null), 10);

        // deaths is assigned after Infection.load, so 3 is the value in place when Screens.Death
        // is constructed.
        Playtest.step(() -> {
            Infection.load();
            Infection.deaths = 3;
            Minecraft.m_91087_().m_91152_(new Screens.Death(Component.m_237113_("Dev came back")));
        }, 30);
        Playtest.step(() -> Playtest.grab("death_screen"), 5);
        // Resetting Infection and passing null again keeps the death-screen state from carrying
        // into later steps.
        Playtest.step(() -> {
            Infection.reset();
            Minecraft.m_91087_().m_91152_(null);
        }, 10);
    }

    /** A standing Belneren lit by a light block at several levels. */
    static void portraitLit() {
        // Same setup as extras; this scene sits at x 1600.
        y = (int) Playtest.by;
        int cx = 1600;
        Playtest.step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91066_.f_92062_ = true;
            mc.f_91066_.m_231927_().m_231514_(0.85D);
            for (String c : new String[]{
                    "gamerule doDaylightCycle false",
                    "gamerule doMobSpawning false",
                    "gamerule sendCommandFeedback false",
                    "kill @e[type=!player]",
                    "weather clear",
                    "time set 18000",
                    "gamemode spectator @p"}) {
                Playtest.cmd(c);
            }
        }, 20);
        goTo(cx, 0, 60);
        pose(cx + 0.5, -3.4, RebornEntity.STAND, 5.0f, cx + 0.5, 2.0);
        // Each level is set at the same spot (cx, y+2, -2), and setblock replaces the previous
        // light block there. Levels 7, 10 and 13 are therefore shot one after another, and the
        // level goes into the frame names, for example portrait_lit_10 and portrait_lit_close_10.
        for (int lv : new int[]{7, 10, 13}) {
            Playtest.step(() -> Playtest.cmd(f("setblock %d %d -2 light[level=%d]", cx, y + 2, lv)), 10);
            cam("portrait_lit_" + lv, 18000, cx + 0.5, 0.7, -0.3, cx + 0.5, 2.35, -3.4);
            cam("portrait_lit_close_" + lv, 18000, cx + 0.5, 0.75, -1.0, cx + 0.5, 2.4, -3.4);
        }
    }

    // ---- scenes -------------------------------------------------------------

    private static void forest() {
        int cx = 200;
        goTo(cx, 0, 80);
        Playtest.step(() -> {
            // The fixed seed 1919 makes the tree and patch layout the same on every run. A skipped
            // position draws no tree type, so changing the clearing tests shifts every later
            // random draw.
            Random r = new Random(1919L);
            String[] trees = {"dark_oak", "dark_oak", "spruce", "mega_spruce", "dark_oak", "spruce"};
            for (int i = 0; i < 70; i++) {
                // x spans cx-24 to cx+24 and z spans -44 to 15. That gives up to 70 trees, fewer
                // after the clearing checks.
                int x = cx + r.nextInt(49) - 24;
                int z = r.nextInt(60) - 44;
                // leave a clearing around the subject
                if (Math.abs(x - cx) < 3 && z > -12 && z < 14) {
                    continue;
                }
                // The first check clears x cx-2..cx+2 for z -11..13. This one widens the clearing
                // to cx-5..cx+5 for z 5..15, behind the cameras at z 2.5 that look toward z -7.5.
                if (Math.abs(x - cx) < 6 && z > 4) {
                    continue;
                }
                Playtest.cmd(String.format(Locale.ROOT, "place feature minecraft:%s %d %d %d",
                        trees[r.nextInt(trees.length)], x, y, z));
            }
            // Patch corners span x cx-20..cx+20 and z -36..13, and each fill stretches 0 to 2
            // blocks in x and z. The random calls run in argument order (x extent, z extent, block
            // choice), and only grass_block one below the base height is changed.
            for (int i = 0; i < 30; i++) {
                int x = cx + r.nextInt(41) - 20;
                int z = r.nextInt(50) - 36;
                Playtest.cmd(String.format(Locale.ROOT,
                        "fill %d %d %d %d %d %d %s replace grass_block",
                        x, y - 1, z, x + r.nextInt(3), y - 1, z + r.nextInt(3),
                        r.nextBoolean() ? "podzol" : "coarse_dirt"));
            }
        }, 60);
        // The three cams that follow share this pose. forest_stand_dusk repeats the mid camera
        // with time 13600 instead of 18000.
        pose(cx + 0.5, -7.5, RebornEntity.STAND, 5.0f, cx + 0.5, 9.5);
        cam("forest_stand_mid", 18000, cx + 0.5, 0.0, 2.5, cx + 0.5, 1.9, -7.5);
        cam("forest_stand_close", 18000, cx + 0.5, 0.2, -1.5, cx + 0.5, 2.2, -7.5);
        cam("forest_stand_dusk", 13600, cx + 0.5, 0.0, 2.5, cx + 0.5, 1.9, -7.5);
        // Same spot as the standing pose. pose kills the previous entity first, so only one
        // Belneren is ever in frame.
        pose(cx + 0.5, -7.0, RebornEntity.CRAWL, 2.5f, cx + 0.5, 9.5);
        cam("forest_crawl", 18000, cx + 0.5, -0.7, -1.0, cx + 0.5, 0.9, -7.0);
    }

    private static void corridor() {
        int cx = 400;
        goTo(cx, 0, 60);
        Playtest.step(() -> {
            // The hollow box spans x cx-2..cx+2, y-1..y+3 and z -32..2, forming walls, floor and
            // ceiling. The next fill replaces the three inner floor columns with deepslate tiles.
            Playtest.cmd(f("fill %d %d -32 %d %d 2 stone_bricks hollow", cx - 2, y - 1, cx + 2, y + 3));
            Playtest.cmd(f("fill %d %d -32 %d %d 2 deepslate_tiles", cx - 1, y - 1, cx + 1, y - 1));
            Random r = new Random(7L);
            for (int i = 0; i < 40; i++) {
                // z runs from -31 to 1 and yy from y to y+2, so each random brick lands in a side
                // wall at x cx-2 or cx+2, within the wall height.
                int z = -r.nextInt(33) + 1;
                int yy = y + r.nextInt(3);
                int side = r.nextBoolean() ? cx - 2 : cx + 2;
                Playtest.cmd(f("setblock %d %d %d %s", side, yy, z,
                        r.nextBoolean() ? "cracked_stone_bricks" : "mossy_stone_bricks"));
            }
            // Places torches at z -6, -16 and -26, next to the west wall; the loop stops before
            // -36.
            for (int z = -6; z > -32; z -= 10) {
                Playtest.cmd(f("setblock %d %d %d wall_torch[facing=east]", cx - 1, y + 1, z));
            }
        }, 30);
        // The crawl is shot from a low camera (dy -0.5) at z 0.5. The stand pose after it replaces
        // the crawler at z -12.5.
        pose(cx + 0.5, -6.5, RebornEntity.CRAWL, 1.6f, cx + 0.5, 0.5);
        cam("corridor_crawl", 18000, cx + 0.5, -0.5, 0.5, cx + 0.5, 1.0, -6.5);
        pose(cx + 0.5, -12.5, RebornEntity.STAND, 5.0f, cx + 0.5, 0.5);
        cam("corridor_stand", 18000, cx + 0.5, 0.0, 0.5, cx + 0.5, 1.9, -12.5);
    }

    private static void bedroom() {
        int cx = 600;
        goTo(cx, 0, 60);
        Playtest.step(() -> {
            // The room spans x cx-4..cx+4 and z -5..5, and the bed fills z 3 and 4 in the centre
            // column. The camera at z 4.4 with dy -0.9 sits at the bed's head, looking toward the
            // figure at z -2.6.
            Playtest.cmd(f("fill %d %d -5 %d %d 5 spruce_planks hollow", cx - 4, y - 1, cx + 4, y + 3));
            Playtest.cmd(f("fill %d %d -4 %d %d 4 dark_oak_planks", cx - 3, y - 1, cx + 3, y - 1));
            Playtest.cmd(f("setblock %d %d 3 red_bed[facing=south,part=foot]", cx, y));
            Playtest.cmd(f("setblock %d %d 4 red_bed[facing=south,part=head]", cx, y));
            Playtest.cmd(f("setblock %d %d 4 candle[lit=true,candles=2]", cx + 2, y));
            Playtest.cmd(f("setblock %d %d -3 soul_lantern", cx + 2, y));
            Playtest.cmd(f("setblock %d %d 4 chest[facing=north]", cx - 2, y));
            // Both corners share x and y, so this places just two panes in the west wall, at z 0
            // and 1.
            Playtest.cmd(f("fill %d %d 0 %d %d 1 glass_pane", cx - 4, y + 1, cx - 4, y + 1));
        }, 30);
        pose(cx + 0.5, -2.6, RebornEntity.LOOM, 5.0f, cx + 0.5, 4.5);
        cam("bedroom_wake", 18000, cx + 0.5, -0.9, 4.4, cx + 0.5, 2.2, -2.6);
    }

    private static void window() {
        int cx = 800;
        goTo(cx, 0, 60);
        Playtest.step(() -> {
            // The next fill cuts a glass opening three wide and two high into the wall at z -4.
            // The figure stands outside it at z -5.0.
            Playtest.cmd(f("fill %d %d -4 %d %d 4 oak_planks hollow", cx - 4, y - 1, cx + 4, y + 3));
            Playtest.cmd(f("fill %d %d -4 %d %d -4 glass", cx - 1, y + 1, cx + 1, y + 2));
            Playtest.cmd(f("setblock %d %d 3 wall_torch[facing=north]", cx + 3, y + 1));
            Playtest.cmd(f("setblock %d %d -3 crafting_table", cx - 3, y));
        }, 30);
        pose(cx + 0.5, -5.0, RebornEntity.STAND, 5.0f, cx + 0.5, 0.0);
        cam("window_night", 18000, cx + 0.5, 0.0, -0.5, cx + 0.5, 2.3, -5.0);
    }

    private static void dusk() {
        int cx = 1000;
        goTo(cx, 0, 50);
        // Nothing is built for this scene. Its two shots use times 12950 and 13150 instead of the
        // 18000 used elsewhere.
        pose(cx + 0.5, -18.5, RebornEntity.WALK, 3.7f, cx + 0.5, 0.5);
        cam("dusk_walk", 12950, cx + 0.5, 0.0, 0.5, cx + 0.5, 1.6, -18.5);
        pose(cx + 0.5, -9.5, RebornEntity.STAND, 5.0f, cx + 0.5, 0.5);
        cam("dusk_stand", 13150, cx + 0.5, 0.0, 0.5, cx + 0.5, 2.0, -9.5);
    }

    private static void portrait() {
        int cx = 1200;
        goTo(cx, 0, 50);
        // The torch at (cx-1, -1) lights both pfp_torch shots and is then replaced with air. A
        // soul torch at (cx+1, -2) then lights pfp_soul, which uses the same camera as pfp_torch.
        Playtest.step(() -> Playtest.cmd(f("setblock %d %d -1 torch", cx - 1, y)), 5);
        pose(cx + 0.5, -2.5, RebornEntity.STAND, 5.0f, cx + 0.5, 2.0);
        cam("pfp_torch", 18000, cx + 0.5, 0.7, -0.3, cx + 0.5, 2.35, -3.4);
        cam("pfp_torch_low", 18000, cx + 0.3, 0.2, 0.0, cx + 0.5, 2.3, -3.4);
        Playtest.step(() -> Playtest.cmd(f("setblock %d %d -1 air", cx - 1, y)), 5);
        Playtest.step(() -> Playtest.cmd(f("setblock %d %d -2 soul_torch", cx + 1, y)), 5);
        cam("pfp_soul", 18000, cx + 0.5, 0.7, -0.3, cx + 0.5, 2.35, -3.4);
    }

    /**
     * The kill shot from the player's point of view. Runs in survival with the
     * HUD shown; reverts to spectator with the HUD hidden when done.
     */
    private static void killPov() {
        // x 200 returns to the forest clearing, so the trees placed by forest form the background;
        // nothing is built here.
        int cx = 200;
        goTo(cx, 0, 40);
        pose(cx + 0.5, -2.4, RebornEntity.KILL, 5.0f, cx + 0.5, 0.5);
        // Switch to survival and move into position before the sequence starts.
        Playtest.step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            Playtest.cmd("time set 18000");
            Playtest.cmd("gamemode survival @p");
            // The player stands at z 0.5 facing yaw 180. The KILL pose at z -2.4 is 2.9 blocks in
            // front and faces the player's position.
            Playtest.cmd(f("tp @p %d.5 %d 0.5 180 0", cx, y));
            mc.f_91066_.f_92062_ = false;
        }, 30);
        // Trigger the nearby Belneren and grab a frame, with a growing delay each time.
        for (int i = 0; i < 6; i++) {
            // n copies i so that each lambda keeps its own index. The trigger steps wait 3 through
            // 8, and each is followed by a grab after 2, producing kill_pov_0 to kill_pov_5.
            final int n = i;
            Playtest.step(() -> {
                Minecraft mc = Minecraft.m_91087_();
                // Only the first Belneren within 6 blocks is triggered. If none is found, nothing
                // is triggered and the frame is still grabbed.
                mc.f_91073_.m_45976_(RebornEntity.class, mc.f_91074_.m_20191_().m_82400_(6.0))
                        .stream().findFirst().ifPresent(r -> {
                            // KILL_LOCK is handed straight to ClientMeta.handle with the entity's
                            // m_19879_ value and an empty string.
                            ClientMeta.handle(Net.KILL_LOCK, r.m_19879_(), "");
                        });
            }, 3 + n);
            Playtest.step(() -> Playtest.grab("kill_pov_" + n), 2);
        }
        // Clean the state up once the sequence has finished.
        Playtest.step(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The HUD is hidden again and the entity removed so later scenes start as spectator
            // with no Belneren left over.
            mc.f_91066_.f_92062_ = true;
            Playtest.cmd("gamemode spectator @p");
            Playtest.cmd("kill @e[type=belneren:belneren]");
        }, 10);
    }

    private static void titleScreen() {
        // Uses x 200 again, with the player at z 3.5, three blocks behind the killPov spot.
        int cx = 200;
        Playtest.step(() -> {
            Playtest.cmd("time set 18000");
            Playtest.cmd(f("tp @p %d.5 %d 3.5 180 0", cx, y));
        }, 30);
        // Trigger the panorama event and let it settle before the title screen opens.
        Playtest.step(() -> Playtest.cmd("execute as @p run belneren event pano"), 90);
        // The fields are set after Infection.load. TitleCorruption.invalidate is called after they
        // change and before new TitleScreen() is created, and that order is kept.
        Playtest.step(() -> {
            Infection.load();
            Infection.level = 4;
            Infection.deaths = 1;
            TitleCorruption.invalidate();
            Minecraft.m_91087_().m_91152_(new TitleScreen());
        }, 60);
        // Two frames are taken, after waits of 50 and then 5.
        Playtest.step(() -> Playtest.grab("title_belneren_a"), 50);
        Playtest.step(() -> Playtest.grab("title_belneren_b"), 5);
        Playtest.step(() -> {
            Infection.reset();
            Minecraft.m_91087_().m_91152_(null);
        }, 10);
    }

    // ---- helpers ------------------------------------------------------------

    private static void goTo(int x, int z, int wait) {
        // The %d.5 format appends .5 to the integer coordinates, centring the player on the block,
        // one above the base height, facing yaw 180 at pitch 0. wait goes straight to
        // Playtest.step.
        Playtest.step(() -> Playtest.cmd(f("tp @p %d.5 %d %d.5 180 0", x, y + 1, z)), wait);
    }

    /**
     * Park the entity far away, kill it, then summon it in the given state with
     * its yaw facing the given point.
     */
    private static void pose(double x, double z, byte state, float time, double fx, double fz) {
        // Each pose takes three steps. Every belneren entity is moved to 0 -200 0, killed after 2,
        // and only then is the new one summoned, after 20, so it dies away from the scene.
        Playtest.step(() -> Playtest.cmd("tp @e[type=belneren:belneren] 0 -200 0"), 2);
        Playtest.step(() -> Playtest.cmd("kill @e[type=belneren:belneren]"), 20);
        Playtest.step(() -> {
            // The z and x differences to the facing point go into Mth.m_14136_, the result is
            // multiplied by 57.2957763671875, and 90 is subtracted. For forest's stand pose the x
            // difference is 0 and the z difference is 9.5 - (-7.5) = 17.
            float yaw = (float) (Mth.m_14136_(fz - z, fx - x) * 57.2957763671875) - 90.0f;
            // Locale.ROOT keeps '.' as the decimal separator in %.2f. y is printed as an integer,
            // so the entity stands on the base height, and state gets the b suffix as a byte tag.
            Playtest.cmd(String.format(Locale.ROOT,
                    "summon belneren:belneren %.2f %d %.2f {NoAI:1b,PlaytestState:%db,PlaytestTime:%.2ff,Rotation:[%.1ff,0f]}",
                    x, y, z, state, time, yaw));
        }, 5);
    }

    /**
     * x and z are absolute positions, while dy and ay are offsets from the base height, and (ax,
     * ay, az) is the point to look at. The move waits 45 and the grab follows after 5.
     */
    private static void cam(String name, int time, double x, double dy, double z,
                           double ax, double ay, double az) {
        Playtest.step(() -> {
            // The eye sits 1.62 above the feet, so the look direction starts from the eye. For
            // forest_stand_mid: ey = y + 1.62, dx = 0, dz = -7.5 - 2.5 = -10, dyy = 1.9 - 1.62 =
            // 0.28, and the horizontal distance is 10.
            double ey = y + dy + 1.62;
            double dx = ax - x, dz = az - z, dyy = y + ay - ey;
            float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0f;
            float pitch = (float) -(Mth.m_14136_(dyy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);
            // Time is set in the same step as the teleport, so each shot can carry its own time of
            // day, and the frozen daylight cycle holds it.
            Playtest.cmd("time set " + time);
            Playtest.cmd(String.format(Locale.ROOT, "tp @p %.2f %.2f %.2f %.1f %.1f", x, y + dy, z, yaw, pitch));
        }, 45);
        Playtest.step(() -> Playtest.grab(name), 5);
    }

    /**
     * Uses Locale.ROOT, as pose and cam do, so numbers in commands do not depend on the default
     * locale.
     */
    private static String f(String fmt, Object... args) {
        return String.format(Locale.ROOT, fmt, args);
    }
}
