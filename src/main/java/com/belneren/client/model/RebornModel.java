package com.belneren.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.belneren.entity.RebornEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Entity model for the Reborn: a segmented torso, a six-part neck, long thin limbs
 * with four-fingered hands, and a ring of hanging hair strands.
 */
public class RebornModel extends EntityModel<RebornEntity> {

    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("belneren", "belneren"), "main");

    /** Number of neck segments between the upper torso and the head. */
    private static final int NECK = 6;
    /** Number of hair strands around the scalp. */
    private static final int HAIR = 22;

    private final ModelPart root;
    private final ModelPart hips;
    private final ModelPart spineLow;
    private final ModelPart spineMid;
    private final ModelPart spineHigh;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart gut;

    /** The neck chain, root-first. Its bend is distributed along the chain rather
     *  than living in a single joint. */
    private final ModelPart[] neck = new ModelPart[NECK];

    private record Leg(ModelPart thigh, ModelPart shin, ModelPart spike, ModelPart tip) {}
    private record Arm(ModelPart upper, ModelPart foreA, ModelPart foreB,
                       ModelPart hand, ModelPart[] fingers, ModelPart[] tips) {}

    private final Leg left, right;
    private final Arm leftArm, rightArm;
    private final ModelPart[] hair = new ModelPart[HAIR];

    // Every part of the model, flattened, for resetting and blending poses.
    private final List<ModelPart> all = new ArrayList<>();

    public RebornModel(ModelPart bakedRoot) {
        super(RenderType::m_110458_);
        root = bakedRoot.m_171324_("root");
        hips = root.m_171324_("hips");
        spineLow = hips.m_171324_("spine_low");
        gut = spineLow.m_171324_("gut");
        spineMid = spineLow.m_171324_("spine_mid");
        spineHigh = spineMid.m_171324_("spine_high");

        ModelPart p = spineHigh;
        // Each segment is looked up under the previous one, which matches the chain built in
        // createBodyLayer. The head then hangs from the last segment.
        for (int i = 0; i < NECK; i++) { neck[i] = p.m_171324_("neck" + i); p = neck[i]; }
        head = p.m_171324_("head");
        jaw = head.m_171324_("jaw");
        for (int i = 0; i < HAIR; i++) hair[i] = head.m_171324_("hair" + i);

        left = leg(hips, "l");
        right = leg(hips, "r");
        leftArm = arm(spineHigh, "l");
        rightArm = arm(spineHigh, "r");

        // `all` holds every descendant of the baked root in a fixed order. The snapshot and the
        // blend both depend on that order.
        bakedRoot.m_171331_().forEach(all::add);
    }

    private static Leg leg(ModelPart hips, String s) {
        ModelPart thigh = hips.m_171324_(s + "_thigh");
        ModelPart shin = thigh.m_171324_(s + "_shin");
        ModelPart spike = shin.m_171324_(s + "_spike");
        return new Leg(thigh, shin, spike, spike.m_171324_(s + "_tip"));
    }

    private static Arm arm(ModelPart torso, String s) {
        ModelPart upper = torso.m_171324_(s + "_upper");
        ModelPart a = upper.m_171324_(s + "_fore_a");
        ModelPart b = a.m_171324_(s + "_fore_b");
        ModelPart hand = b.m_171324_(s + "_hand");
        ModelPart[] f = new ModelPart[4];
        ModelPart[] t = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            f[i] = hand.m_171324_(s + "_finger" + i);
            t[i] = f[i].m_171324_(s + "_tip" + i);
        }
        return new Arm(upper, a, b, hand, f, t);
    }

    // ============================================================== geometry

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // ---------- hips: a flat pelvis, wider than deep.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2.6F, -1.5F, -1.4F, 5.2F, 3.0F, 2.8F),
                PartPose.m_171419_(0.0F, -27.0F, 0.0F));

        // Legs hang from the hips.
        for (int side = -1; side <= 1; side += 2) {
            // side -1 is the right side, so offsets multiplied by side are negative there.
            String s = side < 0 ? "r" : "l";

            PartDefinition thigh = hips.m_171599_(s + "_thigh", CubeListBuilder.m_171558_()
                            .m_171514_(20, 0).m_171481_(-0.9F, 0.0F, -0.9F, 1.8F, 11.0F, 1.8F)
                            .m_171514_(0, 6).m_171481_(-1.2F, 0.2F, -0.6F, 2.4F, 5.5F, 2.0F) // muscle
                            .m_171514_(24, 46).m_171481_(-1.0F, 9.9F, -1.05F, 2.0F, 1.9F, 2.0F), // knee
                    PartPose.m_171419_(side * 2.0F, 0.6F, 0.0F));

            PartDefinition shin = thigh.m_171599_(s + "_shin", CubeListBuilder.m_171558_()
                            .m_171514_(30, 0).m_171481_(-0.7F, 0.0F, -0.7F, 1.4F, 12.0F, 1.4F)
                            .m_171514_(30, 14).m_171481_(-0.85F, 0.8F, 0.1F, 1.7F, 4.5F, 1.0F), // calf
                    PartPose.m_171419_(0.0F, 11.0F, 0.0F));

            PartDefinition spike = shin.m_171599_(s + "_spike", CubeListBuilder.m_171558_()
                            .m_171514_(40, 0).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                    PartPose.m_171419_(0.0F, 12.0F, 0.0F));
            spike.m_171599_(s + "_tip", CubeListBuilder.m_171558_()
                            .m_171514_(100, 0).m_171481_(-0.25F, 0.0F, -0.25F, 0.5F, 3.5F, 0.5F),
                    PartPose.m_171419_(0.0F, 4.0F, 0.0F));
        }

        // ---------- spine: the torso is a series of stacked boxes rather than one
        // primitive.
        PartDefinition low = hips.m_171599_("spine_low", CubeListBuilder.m_171558_()
                        .m_171514_(64, 0).m_171481_(-0.75F, -5.0F, -0.75F, 1.5F, 5.0F, 1.5F)
                        // Back panel and side walls.
                        .m_171514_(0, 20).m_171481_(-2.7F, -5.0F, 0.6F, 5.4F, 5.0F, 0.6F)
                        .m_171514_(20, 20).m_171481_(2.2F, -5.0F, -2.8F, 0.5F, 5.0F, 3.6F)
                        .m_171514_(20, 20).m_171481_(-2.7F, -5.0F, -2.8F, 0.5F, 5.0F, 3.6F)
                        // The belly, narrower than the segments above.
                        .m_171514_(64, 32).m_171481_(-2.1F, -5.0F, -2.3F, 4.2F, 5.0F, 2.9F)
                        // Two uneven front plates.
                        .m_171514_(40, 20).m_171481_(0.9F, -2.6F, -3.05F, 1.4F, 2.6F, 0.35F)
                        .m_171514_(40, 24).m_171481_(-2.3F, -3.4F, -3.05F, 1.3F, 3.4F, 0.35F)
                        // A band across the top of the front.
                        .m_171514_(40, 28).m_171481_(-2.3F, -5.0F, -3.05F, 4.6F, 1.3F, 0.35F),
                PartPose.m_171419_(0.0F, -1.4F, 0.8F));
        low.m_171599_("gut", CubeListBuilder.m_171558_()
                        .m_171514_(84, 32).m_171481_(-0.32F, 0.0F, -0.32F, 0.64F, 4.2F, 0.64F),
                PartPose.m_171419_(0.3F, -2.4F, -2.4F));

        PartDefinition mid = low.m_171599_("spine_mid", CubeListBuilder.m_171558_()
                        .m_171514_(64, 0).m_171481_(-0.75F, -6.0F, -0.75F, 1.5F, 6.0F, 1.5F)
                        // Back panel and side walls.
                        .m_171514_(0, 26).m_171481_(-3.0F, -6.0F, 0.6F, 6.0F, 6.0F, 0.6F)
                        .m_171514_(20, 20).m_171481_(2.55F, -6.0F, -3.0F, 0.5F, 6.0F, 3.8F)
                        .m_171514_(20, 20).m_171481_(-3.05F, -6.0F, -3.0F, 0.5F, 6.0F, 3.8F)
                        // Front panel.
                        .m_171514_(0, 33).m_171481_(-3.0F, -6.0F, -3.3F, 6.0F, 6.0F, 0.5F)
                        // Belly.
                        .m_171514_(84, 32).m_171481_(-2.6F, -6.0F, -2.9F, 5.2F, 6.0F, 3.5F),
                PartPose.m_171419_(0.0F, -5.0F, 0.0F));
        ribRidges(mid, new float[]{-1.4F, -2.9F, -4.4F}, 3.0F, 3.3F, 3.0F);

        PartDefinition high = mid.m_171599_("spine_high", CubeListBuilder.m_171558_()
                        .m_171514_(64, 0).m_171481_(-0.75F, -5.0F, -0.75F, 1.5F, 5.0F, 1.5F)
                        .m_171514_(0, 33).m_171481_(-3.3F, -5.0F, 0.6F, 6.6F, 5.0F, 0.6F)
                        .m_171514_(20, 20).m_171481_(2.8F, -5.0F, -2.8F, 0.5F, 5.0F, 3.6F)
                        .m_171514_(20, 20).m_171481_(-3.3F, -5.0F, -2.8F, 0.5F, 5.0F, 3.6F)
                        // Chest plate.
                        .m_171514_(0, 26).m_171481_(-3.2F, -5.0F, -3.1F, 6.4F, 5.0F, 0.5F)
                        // Upper belly / low chest.
                        .m_171514_(84, 44).m_171481_(-2.8F, -5.0F, -2.7F, 5.6F, 5.0F, 3.3F),
                PartPose.m_171419_(0.0F, -6.0F, 0.0F));
        ribRidges(high, new float[]{-0.4F, -2.0F}, 3.2F, 3.1F, 2.8F);

        // Collarbones and shoulder slopes, extending outward from the centre.
        for (int side = -1; side <= 1; side += 2) {
            String s = side < 0 ? "r" : "l";
            high.m_171599_(s + "_clavicle", CubeListBuilder.m_171558_()
                            .m_171514_(80, 0).m_171481_(side > 0 ? 0.0F : -3.6F, -0.3F, -0.3F, 3.6F, 0.6F, 0.6F),
                    PartPose.m_171423_(side * 0.3F, -4.6F, -3.2F, 0.0F, side * -0.25F, side * 0.3F));
            high.m_171599_(s + "_trap", CubeListBuilder.m_171558_()
                            .m_171514_(44, 34).m_171481_(side > 0 ? 0.0F : -3.8F, -0.7F, -1.6F, 3.8F, 1.4F, 2.6F),
                    PartPose.m_171423_(side * 0.4F, -4.9F, -0.5F, 0.0F, 0.0F, side * 0.42F));
        }

        // The neck is a chain, so its bend can be spread over several joints.
        PartDefinition parent = high;
        for (int i = 0; i < NECK; i++) {
            parent = parent.m_171599_("neck" + i, CubeListBuilder.m_171558_()
                            .m_171514_(44, 28).m_171481_(-0.7F, -4.0F, -0.7F, 1.4F, 4.0F, 1.4F)
                            .m_171514_(110, 0).m_171481_(-0.35F, -2.4F, 0.5F, 0.7F, 1.2F, 0.6F),
                    PartPose.m_171419_(0.0F, i == 0 ? -4.9F : -1.8F, i == 0 ? -0.8F : 0.0F));
        }

        // ---------- head: a hollow shell of plates around the skull, with a back plate.
        PartDefinition head = parent.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 40).m_171481_(-2.7F, -8.0F, 0.9F, 5.4F, 8.0F, 1.0F)
                        .m_171514_(16, 40).m_171481_(-2.7F, -9.0F, -4.4F, 5.4F, 1.0F, 6.3F)
                        .m_171514_(16, 54).m_171481_(-2.0F, -9.6F, -3.4F, 4.0F, 0.6F, 4.4F)
                        .m_171514_(0, 50).m_171481_(1.85F, -8.0F, -4.6F, 0.9F, 7.6F, 5.6F)
                        .m_171514_(0, 50).m_171481_(-2.75F, -8.0F, -4.6F, 0.9F, 7.6F, 5.6F)
                        .m_171514_(16, 58).m_171481_(-2.8F, -8.4F, -5.0F, 5.6F, 1.0F, 1.0F)
                        .m_171514_(32, 58).m_171481_(1.7F, -3.8F, -4.9F, 1.0F, 1.0F, 1.2F)
                        .m_171514_(32, 58).m_171481_(-2.7F, -3.8F, -4.9F, 1.0F, 1.0F, 1.2F)
                        // Inner shell, just inside the outer plates.
                        .m_171514_(0, 64).m_171481_(-1.9F, -7.8F, 0.55F, 3.8F, 7.6F, 0.3F)
                        .m_171514_(12, 64).m_171481_(1.55F, -7.8F, -4.4F, 0.3F, 7.6F, 5.0F)
                        .m_171514_(12, 64).m_171481_(-1.85F, -7.8F, -4.4F, 0.3F, 7.6F, 5.0F)
                        .m_171514_(24, 64).m_171481_(-1.9F, -8.1F, -4.4F, 3.8F, 0.3F, 5.0F),
                PartPose.m_171419_(0.0F, -1.8F, 0.0F));

        // The jaw hangs under the head and pitches open.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                        .m_171514_(16, 50).m_171481_(-1.9F, -0.6F, -5.2F, 3.8F, 1.2F, 5.6F)
                        // Front ridge.
                        .m_171514_(80, 10).m_171481_(-1.5F, -1.3F, -5.0F, 3.0F, 0.7F, 0.35F)
                        // Thin inner plate.
                        .m_171514_(24, 72).m_171481_(-1.6F, -0.7F, -4.8F, 3.2F, 0.1F, 4.8F),
                PartPose.m_171419_(0.0F, 0.3F, 0.6F));

        // Hair strands on an ellipse around the crown, with seeded lengths and widths
        // so the layout is the same every time.
        Random hr = new Random(1919L);
        for (int i = 0; i < HAIR; i++) {
            // Spaces the strands evenly around the circle, 2π / 22 apart, starting at the front.
            float a = (float) (i / (double) HAIR * Math.PI * 2.0);
            // An ellipse around the scalp: wide across, short front-to-back.
            float x = (float) Math.sin(a) * 2.9F;
            // The +1.3 moves the ellipse's centre backward, since -cos puts index 0 at the front
            // (negative z).
            float z = (float) -Math.cos(a) * 4.3F + 1.3F;
            // Strands near the front centre are pushed further out sideways.
            boolean sheet = Math.abs(Math.sin(a)) < 0.35F && Math.cos(a) > 0.0;
            if (sheet) x *= 1.8F;
            // Lengths range from 11 to 19, and strands on the back half (cos < 0, positive z) get
            // 3 extra.
            float len = 11.0F + hr.nextFloat() * 8.0F + (Math.cos(a) < 0.0 ? 3.0F : 0.0F);
            float w = 0.28F + hr.nextFloat() * 0.22F;
            head.m_171599_("hair" + i, CubeListBuilder.m_171558_()
                            .m_171514_(40 + i % 6 * 3, 64)
                            .m_171481_(-w / 2.0F, 0.0F, -w / 2.0F, w, len, w),
                    // Clamped to the width of the scalp.
                    PartPose.m_171419_(Mth.m_14036_(x, -2.95F, 2.95F), -8.9F, z));
        }

        // ---------- limbs: arms hang from the high torso, legs spring from the hips.
        for (int side = -1; side <= 1; side += 2) {
            String s = side < 0 ? "r" : "l";
            PartDefinition upper = high.m_171599_(s + "_upper", CubeListBuilder.m_171558_()
                            .m_171514_(46, 0).m_171481_(-0.8F, 0.0F, -0.8F, 1.6F, 12.0F, 1.6F)
                            .m_171514_(46, 16).m_171481_(-1.1F, -0.6F, -1.1F, 2.2F, 4.4F, 2.2F),
                    PartPose.m_171419_(side * 3.9F, -3.9F, -0.7F));
            PartDefinition a = upper.m_171599_(s + "_fore_a", CubeListBuilder.m_171558_()
                            .m_171514_(54, 0).m_171481_(-0.7F, 0.0F, -0.7F, 1.4F, 9.0F, 1.4F)
                            .m_171514_(54, 12).m_171481_(-0.85F, 0.5F, -0.8F, 1.7F, 3.2F, 1.5F), // elbow
                    PartPose.m_171419_(0.0F, 12.0F, 0.0F));
            PartDefinition b = a.m_171599_(s + "_fore_b", CubeListBuilder.m_171558_()
                            .m_171514_(44, 16).m_171481_(-0.6F, 0.0F, -0.6F, 1.2F, 8.0F, 1.2F)
                            .m_171514_(24, 46).m_171481_(-0.75F, -0.7F, -0.75F, 1.5F, 1.4F, 1.5F), // knee texture, reused
                    PartPose.m_171419_(0.0F, 9.0F, 0.0F));
            PartDefinition hand = b.m_171599_(s + "_hand", CubeListBuilder.m_171558_()
                            .m_171514_(0, 96).m_171481_(-0.95F, 0.0F, -0.5F, 1.9F, 2.5F, 1.0F),
                    PartPose.m_171419_(0.0F, 8.0F, 0.0F));
            // Four fingers spread across the hand; the last one is shorter.
            for (int i = 0; i < 4; i++) {
                // The finger offsets are -0.72, -0.24, 0.24 and 0.72. Multiplying by side mirrors
                // them on the right hand.
                float x = (-0.72F + i * 0.48F) * side;
                PartDefinition f = hand.m_171599_(s + "_finger" + i, CubeListBuilder.m_171558_()
                                .m_171514_(8 + i * 3, 96)
                                .m_171481_(-0.22F, 0.0F, -0.22F, 0.44F, 4.2F - (i == 3 ? 0.8F : 0.0F), 0.44F),
                        PartPose.m_171419_(x, 2.4F, 0.0F));
                f.m_171599_(s + "_tip" + i, CubeListBuilder.m_171558_()
                                .m_171514_(8 + i * 3, 104).m_171481_(-0.18F, 0.0F, -0.18F, 0.36F, 3.6F, 0.36F)
                                .m_171514_(110, 10).m_171481_(-0.2F, 3.1F, -0.25F, 0.4F, 0.8F, 0.3F),
                        PartPose.m_171419_(0.0F, 4.2F - (i == 3 ? 0.8F : 0.0F), 0.0F));
            }
        }
        // The texture size is 128 × 128, and every texture offset above must fit inside it.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Thin rib bands across the front and along both sides of a spine segment, one
     * set per given height.
     */
    private static void ribRidges(PartDefinition parent, float[] ys, float halfWidth, float frontZ, float depth) {
        CubeListBuilder c = CubeListBuilder.m_171558_();
        for (float y : ys) {
            // Front band.
            c.m_171514_(20, 30).m_171481_(-halfWidth + 0.2F, y, -frontZ - 0.28F,
                    halfWidth * 2.0F - 0.4F, 0.45F, 0.3F);
            // Side bands.
            c.m_171514_(20, 34).m_171481_(halfWidth - 0.15F, y, -frontZ + 0.2F, 0.3F, 0.45F, depth);
            c.m_171514_(20, 34).m_171481_(-halfWidth - 0.15F, y, -frontZ + 0.2F, 0.3F, 0.45F, depth);
        }
        // Every call adds a child called "ribs", so at most one call per parent is possible. The
        // two calls here use different parents.
        parent.m_171599_("ribs", c, PartPose.f_171404_);
    }

    // ============================================================== animation

    @Override
    public void m_6973_(RebornEntity e, float limbSwing, float limbAmount, float age,
                        float netHeadYaw, float headPitch) {
        float pt = Minecraft.m_91087_().m_91296_();
        byte state = e.state();

        // A fixed pose time overrides the limb swing.
        if (e.poseTime() >= 0f) {
            // A fixed pose time also drives the gait at full amount, so a held pose shows a
            // definite step position.
            limbSwing = e.poseTime();
            limbAmount = 1f;
        }

        float t = animTime(e, age, state);

        // Crossfade from the previous state's pose over the first ticks of a new
        // state; the kill pose snaps in immediately.
        float blend = state == RebornEntity.KILL ? 1f
                : Mth.m_14036_((e.clientStateTicks + pt) / 6.0F, 0f, 1f);

        // The crossfade runs only in a state's first six ticks. The old state is posed first and
        // each part's pose is captured. Then pose() resets every part and applies the new state.
        // lerpInto then mixes the two, where blend 0 gives the old pose and 1 gives the new one.
        if (blend < 1f && e.clientStateTicks < 6) {
            // Drive the old pose, bank its result, then drive the new pose into the
            // same parts and mix.
            pose(e, e.clientFromState, t, limbSwing, limbAmount);
            List<PartPose> from = new ArrayList<>(all.size());
            // Captures the old pose in the order of `all`. The blend below depends on that same
            // order to pair each snapshot with its part.
            for (ModelPart p : all) from.add(p.m_171308_());
            pose(e, state, t, limbSwing, limbAmount);
            // A blend of 0.42 (clientStateTicks 2, partial tick 0.5, so 2.5 / 6) keeps 58% of the
            // old state's values and adds 42% of the new.
            for (int i = 0; i < all.size(); i++) lerpInto(all.get(i), from.get(i), blend);
        } else {
            pose(e, state, t, limbSwing, limbAmount);
        }

        // The gaze and the hair run after the blend, so they are never crossfaded. hangHair must
        // come after trackCamera, because it reads the head rotation that trackCamera has just
        // written.
        trackCamera(e, pt, state);
        hangHair(t);
    }

    /**
     * The clock the animation runs on. While observed and standing, walking or
     * looming it freezes; otherwise it advances in coarse steps rather than smoothly.
     */
    private static float animTime(RebornEntity e, float age, byte state) {
        // A fixed pose time replaces the clock completely, including the freeze.
        if (e.poseTime() >= 0f) return e.poseTime();
        boolean freeze = e.observed()
                && (state == RebornEntity.STAND || state == RebornEntity.WALK || state == RebornEntity.LOOM);
        if (freeze) {
            // A negative frozenAnimTime means "not frozen". The first frozen frame stores the
            // current age, and later frozen frames reuse it until an unfrozen frame clears it.
            if (e.frozenAnimTime < 0f) e.frozenAnimTime = age;
            return e.frozenAnimTime;
        }
        e.frozenAnimTime = -1f;
        // Step size: 2 while crawling, 1 while killing, 3 otherwise.
        float step = state == RebornEntity.CRAWL ? 2f
                : state == RebornEntity.KILL ? 1f : 3f;
        // Rounds age down to a multiple of step, so the pose changes in jumps. For example, age
        // 7.4 with step 3 gives floor(2.47) * 3 = 6.
        return Mth.m_14143_(age / step) * step;
    }

    /** Resets every part and applies one state's pose, then any twitch. */
    private void pose(RebornEntity e, byte state, float t, float swing, float amount) {
        // Every part goes back to its baked default before the state is applied. This matters
        // because stand, walk and twitch add to rotations with +=, which would build up across
        // frames without the reset.
        for (ModelPart p : all) p.m_233569_();

        switch (state) {
            case RebornEntity.WALK -> walk(e, t, swing, amount);
            case RebornEntity.CRAWL -> crawl(e, t, swing, amount);
            case RebornEntity.KILL -> kill(e, t);
            case RebornEntity.LOOM -> loom(e, t);
            default -> stand(e, t);
        }

        // The twitch runs after the state pose, so its offsets land on top of that pose and are
        // also captured by the crossfade snapshot.
        twitch(e, t, state);
    }

    // --------------------------------------------------------------- STAND

    /** The default pose: hunched, arms hanging. Walk and loom build on it. */
    private void stand(RebornEntity e, float t) {
        hips.f_104201_ = -26.2F;
        legs(-0.42F, 0.95F, -0.78F, 0f, 0f);

        spine(0.30F, 0.26F, 0.30F);
        neckChain(new float[]{0.50F, 0.30F, 0.25F, 0.15F, 0.00F, -0.20F}, 1f);

        // Arms hang down at its sides from the shoulders, not raised.
        armHang(leftArm, 1, 0.86F, 0f);
        armHang(rightArm, -1, 0.86F, 0.35F);

        // Slight asymmetry between the two arms.
        leftArm.upper.f_104201_ += 1.7F;
        leftArm.upper.f_104205_ -= 0.06F;
        rightArm.upper.f_104203_ -= 0.12F;
        rightArm.upper.f_104205_ += 0.10F;

        jaw.f_104203_ = 0.12F;
        head.f_104205_ = 0.32F;
    }

    // ---------------------------------------------------------------- WALK

    /** Standing pose with the legs swinging in opposite phase and a slight bob. */
    private void walk(RebornEntity e, float t, float swing, float amount) {
        stand(e, t);
        float ph = swing * 0.42F;
        float a = Math.min(amount, 1f);

        legSwing(left, ph, a, 0.55F);
        legSwing(right, ph + (float) Math.PI, a, 0.55F);

        // The torso sways and bobs with the gait.
        spineMid.f_104205_ = Mth.m_14031_(ph) * 0.07F * a;
        // In this Y-down model space, lowering the y value lifts the body. The bob therefore rises
        // twice per stride, once for each leg.
        hips.f_104201_ -= Math.abs(Mth.m_14031_(ph)) * 0.90F * a;

        // Arms sway slightly with the gait.
        leftArm.upper.f_104203_ += Mth.m_14031_(ph + 1.1F) * 0.10F * a;
        rightArm.upper.f_104203_ += Mth.m_14031_(ph + 2.6F) * 0.10F * a;
    }

    // --------------------------------------------------------------- CRAWL

    /** Low to the ground on all fours, torso pitched forward and arms reaching
     *  ahead in alternation; a faster cycle than the walk. */
    private void crawl(RebornEntity e, float t, float swing, float amount) {
        hips.f_104201_ = -19.0F;
        float ph = swing * 0.95F;
        // The factor is kept at 0.25 or more, so the crawl keeps moving a little even when the
        // limb amount is zero.
        float a = Math.max(Math.min(amount * 1.4F, 1f), 0.25f);

        legs(-1.05F, 1.55F, -0.95F, 0f, 0f);
        legSwing(left, ph + 0.9F, a, 0.75F);
        legSwing(right, ph + 4.1F, a, 0.75F);

        spine(1.10F, 0.30F, 0.12F);
        float lean = 1.52F;
        neckChain(new float[]{-0.25F, -0.10F, -0.05F, 0.0F, 0.05F, 0.10F}, 1.45f);

        // Arms reach forward and down, alternating.
        for (int s = 0; s < 2; s++) {
            Arm arm = s == 0 ? leftArm : rightArm;
            int side = s == 0 ? 1 : -1;
            float p = ph + (s == 0 ? 0f : 2.3f);
            // The reach subtracts lean, so the arms point forward relative to the steep torso
            // rather than hanging down from it.
            arm.upper.f_104203_ = -lean - 0.95F + Mth.m_14031_(p) * 0.65F * a;
            arm.upper.f_104205_ = -side * 0.35F;
            arm.foreA.f_104203_ = 1.25F + Math.max(0f, Mth.m_14089_(p)) * 0.6F * a;
            arm.foreB.f_104203_ = 0.55F;
            arm.hand.f_104203_ = -0.90F;
            fingers(arm, 0.5F, -0.2F);
        }
        jaw.f_104203_ = 0.55F + Mth.m_14031_(t * 0.7F) * 0.10F;
        head.f_104205_ = 0.15F;
    }

    // ---------------------------------------------------------------- KILL

    /** Crouched with both arms raised forward, fingers flexing and the jaw wide. */
    private void kill(RebornEntity e, float t) {
        hips.f_104201_ = -21.5F;
        legs(-0.85F, 1.55F, -0.90F, 0f, 0f);

        spine(0.75F, 0.55F, 0.35F);
        float lean = 1.65F;
        neckChain(new float[]{0.20F, 0.10F, 0.10F, 0.05F, 0.0F, 0.0F}, 1.1f);

        for (int s = 0; s < 2; s++) {
            Arm arm = s == 0 ? leftArm : rightArm;
            int side = s == 0 ? 1 : -1;
            arm.upper.f_104203_ = -lean + 0.15F;
            arm.upper.f_104205_ = -side * 0.62F;
            arm.foreA.f_104203_ = -1.85F;
            arm.foreA.f_104205_ = side * 0.05F;
            arm.foreB.f_104203_ = -0.35F;
            arm.foreB.f_104205_ = side * 0.10F;
            arm.hand.f_104203_ = -0.25F;
            // Fingers opening and closing, slightly out of phase between hands.
            fingers(arm, 0.30F + Mth.m_14031_(t * 1.3F + s) * 0.10F, 0.45F);
        }

        jaw.f_104203_ = 1.05F + Mth.m_14031_(t * 2.1F) * 0.06F;
        head.f_104205_ = Mth.m_14031_(t * 0.9F) * 0.10F;
    }

    // ---------------------------------------------------------------- LOOM

    /** Standing taller than usual, neck stretched and head tilted further. */
    private void loom(RebornEntity e, float t) {
        stand(e, t);
        hips.f_104201_ = -28.0F;
        legs(-0.25F, 0.6F, -0.60F, 0f, 0f);
        spine(0.10F, 0.12F, 0.35F);
        neckChain(new float[]{0.55F, 0.40F, 0.30F, 0.20F, 0.05F, -0.15F}, 1.3f);
        armHang(leftArm, 1, 0.57F, 0.15F);
        armHang(rightArm, -1, 0.57F, 0.05F);
        leftArm.upper.f_104201_ += 1.7F;

        head.f_104205_ = 0.62F;
        jaw.f_104203_ = 0.25F;
    }

    // ------------------------------------------------------------ machinery

    private void legs(float thigh, float shin, float spike, float splayL, float splayR) {
        for (int s = 0; s < 2; s++) {
            Leg l = s == 0 ? left : right;
            int side = s == 0 ? 1 : -1;
            // The right leg gets fixed small offsets, so the two legs never match exactly.
            l.thigh.f_104203_ = thigh + (s == 1 ? 0.12F : 0f);
            l.thigh.f_104205_ = side * 0.10F + (s == 0 ? splayL : splayR);
            l.shin.f_104203_ = shin - (s == 1 ? 0.10F : 0f);
            l.shin.f_104205_ = -side * 0.20F;
            l.spike.f_104203_ = spike;
            l.tip.f_104203_ = -0.30F;
        }
    }

    private static void legSwing(Leg l, float ph, float a, float range) {
        l.thigh.f_104203_ += Mth.m_14031_(ph) * range * a;
        // Knees bend only during one half of the cycle.
        l.shin.f_104203_ += Math.max(0f, -Mth.m_14089_(ph)) * range * 1.1F * a;
        l.spike.f_104203_ -= Math.max(0f, Mth.m_14031_(ph)) * 0.3F * a;
    }

    private void spine(float low, float mid, float high) {
        spineLow.f_104203_ = low;
        spineMid.f_104203_ = mid;
        spineHigh.f_104203_ = high;
    }

    /** Sets each neck segment's pitch and stretches the spacing of the upper
     *  segments and the head by {@code ext}. */
    private void neckChain(float[] angles, float ext) {
        for (int i = 0; i < NECK; i++) {
            neck[i].f_104203_ = angles[i];
            // Segment 0 keeps its baked offset (-4.9 up, -0.8 forward). Only the segments after it
            // and the head are respaced, so an ext of 1 reproduces the baked -1.8 spacing.
            if (i > 0) neck[i].f_104201_ = -1.8F * ext;
        }
        head.f_104201_ = -1.8F * ext;
    }

    private static void armHang(Arm arm, int side, float lean, float variance) {
        arm.upper.f_104203_ = -lean + 0.06F + variance * 0.15F;
        arm.upper.f_104205_ = -side * 0.10F;
        arm.foreA.f_104203_ = -0.14F;
        arm.foreB.f_104203_ = 0.38F + variance * 0.20F;
        arm.foreB.f_104205_ = side * 0.06F;
        arm.hand.f_104203_ = -0.12F;
        fingers(arm, 0.28F + variance * 0.30F, 0.55F);
    }

    private static void fingers(Arm arm, float curl, float tipCurl) {
        for (int i = 0; i < 4; i++) {
            arm.fingers[i].f_104203_ = -curl - i * 0.06F;
            // Spreads the four fingers symmetrically around the middle, from -0.135 to +0.135.
            arm.fingers[i].f_104205_ = (i - 1.5F) * 0.09F;
            // Odd-numbered tips curl 0.12 further, so neighbouring fingers are not identical.
            arm.tips[i].f_104203_ = -tipCurl - (i % 2) * 0.12F;
        }
    }

    // ------------------------------------------------------- fidget / idle

    /** An occasional jerk of the head, neck and one forearm, chosen per 2-unit slot
     *  of the animation clock from the entity id. Only when unobserved, or while
     *  crawling or killing, and never under a fixed pose time. */
    private void twitch(RebornEntity e, float t, byte state) {
        if (e.poseTime() >= 0f
                || (e.observed() && state != RebornEntity.CRAWL && state != RebornEntity.KILL)) return;
        int bucket = Mth.m_14143_(t / 2f);
        // The seed is fixed for one entity within one 2-unit clock slot, so a twitch lasts the
        // whole slot. Long overflow in the multiplication only wraps, which is harmless for a
        // hash.
        long seed = e.m_19879_() * 341873128712L + bucket * 132897987541L;
        // Roughly one slot in 23.
        if (((seed >>> 7) % 23L) != 0L) return;

        // Different bits of the same seed choose the direction here and the forearm below,
        // so both choices stay fixed for the slot.
        float dir = ((seed >>> 13 & 1L) == 0L) ? 1f : -1f;
        head.f_104205_ += dir * 0.85F;
        neck[3].f_104204_ += dir * 0.4F;
        ((seed >>> 3) % 2L == 0L ? leftArm : rightArm).foreB.f_104203_ += 0.6F;
    }

    // --------------------------------------------------------------- gaze

    private void trackCamera(RebornEntity e, float pt, byte state) {
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // Use the displayed position when one is set, otherwise the interpolated one.
        Vec3 pos = e.shownPos != null ? e.shownPos
                : e.m_20318_(pt);
        double dx = cam.f_82479_ - pos.f_82479_;
        double dz = cam.f_82481_ - pos.f_82481_;
        // The eye height is 1.4 blocks while crawling and 2.45 otherwise, measured above the
        // entity position.
        double dy = cam.f_82480_ - (pos.f_82480_ + (state == RebornEntity.CRAWL ? 1.4 : 2.45));

        float bodyYaw = e.shownPos != null ? e.shownBodyYaw : Mth.m_14189_(pt, e.f_20884_, e.f_20883_);
        // atan2(dz, dx) converted to degrees, minus 90, gives the heading in the same yaw
        // convention as bodyYaw.
        float yawTo = (float) (Mth.m_14136_(dz, dx) * 57.295776F) - 90.0F;
        // The difference is wrapped into -180..180 degrees before conversion. Without the wrap, a
        // turn across the ±180 seam would spin the head the long way round.
        float rel = Mth.m_14177_(yawTo - bodyYaw) * 0.017453292F; // radians
        // Limits the turn to about ±149 degrees, so the head never faces straight backwards.
        rel = Mth.m_14036_(rel, -2.6f, 2.6f);
        float pitch = (float) -Math.atan2(dy, Math.sqrt(dx * dx + dz * dz));

        // Cancel the pitch the spine and neck already carry, so the head's pitch
        // toward the camera is measured in model space.
        float lean = spineLow.f_104203_ + spineMid.f_104203_ + spineHigh.f_104203_;
        // Adds up every pitch between the hips and the head. The head pitch below subtracts this
        // total, so the gaze pitch does not depend on how far the body is leaning.
        for (ModelPart n : neck) lean += n.f_104203_;
        // Part of the turn is spread over the upper neck; the head takes the rest.
        for (int i = 2; i < NECK; i++) neck[i].f_104204_ += rel * 0.12F;
        head.f_104204_ += rel * 0.52F;
        // This is an assignment, not an addition. It overwrites any head pitch set by the state
        // pose.
        head.f_104203_ = -lean + pitch * 0.85F;
    }

    // ----------------------------------------------------------- hair physics

    /**
     * Makes the gut and the hair strands hang straight down whatever the body's pose:
     * the rotations of the parent chain are composed into one matrix and each part
     * is turned to point along model-space down, plus a small sway.
     */
    private void hangHair(float t) {
        float[] m = identity();
        // The matrices must be multiplied root-first, in the same parent order as the model tree.
        // Otherwise the gut does not line up with model-space down.
        for (ModelPart p : new ModelPart[]{root, hips, spineLow}) m = mul(m, rot(p));
        hangDown(gut, m, Mth.m_14031_(t * 0.09F) * 0.12F, Mth.m_14031_(t * 0.07F + 1) * 0.10F);

        // Continue the chain through the neck to the head the strands hang from.
        for (ModelPart p : new ModelPart[]{spineMid, spineHigh}) m = mul(m, rot(p));
        // The neck is walked in root-first order, which matches how the chain was built.
        for (ModelPart n : neck) m = mul(m, rot(n));
        m = mul(m, rot(head));
        for (int i = 0; i < HAIR; i++) {
            hangDown(hair[i], m, Mth.m_14031_(t * 0.05F + i * 1.7F) * 0.05F,
                    Mth.m_14031_(t * 0.04F + i) * 0.03F);
        }
    }

    /** Turns the part so that its local +Y follows model-space down under the
     *  parent rotation {@code m}. */
    private static void hangDown(ModelPart p, float[] m, float swayX, float swayZ) {
        // Row 1 of the parent rotation gives the model's Y axis in the parent's local coordinates.
        // That axis is the direction the part has to point.
        float dx = m[3], dy = m[4], dz = m[5]; // row 1
        // The clamp keeps float drift from pushing the sine just past ±1, which would make asin
        // return NaN.
        float x = (float) Math.asin(Mth.m_14036_(dz, -1f, 1f));
        // Roll is taken from the X and Y components of that axis. The pitch above and the roll
        // from here together make local +Y follow it.
        float z = (float) Mth.m_14136_(-dx, dy);
        p.f_104203_ = x + swayX;
        // Yaw is cleared, because a turn about the strand's own length would not change where it
        // hangs.
        p.f_104204_ = 0f;
        p.f_104205_ = z + swayZ;
    }

    // ---- rotation matrices (row-major 3x3), Minecraft Y-down convention -----
    private static float[] identity() {
        return new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
    }

    private static float[] rot(ModelPart p) {
        // The rotations are composed as Z * Y * X, which is the same order ModelPart applies roll,
        // yaw and pitch. hangDown is only correct if this order matches.
        return mul(mul(rz(p.f_104205_), ry(p.f_104204_)), rx(p.f_104203_));
    }

    private static float[] rx(float a) {
        float c = Mth.m_14089_(a), s = Mth.m_14031_(a);
        return new float[]{1, 0, 0, 0, c, -s, 0, s, c};
    }

    private static float[] ry(float a) {
        float c = Mth.m_14089_(a), s = Mth.m_14031_(a);
        return new float[]{c, 0, s, 0, 1, 0, -s, 0, c};
    }

    private static float[] rz(float a) {
        float c = Mth.m_14089_(a), s = Mth.m_14031_(a);
        return new float[]{c, -s, 0, s, c, 0, 0, 0, 1};
    }

    private static float[] mul(float[] a, float[] b) {
        float[] r = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Standard row-major product: entry (i, j) is row i of a multiplied by column j of
                // b.
                r[i * 3 + j] = a[i * 3] * b[j] + a[i * 3 + 1] * b[3 + j] + a[i * 3 + 2] * b[6 + j];
            }
        }
        return r;
    }

    // ------------------------------------------------------------- blending

    private static void lerpInto(ModelPart p, PartPose from, float k) {
        // With k = 0 the result is the stored old pose, and with k = 1 the part keeps the value
        // the new state gave it.
        p.f_104200_ = Mth.m_14179_(k, from.f_171405_, p.f_104200_);
        p.f_104201_ = Mth.m_14179_(k, from.f_171406_, p.f_104201_);
        p.f_104202_ = Mth.m_14179_(k, from.f_171407_, p.f_104202_);
        p.f_104203_ = Mth.m_14179_(k, from.f_171408_, p.f_104203_);
        p.f_104204_ = Mth.m_14179_(k, from.f_171409_, p.f_104204_);
        p.f_104205_ = Mth.m_14179_(k, from.f_171410_, p.f_104205_);
    }

    /** Translates into the local space of the head. */
    public void toHead(PoseStack ps) {
        // Follows the exact parent chain down to the head. Skipping or reordering any step would
        // place things held in head space in the wrong spot.
        root.m_104299_(ps);
        hips.m_104299_(ps);
        spineLow.m_104299_(ps);
        spineMid.m_104299_(ps);
        spineHigh.m_104299_(ps);
        for (ModelPart n : neck) n.m_104299_(ps);
        head.m_104299_(ps);
    }

    public float jawOpen() {
        // Returns the jaw pitch in radians, after any crossfade. It is 0.12 when standing and 1.05
        // ± 0.06 during the kill.
        return jaw.f_104203_;
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        root.m_104306_(ps, vc, light, overlay, red, green, blue, alpha);
    }
}
