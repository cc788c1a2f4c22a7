// Stand-in for the game's class net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.DataPackConfig;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The client: one local player in one client level, fed by the integrated server in the same thread. */
public class Minecraft {
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");
    public static final String TITLE = "Minecraft 1.19.2";
    private static Minecraft instance;

    @Nullable public LocalPlayer f_91074_;
    @Nullable public ClientLevel f_91073_;
    @Nullable public Screen f_91080_;
    public final Gui f_91065_ = new Gui();
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final File f_91069_;
    public final GameRenderer f_91063_ = new GameRenderer();
    private final Window window = new Window();
    private final ResourceManager resources = new ResourceManager();
    private final TextureManager textures;
    private final SoundManager sounds = new SoundManager();
    /**
     * A fixed user name, where the game takes its session from the launch arguments.
     */
    private final User user = new User("Dev");
    private final RenderTarget mainTarget = new RenderTarget(window.m_85441_(), window.m_85442_());
    private final EntityModelSet models = new EntityModelSet();
    private final EntityRenderDispatcher renderers = new EntityRenderDispatcher();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    @Nullable private IntegratedServer server, saved;
    private boolean running = true;
    private boolean deathShown;
    private final Queue<String> lines = new ConcurrentLinkedQueue<>();
    private int holdTicks;
    /** Stand-in: partial tick of the frame, the mouse position, the last F3 lines. */
    public float partialTick = 1.0F;
    public int mouseX, mouseY;
    public final List<String> debugText = new ArrayList<>();

    public Minecraft(File gameDir) {
        instance = this;
        f_91069_ = gameDir;
        gameDir.mkdirs();
        textures = new TextureManager();
        window.m_85422_(TITLE);
    }

    public static Minecraft m_91087_() { return instance; }

    public SoundManager m_91106_() { return sounds; }
    public TextureManager m_91097_() { return textures; }
    public ResourceManager m_91098_() { return resources; }
    public Window m_91268_() { return window; }
    @Nullable public IntegratedServer m_91092_() { return server; }
    public User m_91094_() { return user; }
    /**
     * Returns the public field, 1.0 unless set, where the game gives the frame's fraction of a
     * tick and holds it while paused.
     */
    public float m_91296_() { return partialTick; }
    public RenderTarget m_91385_() { return mainTarget; }
    @Nullable public Object m_91265_() { return null; } // no loading overlay
    public void m_91395_() { running = false; }
    public boolean running() { return running; }
    /**
     * Sets the fixed title, where the game adds the play mode, such as singleplayer, while in a
     * world.
     */
    public void m_91341_() { window.m_85422_(TITLE); }
    public WorldOpenFlows m_231466_() { return new WorldOpenFlows(this); }
    public EntityModelSet models() { return models; }
    public EntityRenderDispatcher entityRenderers() { return renderers; }
    public MultiBufferSource.BufferSource buffers() { return buffers; }

    // ---- screens ----

    public void m_91152_(@Nullable Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        else if (screen == null && f_91074_ != null && f_91074_.m_21224_()) {
            // Passes the server's death message, where the game opens this screen with none.
            screen = new DeathScreen(deathMessage(), f_91073_.m_6106_().m_5466_());
            deathShown = true;
        }
        if (screen != null) {
            ScreenEvent.Opening e = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(e)) return;
            screen = e.getNewScreen();
        }
        // The screen being replaced gets no removed() call, unlike the game.
        f_91080_ = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        screen.init(this, window.m_85445_(), window.m_85446_());
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, screen.m_6702_()));
        StringBuilder sb = new StringBuilder("[screen] ").append(screen.title().getString());
        if (screen instanceof TitleScreen t) sb.append(" | splash: ").append(t.splash());
        for (GuiEventListener l : screen.m_6702_())
            if (l instanceof Button b) sb.append(" [").append(b.m_6035_().getString()).append(b.f_93623_ ? "]" : " (inactive)]");
        System.out.println(sb);
    }

    /** clearLevel: drops the world and shows the given screen meanwhile. */
    public void m_91320_(Screen progress) {
        if (progress != null) m_91152_(progress);
        leave();
    }

    /** Stand-in: leaves the world; the server is kept as the saved world `play` opens again. */
    public void leave() {
        if (server == null && f_91073_ == null) return;
        if (server != null) for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) server.m_6846_().logout(p);
        saved = server;
        server = null;
        f_91073_ = null;
        f_91074_ = null;
        deathShown = false;
        sounds.stopAll();
        System.out.println("[world] left");
    }

    // ---- joining ----

    /** Stand-in: opens the last world again, else a fresh one, as the title screen's Singleplayer. */
    public void play() {
        if (saved != null) join(saved);
        else startWorld(new LevelSettings("New World", GameType.SURVIVAL, false, Difficulty.NORMAL, true,
                new GameRules(), DataPackConfig.f_45842_));
    }

    /** Stand-in: starts a fresh integrated server with these settings and joins it. */
    public void startWorld(LevelSettings settings) {
        leave();
        IntegratedServer s = new IntegratedServer(f_91069_, settings);
        s.start();
        join(s);
    }

    private void join(IntegratedServer s) {
        leave();
        server = s;
        saved = null;
        ServerPlayer sp = server.m_6846_().login(user.m_92546_());
        if (!NetworkRegistry.checkVersions()) {
            LOG.error("Channel versions don't match; disconnecting");
            System.out.println("[world] disconnected: incompatible network channels");
            leave();
            m_91152_(new TitleScreen());
            return;
        }
        f_91073_ = new ClientLevel(server.m_129783_());
        f_91074_ = new LocalPlayer(this, f_91073_, sp.m_36316_());
        f_91074_.syncFrom(sp);
        f_91073_.addEntityCopy(f_91074_);
        f_91073_.syncEntities();
        System.out.println("[world] joined " + server.settings.levelName() + " as " + user.m_92546_());
        // The client is in before the server's login messages reach it, as over a connection.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
        m_91152_(null);
    }

    /** Stand-in: the server's player behind the local player. */
    @Nullable
    public ServerPlayer serverPlayer() {
        if (server == null || f_91074_ == null) return null;
        return server.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    /** Stand-in: brings the local player in step with the server player (the id follows a respawn). */
    public void syncLocalPlayer() {
        ServerPlayer sp = serverPlayer();
        if (sp == null || f_91073_ == null) return;
        if (sp.m_19879_() != f_91074_.m_19879_()) {
            f_91073_.removeEntity(f_91074_);
            f_91074_.syncFrom(sp);
            f_91073_.addEntityCopy(f_91074_);
        } else {
            f_91074_.syncFrom(sp);
        }
        if (f_91074_.m_21223_() > 0) deathShown = false;
    }

    // ---- server hand-offs ----

    /** Stand-in: a sound the server played reaches the client. */
    public void serverSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (f_91073_ == null) return;
        sounds.m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_91073_.f_46441_, x, y, z));
    }

    /** Stand-in: a chat or action-bar line from the server. */
    public void serverMessage(Component message, boolean actionBar) {
        if (actionBar) f_91065_.setOverlay(message);
        else f_91065_.m_93076_().m_240964_(message, null, null);
    }

    // ---- console ----

    /** Stand-in: queues a console line for the next tick (any thread). */
    public void queueLine(String line) { lines.add(line); }

    /** Stand-in: acts on one console line now. */
    public void handleLine(String line) {
        line = line.strip();
        if (line.isEmpty()) return;
        String[] w = line.split("\\s+", 2);
        switch (w[0]) {
            case "play" -> play();
            case "quit" -> m_91395_();
            case "wait" -> holdTicks = Integer.parseInt(w[1].strip());
            case "esc" -> {
                if (f_91080_ != null) {
                    if (f_91080_.m_6913_()) f_91080_.onClose();
                    else System.out.println("[screen] Escape does nothing here");
                } else if (f_91073_ != null) m_91152_(new PauseScreen());
            }
            case "click" -> click(w.length > 1 ? w[1].strip() : "");
            default -> {
                ServerPlayer sp = serverPlayer();
                if (sp == null) System.out.println("[console] not in a world: " + line);
                else if (line.startsWith("/")) server.m_129892_().m_230957_(CommandSourceStack.of(sp), line);
                else f_91074_.m_240287_(line, null);
            }
        }
    }

    private void click(String label) {
        if (f_91080_ != null) for (GuiEventListener l : new ArrayList<>(f_91080_.m_6702_())) {
            if (l instanceof Button b && b.m_6035_().getString().equalsIgnoreCase(label)) {
                if (b.f_93623_) b.m_5691_();
                else System.out.println("[screen] button inactive: " + label);
                return;
            }
        }
        System.out.println("[screen] no button: " + label);
    }

    // ---- ticking ----

    /** Stand-in: one whole tick: console lines, the server, the client, one frame. */
    public void tick() {
        if (holdTicks > 0) holdTicks--;
        String line;
        while (holdTicks == 0 && running && (line = lines.poll()) != null) handleLine(line);
        ServerPlayer sp = serverPlayer();
        if (sp != null) sp.syncLookFrom(f_91074_);
        if (server != null) server.tickServer();
        clientTick();
        frame();
    }

    private void clientTick() {
        NetworkRegistry.deliverToClient();
        if (f_91073_ != null && f_91074_ != null) {
            syncLocalPlayer();
            // Only the tick count moves on the client, where the game ticks the level's entities,
            // the local player among them.
            f_91074_.f_19797_++;
            f_91073_.syncEntities();
            if (f_91074_.m_21223_() <= 0 && !deathShown) {
                deathShown = true;
                m_91152_(new DeathScreen(deathMessage(), f_91073_.m_6106_().m_5466_()));
            }
        }
        // Both phases post back to back after the level work, whereas the game posts START before
        // its client tick and END after it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91080_ != null) f_91080_.m_86600_();
        f_91065_.tick();
        sounds.tick();
    }

    @Nullable
    private Component deathMessage() {
        ServerPlayer sp = serverPlayer();
        return sp == null ? null : sp.deathMessage;
    }

    private void frame() {
        GuiComponent.DRAWN.clear();
        buffers.clear();
        float pt = partialTick;
        PoseStack ps = new PoseStack();
        if (f_91073_ != null && f_91074_ != null) {
            Camera cam = f_91063_.m_109153_();
            cam.setup(f_91074_);
            ViewportEvent.ComputeCameraAngles a = new ViewportEvent.ComputeCameraAngles(cam, pt, cam.yaw, cam.pitch, cam.roll);
            MinecraftForge.EVENT_BUS.post(a);
            cam.yaw = a.getYaw();
            cam.pitch = a.getPitch();
            cam.roll = a.getRoll();
            // Starts from the raw option, where the game has already scaled the field of view for
            // effects and fluids.
            ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(cam, pt, f_91066_.fov().get());
            MinecraftForge.EVENT_BUS.post(fov);
            cam.fov = fov.getFOV();
            for (Entity e : new ArrayList<>(f_91073_.entities()))
                if (e != f_91074_) renderers.render(e, pt, new PoseStack(), buffers, 15728880);
            if (!f_91066_.f_92062_) MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, ps, pt));
            // Only three left lines and one right line feed DebugText, far fewer than the game's
            // debug screen.
            if (f_91066_.f_92063_) {
                ArrayList<String> left = new ArrayList<>(List.of(TITLE,
                        String.format(java.util.Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", f_91074_.m_20185_(), f_91074_.m_20186_(), f_91074_.m_20189_()),
                        "E: " + (f_91073_.entities().size() - 1)));
                ArrayList<String> right = new ArrayList<>(List.of("Java: " + System.getProperty("java.version")));
                MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(window, ps, pt, left, right));
                debugText.clear();
                debugText.addAll(left);
                debugText.addAll(right);
            }
        }
        Screen s = f_91080_;
        if (s != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(s, ps, mouseX, mouseY, pt))) {
            s.m_6305_(ps, mouseX, mouseY, pt);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(s, ps, mouseX, mouseY, pt));
        }
    }

    // ---- images ----

    /** grabPanoramixScreenshot: six blank faces of the given size under dir/screenshots. */
    public Component m_167899_(File dir, int width, int height) {
        File out = new File(dir, "screenshots");
        try {
            for (int i = 0; i < 6; i++) new NativeImage(width, height, true).writePng(new File(out, "panorama_" + i + ".png"));
            return Component.m_237113_("Panorama saved in " + out);
        } catch (IOException e) {
            LOG.error("Couldn't save panorama", e);
            return Component.m_237113_("Couldn't save panorama");
        }
    }
}
