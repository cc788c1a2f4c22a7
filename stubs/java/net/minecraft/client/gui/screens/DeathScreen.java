// Stand-in for the game's class net.minecraft.client.gui.screens.DeathScreen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    @Nullable private final Component causeOfDeath;
    private final boolean hardcore;

    public DeathScreen(@Nullable Component causeOfDeath, boolean hardcore) {
        super(Component.m_237115_(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.causeOfDeath = causeOfDeath;
        this.hardcore = hardcore;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 72, 200, 20, Component.m_237115_("deathScreen.respawn"), b -> {
            if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_7583_();
            f_96541_.m_91152_(null);
        }));
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 96, 200, 20, Component.m_237115_("gui.toTitle"), b -> {
            if (f_96541_.f_91073_ != null) f_96541_.f_91073_.m_7462_();
            f_96541_.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
            f_96541_.m_91152_(new TitleScreen());
        }));
        // The game labels this button Spectate World in hardcore and keeps it usable, but starts
        // every button inactive for 20 ticks.
        if (hardcore) ((Button) m_6702_().get(0)).f_93623_ = false;
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        m_93179_(ps, 0, 0, f_96543_, f_96544_, 0x60500000, 0xA0803030);
        m_93215_(ps, f_96547_, f_96539_, f_96543_ / 2, 30, 0xFFFFFF);
        if (causeOfDeath != null) m_93215_(ps, f_96547_, causeOfDeath, f_96543_ / 2, 85, 0xFFFFFF);
        super.m_6305_(ps, mouseX, mouseY, partialTick);
    }
}
