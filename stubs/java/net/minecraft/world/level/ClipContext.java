// Stand-in for the game's class net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, VISUAL }

    public enum Fluid { NONE }

    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 from() {
        return from;
    }

    public Vec3 to() {
        return to;
    }

    /** Any shape mode stops at a block with a collision box; fluids stop the ray unless NONE. */
    boolean stops(BlockState state, Level level, BlockPos pos) {
        // Both shape modes use the collision box and the entity is ignored, unlike the game.
        return !state.m_60812_(level, pos).m_83281_() || fluid != Fluid.NONE && !state.m_60819_().m_76178_();
    }
}
