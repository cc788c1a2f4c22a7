// Stand-in for the game's class net.minecraft.client.gui.screens.worldselection.WorldOpenFlows.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldGenSettings;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }

    /** createFreshLevel: starts the flat world the way `play` does. */
    public void m_233157_(String name, LevelSettings settings, RegistryAccess registries, WorldGenSettings gen) {
        // Only settings is used; the game uses all four arguments.
        minecraft.startWorld(settings);
    }
}
