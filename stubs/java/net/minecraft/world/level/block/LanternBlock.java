// Stand-in for the game's class net.minecraft.world.level.block.LanternBlock.
package net.minecraft.world.level.block;

public class LanternBlock extends Block {
    public LanternBlock(String id) {
        // No hanging or waterlogged states here.
        super(id, SoundType.LANTERN, true, false);
    }
}
