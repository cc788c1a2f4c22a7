// Stand-in for the game's class net.minecraft.client.renderer.texture.AbstractTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTexture implements AutoCloseable {
    private static final Map<Integer, AbstractTexture> BY_ID = new HashMap<>();
    private static int nextId = 1;
    private int id = -1;

    // The texture id, given out on first use like a GL name.
    public int m_117963_() {
        if (id == -1) { id = nextId++; BY_ID.put(id, this); }
        return id;
    }

    public static AbstractTexture byId(int id) { return BY_ID.get(id); }

    // The pixels the "GPU" holds for this texture, or null.
    public NativeImage image() { return null; }

    @Override public void close() {
        if (id != -1) { BY_ID.remove(id); id = -1; }
    }
}
