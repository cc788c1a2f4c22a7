// Stand-in for the game's class net.minecraft.client.renderer.texture.SimpleTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.InputStream;

public class SimpleTexture extends AbstractTexture {
    private static final Logger LOG = LoggerFactory.getLogger(SimpleTexture.class);
    private NativeImage image;

    // Reads the PNG from the game's resources; a missing or unreadable one leaves no image.
    public SimpleTexture(ResourceLocation location) {
        // This stub loads at once; the game's constructor only keeps the location.
        var res = Minecraft.m_91087_().m_91098_().m_213713_(location);
        if (res.isEmpty()) { LOG.warn("Missing texture {}", location); return; }
        try (InputStream in = res.get().m_215507_()) {
            image = NativeImage.m_85058_(in);
        } catch (Exception e) {
            LOG.warn("Failed to load texture {}: {}", location, e.toString());
        }
    }

    @Override public NativeImage image() { return image; }
}
