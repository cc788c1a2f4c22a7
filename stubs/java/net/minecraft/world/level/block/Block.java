// Stand-in for the game's class net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block {
    /** Stand-in: each block by its id. */
    static final Map<String, Block> BY_ID = new HashMap<>();
    public final String id;
    public final SoundType sound;
    /** Has a collision box (a full cube here). */
    public final boolean collides;
    /** Every face is sturdy. */
    public final boolean sturdy;
    public final FluidState fluid;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block(String id, SoundType sound, boolean collides, boolean sturdy, Property<?>... properties) {
        this(id, sound, collides, sturdy, FluidState.EMPTY, properties);
    }

    public Block(String id, SoundType sound, boolean collides, boolean sturdy, FluidState fluid, Property<?>... properties) {
        this.id = id;
        this.sound = sound;
        this.collides = collides;
        this.sturdy = sturdy;
        this.fluid = fluid;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.defaultValue);
        this.defaultState = state(values);
        BY_ID.put(id, this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** Stand-in: the one state of this block with these values. */
    public BlockState state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new BlockState(this, Collections.unmodifiableMap(new LinkedHashMap<>(v))));
    }

    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
