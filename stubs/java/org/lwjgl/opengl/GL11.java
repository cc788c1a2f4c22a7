// Stand-in for LWJGL's class org.lwjgl.opengl.GL11.
package org.lwjgl.opengl;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.texture.AbstractTexture;

public final class GL11 {
    public static final int GL_TEXTURE_2D = 3553, GL_TEXTURE_WIDTH = 4096, GL_TEXTURE_HEIGHT = 4097;

    private GL11() {}

    /** Answers the width or height of the texture bound in RenderSystem (0 when none). */
    public static int glGetTexLevelParameteri(int target, int level, int pname) {
        // Target and level are ignored, unlike OpenGL; the size comes from the image of the
        // texture bound in RenderSystem.
        AbstractTexture t = AbstractTexture.byId(RenderSystem.boundTexture());
        NativeImage img = t == null ? null : t.image();
        if (img == null) return 0;
        return pname == GL_TEXTURE_WIDTH ? img.m_84982_() : pname == GL_TEXTURE_HEIGHT ? img.m_85084_() : 0;
    }
}
