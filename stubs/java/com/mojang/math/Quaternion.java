// Stand-in for the game's class com.mojang.math.Quaternion.
package com.mojang.math;

public class Quaternion {
    /**
     * These are final here, while the game's quaternion is mutable.
     */
    public final float i, j, k, r;

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) angle *= (float) (Math.PI / 180.0);
        float s = (float) Math.sin(angle / 2), c = (float) Math.cos(angle / 2);
        i = axis.x * s; j = axis.y * s; k = axis.z * s; r = c;
    }

    // Row-major 3x3 rotation matrix.
    float[] rotation() {
        float ii = i * i, jj = j * j, kk = k * k;
        return new float[]{
            1 - 2 * (jj + kk), 2 * (i * j - k * r), 2 * (i * k + j * r),
            2 * (i * j + k * r), 1 - 2 * (ii + kk), 2 * (j * k - i * r),
            2 * (i * k - j * r), 2 * (j * k + i * r), 1 - 2 * (ii + jj)};
    }

    @Override public String toString() { return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]"; }
}
