// Stand-in for the game's class net.minecraft.client.renderer.entity.EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx);

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet models;

        public Context(EntityRenderDispatcher dispatcher, EntityModelSet models) { this.dispatcher = dispatcher; this.models = models; }

        public ModelPart m_174023_(ModelLayerLocation loc) { return models.m_171103_(loc); }
    }
}
