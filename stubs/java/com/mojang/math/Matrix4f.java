// Stand-in for the game's class com.mojang.math.Matrix4f.
package com.mojang.math;

public class Matrix4f {
    /**
     * One array of sixteen entries, not the game's named fields.
     */
    final float[] m = new float[16]; // row-major

    public Matrix4f() { m[0] = m[5] = m[10] = m[15] = 1; }

    public Matrix4f(Matrix4f o) { System.arraycopy(o.m, 0, m, 0, 16); }

    // this = this * o
    public void multiply(Matrix4f o) {
        float[] r = new float[16];
        for (int a = 0; a < 4; a++)
            for (int b = 0; b < 4; b++)
                for (int c = 0; c < 4; c++) r[a * 4 + b] += m[a * 4 + c] * o.m[c * 4 + b];
        System.arraycopy(r, 0, m, 0, 16);
    }

    public void multiply(Quaternion q) {
        float[] q3 = q.rotation();
        Matrix4f o = new Matrix4f();
        for (int a = 0; a < 3; a++) for (int b = 0; b < 3; b++) o.m[a * 4 + b] = q3[a * 3 + b];
        multiply(o);
    }

    public void translate(float x, float y, float z) {
        for (int a = 0; a < 4; a++) m[a * 4 + 3] += m[a * 4] * x + m[a * 4 + 1] * y + m[a * 4 + 2] * z;
    }

    public void scale(float x, float y, float z) {
        for (int a = 0; a < 4; a++) { m[a * 4] *= x; m[a * 4 + 1] *= y; m[a * 4 + 2] *= z; }
    }

    // The point (x, y, z, 1) through this matrix.
    public float[] transform(float x, float y, float z) {
        float[] r = new float[3];
        for (int a = 0; a < 3; a++) r[a] = m[a * 4] * x + m[a * 4 + 1] * y + m[a * 4 + 2] * z + m[a * 4 + 3];
        return r;
    }

    /**
     * Prints the array on one line, where the game prints the matrix row by row.
     */
    @Override public String toString() { return "Matrix4f" + java.util.Arrays.toString(m); }
}
