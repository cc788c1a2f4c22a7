// Stand-in for the game's class net.minecraft.world.level.block.state.properties.IntegerProperty.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private final int min, max;

    public IntegerProperty(String name, int min, int max) {
        super(name, Integer.class, min);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean allows(Object value) {
        return value instanceof Integer i && i >= min && i <= max;
    }
}
