// Stand-in for the game's class net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public final class ModelPart {
    private static final Vector3f X = new Vector3f(1, 0, 0), Y = new Vector3f(0, 1, 0), Z = new Vector3f(0, 0, 1);

    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public final List<Cube> cubes;
    private final Map<String, ModelPart> children; // insertion order
    private PartPose initial = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public PartPose m_171308_() {
        return PartPose.m_171423_(f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_);
    }

    // Sets the pose that m_233569_ returns to, and takes it.
    public void setInitialPose(PartPose p) { initial = p; load(p); }

    public void m_233569_() { load(initial); }

    private void load(PartPose p) {
        f_104200_ = p.f_171405_; f_104201_ = p.f_171406_; f_104202_ = p.f_171407_;
        f_104203_ = p.f_171408_; f_104204_ = p.f_171409_; f_104205_ = p.f_171410_;
    }

    public void m_104299_(PoseStack ps) {
        ps.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104205_ != 0) ps.m_85845_(new Quaternion(Z, f_104205_, false));
        if (f_104204_ != 0) ps.m_85845_(new Quaternion(Y, f_104204_, false));
        if (f_104203_ != 0) ps.m_85845_(new Quaternion(X, f_104203_, false));
    }

    /**
     * There is no visible flag, so every part with cubes or children draws; the game's ModelPart
     * skips parts whose visible is false.
     */
    public void m_104306_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        if (cubes.isEmpty() && children.isEmpty()) return;
        ps.m_85836_();
        m_104299_(ps);
        Matrix4f pose = ps.m_85850_().m_85861_();
        Matrix3f normal = ps.m_85850_().m_85864_();
        for (Cube c : cubes) {
            for (int f = 0; f < 6; f++) {
                float[] n = normal.transformNormal(Cube.NORMALS[f][0], Cube.NORMALS[f][1], Cube.NORMALS[f][2]);
                for (float[] v : c.faces[f]) {
                    float[] p = pose.transform(v[0], v[1], v[2]);
                    vc.vertex(p[0], p[1], p[2], r, g, b, a, v[3], v[4], overlay, light, n[0], n[1], n[2]);
                }
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(ps, vc, light, overlay, r, g, b, a);
        ps.m_85849_();
    }

    // A box in pixel units; its six faces keep four corners each as {x, y, z, u, v} in block units.
    public static final class Cube {
        static final int[][] NORMALS = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        final float[][][] faces = new float[6][4][];

        /**
         * There is no mirror flag, so textures are never mirrored; the game's cube can flip its
         * UVs left to right.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                    float grow, float texW, float texH) {
            minX = x - grow; minY = y - grow; minZ = z - grow;
            maxX = x + w + grow; maxY = y + h + grow; maxZ = z + d + grow;
            // Texture strips: the sides along the row at v+d, top and bottom above them.
            float u = texU, v = texV;
            quad(0, u + d + w, v + d, d, h, minX, maxY, maxZ, 0, 0, -1, 0, -1, 0);  // -X (west)
            quad(1, u, v + d, d, h, maxX, maxY, minZ, 0, 0, 1, 0, -1, 0);          // +X (east)
            quad(2, u + d, v, w, d, minX, minY, minZ, 1, 0, 0, 0, 0, 1);            // -Y (top, model y down)
            quad(3, u + d + w, v, w, d, minX, maxY, maxZ, 1, 0, 0, 0, 0, -1);       // +Y (bottom)
            quad(4, u + d, v + d, w, h, minX, maxY, minZ, 1, 0, 0, 0, -1, 0);       // -Z (front)
            quad(5, u + 2 * d + w, v + d, w, h, maxX, maxY, maxZ, -1, 0, 0, 0, -1, 0); // +Z (back)
            for (float[][] face : faces) for (float[] c : face) { c[3] /= texW; c[4] /= texH; }
        }

        // Corners from an origin (ox, oy, oz) along unit directions a and b, sized to the box.
        private void quad(int f, float u0, float v0, float uw, float vh, float ox, float oy, float oz,
                          int ax, int ay, int az, int bx, int by, int bz) {
            float la = Math.abs(ax) * (maxX - minX) + Math.abs(ay) * (maxY - minY) + Math.abs(az) * (maxZ - minZ);
            float lb = Math.abs(bx) * (maxX - minX) + Math.abs(by) * (maxY - minY) + Math.abs(bz) * (maxZ - minZ);
            float[][] st = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
            for (int i = 0; i < 4; i++) {
                float s = st[i][0], t = st[i][1];
                faces[f][i] = new float[]{
                    (ox + (ax * la * s + bx * lb * t)) / 16f, (oy + (ay * la * s + by * lb * t)) / 16f,
                    (oz + (az * la * s + bz * lb * t)) / 16f, u0 + uw * s, v0 + vh * (1 - t)};
            }
        }
    }
}
