// Stand-in for the game's class net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;

/** Six pixels a character; drawn text goes to GuiComponent.DRAWN. */
public class Font {
    /**
     * Width is fixed per character, while the game sums each glyph's width.
     */
    public int m_92895_(String text) { return text.length() * 6; }

    public int m_92883_(PoseStack ps, String text, float x, float y, int color) {
        return draw(text, x, y, color);
    }

    int draw(String text, float x, float y, int color) {
        GuiComponent.DRAWN.add(String.format(Locale.ROOT, "text \"%s\" at %.1f,%.1f", text, x, y));
        return (int) x + m_92895_(text);
    }
}
