// Stand-in for the game's class net.minecraft.world.level.LevelSettings.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public record LevelSettings(String levelName, GameType gameType, boolean hardcore, Difficulty difficulty,
                            boolean allowCommands, GameRules gameRules, DataPackConfig dataPacks) {
}
