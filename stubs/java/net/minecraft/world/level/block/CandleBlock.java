// Stand-in for the game's class net.minecraft.world.level.block.CandleBlock.
package net.minecraft.world.level.block;

public class CandleBlock extends Block {
    public CandleBlock(String id) {
        // No candle count, lit or waterlogged states here.
        super(id, SoundType.CANDLE, true, false);
    }
}
