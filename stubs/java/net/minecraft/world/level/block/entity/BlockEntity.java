// Stand-in for the game's class net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    public BlockState m_58900_() {
        return state;
    }

    /** Stand-in: the level changed the block's state in place. */
    public void setBlockState(BlockState state) {
        this.state = state;
    }

    /**
     * Empty here; the game marks the chunk unsaved.
     */
    public void m_6596_() {
    }
}
