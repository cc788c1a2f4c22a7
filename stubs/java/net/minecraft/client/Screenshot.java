// Stand-in for the game's class net.minecraft.client.Screenshot.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

/** Nothing is rasterised, so a screenshot is a blank image of the target's size. */
public final class Screenshot {
    private Screenshot() {}

    public static void m_92295_(File gameDir, String name, RenderTarget target, Consumer<Component> done) {
        File file = new File(new File(gameDir, "screenshots"), name);
        try {
            // This writes synchronously, unlike the game's background write.
            new NativeImage(target.width, target.height, true).writePng(file);
            done.accept(Component.m_237113_("Saved screenshot as " + name));
        } catch (IOException e) {
            done.accept(Component.m_237113_("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
