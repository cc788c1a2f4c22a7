// Stand-in for the game's class com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    // One whole vertex: position, colour, texture uv, overlay, packed light, normal.
    void vertex(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                int overlay, int light, float nx, float ny, float nz);
}
