// Stand-in for the game's class net.minecraft.world.level.levelgen.presets.WorldPresets.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class WorldPresets {
    /**
     * Only the flat preset key is defined here.
     */
    public static final ResourceKey<WorldPreset> f_226438_ = ResourceKey.create(Registry.f_235726_, new ResourceLocation("flat"));
}
