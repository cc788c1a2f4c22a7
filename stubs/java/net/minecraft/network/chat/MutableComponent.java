// Stand-in for the game's class net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    public ComponentContents m_214077_() { return contents; }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(contents.text());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /**
     * The game's toString gives a debug form with contents, style and siblings, not plain text.
     */
    public String toString() { return getString(); }
}
