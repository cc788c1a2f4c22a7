package com.belneren.client.render;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.belneren.client.model.RebornModel;
import com.belneren.entity.RebornEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * Renderer for the Reborn entity: the body model, a face layer showing a
 * darkened copy of the victim's skin face, and a layer of glowing eyes.
 */
public class RebornRenderer extends MobRenderer<RebornEntity, RebornModel> {

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("belneren", "textures/entity/belneren.png");
    /** Texture of the glowing eyes. */
    public static final ResourceLocation GLINT =
            new ResourceLocation("belneren", "textures/entity/belneren_glint.png");

    public static final ModelLayerLocation FACE_LAYER =
            new ModelLayerLocation(new ResourceLocation("belneren", "belneren"), "face");
    /** Model layer holding the "eyes" part. */
    public static final ModelLayerLocation GLINT_LAYER =
            new ModelLayerLocation(new ResourceLocation("belneren", "belneren"), "glint");

    public RebornRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new RebornModel(ctx.m_174023_(RebornModel.LAYER)), 0.0f);
        this.m_115326_(new InnerFace(this, ctx.m_174023_(FACE_LAYER).m_171324_("head")));
        this.m_115326_(new Glints(this, ctx.m_174023_(GLINT_LAYER)));
    }

    public static LayerDefinition createFaceLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // 8x8x8 head on the skin's head UV, plus the hat layer at UV (32,0)
        // inflated by 0.4.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4f, -4f, -4f, 8f, 8f, 8f)
                .m_171514_(32, 0).m_171488_(-4f, -4f, -4f, 8f, 8f, 8f,
                        new CubeDeformation(0.4f)),
                PartPose.f_171404_);
        // 64x64 matches the standard skin layout that the UVs (0,0) and (32,0) refer to.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    public static LayerDefinition createGlintLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // "eyes" holds two small boxes, one for each eye.
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-1f, -0.17f, 0f, 0.34f, 0.34f, 0.1f)
                .m_171514_(0, 0).m_171481_( 0.66f, -0.17f, 0f, 0.34f, 0.34f, 0.1f),
                PartPose.f_171404_);
        // Both eye boxes share UV (0,0) on the 32x32 glint texture.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public ResourceLocation m_5478_(RebornEntity e) { return TEXTURE; }

    @Override
    public void m_7392_(RebornEntity ent, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buf, int light) {
        // The shown position only catches up every few ticks (depending on the
        // state), so the model moves in steps. It is reset at once when the
        // lag is reached or the distance exceeds 3 blocks.
        Vec3 exact = ent.m_20318_(partialTicks);
        byte state = ent.state();
        int lag = switch (state) {
            case RebornEntity.CRAWL -> 2;
            case RebornEntity.KILL -> 0;
            default -> 4;
        };
        // The kill (lag 0) and any non-negative poseTime bypass the stepping, so the model tracks
        // the interpolated position exactly and the held snapshot is refreshed every frame.
        if (lag == 0 || ent.poseTime() >= 0f) {
            ent.shownPos = exact;
            ent.shownBodyYaw = ent.f_20883_;
        } else {
            // A null shownPos covers the first frame. 9.0 is compared against a squared distance,
            // so it means 3 blocks. Without this jump check, a teleport would leave the model
            // behind for up to lag ticks.
            if (ent.shownPos == null
                    || ent.f_19797_ - ent.shownSince >= lag
                    || ent.shownPos.m_82557_(exact) > 9.0) {
                // The snapshot is taken at the entity's current position, not the interpolated
                // one, so each step lands on a whole-tick position and then holds until the next
                // reset.
                ent.shownPos = ent.m_20182_();
                ent.shownBodyYaw = ent.f_20883_;
                ent.shownSince = ent.f_19797_;
            }
        }
        // Move the model from the exact position to the shown one.
        Vec3 off = ent.shownPos.m_82546_(exact);
        // The push/pop pair keeps this translation from leaking into anything rendered after this
        // entity.
        poseStack.m_85836_();
        poseStack.m_85837_(off.f_82479_, off.f_82480_, off.f_82481_);
        super.m_7392_(ent, entityYaw, partialTicks, poseStack, buf, light);
        poseStack.m_85849_();
    }

    /**
     * Before any snapshot exists, shownPos is null, and the live bodyYaw passed in is used instead
     * of the stored heading.
     */
    @Override
    protected void m_7523_(RebornEntity e, PoseStack stack, float bob,
                          float bodyYaw, float partialTicks) {
        // The body holds the heading stored with the shown position.
        stack.m_85845_(Vector3f.f_122225_.m_122240_(180f - (e.shownPos != null ? e.shownBodyYaw : bodyYaw)));
    }

    @Override
    protected boolean m_6512_(RebornEntity e) {
        return false;
    }

    /**
     * The face: a head box on the model's head, textured with a darkened copy
     * of the victim's skin (or the local player's, or the default skin).
     */
    static class InnerFace extends RenderLayer<RebornEntity, RebornModel> {
        private final ModelPart face;

        InnerFace(RenderLayerParent<RebornEntity, RebornModel> parent, ModelPart face) {
            super(parent);
            this.face = face;
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource buf, int light,
                          RebornEntity ent, float limbSwing, float limbAmt,
                          float partialTicks, float age, float headYaw, float headPitch) {
            ResourceLocation skin = DefaultPlayerSkin.m_118626_();
            // The victim may not be loaded or may not be a player. The fallback order is the
            // victim's skin, then the local player's skin, then the default skin.
            Entity v = ent.f_19853_.m_6815_(ent.victimEntityId());
            if (v instanceof AbstractClientPlayer p) {
                skin = p.m_108560_();
            } else if (Minecraft.m_91087_().f_91074_ != null) {
                skin = Minecraft.m_91087_().f_91074_.m_108560_();
            }
            stack.m_85836_();
            this.m_117386_().toHead(stack);
            // These offsets and the non-uniform scale fit the 8-unit head box onto the model's
            // head. Changing them moves the face off the head.
            stack.m_85837_(0.0, -0.275, -0.00625);
            stack.m_85845_(Vector3f.f_122227_.m_122240_(180f));
            stack.m_85841_(0.27f, 0.4f, 0.27f);
            VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(deadFace(skin)));
            // Alpha stays 1; only the base colour is dimmed.
            face.m_104306_(stack, vc, light, OverlayTexture.f_118083_, 0.85f, 0.8f, 0.8f, 1f);
            stack.m_85849_();
        }

        // Darkened face textures, keyed by the source skin.
        private static final Map<ResourceLocation, ResourceLocation> DEAD = new HashMap<>();

        private static ResourceLocation deadFace(ResourceLocation skin) {
            // There is one cached result per source skin, and failures cache the skin itself, so
            // the texture read is attempted only once per skin.
            ResourceLocation done = DEAD.get(skin);
            if (done != null) return done;
            try {
                AbstractTexture tex = Minecraft.m_91087_().m_91097_().m_118506_(skin);
                RenderSystem.m_69396_(tex.m_117963_());
                int w = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
                int h = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
                // A zero-size texture returns before anything is cached, so the read is tried
                // again on the next frame.
                if (w <= 0 || h <= 0) return skin;
                NativeImage img = new NativeImage(w, h, false);
                img.m_85045_(0, false);
                // For a 128-wide skin, k is 2, so the front face is the 16x16 region at (16,16)
                // and the hat is at (80,16).
                int k = w / 64;                  // scale factor (1 if w==64)
                deaden(img, 8 * k, 8 * k, 8 * k, k);    // front face
                deaden(img, 40 * k, 8 * k, 8 * k, k);   // hat overlay
                done = Minecraft.m_91087_().m_91097_().m_118490_("belneren_face", new DynamicTexture(img));
            } catch (Exception e) {
                done = skin;
            }
            DEAD.put(skin, done);
            return done;
        }

        // Recolours the size x size face region at (x0,y0); k is the skin's
        // scale factor. In face rows 3..5.5, pixels brighter than the region's
        // mean luminance or bluish ones count as eyes and become dark sockets.
        private static void deaden(NativeImage img, int x0, int y0, int size, int k) {
            float mean = 0f;
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++)
                    mean += lum(img.m_84985_(x0 + x, y0 + y));
            // size is always 8*k here. That is at least 8 whenever w is at least 64, so the
            // division is never by zero in that case.
            mean /= size * size;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int c = img.m_84985_(x0 + x, y0 + y);
                    int a = c >>> 24;
                    if (a == 0) continue; // transparent pixels stay as they are
                    float l = lum(c);
                    // row is measured in 64-scale skin pixels whatever the resolution. With k = 2,
                    // y = 7 gives row 3.5, which lies inside the eye band.
                    float row = y / (float) k;
                    // The threshold is 12% above the region's mean. With a mean of 100, a pixel
                    // counts as an eye above 112 luminance, or if it is bluish.
                    boolean eyes = (row >= 3f && row < 5.5f) && (l > mean * 1.12f || isBlueish(c));
                    float g;
                    if (eyes) {
                        g = 6f; // empty dark socket
                    } else if (row >= 5.5f && row < 7f) {
                        g = l * 0.28f; // lower face — darker
                    } else {
                        g = l * 0.52f + 8f; // rest of the face — dimmed
                    }
                    // The grey value is tinted slightly warm. A socket with g = 6 becomes r 6, g
                    // 5, b 5 after truncation.
                    float r = g * 1.06f, gg = g * 0.90f, b = g * 0.88f;
                    // Red is the low byte and blue bits 16..23, the same order lum and isBlueish
                    // read. The original alpha is kept.
                    img.m_84988_(x0 + x, y0 + y, (a << 24)
                            | (clamp(b) << 16) | (clamp(gg) << 8) | clamp(r));
                }
            }
        }

        private static float lum(int c) {
            // These are the usual luma weights, 0.30/0.59/0.11. White gives 255.
            float r = c & 0xFF, gg = (c >> 8) & 0xFF, b = (c >> 16) & 0xFF;
            return r * 0.30f + gg * 0.59f + b * 0.11f;
        }

        // Blue-dominant pixels.
        private static boolean isBlueish(int c) {
            int r = c & 0xFF, g = (c >> 8) & 0xFF, b = (c >> 16) & 0xFF;
            // Blue must exceed red by more than 25 and also exceed green. For example, (r 80, g
            // 90, b 120) qualifies.
            return b > r + 25 && b > g;
        }

        /**
         * Clamping keeps each channel within one byte. Without it, r = g * 1.06 could exceed 255
         * on a bright pixel and spill into the next channel when shifted.
         */
        private static int clamp(float v) { return v < 0 ? 0 : (v > 255 ? 255 : (int) v); }
    }

    /** Glowing eyes drawn at full brightness in front of the face. */
    static class Glints extends RenderLayer<RebornEntity, RebornModel> {
        private final ModelPart eyes;

        Glints(RenderLayerParent<RebornEntity, RebornModel> parent, ModelPart root) {
            super(parent);
            this.eyes = root.m_171324_("eyes");
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource buf, int light,
                          RebornEntity e, float limbSwing, float limbAmt,
                          float partialTicks, float age, float headYaw, float headPitch) {
            stack.m_85836_();
            this.m_117386_().toHead(stack);
            // This offset sits in front of the face, so the eyes draw over the dark sockets
            // painted by InnerFace.
            stack.m_85837_(0.0, -0.3375, -0.1375);
            // Dimmed tint, full-bright light.
            eyes.m_104306_(stack, buf.m_6299_(RenderType.m_110488_(GLINT)),
                    15728880, OverlayTexture.f_118083_, 0.62f, 0.6f, 0.56f, 1f);
            stack.m_85849_();
        }
    }
}
