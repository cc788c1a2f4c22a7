// Stand-in for the game's class net.minecraft.world.level.block.WallTorchBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WallTorchBlock extends TorchBlock {
    public WallTorchBlock(String id) {
        super(id);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        // Always true; the game needs a sturdy wall.
        return true;
    }
}
