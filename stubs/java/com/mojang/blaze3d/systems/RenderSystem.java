// Stand-in for the game's class com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

/** Remembers the state the callers set; nothing is drawn. */
public final class RenderSystem {
    private static int bound;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final float[] shaderColor = {1, 1, 1, 1};

    private RenderSystem() {}

    public static void m_69396_(int id) { bound = id; }

    public static int boundTexture() { return bound; }

    public static void m_157456_(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static ResourceLocation shaderTexture(int unit) { return shaderTextures[unit]; }

    public static void m_157429_(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static float[] shaderColor() { return shaderColor.clone(); }

    /** enableBlend: nothing is drawn, so blending changes nothing. */
    public static void m_69478_() {}

    /** disableBlend */
    public static void m_69461_() {}
}
