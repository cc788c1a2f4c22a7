// Stand-in for the game's class net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    // Records every vertex per render type: {x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz}.
    class BufferSource implements MultiBufferSource {
        /**
         * Only records vertices; the game's buffers draw them on endBatch.
         */
        private final Map<RenderType, List<float[]>> vertices = new LinkedHashMap<>();

        public BufferSource() {}

        @Override public VertexConsumer m_6299_(RenderType type) {
            List<float[]> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            return (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) ->
                list.add(new float[]{x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz});
        }

        public Map<RenderType, List<float[]>> vertices() { return vertices; }

        public void clear() { vertices.clear(); }
    }
}
