// Stand-in for the game's class net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A straight walk toward the target entity, kept on the ground, stopped by a block in the way. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Entity target;
    private double speed;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity target, double speed) {
        if (!target.m_6084_() || target.f_19853_ != mob.f_19853_) return false;
        this.target = target;
        this.speed = speed;
        return true;
    }

    /** stop */
    public void m_26573_() {
        if (target != null) mob.m_20334_(0, mob.m_20184_().f_82480_, 0);
        target = null;
    }

    /**
     * The game follows a computed path of nodes around obstacles; this stub steps straight toward
     * the target each tick, sets the position directly instead of through a move control, and
     * climbs at most one block, only if the mob's step height allows it.
     */
    public void tick() {
        if (target == null) return;
        if (!target.m_6084_() || target.f_19853_ != mob.f_19853_) {
            m_26573_();
            return;
        }
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.75) {
            mob.m_20334_(0, 0, 0);
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
        mob.m_146922_(yaw);
        mob.f_20883_ = mob.f_20885_ = yaw;
        double step = Math.min(dist - 0.5, speed * mob.attributeValue(Attributes.f_22279_));
        double x = mob.m_20185_() + dx / dist * step, y = mob.m_20186_(), z = mob.m_20189_() + dz / dist * step;
        if (blocked(x, y, z)) {
            double up = Math.floor(y + 1e-7) + 1;
            if (up - y > mob.f_19793_ || blocked(x, up, z) || blocked(mob.m_20185_(), up, mob.m_20189_())) {
                mob.f_19862_ = true;
                mob.m_20334_(0, 0, 0);
                return;
            }
            y = up;
        }
        y = ground(x, y, z);
        mob.m_20334_(x - mob.m_20185_(), y - mob.m_20186_(), z - mob.m_20189_());
        mob.setPos(x, y, z);
        mob.setOnGround(true);
    }

    /** A block with a collision box inside the mob's box at this spot. */
    private boolean blocked(double x, double y, double z) {
        EntityDimensions d = mob.dimensions(mob.pose());
        double w = d.f_20377_ / 2.0;
        for (int bx = (int) Math.floor(x - w); bx <= (int) Math.floor(x + w - 1e-7); bx++)
            for (int by = (int) Math.floor(y + 1e-7); by <= (int) Math.floor(y + d.f_20378_ - 1e-7); by++)
                for (int bz = (int) Math.floor(z - w); bz <= (int) Math.floor(z + w - 1e-7); bz++)
                    if (level.isSolidAt(new BlockPos(bx, by, bz))) return true;
        return false;
    }

    /** The top of the first block with a collision box below the spot. */
    private double ground(double x, double y, double z) {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        for (int by = (int) Math.floor(y + 1e-7) - 1; by >= level.m_141937_(); by--) {
            if (level.isSolidAt(new BlockPos(bx, by, bz))) return by + 1;
        }
        return y;
    }
}
