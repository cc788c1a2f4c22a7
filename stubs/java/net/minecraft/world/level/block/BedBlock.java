// Stand-in for the game's class net.minecraft.world.level.block.BedBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class BedBlock extends Block {
    public static final DirectionProperty f_54117_ = BlockStateProperties.HORIZONTAL_FACING;

    public BedBlock(String id) {
        // Lacks the game's occupied property.
        super(id, SoundType.WOOD, true, false, f_54117_, BlockStateProperties.BED_PART);
    }
}
