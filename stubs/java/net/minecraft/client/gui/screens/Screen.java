// Stand-in for the game's class net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent {
    static {
        Component.ENGLISH.putAll(Map.of("menu.game", "Game Menu", "menu.returnToMenu", "Save and Quit to Title",
                "deathScreen.title", "You Died!", "deathScreen.title.hardcore", "Game Over!"));
    }
    protected final Component f_96539_; // title
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_; // width, height
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Stand-in: the title. */
    public Component title() { return f_96539_; }

    /** Stand-in: sets the screen up at the given size and runs m_7856_. */
    public void init(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        // The widget goes only into the children list; the game's Screen also registers it as
        // renderable and narratable.
        children.add(widget);
        return widget;
    }

    public List<GuiEventListener> m_6702_() { return children; }

    public void m_86600_() {}

    public boolean m_6913_() { return true; }

    public boolean m_7043_() { return true; }

    /** Stand-in: what Escape does when m_6913_ allows it. */
    public void onClose() { f_96541_.m_91152_(null); }

    /**
     * Only the child widgets are drawn; the game's Screen draws its renderables list.
     */
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener l : children) if (l instanceof AbstractWidget w) w.m_6305_(ps, mouseX, mouseY, partialTick);
    }

    /** renderDirtBackground. */
    public void m_96626_(int vOffset) { DRAWN.add("dirt background"); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + f_96539_.getString() + "]"; }
}
