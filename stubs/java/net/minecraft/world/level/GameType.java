// Stand-in for the game's class net.minecraft.world.level.GameType.
package net.minecraft.world.level;

/**
 * No ADVENTURE mode here, unlike the game.
 */
public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
