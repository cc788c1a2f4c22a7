package com.belneren.entity;

import com.belneren.RebornEntities;
import com.belneren.RebornSounds;
import com.belneren.net.Net;
import com.belneren.world.Director;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The Belneren — a creature bound to a single victim player.
 * <p>
 * Depending on its mode it stalks, creeps toward, hunts or watches its victim.
 * It cannot be harmed by ordinary damage and vanishes when its victim is gone
 * or its time runs out. Its pose is sent to clients through the synced
 * STATE/OBSERVED data.
 */
public class RebornEntity extends Monster {

    public enum Mode { STALK, CREEP, HUNT, WATCH }

    /** STATE ids. */
    public static final byte STAND = 0, WALK = 1, CRAWL = 2, KILL = 3, LOOM = 4;

    /** Damage dealt by the finishing kill. */
    public static final DamageSource KILL_SOURCE =
            new DamageSource("belneren").m_19380_().m_19382_().m_19381_();

    /** Damage dealt while the victim stares at it during a hunt. */
    public static final DamageSource GAZE_SOURCE =
            new DamageSource("belneren.gaze").m_19380_().m_19382_();

    private static final EntityDataAccessor<Byte> STATE =
            SynchedEntityData.m_135353_(RebornEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> VICTIM =
            SynchedEntityData.m_135353_(RebornEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> OBSERVED =
            SynchedEntityData.m_135353_(RebornEntity.class, EntityDataSerializers.f_135035_);
    // -1 = behave normally; >= 0 = frozen at a set pose.
    private static final EntityDataAccessor<Float> POSE_TIME =
            SynchedEntityData.m_135353_(RebornEntity.class, EntityDataSerializers.f_135029_);

    private Mode mode = Mode.STALK;
    @Nullable
    private UUID victimId;

    private int life;
    private int orphanTicks;
    private int seenTicks;
    private int sightings;
    private int gazeTicks;
    private int killTicks;
    /** The victim was dead on the last kill tick; found alive again, they have respawned. */
    private boolean victimDied;
    private int stuckTicks;
    private int vanishIn = -1;
    private boolean wasSeen;
    private Vec3 lastProgressPos = Vec3.f_82478_;

    private Vec3 killSpot = Vec3.f_82478_;
    private Vec3 victimSpot = Vec3.f_82478_;

    // client-side animation state (driven by {@link #m_8119_()})
    public byte clientState = STAND;
    public byte clientFromState = STAND;
    public int clientStateTicks;
    public float frozenAnimTime = -1f;

    // client-side display state
    public Vec3 shownPos = null;
    public float shownBodyYaw;
    public int shownSince;

    public RebornEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // No experience reward on death.
        this.f_21364_ = 0;
        this.f_19793_ = 1.1F;
        // let its paths lead through doors
        if (this.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(true);
            nav.m_148214_(true);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 666.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /** Summons a Belneren for {@code victim} at {@code pos}. */
    public static RebornEntity spawn(ServerLevel level, Vec3 pos, ServerPlayer victim, Mode mode) {
        RebornEntity entity = new RebornEntity(RebornEntities.BELNEREN.get(), level);
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0f, 0.0f);
        entity.victimId = victim.m_20148_();
        entity.mode = mode;
        // The victim's network entity id is synced so clients can find the victim; the UUID is
        // kept server-side and saved.
        entity.f_19804_.m_135381_(VICTIM, victim.m_19879_());
        // HUNT starts crawling, WATCH looming, the others standing.
        entity.f_19804_.m_135381_(STATE,
                mode == Mode.HUNT ? CRAWL : (mode == Mode.WATCH ? LOOM : STAND));
        entity.faceInstantly(victim);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STATE, STAND);
        this.f_19804_.m_135372_(VICTIM, -1);
        this.f_19804_.m_135372_(OBSERVED, false);
        this.f_19804_.m_135372_(POSE_TIME, -1f);
    }

    public byte state() {
        return this.f_19804_.m_135370_(STATE);
    }

    public boolean observed() {
        return this.f_19804_.m_135370_(OBSERVED);
    }

    /** >= 0 while this one is frozen at a set pose. */
    public float poseTime() {
        return this.f_19804_.m_135370_(POSE_TIME);
    }

    public int victimEntityId() {
        return this.f_19804_.m_135370_(VICTIM);
    }

    public Mode mode() {
        return this.mode;
    }

    /**
     * The synced value is written only when it differs.
     */
    private void setState(byte value) {
        if (state() != value) {
            this.f_19804_.m_135381_(STATE, value);
        }
    }

    // ----- indestructibility & non-human traits -----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only damage flagged by source.m_19378_() goes through normally; all other damage is
        // refused below.
        if (source.m_19378_()) {
            return super.m_6469_(source, amount);
        }
        // it cannot be harmed; a player's hit makes it vanish unless it is hunting
        if (!this.f_19853_.f_46443_ && source.m_7639_() instanceof Player
                && this.mode != Mode.HUNT && this.vanishIn < 0) {
            this.vanishIn = 2; // gone a couple of AI ticks later
        }
        // Returning false reports that no damage was taken.
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public void m_7334_(Entity entity) {
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_21532_() {
        return true;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6052_() {
        return false;
    }

    /** Fixed eye height, whatever the pose. */
    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return 2.35f;
    }

    // ----- persistence -----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("RebornMode", this.mode.name());
        if (this.victimId != null) {
            tag.m_128362_("Victim", this.victimId);
        }
        // a frozen pose is kept across a reload
        if (this.poseTime() >= 0f) {
            // State and pose time are saved only while frozen, so reloading a normal one restores
            // its pose from mode logic instead.
            tag.m_128344_("PlaytestState", this.state());
            tag.m_128350_("PlaytestTime", this.poseTime());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        try {
            // An unknown or missing mode name keeps the current mode rather than failing the load.
            this.mode = Mode.valueOf(tag.m_128461_("RebornMode"));
        } catch (IllegalArgumentException ignored) {
        }
        if (tag.m_128403_("Victim")) {
            this.victimId = tag.m_128342_("Victim");
        }
        if (tag.m_128441_("PlaytestState")) {
            this.f_19804_.m_135381_(STATE, tag.m_128445_("PlaytestState"));
            this.f_19804_.m_135381_(POSE_TIME, tag.m_128457_("PlaytestTime"));
        }
    }

    // ----- client-only animation bookkeeping -----

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.f_46443_) {
            // track how long the current state has been shown and what it came from
            byte st = this.state();
            // clientFromState and clientStateTicks let the renderer blend from the previous state
            // over time.
            if (st != this.clientState) {
                this.clientFromState = this.clientState;
                this.clientState = st;
                this.clientStateTicks = 0;
            } else {
                this.clientStateTicks++;
            }
        } else if (this.poseTime() >= 0f) {
            // frozen at a set pose: hold still and keep body and head on its yaw
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
            // Body and head yaw are pinned to the entity yaw so the frozen pose does not turn.
            this.f_20883_ = this.f_20885_ = this.m_146908_();
        }
    }

    // ----- server AI -----

    @Override
    protected void m_8024_() {
        // vanishIn counts down once per AI tick and vanishes on the tick it reads zero, so a value
        // of 2 gives two more ticks; -1 means no vanish is pending.
        if (this.vanishIn >= 0 && this.vanishIn-- == 0) {
            vanish();
            return;
        }
        ServerPlayer player = victim();
        if (player == null || (!player.m_6084_() && this.killTicks == 0) || player.f_19853_ != this.f_19853_) {
            // A missing, dead or other-dimension victim is tolerated for 60 AI ticks before it
            // vanishes, so a brief disconnect or respawn does not end it at once; the counter
            // resets as soon as the victim is back. A victim struck dead by the kill lets the kill
            // run to its end.
            if (++this.orphanTicks > 60) {
                vanish();
            }
            return;
        }
        this.orphanTicks = 0;
        this.life++;

        double dist = this.m_20270_(player);

        boolean seenNow = isSeenBy(player, 0.78);
        this.f_19804_.m_135381_(OBSERVED, seenNow);
        // sightings counts only the change from unseen to seen, so a long stare adds one, not one
        // per tick.
        if (seenNow && !this.wasSeen) {
            this.sightings++;
        }

        switch (this.mode) {
            case STALK ->
                stalk(player, seenNow, dist);
            case CREEP ->
                creep(player, seenNow, dist);
            case HUNT ->
                hunt(player, seenNow, dist);
            case WATCH ->
                watch(player, seenNow);
        }
        // always face the victim, except during the kill
        if (this.killTicks == 0 && this.m_6084_()) {
            faceInstantly(player);
        }
        // wasSeen must be updated after the mode handlers, because stalk and watch compare it with
        // seenNow to detect the tick the player looks away.
        this.wasSeen = seenNow;
    }

    /**
     * Stands still. Each time the player looks away it steps closer to a spot
     * the player cannot see, or vanishes once it has been seen enough or is
     * already close.
     */
    private void stalk(ServerPlayer player, boolean seenNow, double dist) {
        this.m_21573_().m_26573_();
        setState(STAND);
        if (seenNow) {
            this.seenTicks++;
        }
        if (this.wasSeen && !seenNow) {
            // Any one of these ends the stalk instead of stepping: two or more sightings, more
            // than 40 seen ticks, or being closer than 18 blocks.
            if (this.sightings >= 2 || this.seenTicks > 40 || dist < 18.0) {
                vanish();
                return;
            }
            // step 35% of the way toward the player, but only onto ground out of sight
            Vec3 step = player.m_20182_().m_82546_(this.m_20182_()).m_82490_(0.35);
            Vec3 cand = Director.groundAt((ServerLevel) this.f_19853_, this.m_20182_().m_82549_(step));
            if (cand != null && !canSee(player, cand)) {
                this.m_6021_(cand.f_82479_, cand.f_82480_, cand.f_82481_);
            }
        }
        if (this.life > 2400) {
            vanish();
        }
    }

    /**
     * Walks toward the player only while unseen and freezes when looked at.
     * Reaching the player ends it.
     */
    private void creep(ServerPlayer player, boolean seenNow, double dist) {
        if (seenNow) {
            this.m_21573_().m_26573_();
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
            this.seenTicks++;
            // After more than 200 seen ticks, the stand pose is only set on ticks where life is a
            // multiple of 20.
            if (this.seenTicks > 200 && this.life % 20 == 0) {
                setState(STAND);
            }
        } else {
            setState(WALK);
            // The path is recomputed only every 5 ticks to avoid repathing each tick.
            if (this.life % 5 == 0) {
                this.m_21573_().m_5624_(player, 0.62);
            }
        }
        // The distance check runs whether or not it is seen, so reaching the player ends the creep
        // even while being looked at.
        if (dist < 2.3) {
            Net.send(player, Net.BREATH_EAR, 0);
            vanish();
            return;
        }
        if (this.life > 3600) {
            vanish();
        }
    }

    private void hunt(ServerPlayer player, boolean seenNow, double dist) {
        // once the kill has started it runs to the end, unless its victim died and has respawned
        if (this.killTicks > 0) {
            if (this.victimDied && player.m_6084_()) {
                vanish();
                return;
            }
            this.victimDied = !player.m_6084_();
            killing(player);
            return;
        }
        setState(CRAWL);
        // life is incremented before the mode handler, so 1 is the first AI tick with a victim
        // present.
        if (this.life == 1) {
            this.f_19853_.m_5594_(null, this.m_20183_(), RebornSounds.SCREAM_DISTANT.get(),
                    SoundSource.HOSTILE, 4.0F, 0.8F);
        }
        // chase, slower while watched
        if (this.life % 4 == 0) {
            this.m_21573_().m_5624_(player, seenNow ? 0.5 : 1.35);
        }
        if (this.life % 30 == 0) {
            this.f_19853_.m_5594_(null, this.m_20183_(), RebornSounds.CLICKS.get(),
                    SoundSource.HOSTILE, 1.6F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        }

        // staring at it hurts: damage every second, darkness every three
        if (dist < 40.0 && this.isSeenBy(player, 0.94)) {
            // gazeTicks counts consecutive ticks of staring with the stricter 0.94 cone within 40
            // blocks: damage on ticks 20, 40, 60, and darkness on ticks 1, 61, 121, so darkness
            // starts on the first tick of a stare.
            if (++this.gazeTicks % 20 == 0) {
                player.m_6469_(GAZE_SOURCE, 1.0F);
                Net.send(player, Net.STATIC, 12);
            }
            if (this.gazeTicks % 60 == 1) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
            }
        } else {
            // Looking away or moving beyond 40 blocks resets the gaze count, so damage needs
            // another full 20 ticks of staring.
            this.gazeTicks = 0;
        }

        if (this.life % 8 == 0) {
            snuffLights(3);
        }
        if (dist < 4.0 && this.life % 160 == 0) {
            Director.steal(player);
        }
        if (this.f_19862_) {
            smashDoors();
        }
        // every two seconds check that it is getting anywhere; if stuck, jump near the player
        if (this.life % 40 == 0) {
            // Less than 1.5 blocks of movement over 40 ticks counts as stuck, unless it is already
            // within 4 blocks; two such checks in a row reach 80 and trigger the relocation.
            if (this.m_20182_().m_82554_(this.lastProgressPos) < 1.5 && dist > 4.0) {
                this.stuckTicks += 40;
            } else {
                this.stuckTicks = 0;
            }
            this.lastProgressPos = this.m_20182_();
            if (this.stuckTicks >= 80) {
                Vec3 behind = Director.findSpot(player, 5.0, 9.0, true);
                if (behind != null) {
                    this.m_6021_(behind.f_82479_, behind.f_82480_, behind.f_82481_);
                }
                // The counter is cleared even when no spot is found, so relocation is retried only
                // after two more stuck checks.
                this.stuckTicks = 0;
            }
        }
        // The kill starts only within 1.8 blocks and with a clear line of sight, so a wall between
        // them does not trigger it.
        if (dist < 1.8 && this.m_142582_(player)) {
            this.killTicks = 1;
            killing(player);
            return;
        }
        // a hunt that runs too long ends
        if (this.life > 1800) {
            this.f_19853_.m_5594_(null, player.m_20183_(), RebornSounds.STATIC.get(),
                    SoundSource.HOSTILE, 0.6F, 0.5F);
            vanish();
        }
    }

    /** The kill: it stands in front of the player, holds them in place and strikes at tick 46. */
    private void killing(ServerPlayer player) {
        setState(KILL);
        this.m_21573_().m_26573_(); // stop chasing; we move by teleport only
        // The spots are fixed on the first kill tick; later ticks reuse them so neither side
        // drifts during the sequence.
        if (this.killTicks == 1) {
            // The horizontal look direction is used; looking straight up or down leaves it near
            // zero, so a fixed +Z direction stands in to avoid normalizing a zero vector.
            Vec3 away = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
            if (away.m_82556_() < 1.0E-4) {
                away = new Vec3(0, 0, 1);
            }
            // The spot is 2.4 blocks in front of where the player looks, at the player's own
            // height.
            this.killSpot = player.m_20182_().m_82549_(away.m_82490_(2.4));
            this.victimSpot = player.m_20182_();
            this.f_19853_.m_5594_(null, this.m_20183_(), RebornSounds.SCREAM.get(),
                    SoundSource.HOSTILE, 2.5F, 1.0F);
            Net.send(player, Net.KILL_LOCK, this.m_19879_());
        }

        this.m_20256_(Vec3.f_82478_);
        this.m_7678_(this.killSpot.f_82479_, this.victimSpot.f_82480_, this.killSpot.f_82481_, this.m_146908_(), 0);
        faceInstantly(player);
        // hold the player where they stood
        player.m_20256_(Vec3.f_82478_);
        // Resetting the player's position every tick keeps them in place for the whole kill;
        // hurtMarked pushes the change to the client.
        player.m_6021_(this.victimSpot.f_82479_, this.victimSpot.f_82480_, this.victimSpot.f_82481_);
        player.f_19864_ = true;
        // The strike lands on kill tick 46 with maximal damage; it vanishes after tick 52, leaving
        // a few ticks after the strike.
        if (this.killTicks == 46) {
            player.m_6469_(KILL_SOURCE, Float.MAX_VALUE);
        }
        if (++this.killTicks > 52) {
            vanish();
        }
    }

    /** WATCH — looms while looked at; vanishes once the player looks away or after a while. */
    private void watch(ServerPlayer player, boolean facing) {
        this.m_21573_().m_26573_();
        setState(LOOM);
        if (facing) {
            this.seenTicks++;
        }
        // Watch ends on the first look away, after more than 60 seen ticks, or once life exceeds
        // 400 ticks.
        if ((this.wasSeen && !facing) || this.seenTicks > 60 || this.life > 400) {
            vanish();
        }
    }

    private void vanish() {
        this.m_146870_();
    }

    @Nullable
    private ServerPlayer victim() {
        if (this.victimId != null && this.f_19853_ instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_6846_().m_11259_(this.victimId);
        }
        return null;
    }

    /** Snaps body and head yaw to face the target. */
    private void faceInstantly(Entity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // atan2(dz, dx) gives the angle from +X; the 90 degree offset turns it into Minecraft yaw,
        // where 0 faces +Z. A target straight along +Z gives 90 - 90 = 0.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0F / (float) Math.PI)) - 90.0f;
        this.m_146922_(yaw);
        // Setting the previous yaw values too stops clients from interpolating a turn, so the snap
        // is instant.
        this.f_19859_ = yaw;
        this.f_20886_ = yaw;
        this.f_20885_ = yaw;
        this.f_20884_ = yaw;
        this.f_20883_ = yaw;
    }

    /**
     * {@code true} when its chest lies within the player's view cone
     * ({@code threshold} is the minimum dot product with the view direction)
     * and nothing blocks the line of sight.
     */
    public boolean isSeenBy(Player player, double threshold) {
        Vec3 eye = player.m_146892_();
        // The test point is 1.6 blocks above its feet, roughly chest height.
        Vec3 target = this.m_20182_().m_82520_(0.0, 1.6, 0.0);
        Vec3 to = target.m_82546_(eye);
        // A target at the player's eye position counts as seen, avoiding normalization of a
        // near-zero vector.
        if (to.m_82556_() < 1e-6) {
            return true;
        }
        if (player.m_20252_(1.0F).m_82526_(to.m_82541_()) < threshold) {
            return false;
        }
        return canSee(player, target);
    }

    private boolean canSee(Player player, Vec3 point) {
        var hit = this.f_19853_.m_45547_(new ClipContext(player.m_146892_(), point,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.MISS
                || hit.m_82450_().m_82557_(point) < 1.0;
    }

    /** Breaks one nearby torch, lantern or candle per call. */
    private void snuffLights(int radius) {
        BlockPos center = this.m_20183_();
        // The box spans radius blocks sideways, one block below and three above its block
        // position.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 3, radius))) {
            BlockState blockState = this.f_19853_.m_8055_(pos);
            if (blockState.m_60734_() instanceof TorchBlock
                    || blockState.m_60734_() instanceof LanternBlock
                    || blockState.m_60734_() instanceof CandleBlock) {
                // Only the first matching light found is broken, so lights go out one at a time
                // every 8 hunt ticks.
                this.f_19853_.m_46961_(pos, true);
                this.f_19853_.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 0.6f);
                return;
            }
        }
    }

    /** Breaks any door directly in front of it. */
    private void smashDoors() {
        Vec3 front = this.m_20182_().m_82549_(this.m_20154_().m_82542_(1, 0, 1).m_82541_());
        // The two blocks checked, at foot and head height one block ahead, cover both halves of a
        // door.
        for (int dy = 0; dy < 2; dy++) {
            BlockPos p = new BlockPos(front).m_6630_(dy);
            if (this.f_19853_.m_8055_(p).m_60734_() instanceof DoorBlock) {
                this.f_19853_.m_46961_(p, true);
                this.f_19853_.m_5594_(null, p, RebornSounds.CRACK.get(), SoundSource.HOSTILE, 1.5f, 0.7f);
            }
        }
    }
}
