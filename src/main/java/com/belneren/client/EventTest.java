/*
 * Runs an in-game playtest of the world events that the Director can fire, and logs a PASS or FAIL
 * line for each check plus a final summary. build only queues work: each block goes to
 * Playtest.step with a wait count, or to server(), which later runs a consumer on the integrated
 * server's thread against the first listed player. Some checks record a baseline in one step and
 * compare it in a later one, using the static fields here and Playtest.shaftPos/signPos, so the
 * queue order in build matters. Audio checks read HEARD, which onSound fills from client sound
 * events and soundEvent clears before each event.
 */
package com.belneren.client;

import com.belneren.Belneren;
import com.belneren.client.meta.ClientMeta;
import com.belneren.client.meta.Infection;
import com.belneren.client.meta.Screens;
import com.belneren.client.meta.TitleCorruption;
import com.belneren.entity.RebornEntity;
import com.belneren.world.Director;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.client.event.sound.PlaySoundEvent;

/**
 * Playtest of each world event: level changes are checked on the server,
 * audio events by capturing what the client is asked to play, client
 * illusions by looking at the client afterwards.
 */
final class EventTest {

    private EventTest() {
    }

    /**
     * Every sound that onSound sees since the last clear, in arrival order; each audio check
     * clears it before firing its event.
     */
    private static final List<Heard> HEARD = new ArrayList<>();
    /**
     * Running counters behind the summary line; they are only ever incremented in this class.
     */
    private static int passed;
    private static int total;
    /**
     * Baselines taken by one queued step and read by a later one: torch positions before the torch
     * event, torch count before the light war, crash report count before the fake crash.
     */
    private static Set<BlockPos> torchesBefore = Set.of();
    private static int lightsBefore;
    private static long crashFilesBefore;

    static void onSound(PlaySoundEvent e) {
        // Events with no original sound are skipped entirely. Otherwise the entry is marked
        // cancelled when getSound() returns null, which is how the silence checks tell suppressed
        // sounds from played ones.
        if (e.getOriginalSound() == null) {
            return;
        }
        HEARD.add(new Heard(e.getOriginalSound().m_7904_().toString(), e.getSound() == null));
    }

    /**
     * One captured sound: its id as a string, and whether a handler left getSound() null.
     */
    private record Heard(String id, boolean cancelled) {
    }

    static void build() {
        // Playtest.by is truncated to an int ground height, and the player then stands 40 blocks
        // above it.
        int ground = (int) Playtest.by;
        double by = ground + 40; // standing height above the filled ground
        int y = (int) by;

        // a solid floor under the test area
        Playtest.step(() -> {
            Minecraft.m_91087_().f_91066_.f_92062_ = true;

            // Four 10-block layers, i = 0, 10, 20, 30. With ground = 60 they fill y 60–69, 70–79,
            // 80–89 and 90–99. The grass at y - 1 = 99 then replaces the top stone layer, so the
            // player at y = 100 stands on grass.
            for (int i = 0; i < 40; i += 10) {
                Playtest.cmd(String.format(Locale.ROOT, "fill -20 %d -20 20 %d 20 stone", ground + i, ground + i + 9));
            }
            Playtest.cmd(String.format(Locale.ROOT, "fill -20 %d -20 20 %d 20 grass_block", y - 1, y - 1));
        }, 40);

        // world rules, a bed and a few torches around spawn
        Playtest.step(() -> {
            for (String c : new String[] {
                    "gamerule doDaylightCycle false",
                    "gamerule doMobSpawning false",
                    "gamerule sendCommandFeedback false",
                    "kill @e[type=!player]",
                    "time set 18000",
                    "gamemode survival @p",
                    "difficulty normal",
                    tp(0.5, by, 0.5, 180f, 0f),
                    // a bed to sleep in and a base to be quiet near
                    String.format(Locale.ROOT, "setblock 0 %d 4 red_bed[facing=south,part=foot]", y),
                    String.format(Locale.ROOT, "setblock 0 %d 5 red_bed[facing=south,part=head]", y),
                    String.format(Locale.ROOT, "spawnpoint @p 0 %d 5", y),
                    String.format(Locale.ROOT, "setblock 4 %d 6 torch", y),
                    String.format(Locale.ROOT, "setblock -4 %d 7 torch", y),
                    String.format(Locale.ROOT, "setblock 6 %d 9 torch", y)
            }) {
                Playtest.cmd(c);
            }
        }, 30);

        // two chat lines for the sign event to echo back
        Playtest.step(() -> {
            // Both lines contain the exact phrases that the sign check searches for later.
            Minecraft.m_91087_().f_91074_.m_240287_("is anyone there", null);
            Minecraft.m_91087_().f_91074_.m_240287_("i heard something", null);
        }, 20);

        // torch moved: a nearby torch is moved by one block
        server(p -> torchesBefore = standingTorches(p, 12));
        server(p -> Director.event(p, "torch"));
        server(p -> {
            Set<BlockPos> after = standingTorches(p, 12);
            Set<BlockPos> gone = new HashSet<>(torchesBefore);
            gone.removeAll(after);
            Set<BlockPos> added = new HashSet<>(after);
            added.removeAll(torchesBefore);
            // Passes only if exactly one torch position disappeared and exactly one appeared, and
            // m_123333_ between the two positions returns 1. Two moved torches, or none, fail.
            boolean ok = gone.size() == 1 && added.size() == 1
                    && gone.iterator().next().m_123333_(added.iterator().next()) == 1;
            check("torch_moved", ok, "gone=" + gone + " added=" + added);
        });

        // shaft: a hole is dug down to a chest
        server(p -> check("shaft_event", Director.event(p, "hole"), ""));
        server(p -> {
            CompoundTag d = Director.data(p);
            // Director.data must hold a "shaft" entry. Without it there is no chest to inspect,
            // Playtest.shaftPos stays unset, and the look-down step below does nothing.
            if (!d.m_128441_("shaft")) {
                check("shaft_dug", false, "no shaft recorded");
            } else {
                BlockPos chest = BlockPos.m_122022_(d.m_128454_("shaft"));
                ServerLevel l = p.m_9236_();
                boolean chestOk = l.m_7702_(chest) instanceof ChestBlockEntity;
                boolean open = true;
                // For dy = 1..4, the block above the chest and its neighbour from m_122029_ must
                // both pass m_60795_. Any blocked cell in that 4-tall, 2-wide column fails
                // shaft_dug.
                for (int dy = 1; dy <= 4; dy++) {
                    open &= l.m_8055_(chest.m_6630_(dy)).m_60795_()
                            && l.m_8055_(chest.m_6630_(dy).m_122029_()).m_60795_();
                }
                int top = l.m_6924_(Heightmap.Types.WORLD_SURFACE, chest.m_123341_(), chest.m_123343_());
                // The detail reports depth as the player's y minus the chest's y, along with the
                // world-surface height at the chest column, to help when the check fails.
                check("shaft_dug", chestOk && open,
                        "chest=" + chest.m_123344_() + " depth=" + (p.m_20183_().m_123342_() - chest.m_123342_())
                                + " surfaceTop=" + top);
                Playtest.shaftPos = chest;
            }
        });

        // stand beside the hole and look down into it
        Playtest.step(() -> {
            BlockPos c = Playtest.shaftPos;
            // The shaft check runs before this step and may have left no position, in which case
            // the teleport and look are skipped.
            if (c == null) {
                return;
            }
            Playtest.cmd(tp(c.m_123341_() - 0.3, by, c.m_123343_() + 0.5, -90f, 72f));
        }, 40);
        Playtest.step(() -> Playtest.grab("event_shaft"), 5);
        Playtest.step(() -> Playtest.cmd(tp(0.5, by, 0.5, 180f, 0f)), 10);

        // the base: a sign now carries the player's own words back to them
        server(p -> check("sign_event", Director.event(p, "sign"), ""));
        server(p -> {
            SignBlockEntity found = null;
            // Stops at the first sign block entity found in a box reaching 12 blocks out
            // horizontally and 3 vertically around the player. A second sign nearby could be the
            // one read instead.
            for (BlockPos b : BlockPos.m_121940_(p.m_20183_().m_7918_(-12, -3, -12),
                    p.m_20183_().m_7918_(12, 3, 12))) {
                BlockEntity be = p.m_9236_().m_7702_(b);
                if (be instanceof SignBlockEntity s) {
                    found = s;
                    break;
                }
            }
            String text = "";
            if (found != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    sb.append(found.m_155706_(i, false).getString()).append('|');
                }
                text = sb.toString();
                Playtest.signPos = found.m_58899_();
            }
            check("sign_has_your_words", text.contains("is anyone there") || text.contains("i heard something"), text);
        });

        // move close enough to read the sign and face it
        Playtest.step(() -> {
            BlockPos s = Playtest.signPos;
            if (s == null) {
                return;
            }
            double x = s.m_123341_() + 0.5;
            double z = s.m_123343_() + 0.5;
            var mc = Minecraft.m_91087_();
            // 40% of the way from the sign toward the player, at least 2 blocks off
            double px = x + (mc.f_91074_.m_20185_() - x) * 0.4;
            double pz = z + (mc.f_91074_.m_20189_() - z) * 0.4;
            // Too close: a player at (4.5, 0.5) gives px = 5.1, a distance of 0.4. The player is
            // then placed 2.2 blocks east of the sign at px = 7.7 instead.
            if (Math.hypot(px - x, pz - z) < 2.0) {
                px = x + 2.2;
                pz = z;
            }
            // The yaw points from the player to the sign: atan2 in degrees minus 90. In the first
            // example atan2(0, 2) = 0, so yaw = -90. In the fallback case atan2(0, -2.2) = 180, so
            // yaw = 90.
            float yaw = (float) (Math.atan2(z - pz, x - px) * 180 / Math.PI) - 90f;
            Playtest.cmd(tp(px, by, pz, yaw, 30f));
        }, 30);
        Playtest.step(() -> Playtest.grab("event_sign"), 5);

        // steal: an item is taken from the inventory
        Playtest.step(() -> Playtest.cmd(tp(0.5, by, 0.5, 180f, 0f)), 5);
        Playtest.step(() -> Playtest.cmd("give @p diamond_sword 1"), 10);
        server(p -> check("steal_event", Director.event(p, "steal"), ""));
        server(p -> {
            // Both conditions must hold: no stack in the player's f_35974_ list still matches
            // Items.f_42388_, and a matching stack named exactly "his" sits in the chest recorded
            // as the shaft.
            boolean gone = p.m_150109_().f_35974_.stream().noneMatch(s -> s.m_150930_(Items.f_42388_));
            // it should have appeared in the shaft chest, called "his"
            boolean inChest = false;
            CompoundTag d = Director.data(p);
            // If no shaft was recorded, inChest stays false and the check fails, even if the item
            // did leave the inventory.
            if (d.m_128441_("shaft")) {
                BlockEntity chestEntity = p.m_9236_()
                        .m_7702_(BlockPos.m_122022_(d.m_128454_("shaft")));
                if (chestEntity instanceof Container c) {
                    for (int i = 0; i < c.m_6643_(); i++) {
                        ItemStack s = c.m_8020_(i);
                        if (s.m_150930_(Items.f_42388_)
                                && s.m_41786_().getString().equals("his")) {
                            inChest = true;
                        }
                    }
                }
            }
            check("steal_to_shaft_chest", gone && inChest, "goneFromYou=" + gone + " inChestAsHis=" + inChest);
        });

        // light war: nearby torches all go out
        Playtest.step(() -> {
            // a line of torches to put out
            for (int i = 0; i < 6; i++) {
                Playtest.cmd(String.format(Locale.ROOT, "setblock 3 %d %d torch", y, -3 - i * 2));
            }
        }, 5);
        server(p -> lightsBefore = allTorches(p, 20));
        server(p -> check("lightwar_event", Director.event(p, "lightwar"), "torches=" + lightsBefore));
        Playtest.step(() -> {}, 20 * 4 + 32); // through the lights going out
        server(p -> {
            int after = allTorches(p, 20);
            // Requiring at least 3 torches beforehand stops a test with no torches at all from
            // passing on after == 0.
            check("lightwar_all_out", lightsBefore >= 3 && after == 0,
                    lightsBefore + " -> " + after);
        });

        // sound-only events, checked by what the client is asked to play
        soundEvent("knock", "belneren:knock", 1);
        soundEvent("mimic", "minecraft:entity.cow.ambient", 3);
        // The ids are joined with '|', so any of these four house sounds counts toward the single
        // required play.
        soundEvent("house", "minecraft:block.chest.open|minecraft:block.wooden_door.close"
                + "|minecraft:block.furnace.fire_crackle|minecraft:block.wooden_door.open", 1);
        soundEvent("whisper", "belneren:whisper", 1);
        soundEvent("breath", "belneren:breath", 1);
        soundEvent("heartbeat", "belneren:heartbeat", 1);
        soundEvent("static", "belneren:static", 1);

        // silence: sounds are cancelled, then it ends with a breath
        Playtest.step(HEARD::clear, 1);
        server(p -> Director.event(p, "silence"));
        Playtest.step(() -> {
            var mc = Minecraft.m_91087_();
            // Plays a sound on the client during the silence. The cancelled-bell check below
            // relies on this sound arriving with the minecraft:block.note_block.bell id.
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    SoundEvents.f_12210_, SoundSource.BLOCKS, 1f, 1f, false);
        }, 2);
        // This runs after a wait of 100 on the bell, and the breath_ear check follows it, so both
        // look at the same HEARD list gathered over the silence.
        Playtest.step(() -> check("silence_cancels_sounds",
                HEARD.stream().anyMatch(h -> h.id.equals("minecraft:block.note_block.bell") && h.cancelled),
                str(HEARD)), 100);
        Playtest.step(() -> check("silence_ends_with_breath",
                HEARD.stream().anyMatch(h -> h.id.equals("belneren:breath_ear") && !h.cancelled),
                str(HEARD)), 2);

        // footsteps: the player's steps are echoed
        Playtest.step(HEARD::clear, 1);
        server(p -> Director.event(p, "footsteps"));
        // walk away so there are steps to echo
        for (int i = 0; i < 8; i++) {
            final int n = i;
            Playtest.step(() -> Playtest.cmd(tp(0.5, by, 0.5 - (n + 1) * 2.0, 180f, 0f)), 7);
        }
        Playtest.step(() -> {}, 30);
        Playtest.step(() -> {
            long steps = HEARD.stream().filter(h -> h.id.equals("minecraft:block.grass.step")).count();
            check("footsteps_echo", steps >= 3, steps + " echoed steps");
        }, 2);

        // back to the start
        Playtest.step(() -> Playtest.cmd(tp(0.5, by, 0.5, 180f, 0f)), 10);

        // fake crash: a crash screen and a written crash report
        Playtest.step(() -> crashFilesBefore = crashFiles(), 1);
        server(p -> Director.event(p, "crash"));
        Playtest.step(() -> {
            var mc = Minecraft.m_91087_();
            // The screen check and the report check use the same step; the report count must be
            // strictly higher than the baseline taken before the event.
            check("fake_crash_screen", mc.f_91080_ instanceof Screens.FakeCrash, String.valueOf(mc.f_91080_));
            check("fake_crash_report_written", crashFiles() > crashFilesBefore,
                    crashFilesBefore + " -> " + crashFiles());
            Playtest.grab("event_fake_crash");
        }, 20);
        Playtest.step(() -> {
            var mc = Minecraft.m_91087_();
            if (mc.f_91080_ != null) {
                // Triggers m_5691_ on the first Button widget of whatever screen is open, which
                // the next step expects to return the player to the world with no screen.
                mc.f_91080_.m_6702_().stream()
                        .filter(w -> w instanceof Button).map(w -> (Button) w).findFirst()
                        .ifPresent(Button::m_5691_);
            }
        }, 10);
        Playtest.step(() -> {
            var mc = Minecraft.m_91087_();
            check("fake_crash_back_in_world",
                    mc.f_91080_ == null && mc.f_91073_ != null && mc.f_91074_ != null,
                    String.valueOf(mc.f_91080_));
        }, 2);

        // wake: sleep in the bed, then wake with it standing close
        Playtest.step(() -> Playtest.cmd(tp(0.5, by, 3.5, 0f, 0f)), 10);
        server(p -> {
            // Tries to sleep in the bed's head block at (0, y, 5). If sleep did not start, the
            // detail shows the left side of the result r.
            var r = p.m_7720_(new BlockPos(0, y, 5));
            check("bed_sleep_started", p.m_5803_(), String.valueOf(r.left().orElse(null)));
        });
        Playtest.step(() -> {}, 40);
        server(p -> Director.event(p, "wake"));
        Playtest.step(() -> {}, 20);
        server(p -> {
            var near = p.m_9236_().m_45976_(RebornEntity.class,
                    p.m_20191_().m_82400_(8));
            // Looks for a belneren within 8 blocks that looms, which is what this test takes as it
            // standing over the player.
            boolean loom = near.stream().anyMatch(r -> r.state() == RebornEntity.LOOM);
            check("wake_it_is_there", !p.m_5803_() && loom,
                    "sleeping=" + p.m_5803_() + " belneren=" + near.size()
                            + (near.isEmpty() ? "" : String.format(Locale.ROOT, " at %.1f blocks", near.get(0).m_20270_(p))));
        });
        // face it for the screenshot
        Playtest.step(() -> {
            var mc = Minecraft.m_91087_();
            var near = mc.f_91073_.m_45976_(RebornEntity.class,
                    mc.f_91074_.m_20191_().m_82400_(8));
            near.stream().findFirst().ifPresent(r -> {
                double dx = r.m_20185_() - mc.f_91074_.m_20185_();
                double dz = r.m_20189_() - mc.f_91074_.m_20189_();
                // Same yaw formula as for the sign, but pointing at the first nearby entity from
                // the client's view, with the pitch tilted up to -18.
                float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90f;
                Playtest.cmd(tp(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), yaw, -18f));
            });
        }, 6);
        Playtest.step(() -> Playtest.grab("event_wake"), 5);
        // Removes the entity so that it is gone before the panorama and phase checks.
        Playtest.step(() -> Playtest.cmd("kill @e[type=belneren:belneren]"), 10);

        // panorama: six faces are captured
        Playtest.step(() -> Playtest.cmd(tp(0.5, by, -6.5, 180f, 0f)), 20);
        server(p -> Director.event(p, "pano"));
        Playtest.step(() -> {}, 80);
        Playtest.step(() -> {
            var dir = new File(Infection.dir(), "screenshots");
            int faces = 0;
            // Counts panorama_0.png to panorama_5.png under Infection.dir()/screenshots; all six
            // must exist.
            for (int i = 0; i < 6; i++) {
                if (new File(dir, "panorama_" + i + ".png").exists()) {
                    faces++;
                }
            }
            check("panorama_captured", faces == 6, faces + "/6 faces in " + dir);
            // show the corrupted title screen once for a screenshot
            Infection.load();
            Infection.level = 2;
            TitleCorruption.invalidate();
            Minecraft.m_91087_().m_91152_(new TitleScreen());
        }, 60);
        Playtest.step(() -> Playtest.grab("event_title_your_world"), 5);

        // phase 3: the window title claims a LAN game
        Playtest.step(() -> Minecraft.m_91087_().m_91152_(null), 10);
        Playtest.step(() -> Playtest.cmd("execute as @p run belneren phase 3"), 50);
        Playtest.step(() -> check("window_title_lan",
                ClientMeta.lastTitle.endsWith("Multiplayer (LAN)"),
                ClientMeta.lastTitle), 2);
        Playtest.step(() -> Playtest.cmd("kill @e[type=belneren:belneren]"), 2);

        Playtest.step(() -> {
            // Resets through the command first, then logs the pass count accumulated by every
            // check() call, including failed server_step entries.
            Playtest.cmd("execute as @p run belneren reset");
            Belneren.LOG.info("[playtest] SUMMARY {}/{} checks passed", passed, total);
        }, 20);
    }

    // -- helpers -----------------------------------------------------------------

    private static void soundEvent(String event, String expected, int min) {
        Playtest.step(HEARD::clear, 1);
        server(p -> Director.event(p, event));
        Playtest.step(() -> {}, 70);
        Playtest.step(() -> {
            // Example: "a|b" becomes {a, b}. Each captured sound whose id is in the set and was
            // not cancelled adds one to n, which must reach min.
            Set<String> ok = Set.of(expected.split("\\|"));
            long n = HEARD.stream().filter(h -> ok.contains(h.id) && !h.cancelled).count();
            check("sound_" + event, n >= min, n + "x " + expected + " (heard: " + str(HEARD) + ")");
        }, 80);
    }

    static void server(Consumer<ServerPlayer> c) {
        Playtest.step(() -> {
            IntegratedServer server = Minecraft.m_91087_().m_91092_();
            // With no integrated server the consumer never runs and no check is recorded, so that
            // check is missing from total rather than counted as a failure.
            if (server == null) {
                return;
            }
            // run on the server thread
            server.execute(() -> {
                try {
                    c.accept(server.m_6846_().m_11314_().get(0));
                } catch (Throwable t) {
                    check("server_step", false, t.toString());
                }
            });
        }, 6);
    }

    static void check(String name, boolean ok, String detail) {
        total++;
        if (ok) {
            passed++;
        }
        // Each check produces one log line: name, PASS or FAIL, then the detail text.
        Belneren.LOG.info("[playtest] CHECK {} {} {}", name, ok ? "PASS" : "FAIL", detail);
    }

    private static Set<BlockPos> standingTorches(ServerPlayer p, int r) {
        Set<BlockPos> out = new HashSet<>();
        // Scans ±r horizontally and ±4 vertically for the single block Blocks.f_50081_ and stores
        // each hit after m_7949_. The set lets the torch check compare positions before and after
        // the move.
        for (BlockPos b : BlockPos.m_121940_(p.m_20183_().m_7918_(-r, -4, -r), p.m_20183_().m_7918_(r, 4, r))) {
            if (p.m_9236_().m_8055_(b).m_60713_(Blocks.f_50081_)) {
                out.add(b.m_7949_());
            }
        }
        return out;
    }

    private static int allTorches(ServerPlayer p, int r) {
        int n = 0;
        // Unlike standingTorches, this counts any block whose block is a TorchBlock instance and
        // scans ±6 vertically. It returns only a count.
        for (BlockPos b : BlockPos.m_121940_(p.m_20183_().m_7918_(-r, -6, -r), p.m_20183_().m_7918_(r, 6, r))) {
            if (p.m_9236_().m_8055_(b).m_60734_() instanceof TorchBlock) {
                n++;
            }
        }
        return n;
    }

    private static long crashFiles() {
        var dir = new File(Minecraft.m_91087_().f_91069_, "crash-reports");
        var f = dir.listFiles();
        // A missing or unreadable crash-reports folder gives null from listFiles, which counts as
        // 0. A report written later therefore still raises the count.
        return f == null ? 0 : f.length;
    }

    private static String str(List<Heard> h) {
        StringBuilder sb = new StringBuilder();
        for (Heard x : h) {
            // Cancelled entries get "(x)" appended, and the trailing space is trimmed. An empty
            // list gives an empty string.
            sb.append(x.id).append(x.cancelled ? "(x)" : "").append(' ');
        }
        return sb.toString().trim();
    }

    private static String tp(double x, double y, double z, float yaw, float pitch) {
        // Locale.ROOT keeps '.' as the decimal mark. For example, tp(0.5, 100, 0.5, 180f, 0f)
        // gives "tp @p 0.50 100.00 0.50 180.0 0.0".
        return String.format(Locale.ROOT, "tp @p %.2f %.2f %.2f %.1f %.1f", x, y, z, yaw, pitch);
    }
}
