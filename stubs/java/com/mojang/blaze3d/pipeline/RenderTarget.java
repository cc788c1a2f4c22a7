// Stand-in for the game's class com.mojang.blaze3d.pipeline.RenderTarget.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public final int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
