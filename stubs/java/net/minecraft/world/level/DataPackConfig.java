// Stand-in for the game's class net.minecraft.world.level.DataPackConfig.
package net.minecraft.world.level;

/** The vanilla data pack only. */
public class DataPackConfig {
    /**
     * Holds no pack lists, unlike the game's.
     */
    public static final DataPackConfig f_45842_ = new DataPackConfig();
}
