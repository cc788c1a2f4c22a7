/*
 * Drives the title screen through Infection.level and Infection.deaths, reopening it each time,
 * and reads its splash, its button labels, which textures the mod replaced and one pixel of the
 * first panorama face. All six panorama faces are written as opaque white first, so darkening
 * shows as a drop in red. The second test opens and closes the pause menu 100 times at level 3 and
 * expects both labels to turn up. Each test resets Infection when it is done.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.*;

import com.belneren.client.meta.Infection;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

/** Job 13: the title screen decays with the infection and deaths; the pause menu misnames its button. */
class TitleScreenTest {

    /**
     * Level and deaths are set before the screen is built; the single tick lays it out before it
     * is read back.
     */
    static TitleScreen open(int level, int deaths) {
        Infection.level = level;
        Infection.deaths = deaths;
        Game.MC.m_91152_(new TitleScreen());
        Game.ticks(1);
        return (TitleScreen) Game.MC.f_91080_;
    }

    /**
     * The i-th child of the open screen in list order; 0 is the first button and 3 is Quit in the
     * checks below.
     */
    static Button button(int i) {
        return (Button) Game.MC.f_91080_.m_6702_().get(i);
    }

    /**
     * The texture registered under textures/gui/title/; a DynamicTexture there means the mod
     * replaced the vanilla one.
     */
    static Object texture(String path) {
        return Game.MC.m_91097_().m_118506_(new ResourceLocation("textures/gui/title/" + path));
    }

    /** Red of the captured panorama's first face where the figure's body stands. */
    static int figureRed() {
        // NativeImage ints keep red in the low byte, so masking with 0xFF yields the red channel.
        return ((DynamicTexture) texture("background/panorama_0.png")).image().m_84985_(146, 122) & 0xFF;
    }

    @Test
    void theTitleScreenDecays() throws Exception {
        Game.play();
        Infection.reset();
        Game.line("esc");
        Game.line("click Save and Quit to Title");
        // A white panorama as if captured by the game, so darkening and the figure show.
        File shots = new File(Infection.dir(), "screenshots");
        NativeImage white = new NativeImage(256, 256, false);
        // -1 is every bit set, that is opaque white.
        for (int i = 0; i < 256 * 256; i++) white.m_84988_(i % 256, i / 256, -1);
        // One file for each of the six faces, panorama_0 to panorama_5.
        for (int i = 0; i < 6; i++) white.writePng(new File(shots, "panorama_" + i + ".png"));

        // The stand-in's own splashes all end with "!", the mod's never.
        assertTrue(open(0, 0).splash().endsWith("!"));
        assertFalse(open(2, 0).splash().endsWith("!"));
        assertEquals("Singleplayer", button(0).m_6035_().getString());
        // At level 2 the white of 255 has darkened to 211, give or take 2.
        assertEquals(211, figureRed(), 2);
        assertFalse(texture("minecraft.png") instanceof DynamicTexture);
        // At level 3 the figure's red falls below 20 and minecraft.png is replaced, while
        // edition.png still is not.
        open(3, 0);
        assertTrue(figureRed() < 20);
        assertTrue(texture("minecraft.png") instanceof DynamicTexture);
        assertFalse(texture("edition.png") instanceof DynamicTexture);

        // From 4 the Quit button runs from a cursor 10 pixels left of its centre.
        open(4, 0);
        assertEquals("Go back", button(0).m_6035_().getString());
        Button quit = button(3);
        int x = quit.f_93620_;
        // The cursor sits 10 pixels left of Quit's centre; one tick later the button must have
        // moved 4 pixels right, away from it.
        Game.MC.mouseX = x + quit.m_5711_() / 2 - 10;
        Game.MC.mouseY = quit.f_93621_ + quit.m_93694_() / 2;
        Game.ticks(1);
        assertEquals(x + 4, quit.f_93620_);
        // Puts the cursor back, so it does not push buttons in later opens.
        Game.MC.mouseX = Game.MC.mouseY = 0;

        // One death at level 0 is enough for the renamed button, a replaced edition.png and the
        // drawn "BELNEREN" text.
        open(0, 1);
        assertEquals("Go back", button(0).m_6035_().getString());
        assertTrue(texture("edition.png") instanceof DynamicTexture);
        assertTrue(GuiComponent.DRAWN.stream().anyMatch(s -> s.startsWith("text \"BELNEREN\"")));
        FileUtils.deleteQuietly(shots);
        Infection.reset();
    }

    @Test
    void thePauseMenuSometimesSaysBackToIt() {
        Game.play();
        Infection.level = 3;
        Set<String> labels = new HashSet<>();
        // Each pass opens the pause menu, reads its first label and closes the menu again; 100
        // passes must yield both labels.
        for (int i = 0; i < 100; i++) {
            Game.line("esc");
            labels.add(button(0).m_6035_().getString());
            Game.line("esc");
        }
        assertEquals(Set.of("Back to Game", "Back to It"), labels);
        Infection.reset();
    }
}
