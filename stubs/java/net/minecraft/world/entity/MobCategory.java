// Stand-in for the game's class net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

/**
 * Only two of the game's categories.
 */
public enum MobCategory { MONSTER, MISC }
