// Stand-in for the game's class net.minecraft.client.gui.screens.PauseScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() { super(Component.m_237115_("menu.game")); }

    @Override
    protected void m_7856_() {
        int y = f_96544_ / 4 + 8;
        m_142416_(new Button(f_96543_ / 2 - 102, y, 204, 20, Component.m_237115_("menu.returnToGame"), b -> f_96541_.m_91152_(null)));
        // The options button does nothing here; in the game it opens the options screen.
        m_142416_(new Button(f_96543_ / 2 - 102, y + 96, 204, 20, Component.m_237115_("menu.options"), b -> {}));
        m_142416_(new Button(f_96543_ / 2 - 102, y + 120, 204, 20, Component.m_237115_("menu.returnToMenu"), b -> {
            if (f_96541_.f_91073_ != null) f_96541_.f_91073_.m_7462_();
            f_96541_.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
            f_96541_.m_91152_(new TitleScreen());
        }));
    }
}
