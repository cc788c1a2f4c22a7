// Stand-in for the game's class net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();
    // Per entity: {tick seen, limb position, limb amount last tick, limb amount}.
    private final Map<T, float[]> limbs = new WeakHashMap<>();

    public LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        // Drops the shadow radius, which the game's constructor stores as the shadow size.
        f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    @Override public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T e, float entityYaw, float pt, PoseStack ps, MultiBufferSource buf, int light) {
        ps.m_85836_();
        float bodyYaw = Mth.m_14189_(pt, e.f_20884_, e.f_20883_);
        float headYaw = Mth.m_14189_(pt, e.f_20886_, e.f_20885_);
        float netHeadYaw = Mth.m_14177_(headYaw - bodyYaw);
        float headPitch = Mth.m_14179_(pt, e.f_19860_, e.f_19858_);
        float age = e.f_19797_ + pt;
        m_7523_(e, ps, age, bodyYaw, pt);
        ps.m_85841_(-1.0F, -1.0F, 1.0F);
        ps.m_85837_(0.0, -1.501F, 0.0);
        float[] l = limbs(e);
        float amount = Math.min(Mth.m_14179_(pt, l[2], l[3]), 1.0F);
        float swing = l[1] - l[3] * (1.0F - pt);
        f_115290_.m_6973_(e, swing, amount, age, netHeadYaw, headPitch);
        // Always the no-overlay value, so a hurt entity shows no red tint as it does in the game.
        f_115290_.m_7695_(ps, buf.m_6299_(f_115290_.renderType(m_5478_(e))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : f_115291_)
            layer.m_6494_(ps, buf, light, e, swing, amount, pt, age, netHeadYaw, headPitch);
        ps.m_85849_();
        super.m_7392_(e, entityYaw, pt, ps, buf, light);
    }

    protected void m_7523_(T e, PoseStack ps, float bob, float bodyYaw, float pt) {
        ps.m_85845_(new Quaternion(Vector3f.f_122225_, 180.0F - bodyYaw, true));
    }

    // Limb swing follows the horizontal distance walked each tick, as the game's living entities keep it.
    private float[] limbs(T e) {
        // Limb state advances only when a render sees a new tick, not in the entity's own tick as
        // in the game.
        float[] l = limbs.computeIfAbsent(e, k -> new float[]{e.f_19797_, 0, 0, 0});
        if (l[0] != e.f_19797_) {
            l[0] = e.f_19797_;
            Vec3 now = e.m_20182_(), old = e.m_20318_(0.0F);
            double dx = now.f_82479_ - old.f_82479_, dz = now.f_82481_ - old.f_82481_;
            float target = Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 1.0F);
            l[2] = l[3];
            l[3] += (target - l[3]) * 0.4F;
            l[1] += l[3];
        }
        return l;
    }
}
