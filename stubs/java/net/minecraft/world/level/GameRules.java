// Stand-in for the game's class net.minecraft.world.level.GameRules.
package net.minecraft.world.level;

/** The default rules; no rule is read by the stand-in. */
public class GameRules {
}
