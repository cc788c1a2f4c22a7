// Stand-in for the game's class net.minecraft.world.entity.ai.attributes.Attribute.
package net.minecraft.world.entity.ai.attributes;

/** A ranged attribute: a default value, values kept within [min, max]. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double defaultValue() { return defaultValue; }

    public double sanitize(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }

    public String toString() { return descriptionId; }
}
