// Stand-in for the game's class net.minecraft.client.gui.GuiComponent.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.network.chat.Component;

/** Drawing is recorded as text lines in {@link #DRAWN} (cleared at each frame). */
public abstract class GuiComponent {
    public static final List<String> DRAWN = new ArrayList<>();

    public static void m_93160_(PoseStack ps, int x, int y, int w, int h, float u, float v,
                                int uw, int vh, int texW, int texH) {
        // Records a line instead of drawing; the game renders the textured quad.
        DRAWN.add(String.format(Locale.ROOT, "blit %s at %d,%d %dx%d alpha %.2f",
                RenderSystem.shaderTexture(0), x, y, w, h, RenderSystem.shaderColor()[3]));
    }

    protected void m_93179_(PoseStack ps, int x0, int y0, int x1, int y1, int from, int to) {
        DRAWN.add(String.format("gradient %d,%d-%d,%d %08X-%08X", x0, y0, x1, y1, from, to));
    }

    public static void m_93215_(PoseStack ps, Font font, Component text, int x, int y, int color) {
        // Draws no shadow, unlike the game's centred text.
        font.draw(text.getString(), x - font.m_92895_(text.getString()) / 2.0F, y, color);
    }
}
