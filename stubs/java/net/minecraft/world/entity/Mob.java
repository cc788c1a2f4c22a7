// Stand-in for the game's class net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected int f_21364_ = 5; // xpReward
    protected final PathNavigation navigation;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = m_6037_(level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation m_21573_() { return navigation; }

    public boolean isNoAi() { return noAi; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    /** tick: base tick, then on the server, while alive, the navigation and the AI step. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game's Mob also ticks its sensing, target and goal selectors and its move, look and
        // jump controls here; this stub only ticks navigation, then calls m_8024_.
        if (!f_19853_.f_46443_ && m_6084_() && !noAi) {
            navigation.tick();
            m_8024_();
        }
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    @Nullable
    protected SoundEvent m_7515_() { return null; }

    protected boolean m_8028_() { return false; }

    public boolean m_6785_(double distance) { return true; }

    public boolean m_21532_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (noAi) tag.m_128379_("NoAI", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
    }
}
