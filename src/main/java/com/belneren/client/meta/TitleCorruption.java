/*
 * Alters the title screen according to Infection.level and Infection.deaths. onInit is the entry
 * point: it reloads Infection, rebuilds the replacement textures only when the level/deaths pair
 * has changed, picks a splash, and renames or flags buttons. Texture changes are pixel passes over
 * images read from game resources or captured screenshots, registered as DynamicTextures under the
 * vanilla resource names; restore releases them so the originals load again. Static fields carry
 * state between calls: applied, the flagged quit button that beforeRender moves, and
 * corruptedLogo, which afterRender checks.
 */
package com.belneren.client.meta;

import com.mojang.blaze3d.platform.NativeImage;
import com.belneren.Belneren;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Corrupts the title screen according to the infection level and the
 * death count.
 *
 * The logo is not hand-drawn art: it is a read of the vanilla logo's own
 * pixels.
 */
public final class TitleCorruption
{
    private static final ResourceLocation LOGO = new ResourceLocation("textures/gui/title/minecraft.png");
    private static final ResourceLocation EDITION = new ResourceLocation("textures/gui/title/edition.png");
    /**
     * One entry for each of the six numbered panorama faces, 0 to 5.
     */
    private static final ResourceLocation[] PANORAMA = new ResourceLocation[6];
    static
    {
        for (int i = 0; i < PANORAMA.length; i++)
        {
            PANORAMA[i] = new ResourceLocation("textures/gui/title/background/panorama_" + i + ".png");
        }
    }

    /**
     * Key of the last build, e.g. "3/1". The empty string can never equal a built key, because a
     * built key always contains a slash.
     */
    private static String applied = "";
    /**
     * Quit button that moves away from the cursor; reset on each onInit, so a button from an
     * earlier screen is never moved.
     */
    private static Button corrupted;
    /**
     * Set by ensureTextures to whether deaths is above zero; afterRender draws the text logo only
     * when it is true.
     */
    private static boolean corruptedLogo;

    private TitleCorruption()
    {
    }

    /** Forces the textures to be rebuilt on the next init. */
    public static void invalidate()
    {
        // ensureTextures compares against this, so the empty string forces a rebuild on the next
        // onInit.
        applied = "";
    }

    /** Releases the replaced textures so the vanilla ones load again. */
    public static void restore()
    {
        // Releases every name this class may replace, including panorama faces that were never
        // replaced in this session.
        var tm = Minecraft.m_91087_().m_91097_();

        for (var rl : PANORAMA)
        {
            tm.m_118513_(rl);
        }

        tm.m_118513_(LOGO);
        tm.m_118513_(EDITION);
        applied = "";
        corruptedLogo = false;
    }

    /** Called when the title screen initialises; handles are rebuilt each time. */
    static void onInit(TitleScreen screen, List<GuiEventListener> widgets)
    {
        // Reloads Infection before reading it, so each title screen uses the current level and
        // death count.
        Infection.load();
        corrupted = null;

        int level = Infection.level;
        int deaths = Infection.deaths;

        // With no infection and no deaths nothing changes; textures replaced earlier stay in place
        // unless restore has been called.
        if (level <= 0 && deaths == 0)
        {
            return;
        }

        RandomSource r = RandomSource.m_216327_();
        ensureTextures(level, deaths);

        // Below level 2 with no deaths, the splash is replaced only when the random float is under
        // 0.3.
        if (level >= 2 || deaths > 0 || r.m_188501_() < 0.3F)
        {
            setSplash(screen, splash(level, deaths, r));
        }

        for (var w : widgets)
        {
            if (!(w instanceof Button b))
            {
                continue;
            }

            // Buttons are matched by translation key rather than label text. A button already
            // relabelled to literal text no longer matches.
            if (b.m_6035_().m_214077_() instanceof TranslatableContents tc)
            {
                // Singleplayer is renamed from level 4, or after the first death.
                if (tc.m_237508_().equals("menu.singleplayer") && (level >= 4 || deaths > 0))
                {
                    b.m_93666_(Component.m_237113_("Go back"));
                }

                // Quit is flagged from level 4, or after a second death; if several buttons carry
                // this key, the last one found wins.
                if (tc.m_237508_().equals("menu.quit") && (level >= 4 || deaths > 1))
                {
                    corrupted = b;
                }
            }
        }
    }

    /** Moves the quit button away from the cursor. */
    static void beforeRender(TitleScreen screen, int mouseX, int mouseY)
    {
        if (corrupted == null)
        {
            return;
        }

        float cx = corrupted.f_93620_ + corrupted.m_5711_() / 2.0F;
        float cy = corrupted.f_93621_ + corrupted.m_93694_() / 2.0F;
        // Vector from the cursor to the button centre. Within 60 pixels the button steps 4 pixels
        // along it, e.g. with the cursor 30 pixels left of centre, dx = 30 and d = 30, so x grows
        // by 4.
        float dx = cx - mouseX;
        float dy = cy - mouseY;
        float d = Mth.m_14116_(dx * dx + dy * dy);

        // The lower bound skips the step when the cursor sits on the centre, where dividing by d
        // would blow up.
        if (d < 60.0F && d > 0.01F)
        {
            // Clamped to keep a 2 pixel margin inside the screen on every side.
            corrupted.f_93620_ = Mth.m_14045_(Math.round(corrupted.f_93620_ + dx / d * 4.0F), 2,
                    screen.f_96543_ - corrupted.m_5711_() - 2);
            corrupted.f_93621_ = Mth.m_14045_(Math.round(corrupted.f_93621_ + dy / d * 4.0F), 2,
                    screen.f_96544_ - corrupted.m_93694_() - 2);
        }
    }

    /** Draws the replacement word where the erased logo sat. */
    static void afterRender(TitleScreen screen, com.mojang.blaze3d.vertex.PoseStack poseStack, float partialTick)
    {
        if (!corruptedLogo)
        {
            return;
        }

        var mc = Minecraft.m_91087_();
        String word = "BELNEREN";
        float scale = 4.2F;
        // Width is measured unscaled and multiplied by the 4.2 scale to centre the word; a 50
        // pixel width puts the left edge at width/2 - 105.
        int w = mc.f_91062_.m_92895_(word);
        long t = System.currentTimeMillis();

        poseStack.m_85836_();
        // A 2 pixel sideways jump for one 90 ms slot in every 37, roughly once every 3.3 seconds.
        float jitter = (t / 90L) % 37L == 0L ? 2.0F : 0.0F;
        poseStack.m_85837_(screen.f_96543_ / 2.0F - w * scale / 2.0F + jitter, 34.0, 0.0);
        poseStack.m_85841_(scale, scale, 1.0F);

        // A near-black copy offset by 0.6 units (about 2.5 pixels after scaling) acts as a shadow
        // under the grey text.
        mc.f_91062_.m_92883_(poseStack, word, 0.6F, 0.6F, 0xFF0A0606);
        mc.f_91062_.m_92883_(poseStack, word, 0.0F, 0.0F, 0xFF6E6560);

        poseStack.m_85849_();
    }

    private static String splash(int level, int deaths, RandomSource r)
    {
        // Three base lines. Higher levels and deaths only add lines, so these stay possible at any
        // level.
        List<String> pool = new ArrayList<>(List.of(
                "Still here.", "Did you close the door?", "It's warmer in your world."));

        if (level >= 2)
        {
            pool.addAll(List.of("You were not the first.", "Who moved that torch?",
                    "Don't look behind you. It's fine.", "It learned to walk."));
        }

        if (level >= 3)
        {
            pool.addAll(List.of("It knows where you sleep.", "Your dog likes it better.",
                    "Singleplayer?", "It is wearing you."));
        }

        if (deaths > 0)
        {
            // Singular for one death: a count of 1 gives "You died 1 time."
            pool.add("You died " + deaths + (deaths == 1 ? " time." : " times."));
            pool.add("You came back. So did it.");
        }

        int h = LocalTime.now().getHour();

        // Between 23:00 and 04:59, a line with the 12-hour time is added; hour 0 shows as 12 and
        // hour 23 as 11.
        if (h >= 23 || h < 5)
        {
            String now = String.format("%d:%02d", h % 12 == 0 ? 12 : h % 12,
                    LocalTime.now().getMinute());
            pool.add("It's " + now + ". Go to sleep.");
        }

        // Each line in the pool is equally likely.
        return pool.get(r.m_188503_(pool.size()));
    }

    /** The splash is the first non-static String field; overwrite it. */
    private static void setSplash(TitleScreen screen, String text)
    {
        // Writes the first non-static String field returned by getDeclaredFields, then returns
        // even if the write failed.
        for (Field f : TitleScreen.class.getDeclaredFields())
        {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers()))
            {
                try
                {
                    f.setAccessible(true);
                    f.set(screen, text);
                }
                catch (ReflectiveOperationException | RuntimeException e)
                {
                    Belneren.LOG.debug("splash", e);
                }

                return;
            }
        }
    }

    private static void ensureTextures(int level, int deaths)
    {
        String key = level + "/" + deaths;

        if (key.equals(applied))
        {
            return;
        }

        // Recorded before the work starts, so a build that fails is not retried until the key
        // changes or invalidate runs.
        applied = key;
        var mc = Minecraft.m_91087_();
        var tm = mc.m_91097_();

        try
        {
            if (level >= 2)
            {
                // If all six captured panorama images exist, they replace the vanilla panorama.
                File captured = new File(Infection.dir(), "screenshots");
                // Screenshots are used only as a full set of six; if any file is missing, every
                // face comes from the vanilla resources.
                boolean own = true;
                for (int i = 0; i < PANORAMA.length; i++)
                {
                    own &= new File(captured, "panorama_" + i + ".png").exists();
                }

                for (int i = 0; i < PANORAMA.length; i++)
                {
                    NativeImage img = own ? readFile(new File(captured, "panorama_" + i + ".png"))
                                          : readResource(PANORAMA[i]);

                    if (img != null)
                    {
                        // Captured faces keep 90% of their brightness and vanilla faces only 42%;
                        // only face 0 gets the figure, from level 3.
                        darken(img, own ? 0.90f : 0.42f);
                        if (i == 0 && level >= 3)
                        {
                            figure(img);
                        }
                        // Registered under the vanilla name, so the title screen draws the edited
                        // image in its place.
                        tm.m_118495_(PANORAMA[i], new DynamicTexture(img));
                    }
                }
            }

            if (deaths > 0)
            {
                NativeImage ed = readResource(EDITION);

                if (ed != null)
                {
                    for (int y = 0; y < ed.m_85084_(); y++)
                    {
                        for (int x = 0; x < ed.m_84982_(); x++)
                        {
                            // Zero is fully transparent, so the edition image disappears after any
                            // death.
                            ed.m_84988_(x, y, 0);
                        }
                    }
                    tm.m_118495_(EDITION, new DynamicTexture(ed));
                }
            }

            // At level 3 with no deaths, the logo is greyed; after any death it is erased instead.
            if (level >= 3 || deaths > 0)
            {
                NativeImage logo = readResource(LOGO);

                if (logo != null)
                {
                    // after a death the logo is erased and drawn as text instead
                    corruptedLogo = deaths > 0;
                    corruptLogo(logo, level, deaths > 0);
                    tm.m_118495_(LOGO, new DynamicTexture(logo));
                }
            }
        }
        catch (Exception e)
        {
            // A failure ends the pass; textures already registered earlier in this call stay
            // replaced.
            Belneren.LOG.debug("title textures", e);
        }
    }

    private static NativeImage readResource(ResourceLocation rl) throws Exception
    {
        Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(rl);

        // A missing resource returns null, and every caller skips it.
        if (res.isEmpty())
        {
            return null;
        }

        try (var in = res.get().m_215507_())
        {
            return NativeImage.m_85058_(in);
        }
    }

    private static NativeImage readFile(File f) throws Exception
    {
        try (var in = new FileInputStream(f))
        {
            return NativeImage.m_85058_(in);
        }
    }

    /** Desaturates toward grey with a heavy vignette, shifting slightly blue. */
    private static void darken(NativeImage img, float keep)
    {
        int w = img.m_84982_();
        int h = img.m_85084_();

        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                // The code treats the low byte as red and bits 16 to 23 as blue, and packs the
                // result the same way.
                int c = img.m_84985_(x, y);
                int r = c & 0xFF;
                int g = c >> 8 & 0xFF;
                int b = c >> 16 & 0xFF;
                float grey = 0.30f * r + 0.59f * g + 0.11f * b;
                // vy runs from -1 at the top row to 1 at the bottom, so the vignette falls from 1
                // at mid-height to 0.55 at the top and bottom edges; it has no horizontal part.
                float vy = (y - h / 2.0f) / (h / 2.0f);
                float vig = 1.0f - 0.45f * vy * vy;
                float k = keep * vig;

                // Each channel is three quarters grey and one quarter original, scaled by keep and
                // the vignette, and tilted toward blue. A mid-row pixel of 128 grey with keep 0.42
                // gives red 49, green 51 and blue 58.
                int nr = clamp((grey * 0.75f + r * 0.25f) * k * 0.92f);
                int ng = clamp((grey * 0.75f + g * 0.25f) * k * 0.95f);
                int nb = clamp((grey * 0.75f + b * 0.25f) * k * 1.08f);

                // Alpha is forced to fully opaque.
                img.m_84988_(x, y, 0xFF000000 | nb << 16 | ng << 8 | nr);
            }
        }
    }

    /**
     * Darkens a small standing figure into the panorama image. Coordinates
     * are scaled from a 1024 pixel reference height.
     */
    private static void figure(NativeImage img)
    {
        int w = img.m_84982_();
        int h = img.m_85084_();
        // For a 1024 pixel tall face s is 1: the figure is 92 pixels tall, centred 57% across,
        // with its feet 53.5% of the way down.
        float s = h / 1024.0f;
        float cx = w * 0.570f;
        float feet = h * 0.535f;
        float tall = 92.0f * s;

        for (int y = (int) (feet - tall); y < feet; y++)
        {
            // v: 0 = top of the head, 1 = feet
            float v = (y - (feet - tall)) / tall;
            List<float[]> spans = new ArrayList<>();

            if (v < 0.13f) // head
            {
                // Half-width follows a sine arch: 0.5 at the top and bottom of the head, 3.6s +
                // 0.5 at its middle.
                float hw = 3.6f * s * (float) Math.sin(v / 0.13f * Math.PI) + 0.5f;
                spans.add(new float[]{cx, hw});
            }
            else if (v < 0.20f) // neck
            {
                spans.add(new float[]{cx + 1.5f * s * (v - 0.13f) / 0.07f, 1.1f * s});
            }
            else if (v < 0.55f) // body
            {
                // The body narrows from 4.2s to 2.8s between v 0.20 and 0.55.
                float hw = (4.2f - (v - 0.20f) * 4.0f) * s;
                spans.add(new float[]{cx + 1.5f * s, hw});
            }
            else // legs: two columns that open towards the feet
            {
                spans.add(new float[]{cx - 1.6f * s + (v - 0.55f) * 3.0f * s, 1.0f * s});
                spans.add(new float[]{cx + 3.4f * s + (v - 0.55f) * 4.0f * s, 0.9f * s});
            }

            // arms: two thin columns beside the body
            if (v > 0.20f && v < 0.92f)
            {
                spans.add(new float[]{cx - 4.2f * s - (v - 0.2f) * 2.0f * s, 0.7f * s});
                spans.add(new float[]{cx + 6.6f * s + (v - 0.2f) * 2.4f * s, 0.7f * s});
            }

            for (float[] sp : spans)
            {
                // Covers the centre plus or minus the half-width, with one extra pixel each side;
                // pixels outside the image are skipped.
                for (int x = (int) (sp[0] - sp[1] - 1); x <= (int) (sp[0] + sp[1] + 1); x++)
                {
                    if (x < 0 || x >= w || y < 0 || y >= h)
                    {
                        continue;
                    }

                    // Cover is 1 inside the span and falls to 0 over the last pixel, which softens
                    // the edges; full cover keeps 7% of the pixel's brightness.
                    float cover = Mth.m_14036_(sp[1] + 0.5f - Math.abs(x - sp[0]), 0.0f, 1.0f);
                    int c = img.m_84985_(x, y);
                    float k = 1.0f - 0.93f * cover;
                    int r = (int) ((c & 0xFF) * k);
                    int g = (int) ((c >> 8 & 0xFF) * k);
                    int b = (int) ((c >> 16 & 0xFF) * k);
                    img.m_84988_(x, y, 0xFF000000 | b << 16 | g << 8 | r);
                }
            }
        }
    }

    /**
     * Corrupts the logo: clears it entirely when erasing, otherwise greys its
     * left part, cuts a block out at level 4 and adds drips.
     */
    private static void corruptLogo(NativeImage img, int level, boolean erase)
    {
        int w = img.m_84982_();
        int h = img.m_85084_();
        // The fixed coordinates below are in units of a 256 pixel wide image and are scaled by sx.
        float sx = w / 256.0f;
        // A fixed seed gives the same drips on every rebuild.
        RandomSource r = RandomSource.m_216335_(1919);

        if (erase)
        {
            for (int y = 0; y < h; y++)
            {
                for (int x = 0; x < w; x++)
                {
                    img.m_84988_(x, y, 0);
                }
            }

            return;
        }

        // first, the left part of the logo turns grey
        for (int y = 0; y < (int) (90.0f * sx); y++)
        {
            for (int x = 0; x < (int) (155.0f * sx); x++)
            {
                int c = img.m_84985_(x, y);
                int a = c >>> 24;

                if (a == 0)
                {
                    continue;
                }

                int rr = c & 0xFF;
                int gg = c >> 8 & 0xFF;
                int bb = c >> 16 & 0xFF;
                int grey = (rr * 3 + gg * 6 + bb) / 10;
                // Grey uses weights of 3:6:1. The largest factor goes into bits 16 to 23, the same
                // blue position darken uses, so the result is a bluish grey with its alpha kept.
                img.m_84988_(x, y, a << 24 | clamp(grey * 0.86f) << 16 | clamp(grey * 0.80f) << 8 | clamp(grey * 0.76f));
            }
        }

        if (level >= 4)
        {
            // cut a block out of the upper row
            for (int y = 0; y < (int) (44.0f * sx); y++)
            {
                for (int x = (int) (83.0f * sx); x < (int) (120.0f * sx); x++)
                {
                    img.m_84988_(x, y, 0);
                }
            }
        }

        // the drips from the surviving letters
        for (int i = 0; i < 26; i++)
        {
            int x = (int) (r.m_188503_(155) * sx);
            // Picks either the upper row band starting at 0 or the lower band starting at 45
            // scaled units; each band is 44 units tall.
            int row = r.m_188499_() ? 0 : (int) (45.0f * sx);
            int bottom = -1;
            for (int y = row; y < row + (int) (44.0f * sx); y++)
            {
                if (img.m_84985_(x, y) >>> 24 > 0)
                {
                    // Ends holding the lowest opaque pixel in the column within the band.
                    bottom = y;
                }
            }

            if (bottom < 0)
            {
                continue;
            }

            // Length is 3 to 14 units, scaled.
            int len = (int) ((3 + r.m_188503_(12)) * sx);

            for (int y = bottom; y < Math.min(bottom + len, row + (int) (44.0f * sx)); y++)
            {
                // Alpha falls from 230 toward 0; with len 10, the pixel 5 rows down gets fade 0.5
                // and alpha 115.
                float fade = 1.0f - (float) (y - bottom) / len;
                int a = (int) (230.0f * fade);
                // The low byte is largest, so in this layout the drip is dark red; it starts on
                // the lowest opaque pixel and stops at the band's bottom.
                img.m_84988_(x, y, a << 24 | 0x080000 | 0x000800 | 0x00002E);
            }
        }
    }

    private static int clamp(float v)
    {
        // The cast truncates toward zero before limiting the value to 0 to 255.
        return Mth.m_14045_((int) v, 0, 255);
    }
}
