// Stand-in for the game's class net.minecraft.client.gui.components.ChatComponent.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> lines = new ArrayList<>();

    /** addMessage: the line is kept and printed. */
    public void m_240964_(Component message, @Nullable Object signature, @Nullable Object tag) {
        // The list is never trimmed, while the game keeps only the newest 100.
        lines.add(message);
        System.out.println("[chat] " + message.getString());
    }

    /** Stand-in: every line shown, oldest first. */
    public List<Component> lines() { return lines; }
}
