// Stand-in for the game's class net.minecraft.world.level.block.StandingSignBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StandingSignBlock extends Block {
    public static final IntegerProperty f_56987_ = BlockStateProperties.ROTATION_16;

    public StandingSignBlock(String id) {
        // Lacks the game's waterlogged property.
        super(id, SoundType.WOOD, false, false, f_56987_);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SignBlockEntity(pos, state);
    }
}
