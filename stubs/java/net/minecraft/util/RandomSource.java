// Stand-in for the game's class net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

/** A seeded generator (java.util.Random's linear congruential one). */
public class RandomSource {
    private final Random random;

    /**
     * The game's RandomSource is an interface; this is a concrete class.
     */
    private RandomSource(long seed) { random = new Random(seed); }

    public static RandomSource m_216327_() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }

    public int m_188503_(int bound) { return random.nextInt(bound); }
    public float m_188501_() { return random.nextFloat(); }
    public double m_188500_() { return random.nextDouble(); }
    public boolean m_188499_() { return random.nextBoolean(); }
}
