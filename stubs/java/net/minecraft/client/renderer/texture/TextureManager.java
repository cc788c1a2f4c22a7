// Stand-in for the game's class net.minecraft.client.renderer.texture.TextureManager.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    private final Map<String, Integer> dynamicCounts = new HashMap<>();

    /**
     * Takes no resource manager, unlike the game's constructor.
     */
    public TextureManager() {}

    // The registered texture, else loaded from the resources, else the missing texture.
    public AbstractTexture m_118506_(ResourceLocation rl) {
        AbstractTexture t = textures.get(rl);
        if (t == null) {
            SimpleTexture s = new SimpleTexture(rl);
            t = s.image() != null ? s : missing();
            textures.put(rl, t);
        }
        return t;
    }

    public void m_118495_(ResourceLocation rl, AbstractTexture texture) {
        AbstractTexture old = textures.put(rl, texture);
        if (old != null && old != texture) old.close();
    }

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation rl = new ResourceLocation("minecraft", "dynamic/" + name + "_" + n);
        m_118495_(rl, texture);
        return rl;
    }

    public void m_118513_(ResourceLocation rl) {
        AbstractTexture old = textures.remove(rl);
        if (old != null) old.close();
    }

    // 16x16 magenta and black checks, as the game shows for a missing image.
    private static AbstractTexture missing() {
        NativeImage img = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++) img.m_84988_(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
        return new DynamicTexture(img);
    }
}
