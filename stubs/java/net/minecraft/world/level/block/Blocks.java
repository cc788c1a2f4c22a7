// Stand-in for the game's class net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air", SoundType.STONE, false, false);
    public static final Block STONE = new Block("minecraft:stone", SoundType.STONE, true, true);
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block", SoundType.GRASS, true, true);
    /** Bedrock. */
    public static final Block f_50752_ = new Block("minecraft:bedrock", SoundType.STONE, true, true);
    public static final Block f_50087_ = new ChestBlock("minecraft:chest");
    public static final Block f_50081_ = new TorchBlock("minecraft:torch");
    public static final Block WALL_TORCH = new WallTorchBlock("minecraft:wall_torch");
    public static final Block f_50150_ = new StandingSignBlock("minecraft:oak_sign");
    public static final Block RED_BED = new BedBlock("minecraft:red_bed");
    public static final Block OAK_DOOR = new DoorBlock("minecraft:oak_door");
    public static final Block LANTERN = new LanternBlock("minecraft:lantern");
    public static final Block CANDLE = new CandleBlock("minecraft:candle");
    public static final Block WATER = new Block("minecraft:water", SoundType.STONE, false, false, FluidState.WATER);

    /** Stand-in: the block of an id ("torch" means "minecraft:torch"); null when unknown. */
    public static Block byId(String id) {
        // Unknown ids give null here, unlike the game's block registry, which gives air.
        return Block.BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
