// Stand-in for the game's class net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One state per block and property values (made by Block.state), so == compares states. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public FluidState m_60819_() {
        return block.fluid;
    }

    public VoxelShape m_60812_(Level level, BlockPos pos) {
        // Any colliding block gets a full cube here; the game uses each block's own shape.
        return block.collides ? Shapes.block() : Shapes.empty();
    }

    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        // The face is ignored, so a block is sturdy on all faces or none; the game judges each
        // face from its shape.
        return block.sturdy;
    }

    public boolean m_60710_(Level level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public SoundType m_60827_() {
        return block.sound;
    }

    /** Stand-in: the properties this state has values for. */
    public java.util.Set<Property<?>> properties() {
        return values.keySet();
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.type.cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.allows(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return block.state(copy);
    }

    @Override
    public String toString() {
        return "Block{" + block.id + "}" + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue().toString().toLowerCase(java.util.Locale.ROOT)).collect(Collectors.joining(",", "[", "]")));
    }
}
