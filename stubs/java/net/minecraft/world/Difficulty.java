// Stand-in for the game's class net.minecraft.world.Difficulty.
package net.minecraft.world;

/**
 * The game's enum also has PEACEFUL, EASY and HARD.
 */
public enum Difficulty { NORMAL }
