// Stand-in for the game's class net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_, f_20884_; // yBodyRot, yBodyRotO
    public float f_20885_, f_20886_; // yHeadRot, yHeadRotO
    private final AttributeMap attributes;
    private float health;
    protected boolean dead;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    @Nullable
    private BlockPos sleepingPos;
    /** Stand-in: the death message of the last death (the death screen shows it). */
    @Nullable
    public Component deathMessage;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.supplier(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_);
    }

    // ----- attributes and health -----

    public AttributeMap attributes() { return attributes; }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.instance(attribute); }

    public double attributeValue(Attribute attribute) {
        AttributeInstance i = m_21051_(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.value();
    }

    public float m_21223_() { return health; }

    public void m_21153_(float value) { health = Math.max(0F, Math.min(m_21233_(), value)); }

    public float m_21233_() { return (float) attributeValue(Attributes.f_22276_); }

    public boolean m_21224_() { return health <= 0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0F; }

    // ----- damage and death -----

    /** Stand-in: whether this source is refused outright. */
    protected boolean refuses(DamageSource source) { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (f_19853_.f_46443_ || m_213877_() || m_21224_() || refuses(source)) return false;
        if (m_5803_()) stopSleeping();
        // The game's hurt also applies armor, a short invulnerability after each hit, knockback
        // and Forge's attack and hurt events; this stub lowers health by the raw amount at once
        // and fires none of those.
        m_21153_(health - amount);
        SoundEvent sound = m_21224_() ? m_5592_() : m_7975_(source);
        if (sound != null) f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, soundSource(), 1.0F, 1.0F);
        if (m_21224_()) die(source);
        return true;
    }

    /** die: LivingDeathEvent first; a cancelled event leaves it alive. */
    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        deathMessage = source.deathMessage(this);
        onDeath(source);
    }

    /** Stand-in: what follows a death (a mob is gone). */
    protected void onDeath(DamageSource source) {
        // The game drops loot and experience and removes a dead mob only after a 20-tick death
        // animation; this stub discards it at once.
        m_146870_();
    }

    public boolean isDead() { return dead; }

    @Nullable
    public Component deathMessage() { return deathMessage; }

    protected SoundSource soundSource() { return SoundSource.NEUTRAL; }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    @Nullable
    protected SoundEvent m_5592_() { return null; }

    @Override
    public boolean m_6094_() { return m_6084_(); }

    protected void m_7324_(Entity entity) {
        entity.m_7334_(this);
    }

    public boolean m_6040_() { return false; }

    // ----- effects -----

    public boolean m_7292_(MobEffectInstance effect) {
        // The game fires Forge's effect-applicable event and keeps a weaker but longer effect
        // hidden under the stronger one; here a weaker effect is refused and nothing is stored
        // beneath.
        MobEffectInstance old = effects.get(effect.effect());
        if (old != null && old.amplifier() > effect.amplifier()) return false;
        if (old != null && old.amplifier() == effect.amplifier() && old.duration() >= effect.duration()) return false;
        effects.put(effect.effect(), effect);
        return true;
    }

    public Map<MobEffect, MobEffectInstance> activeEffects() { return effects; }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    // ----- sleeping -----

    public boolean m_5803_() { return sleepingPos != null; }

    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }

    public void startSleeping(BlockPos bed) {
        sleepingPos = bed;
        setPose(Pose.SLEEPING);
        m_7678_(bed.m_123341_() + 0.5, bed.m_123342_() + 0.6875, bed.m_123343_() + 0.5, m_146908_(), m_146909_());
        m_20334_(0, 0, 0);
    }

    /** stopSleeping: stands up on the bed's spot. */
    public void stopSleeping() {
        // The game searches for a free spot beside the bed to stand on; this stub always places
        // the entity one block above the bed's position.
        if (sleepingPos != null) m_6021_(sleepingPos.m_123341_() + 0.5, sleepingPos.m_123342_() + 1, sleepingPos.m_123343_() + 0.5);
        sleepingPos = null;
        setPose(Pose.STANDING);
    }

    @Override
    public EntityDimensions dimensions(Pose pose) {
        return pose == Pose.SLEEPING ? EntityDimensions.m_20398_(0.2F, 0.2F) : super.dimensions(pose);
    }

    // ----- sight -----

    /** hasLineOfSight: a ray from eye to eye meets no block. */
    public boolean m_142582_(Entity other) {
        if (other.f_19853_ != f_19853_) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        return f_19853_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ----- ticking -----

    @Override
    public void setOldPosAndRot() {
        super.setOldPosAndRot();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19853_.f_46443_) return;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }

    @Override
    public void syncFrom(Entity s) {
        super.syncFrom(s);
        if (s instanceof LivingEntity l) {
            f_20883_ = l.f_20883_;
            f_20884_ = l.f_20884_;
            f_20885_ = l.f_20885_;
            f_20886_ = l.f_20886_;
            attributes.copyFrom(l.attributes);
            health = l.health;
            dead = l.dead;
            deathMessage = l.deathMessage;
            sleepingPos = l.sleepingPos;
            effects.clear();
            effects.putAll(l.effects);
        }
    }

    /** Stand-in for respawning in place: health back, modifiers and effects cleared. */
    public void resetForRespawn() {
        for (var i : attributes.instances()) i.removeModifiers();
        effects.clear();
        sleepingPos = null;
        setPose(Pose.STANDING);
        dead = false;
        deathMessage = null;
        health = m_21233_();
        m_20334_(0, 0, 0);
    }

    // ----- saving -----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
