// Stand-in for the game's class net.minecraft.client.model.EntityModel.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import java.util.function.Function;

public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }

    public abstract void m_6973_(T entity, float limbSwing, float limbAmount, float age, float netHeadYaw, float headPitch);
}
