// Stand-in for the game's class com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() {
        Pose p = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void m_85849_() {
        // Popping the base pose throws here; the game's own pop has no such check.
        if (stack.size() <= 1) throw new IllegalStateException("pose stack underflow");
        stack.removeLast();
    }

    public void m_85837_(double x, double y, double z) { stack.getLast().pose.translate((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) {
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        // Unlike the game, the normal matrix is not normalised by an inverse cube root here.
        if (x == y && y == z) { if (x < 0) p.normal.scale(-1, -1, -1); }
        else p.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void m_85845_(Quaternion q) {
        Pose p = stack.getLast();
        p.pose.multiply(q);
        p.normal.multiply(q);
    }

    public Pose m_85850_() { return stack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_85861_() { return pose; }

        public Matrix3f m_85864_() { return normal; }
    }
}
