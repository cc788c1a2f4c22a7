// Stand-in for the game's class net.minecraft.SharedConstants.
package net.minecraft;

public final class SharedConstants {
    private static final WorldVersion VERSION = () -> "1.19.2";

    private SharedConstants() {}

    public static WorldVersion m_183709_() { return VERSION; }
}
