// Stand-in for the game's class net.minecraft.client.resources.DefaultPlayerSkin.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");

    private DefaultPlayerSkin() {}

    public static ResourceLocation m_118626_() { return STEVE; }
}
