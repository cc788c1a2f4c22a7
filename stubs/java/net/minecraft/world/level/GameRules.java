// Stand-in for the game's class net.minecraft.world.level.GameRules.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** The rules set by the gamerule command, by name (unset ones keep their default); the stand-in reads doDaylightCycle. */
public class GameRules {
    /**
     * Plain strings by name, unlike the game's typed rules.
     */
    public final Map<String, String> values = new HashMap<>();
}
