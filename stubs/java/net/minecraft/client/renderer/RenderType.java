// Stand-in for the game's class net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

import java.util.Objects;

public final class RenderType {
    private final String kind;
    private final ResourceLocation texture;

    private RenderType(String kind, ResourceLocation texture) { this.kind = kind; this.texture = texture; }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }

    public String kind() { return kind; }

    public ResourceLocation texture() { return texture; }

    @Override public boolean equals(Object o) {
        return o instanceof RenderType t && kind.equals(t.kind) && Objects.equals(texture, t.texture);
    }

    @Override public int hashCode() { return Objects.hash(kind, texture); }

    @Override public String toString() { return kind + "(" + texture + ")"; }
}
