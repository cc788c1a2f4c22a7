package com.belneren.client.meta;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.Window;
import com.belneren.Belneren;
import com.belneren.net.Net;

import java.io.File;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Client side half of the fourth wall. Plays sounds out of nowhere, corrupts
 * the HUD and the window title, fakes a crash, and keeps a small amount of
 * persistent infection level between runs.
 */
public class ClientMeta {
    /** Current server-driven tension level, reset on login. */
    private static int phase;

    private static int footstepTicks;
    private static int silenceTicks;
    private static int staticTicks;
    /** Ticks remaining on a camera lock (0 = free look). */
    private static int lockTicks;
    private static int lockEntity = -1;
    private static boolean breathAfterSilence;
    private static boolean pendingPanorama;
    /** Set by the death cue; the next death screen gets replaced. */
    private static boolean diedToIt;
    private static boolean titleOverridden;
    private static net.minecraft.world.phys.Vec3 lastStep;
    private static net.minecraft.world.phys.Vec3 lastPos;
    private static int stillTicks;
    private static int echoDelay = -1;
    private static net.minecraft.world.phys.Vec3 echoAt;
    private static boolean echoedStop;

    private static final RandomSource RNG = RandomSource.m_216327_();
    private static DynamicTexture noise;
    private static net.minecraft.resources.ResourceLocation noiseId;

    // ---- server -> client cues ----

    public static void handle(int type, int value, String text) {
        Minecraft mc = Minecraft.m_91087_();
        Infection.load();

        // Unknown cue types are ignored.
        switch (type) {
            case Net.PHASE:
                if (value < 0) {
                    // A negative phase wipes the stored infection state.
                    Infection.reset();
                    phase = 0;
                } else {
                    phase = value;
                    Infection.raise(value);
                }
                break;

            case Net.FOOTSTEPS:
                // Max rather than add, so overlapping cues extend the window without stacking; a
                // cue of 40 arriving with 60 left keeps 60.
                footstepTicks = Math.max(footstepTicks, value);
                break;

            case Net.FAKE_CHAT:
                // An ordinary chat line, from "Belneren" or from the local player.
                String who = value == 1 ? "Belneren" : mc.m_91094_().m_92546_();
                mc.f_91065_.m_93076_().m_240964_(
                    net.minecraft.network.chat.Component.m_237110_("chat.type.text", who, text),
                    null, null);
                break;

            case Net.FAKE_JOIN:
                mc.f_91065_.m_93076_().m_240964_(
                    net.minecraft.network.chat.Component
                        .m_237110_("multiplayer.player.joined", text)
                        .m_130940_(net.minecraft.ChatFormatting.YELLOW),
                    null, null);
                break;

            case Net.SILENCE:
                // Unlike the other timers this overwrites, so a shorter silence cue cuts a longer
                // one short.
                silenceTicks = value;
                breathAfterSilence = true;
                // Stops everything already playing; the PlaySoundEvent handler then blocks new
                // sounds until the counter runs out.
                mc.m_91106_().m_120391_();
                break;

            case Net.STATIC:
                staticTicks = Math.max(staticTicks, value);
                break;

            case Net.KILL_LOCK:
                lockEntity = value;
                lockTicks = 60; // 3 seconds
                break;

            case Net.DIED:
                // Max keeps the stored count from going backwards if the server reports a lower
                // number than a previous run saved.
                Infection.deaths = Math.max(Infection.deaths, value);
                Infection.save();
                TitleCorruption.invalidate();
                // Consumed by screenOpen, which only swaps the death screen when this flag is set.
                diedToIt = true;
                break;

            case Net.FAKE_CRASH:
                mc.m_91152_(new Screens.FakeCrash());
                break;

            case Net.BREATH_EAR:
                mc.m_91106_().m_120367_(
                    net.minecraft.client.resources.sounds.SimpleSoundInstance.m_119755_(
                        com.belneren.RebornSounds.BREATH_EAR.get(), 1.0F, 0.9F));
                break;

            case Net.PANORAMA:
                pendingPanorama = true;
                break;
        }
    }

    // ---- ticking: audio cues, title drift ----

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void clientTick(net.minecraftforge.event.TickEvent.ClientTickEvent e) {
        if (e.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // Decrement only while positive, so the resume and breath fire exactly once, on the tick
        // the counter reaches zero.
        if (silenceTicks > 0 && --silenceTicks == 0) {
            // Resumes the sounds that were stopped when the silence began.
            mc.m_91106_().m_120407_();
            if (breathAfterSilence) {
                mc.m_91106_().m_120367_(
                    net.minecraft.client.resources.sounds.SimpleSoundInstance.m_119755_(
                        com.belneren.RebornSounds.BREATH_EAR.get(), 1.0F, 1.0F));
            }
            breathAfterSilence = false;
        }
        if (staticTicks > 0) staticTicks--;
        if (lockTicks > 0) lockTicks--;

        // Runs before the player check because the title is also rewritten on the title screen,
        // with no world loaded.
        windowTitle(mc);

        // Everything below needs a player and a world.
        net.minecraft.client.player.LocalPlayer p = mc.f_91074_;
        if (p == null || mc.f_91073_ == null) return;

        // Take a panorama into the infection directory once no screen is open.
        if (pendingPanorama && mc.f_91080_ == null) {
            pendingPanorama = false;
            mc.m_167899_(Infection.dir(), 1024, 1024);
            TitleCorruption.invalidate();
        }

        footsteps(mc, p);
        breathing(mc, p);
    }

    /**
     * Fake player footsteps following the survivor at a distance they cannot
     * see. Walking produces echoes behind them; holding still produces one
     * more step from behind them.
     */
    private static void footsteps(Minecraft mc, net.minecraft.client.player.LocalPlayer p) {
        // Clearing lastStep here makes the next footstep window measure from wherever the player
        // stands then, not from a stale point.
        if (footstepTicks <= 0) { lastStep = null; return; }
        footstepTicks--;

        net.minecraft.world.phys.Vec3 now = p.m_20182_();
        if (lastStep == null) { lastStep = now; lastPos = now; }
        // The vertical part is zeroed so jumping or falling does not count as walking.
        net.minecraft.world.phys.Vec3 moved =
            now.m_82546_(lastStep).m_82542_(1.0, 0.0, 1.0);

        // A step fires only after 1.7 horizontal blocks on the ground since the last one; lastStep
        // is reset only then, so distance accumulates across ticks.
        if (p.m_20096_() && moved.m_82553_() > 1.7) {
            // Walking/sprinting: a footfall 3.2 blocks back along the walked direction.
            echoAt = now.m_82546_(moved.m_82541_().m_82490_(3.2));
            echoDelay = 5;
            lastStep = now;
            stillTicks = 0;
            echoedStop = false;
        } else if (now.m_82546_(lastPos).m_82542_(1.0, 0.0, 1.0).m_82553_() < 0.05) {
            // Still means within 0.05 of the previous tick's position, wherever between two steps.
            // The pre-increment test fires once, on the 14th still tick; echoedStop stops repeats
            // until walking resumes, and a prior echoAt means they walked first.
            if (++stillTicks == 14 && !echoedStop && echoAt != null) {
                // Stopped: one more step, appearing right behind them.
                echoAt = now.m_82546_(p.m_20154_().m_82542_(1.0, 0.0, 1.0)
                    .m_82541_().m_82490_(2.0));
                echoDelay = 0;
                echoedStop = true;
            }
        }
        lastPos = now;

        // echoDelay counts down to 0 and then to -1, so each queued echo plays once; -1 means
        // nothing queued.
        if (echoDelay >= 0 && echoDelay-- == 0 && echoAt != null) {
            net.minecraft.core.BlockPos under =
                new net.minecraft.core.BlockPos(echoAt).m_7495_();
            net.minecraft.world.level.block.state.BlockState state =
                mc.f_91073_.m_8055_(under);
            // If the echo lands over air, use the block under the player so the step sound still
            // matches.
            if (state.m_60795_()) state = mc.f_91073_.m_8055_(p.m_20183_().m_7495_());
            net.minecraft.sounds.SoundEvent sound =
                state.m_60827_().m_56776_();
            // Quiet, local-only playback.
            mc.f_91073_.m_7785_(echoAt.f_82479_, echoAt.f_82480_, echoAt.f_82481_,
                sound, net.minecraft.sounds.SoundSource.PLAYERS, 0.32F, 0.92F, false);
        }
    }

    /**
     * Breathing from nearby Belnerens that are neither crawling nor posed,
     * once every 110 ticks.
     */
    private static void breathing(Minecraft mc, net.minecraft.client.player.LocalPlayer p) {
        // Tick count modulo 110 paces the breathing, about every 5.5 seconds at 20 ticks per
        // second.
        if (p.f_19797_ % 110 != 0) return;
        for (com.belneren.entity.RebornEntity r : mc.f_91073_.m_45976_(
                com.belneren.entity.RebornEntity.class, p.m_20191_().m_82400_(8.0))) {
            if (r.state() == com.belneren.entity.RebornEntity.CRAWL) continue;
            if (r.poseTime() >= 0) continue; // posed entities stay silent
            // Raised 2.3 above the entity's feet.
            mc.f_91073_.m_7785_(r.m_20185_(), r.m_20186_() + 2.3, r.m_20189_(),
                com.belneren.RebornSounds.BREATH.get(),
                net.minecraft.sounds.SoundSource.HOSTILE, 0.8F, 1.0F, false);
        }
    }

    private static void windowTitle(Minecraft mc) {
        Window win = mc.m_91268_();
        if (win == null) return;
        // Only in a world or on the title screen.
        if (mc.f_91074_ == null && !(mc.f_91080_ instanceof TitleScreen)) return;

        String want = null;
        // Current game version name.
        String v = SharedConstants.m_183709_().getName();
        if (mc.f_91074_ != null && phase >= 3) {
            // Pose as a LAN session.
            want = "Minecraft " + v + " - Multiplayer (LAN)";
        } else if (mc.f_91080_ instanceof TitleScreen
                && (Infection.level >= 4 || Infection.deaths > 0)) {
            // Pose as singleplayer.
            want = "Minecraft " + v + " - Singleplayer";
        }
        if (want != null) {
            // Set every tick while wanted, so it also covers any title the game writes in between.
            win.m_85422_(want);
            lastTitle = want;
            titleOverridden = true;
        } else if (titleOverridden) {
            // Hand the normal window title back.
            titleOverridden = false;
            // Asks the game to rebuild its normal title, and only once after an override ends.
            mc.m_91341_();
        }
    }

    /** The title we last wrote. */
    public static String lastTitle = "";

    // ---- audio corruption on client playback paths ----

    /** Everything local goes quiet during a silence cue. */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void playSound(net.minecraftforge.client.event.sound.PlaySoundEvent e) {
        // Nulling the sound cancels it, including sounds that are not this mod's.
        if (silenceTicks > 0) e.setSound(null);
    }

    /** Start the hum when an unposed BELNEREN joins a client level. */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void entityJoin(net.minecraftforge.event.entity.EntityJoinLevelEvent e) {
        // Client levels only; the server-side join must not start audio.
        if (!e.getLevel().f_46443_) return;
        if (!(e.getEntity() instanceof com.belneren.entity.RebornEntity r)) return;
        // Only unposed entities hum, matching the breathing rule.
        if (!(r.poseTime() < 0)) return;
        Minecraft.m_91087_().m_91106_().m_120367_(new Hum(r));
    }

    /** A looping hum that follows its entity and fades with distance. */
    private static class Hum extends net.minecraft.client.resources.sounds.AbstractTickableSoundInstance {
        private final com.belneren.entity.RebornEntity entity;

        Hum(com.belneren.entity.RebornEntity e) {
            super(com.belneren.RebornSounds.HUM.get(),
                net.minecraft.sounds.SoundSource.HOSTILE,
                net.minecraft.client.resources.sounds.SoundInstance.m_235150_());
            this.entity = e;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            // With no built-in falloff, gain is set in the tick method from distance instead.
            this.f_119580_ = Attenuation.NONE; // we compute gain ourselves
            // Starts near silent so the first frame does not blast at full volume before the first
            // tick.
            this.f_119573_ = 0.01F;
            this.f_119575_ = e.m_20185_();
            this.f_119576_ = e.m_20186_();
            this.f_119577_ = e.m_20189_();
        }

        @Override
        public void m_7788_() {
            // Stopping the sound when the entity is removed or the player is gone keeps it from
            // looping forever.
            if (this.entity.m_213877_()) { m_119609_(); return; }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) { m_119609_(); return; }
            this.f_119575_ = this.entity.m_20185_();
            this.f_119576_ = this.entity.m_20186_() + 1.5;
            this.f_119577_ = this.entity.m_20189_();
            double d = mc.f_91074_.m_20270_(this.entity);
            // Linear falloff: at 16 blocks the gain is 0.75, scaled by 0.9 to 0.675; silent at 64
            // and beyond.
            float g = (float) Mth.m_14008_(1.0 - d / 64.0, 0.0, 1.0);
            this.f_119573_ = g * 0.9F;
        }
    }

    // ---- camera lock ----

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void camera(net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles e) {
        if (lockTicks <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        // The lock targets an entity id; if it is not loaded on this client, the view is left free
        // while the timer runs out.
        net.minecraft.world.entity.Entity target = mc.f_91073_ == null
                ? null : mc.f_91073_.m_6815_(lockEntity);
        if (target == null || mc.f_91074_ == null) return;

        // Snap the view onto the target, with a slight roll wobble.
        net.minecraft.world.phys.Vec3 cam = e.getCamera().m_90583_();
        net.minecraft.world.phys.Vec3 face = new net.minecraft.world.phys.Vec3(
            target.m_20185_(), cam.f_82480_ - 0.05, target.m_20189_());
        net.minecraft.world.phys.Vec3 d = face.m_82546_(cam);
        // atan2 gives the angle from +X; subtracting 90 converts to the game's yaw, where 0 faces
        // +Z.
        float yaw = (float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * (180F / (float) Math.PI)) - 90;
        float pitch = (float) -(Mth.m_14136_(d.f_82480_,
            Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * (180F / (float) Math.PI));
        e.setYaw(yaw);
        e.setPitch(pitch);
        e.setRoll((float) Math.sin(mc.f_91074_.f_19797_ * 0.9) * 2.5F);
        // Also turning the player keeps the view from snapping back when the lock ends.
        mc.f_91074_.m_146922_(yaw);
        mc.f_91074_.m_146926_(pitch);
    }

    /** Narrow the FOV while the camera is locked. */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void fov(net.minecraftforge.client.event.ViewportEvent.ComputeFov e) {
        if (lockTicks > 0) e.setFOV(e.getFOV() * 0.72);
    }

    // ---- HUD static ----

    /**
     * Full-screen noise overlay while static or a camera lock is active:
     * a 160x90 texture refilled every frame and stretched over the window.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void hud(net.minecraftforge.client.event.RenderGuiEvent.Post e) {
        if (staticTicks <= 0 && lockTicks <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (noise == null) {
            // Created once and reused; the pixels are redrawn every frame rather than the texture
            // being rebuilt.
            noise = new DynamicTexture(new NativeImage(160, 90, false));
            noiseId = mc.m_91097_().m_118490_("belneren_static", noise);
        }
        NativeImage img = noise.m_117991_();
        if (img == null) return;

        // Horizontal tearing bands come and go.
        for (int y = 0; y < 90; y++) {
            boolean band = RNG.m_188503_(12) == 0;
            for (int x = 0; x < 160; x++) {
                int v = RNG.m_188503_(256);
                int a = band ? 200 : 110 + RNG.m_188503_(60);
                // ARGB grey: one random value in all three colour channels; band rows get a fixed
                // alpha of 200, other rows 110 to 169.
                img.m_84988_(x, y, (a << 24) | (v << 16) | (v << 8) | v);
            }
        }
        // Sends the changed pixels to the GPU; without it the old noise keeps showing.
        noise.m_117985_();

        // Under a lock the overlay flickers between 0.45 and 0.12. Otherwise it fades over the
        // last 10 ticks, e.g. 5 ticks left gives 0.5 times 0.4, or 0.2.
        float k = lockTicks > 0 ? (RNG.m_188503_(4) == 0 ? 0.45F : 0.12F)
                : Math.min(1F, staticTicks / 10F) * 0.4F;
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        com.mojang.blaze3d.vertex.PoseStack ps = e.getPoseStack();
        com.mojang.blaze3d.systems.RenderSystem.m_69478_();
        com.mojang.blaze3d.systems.RenderSystem.m_157456_(0, noiseId);
        com.mojang.blaze3d.systems.RenderSystem.m_157429_(1F, 1F, 1F, k);
        net.minecraft.client.gui.GuiComponent.m_93160_(ps, 0, 0, w, h,
            0, 0, 160, 90, 160, 90);
        // Resets the shader colour so later HUD drawing is not tinted with this alpha.
        com.mojang.blaze3d.systems.RenderSystem.m_157429_(1F, 1F, 1F, 1F);
        com.mojang.blaze3d.systems.RenderSystem.m_69461_();
    }

    // ---- debug screen entity counter ----

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void debug(net.minecraftforge.client.event.CustomizeGuiOverlayEvent.DebugText e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (!mc.f_91066_.f_92063_) return; // only on F3 screen

        java.util.List<com.belneren.entity.RebornEntity> near = mc.f_91073_.m_45976_(
            com.belneren.entity.RebornEntity.class, mc.f_91074_.m_20191_().m_82400_(128));
        if (near.isEmpty()) return;
        e.getLeft().add("");
        e.getLeft().add("E: +1 (unlisted)");
        if (near.stream().anyMatch(r -> r.state() == com.belneren.entity.RebornEntity.CRAWL
                || r.state() == com.belneren.entity.RebornEntity.KILL)) {
            e.getLeft().add("Facing: you");
        }
    }

    // ---- screen corruption ----

    /** The DeathScreen message is private; read it by type. */
    private static net.minecraft.network.chat.Component deathMessage(
            net.minecraft.client.gui.screens.DeathScreen screen) {
        // The first non-static Component field is taken; if access fails, the loop tries the next
        // matching field.
        for (java.lang.reflect.Field f : net.minecraft.client.gui.screens.DeathScreen.class
                .getDeclaredFields()) {
            if (net.minecraft.network.chat.Component.class.isAssignableFrom(f.getType())
                    && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                try {
                    f.setAccessible(true);
                    return (net.minecraft.network.chat.Component) f.get(screen);
                } catch (ReflectiveOperationException | RuntimeException ignored) {}
            }
        }
        return null; // no message field found
    }

    /**
     * From infection level 3 on, the pause menu sometimes relabels its
     * return-to-game button.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void screenInit(net.minecraftforge.client.event.ScreenEvent.Init.Post e) {
        if (e.getScreen() instanceof TitleScreen t) TitleCorruption.onInit(t, e.getListenersList());
        if (!(e.getScreen() instanceof net.minecraft.client.gui.screens.PauseScreen)) return;
        // About a 30% chance on each pause-menu open, and only at infection level 3 or above.
        if (Infection.level < 3 || RNG.m_188501_() >= 0.3F) return;
        for (net.minecraft.client.gui.components.events.GuiEventListener w : e.getListenersList()) {
            if (w instanceof net.minecraft.client.gui.components.Button b
                    && b.m_6035_().m_214077_() instanceof net.minecraft.network.chat.contents.TranslatableContents tc
                    && tc.m_237508_().equals("menu.returnToGame")) {
                b.m_93666_(net.minecraft.network.chat.Component.m_237113_("Back to It"));
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void screenRenderPre(net.minecraftforge.client.event.ScreenEvent.Render.Pre e) {
        if (e.getScreen() instanceof TitleScreen t) {
            TitleCorruption.beforeRender(t, e.getMouseX(), e.getMouseY());
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void screenRenderPost(net.minecraftforge.client.event.ScreenEvent.Render.Post e) {
        if (e.getScreen() instanceof TitleScreen t) {
            TitleCorruption.afterRender(t, e.getPoseStack(), e.getPartialTick());
        }
    }

    /**
     * Lowest priority so this runs after other handlers have chosen the screen.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent(
            priority = net.minecraftforge.eventbus.api.EventPriority.LOWEST)
    public void screenOpen(net.minecraftforge.client.event.ScreenEvent.Opening e) {
        if (!(e.getNewScreen() instanceof net.minecraft.client.gui.screens.DeathScreen)) return;
        if (!diedToIt) return;
        // Cleared before the hardcore check, so one death cue covers only one death screen.
        diedToIt = false;
        Minecraft mc = Minecraft.m_91087_();
        // Hardcore worlds keep the normal death screen.
        if (mc.f_91073_ != null && mc.f_91073_.m_6106_().m_5466_()) return;
        e.setNewScreen(new Screens.Death(deathMessage(
            (net.minecraft.client.gui.screens.DeathScreen) e.getNewScreen())));
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void loggingIn(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn e) {
        Infection.load();
        // The phase is per session; the persistent level is reported to the server right away.
        phase = 0;
        Net.hello(Infection.level);
        // Fake log line for returning players.
        if (Infection.level >= 2) {
            Belneren.LOG.warn("Loaded 1 entity from previous session (owner: {})",
                Minecraft.m_91087_().m_91094_().m_92546_());
        }
    }

    public static File gameDir() {
        return Minecraft.m_91087_().f_91069_;
    }
}
