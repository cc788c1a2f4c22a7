// Stand-in for the game's class net.minecraft.world.level.block.state.properties.Property.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    public final String name;
    public final Class<T> type;
    public final T defaultValue;

    protected Property(String name, Class<T> type, T defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    /** Stand-in: the value is one this property takes. */
    public boolean allows(Object value) {
        return type.isInstance(value);
    }

    @Override
    public String toString() {
        return name;
    }
}
