// Stand-in for the game's class net.minecraft.world.level.storage.LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

/** Times and flags one world keeps; the client level shares the server's. */
public class LevelData {
    public long gameTime;
    public long dayTime;
    public boolean hardcore;
    public Difficulty difficulty;

    public boolean m_5466_() {
        return hardcore;
    }
}
