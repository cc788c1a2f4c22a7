// Stand-in for the game's class net.minecraft.client.model.geom.builders.CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    record Box(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {}

    final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, 0));
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation def) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, def.grow));
        return this;
    }
}
