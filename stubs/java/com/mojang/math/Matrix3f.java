// Stand-in for the game's class com.mojang.math.Matrix3f.
package com.mojang.math;

public class Matrix3f {
    /**
     * One array of nine entries, where the game keeps named fields.
     */
    final float[] m = new float[9]; // row-major

    public Matrix3f() { m[0] = m[4] = m[8] = 1; }

    public Matrix3f(Matrix3f o) { System.arraycopy(o.m, 0, m, 0, 9); }

    public void multiply(Quaternion q) {
        float[] o = q.rotation(), r = new float[9];
        for (int a = 0; a < 3; a++)
            for (int b = 0; b < 3; b++)
                for (int c = 0; c < 3; c++) r[a * 3 + b] += m[a * 3 + c] * o[c * 3 + b];
        System.arraycopy(r, 0, m, 0, 9);
    }

    public void scale(float x, float y, float z) {
        for (int a = 0; a < 3; a++) { m[a * 3] *= x; m[a * 3 + 1] *= y; m[a * 3 + 2] *= z; }
    }

    // The direction through this matrix, normalised.
    public float[] transformNormal(float x, float y, float z) {
        float[] r = new float[3];
        for (int a = 0; a < 3; a++) r[a] = m[a * 3] * x + m[a * 3 + 1] * y + m[a * 3 + 2] * z;
        float len = (float) Math.sqrt(r[0] * r[0] + r[1] * r[1] + r[2] * r[2]);
        if (len > 1e-6f) for (int a = 0; a < 3; a++) r[a] /= len;
        return r;
    }
}
