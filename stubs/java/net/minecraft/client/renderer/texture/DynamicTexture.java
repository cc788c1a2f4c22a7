// Stand-in for the game's class net.minecraft.client.renderer.texture.DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;
    private NativeImage uploaded;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        m_117985_();
    }

    public NativeImage m_117991_() { return pixels; }

    // Copies the pixels to what the texture shows; later edits show only after the next upload.
    public void m_117985_() {
        if (pixels == null) return;
        int w = pixels.m_84982_(), h = pixels.m_85084_();
        if (uploaded == null || uploaded.m_84982_() != w || uploaded.m_85084_() != h) uploaded = new NativeImage(w, h, false);
        uploaded.copyFrom(pixels);
    }

    @Override public NativeImage image() { return uploaded; }

    @Override public void close() {
        super.close();
        // This only drops the images; the game's texture also closes its pixels.
        pixels = uploaded = null;
    }
}
