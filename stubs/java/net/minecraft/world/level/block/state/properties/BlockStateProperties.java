// Stand-in for the game's class net.minecraft.world.level.block.state.properties.BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING = new DirectionProperty("facing", true);
    public static final IntegerProperty ROTATION_16 = new IntegerProperty("rotation", 0, 15);
    public static final Property<BedPart> BED_PART = new Property<>("part", BedPart.class, BedPart.HEAD) {};
}
