// Stand-in for the game's class net.minecraft.world.level.levelgen.WorldGenSettings.
package net.minecraft.world.level.levelgen;

/** The seed of a new world (the stand-in always makes the flat world). */
public record WorldGenSettings(long seed, boolean structures, boolean bonusChest) {
}
