// Stand-in for the game's class com.mojang.blaze3d.platform.NativeImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** Pixels as ints with alpha on top and red in the low byte (ABGR). */
public class NativeImage implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of " + width + "x" + height);
        return y * width + x;
    }

    public int m_84985_(int x, int y) { return pixels[index(x, y)]; }

    public void m_84988_(int x, int y, int abgr) { pixels[index(x, y)] = abgr; }

    private static int swapRedBlue(int c) {
        return (c & 0xFF00FF00) | (c >> 16 & 0xFF) | (c & 0xFF) << 16;
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage b = ImageIO.read(in);
        if (b == null) throw new IOException("not an image");
        NativeImage img = new NativeImage(b.getWidth(), b.getHeight(), false);
        for (int y = 0; y < img.height; y++)
            for (int x = 0; x < img.width; x++)
                img.pixels[y * img.width + x] = swapRedBlue(b.getRGB(x, y));
        return img;
    }

    /** Stand-in: writes the pixels as a PNG file. */
    public void writePng(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                b.setRGB(x, y, swapRedBlue(pixels[y * width + x]));
        ImageIO.write(b, "png", file);
    }

    /** Stand-in: copies another image's pixels (same size, or as much as fits). */
    public void copyFrom(NativeImage other) {
        for (int y = 0; y < Math.min(height, other.height); y++)
            System.arraycopy(other.pixels, y * other.width, pixels, y * width, Math.min(width, other.width));
    }

    /** downloadTexture: copies the pixels of the texture bound in RenderSystem. */
    public void m_85045_(int level, boolean opaque) {
        // The level argument is ignored here, unlike the game, which reads that mipmap level; with
        // nothing bound this stub throws.
        var tex = net.minecraft.client.renderer.texture.AbstractTexture.byId(com.mojang.blaze3d.systems.RenderSystem.boundTexture());
        NativeImage src = tex == null ? null : tex.image();
        if (src == null) throw new IllegalStateException("no texture bound");
        copyFrom(src);
        if (opaque) for (int i = 0; i < pixels.length; i++) pixels[i] |= 0xFF000000;
    }

    /**
     * Unlike the game's class, which frees its native pixel memory here, this does nothing.
     */
    @Override
    public void close() {}
}
