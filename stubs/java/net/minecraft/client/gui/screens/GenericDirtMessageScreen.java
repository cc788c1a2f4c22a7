// Stand-in for the game's class net.minecraft.client.gui.screens.GenericDirtMessageScreen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class GenericDirtMessageScreen extends Screen {
    public GenericDirtMessageScreen(Component message) { super(message); }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        m_96626_(0);
        m_93215_(ps, f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFF);
    }
}
