// Stand-in for the game's class net.minecraft.WorldVersion.
package net.minecraft;

public interface WorldVersion {
    String getName();
}
