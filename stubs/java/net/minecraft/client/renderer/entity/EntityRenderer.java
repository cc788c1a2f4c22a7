// Stand-in for the game's class net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context ctx) {}

    public abstract ResourceLocation m_5478_(T entity);

    // Name tags are asked for but not drawn in the stand-in.
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack ps, MultiBufferSource buf, int light) {
        m_6512_(entity);
    }

    /**
     * Always false; the game asks the entity and the crosshair target.
     */
    protected boolean m_6512_(T entity) { return false; }
}
