// Stand-in for the game's class net.minecraft.client.gui.screens.TitleScreen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class TitleScreen extends Screen {
    /**
     * Four fixed splashes; the game reads its splash texts from a resource file.
     */
    private static final String[] SPLASHES = {"Also try Terraria!", "Singleplayer!", "Made in Sweden!", "100% pure!"};
    private static final ResourceLocation LOGO = new ResourceLocation("textures/gui/title/minecraft.png");
    private static final ResourceLocation EDITION = new ResourceLocation("textures/gui/title/edition.png");
    private String splash;

    public TitleScreen() { super(Component.m_237113_("Minecraft")); }

    /** Stand-in: the splash text. */
    public String splash() { return splash; }

    @Override
    protected void m_7856_() {
        if (splash == null) splash = SPLASHES[RandomSource.m_216327_().m_188503_(SPLASHES.length)];
        int l = f_96544_ / 4 + 48;
        m_142416_(new Button(f_96543_ / 2 - 100, l, 200, 20, Component.m_237115_("menu.singleplayer"), b -> f_96541_.play()));
        m_142416_(new Button(f_96543_ / 2 - 100, l + 24, 200, 20, Component.m_237115_("menu.multiplayer"), b -> {}));
        m_142416_(new Button(f_96543_ / 2 - 100, l + 84, 98, 20, Component.m_237115_("menu.options"), b -> {}));
        m_142416_(new Button(f_96543_ / 2 + 2, l + 84, 98, 20, Component.m_237115_("menu.quit"), b -> f_96541_.m_91395_()));
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        // Each of the six panorama faces is drawn flat over the whole screen; the game renders
        // them as a rotating cube map.
        for (int i = 0; i < 6; i++) {
            RenderSystem.m_157456_(0, new ResourceLocation("textures/gui/title/background/panorama_" + i + ".png"));
            m_93160_(ps, 0, 0, f_96543_, f_96544_, 0, 0, 256, 256, 256, 256);
        }
        RenderSystem.m_157456_(0, LOGO);
        m_93160_(ps, f_96543_ / 2 - 137, 30, 256, 64, 0, 0, 256, 64, 256, 64);
        RenderSystem.m_157456_(0, EDITION);
        m_93160_(ps, f_96543_ / 2 - 64, 67, 128, 16, 0, 0, 128, 16, 128, 16);
        f_96547_.m_92883_(ps, splash, f_96543_ / 2 + 90, 70, 0xFFFF00);
        super.m_6305_(ps, mouseX, mouseY, partialTick);
    }
}
