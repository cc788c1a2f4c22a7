// Stand-in for the game's class com.mojang.math.Vector3f.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122225_ = new Vector3f(0, 1, 0); // YP
    public static final Vector3f f_122227_ = new Vector3f(0, 0, 1); // ZP

    /**
     * Fixed once built, unlike the game's mutable vector.
     */
    public final float x, y, z;

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public Quaternion m_122240_(float degrees) { return new Quaternion(this, degrees, true); }

    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
