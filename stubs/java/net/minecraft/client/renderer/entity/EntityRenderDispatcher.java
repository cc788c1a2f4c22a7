// Stand-in for the game's class net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    public EntityRenderDispatcher() { this(new LinkedHashMap<>()); }

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRendererProvider<?>> providers) { this.providers = providers; }

    public void bake(EntityModelSet models) {
        renderers.clear();
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(this, models);
        providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(ctx)));
    }

    public EntityRenderer<?> rendererFor(Entity e) { return renderers.get(e.m_6095_()); }

    // Draws the entity at its place relative to the camera.
    @SuppressWarnings("unchecked")
    public void render(Entity e, float pt, PoseStack ps, MultiBufferSource buf, int light) {
        EntityRenderer<Entity> r = (EntityRenderer<Entity>) rendererFor(e);
        if (r == null) return;
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        Vec3 pos = e.m_20318_(pt);
        ps.m_85836_();
        ps.m_85837_(pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_, pos.f_82481_ - cam.f_82481_);
        // Only the renderer's output is drawn; the game also applies the render offset and draws
        // the shadow, fire and, when shown, the hitbox.
        r.m_7392_(e, Mth.m_14179_(pt, e.f_19859_, e.m_146908_()), pt, ps, buf, light);
        ps.m_85849_();
    }
}
