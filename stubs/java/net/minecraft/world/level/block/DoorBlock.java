// Stand-in for the game's class net.minecraft.world.level.block.DoorBlock.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(String id) {
        // No facing, half, hinge or open states here.
        super(id, SoundType.WOOD, true, false);
    }
}
