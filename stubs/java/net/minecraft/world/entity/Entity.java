// Stand-in for the game's class net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /**
     * This is a plain int counter, while the game takes entity ids from a static AtomicInteger.
     */
    private static int nextId = 1;

    private final EntityType<?> type;
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    public Level f_19853_;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19857_, f_19858_; // yRot, xRot
    public float f_19859_, f_19860_; // yRotO, xRotO
    private Vec3 motion = Vec3.f_82478_;
    public int f_19797_; // tickCount
    public boolean f_19862_; // horizontalCollision
    public boolean f_19864_; // hurtMarked
    public float f_19793_ = 0.6F; // maxUpStep
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    protected boolean onGround;
    private boolean removed;
    protected Pose pose = Pose.STANDING;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    /** defineSynchedData */
    protected void m_8097_() {
    }

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public SynchedEntityData entityData() { return f_19804_; }

    public RandomSource m_217043_() { return f_19796_; }

    /** Forge's persistent data, kept across saves. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ----- position and rotation -----

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** getPosition: lerped between the old and the current position. */
    public Vec3 m_20318_(float pt) {
        return new Vec3(f_19854_ + (x - f_19854_) * pt, f_19855_ + (y - f_19855_) * pt, f_19856_ + (z - f_19856_) * pt);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo: position and rotation; the old values follow, so nothing lerps. */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
        setOldPosAndRot();
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, f_19857_, f_19858_);
    }

    public void setOldPosAndRot() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = f_19857_;
        f_19860_ = f_19858_;
    }

    public float m_146908_() { return f_19857_; }

    public void m_146922_(float yaw) { f_19857_ = yaw; }

    public float m_146909_() { return f_19858_; }

    /**
     * The pitch is clamped to [-90, 90] here, while the game's setter stores any finite pitch and
     * clamps only when turning.
     */
    public void m_146926_(float pitch) { f_19858_ = Math.max(-90F, Math.min(90F, pitch)); }

    public Vec3 m_20184_() { return motion; }

    public void m_20256_(Vec3 motion) { this.motion = motion; }

    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public boolean m_20096_() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** getLookAngle */
    public Vec3 m_20154_() { return viewVector(f_19858_, f_19857_); }

    /** getViewVector at the partial tick */
    public Vec3 m_20252_(float pt) {
        return pt == 1.0F ? m_20154_() : viewVector(f_19860_ + (f_19858_ - f_19860_) * pt, f_19859_ + (f_19857_ - f_19859_) * pt);
    }

    protected static Vec3 viewVector(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** getDirection: the horizontal facing from the yaw. */
    public Direction m_6350_() {
        return switch ((int) Math.floor(f_19857_ / 90.0 + 0.5) & 3) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    // ----- size -----

    public Pose pose() { return pose; }

    public void setPose(Pose pose) { this.pose = pose; }

    public EntityDimensions dimensions(Pose pose) { return type.dimensions(); }

    /** getStandingEyeHeight for a pose and size. */
    protected float m_6431_(Pose pose, EntityDimensions size) { return size.f_20378_ * 0.85F; }

    public float eyeHeight() { return m_6431_(pose, dimensions(pose)); }

    public double m_20188_() { return y + eyeHeight(); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public AABB m_20191_() {
        EntityDimensions d = dimensions(pose);
        double w = d.f_20377_ / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + d.f_20378_, z + w);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // ----- life -----

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    /** discard */
    public void m_146870_() { removed = true; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // Overridable hooks (pushing, falls, step sounds...).
    public boolean m_6094_() { return false; }

    public void m_7334_(Entity entity) {
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }

    public boolean m_6052_() { return true; }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** tick: the base tick (old position, tick count, ground). */
    public void m_8119_() {
        // The game's tick runs baseTick (fire, water, portals) and sets onGround while moving;
        // here onGround is read from the block just below, and only off the client.
        if (!f_19853_.f_46443_) {
            setOldPosAndRot();
            f_19862_ = false;
            onGround = f_19853_.isSolidAt(new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.01), (int) Math.floor(z)));
        }
        f_19797_++;
    }

    /** Stand-in: a client copy takes the server entity's state. */
    public void syncFrom(Entity s) {
        id = s.id;
        uuid = s.uuid;
        x = s.x;
        y = s.y;
        z = s.z;
        f_19854_ = s.f_19854_;
        f_19855_ = s.f_19855_;
        f_19856_ = s.f_19856_;
        f_19857_ = s.f_19857_;
        f_19858_ = s.f_19858_;
        f_19859_ = s.f_19859_;
        f_19860_ = s.f_19860_;
        motion = s.motion;
        onGround = s.onGround;
        f_19862_ = s.f_19862_;
        pose = s.pose;
        removed = s.removed;
        f_19804_.copyFrom(s.f_19804_);
    }

    // ----- saving -----

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only these fields are saved here, while the game also stores fall distance, fire, air,
        // invulnerability and more.
        tag.m_128365_("Pos", list(DoubleTag.valueOf(x), DoubleTag.valueOf(y), DoubleTag.valueOf(z)));
        tag.m_128365_("Motion", list(DoubleTag.valueOf(motion.f_82479_), DoubleTag.valueOf(motion.f_82480_), DoubleTag.valueOf(motion.f_82481_)));
        tag.m_128365_("Rotation", list(FloatTag.valueOf(f_19857_), FloatTag.valueOf(f_19858_)));
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), mot = tag.m_128437_("Motion", Tag.TAG_DOUBLE);
        ListTag rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        // Values are taken as stored, while the game's load zeroes any motion part above 10 in
        // size and clamps positions to about 30 million.
        m_20334_(mot.getDouble(0), mot.getDouble(1), mot.getDouble(2));
        m_7678_(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), rot.getFloat(0), rot.getFloat(1));
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    private static ListTag list(Tag... tags) {
        ListTag l = new ListTag();
        for (Tag t : tags) l.add(t);
        return l;
    }

    /** addAdditionalSaveData */
    public void m_7380_(CompoundTag tag) {
    }

    /** readAdditionalSaveData */
    public void m_7378_(CompoundTag tag) {
    }

    /** Stand-in: the name shown in messages. */
    public String nameString() { return type.id(); }

    public String toString() {
        // The game's string also names the level and prints coordinates to two decimals.
        return getClass().getSimpleName() + "['" + nameString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
