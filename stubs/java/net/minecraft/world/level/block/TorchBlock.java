// Stand-in for the game's class net.minecraft.world.level.block.TorchBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TorchBlock extends Block {
    public TorchBlock(String id) {
        super(id, SoundType.WOOD, false, false);
    }

    /** Stands on a sturdy top face. */
    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        // Needs a sturdy top, where the game needs center support.
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }
}
