// Stand-in for the game's class net.minecraft.world.entity.monster.Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** createMonsterAttributes */
    public static AttributeSupplier.Builder m_33035_() {
        return createMobAttributes().add(Attributes.f_22281_);
    }

    @Override
    protected SoundSource soundSource() { return SoundSource.HOSTILE; }

    @Override
    protected boolean m_8028_() { return true; }
}
