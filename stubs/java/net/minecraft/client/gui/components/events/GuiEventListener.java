// Stand-in for the game's class net.minecraft.client.gui.components.events.GuiEventListener.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
