// Stand-in for the game's class net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent implements GuiEventListener {
    public int f_93620_, f_93621_; // x, y
    protected int width, height;
    public boolean f_93623_ = true; // active
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        f_93620_ = x;
        f_93621_ = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_5711_() { return width; }

    public int m_93694_() { return height; }

    public Component m_6035_() { return message; }

    public void m_93666_(Component message) { this.message = message; }

    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        // Only records the label and place, with no texture, hover state or size, where the game
        // renders the widget.
        DRAWN.add("button [" + message.getString() + "] at " + f_93620_ + "," + f_93621_ + (f_93623_ ? "" : " inactive"));
    }
}
