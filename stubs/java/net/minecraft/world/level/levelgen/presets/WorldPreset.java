// Stand-in for the game's class net.minecraft.world.level.levelgen.presets.WorldPreset.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldGenSettings;

/** The flat world preset (the only one the stand-in makes). */
public class WorldPreset {
    public WorldGenSettings m_226421_(long seed, boolean structures, boolean bonusChest) {
        return new WorldGenSettings(seed, structures, bonusChest);
    }
}
