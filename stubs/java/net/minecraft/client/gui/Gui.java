// Stand-in for the game's class net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

import javax.annotation.Nullable;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui extends GuiComponent {
    private final ChatComponent chat = new ChatComponent();
    @Nullable private Component overlay;
    private int overlayTicks;

    public ChatComponent m_93076_() { return chat; }

    /** Stand-in: the action-bar line, shown for 60 ticks. */
    public void setOverlay(Component message) {
        overlay = message;
        overlayTicks = 60;
        // The line is also printed to standard output, which the game does not do.
        System.out.println("[action bar] " + message.getString());
    }

    @Nullable
    public Component overlay() { return overlay; }

    public void tick() {
        if (overlayTicks > 0 && --overlayTicks == 0) overlay = null;
    }
}
