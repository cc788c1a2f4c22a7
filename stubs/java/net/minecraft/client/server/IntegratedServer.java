// Stand-in for the game's class net.minecraft.client.server.IntegratedServer.
package net.minecraft.client.server;

import java.io.File;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelSettings;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(File gameDir, LevelSettings settings) {
        super(gameDir, settings);
    }
}
