// Stand-in for the game's class net.minecraft.world.level.block.state.properties.DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final boolean horizontal;

    public DirectionProperty(String name, boolean horizontal) {
        super(name, Direction.class, Direction.NORTH);
        this.horizontal = horizontal;
    }

    @Override
    public boolean allows(Object value) {
        return value instanceof Direction d && !(horizontal && (d == Direction.UP || d == Direction.DOWN));
    }
}
