// Stand-in for the game's class net.minecraft.nbt.NumericTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final int id;
    private final String suffix;

    NumericTag(Number value, int id, String suffix) {
        this.value = value;
        this.id = id;
        this.suffix = suffix;
    }

    public int getId() { return id; }
    public Tag copy() { return this; }
    /**
     * Fractions truncate here (-1.5 gives -1); the game's FloatTag floors, giving -2.
     */
    public byte getAsByte() { return value.byteValue(); }
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    public String toString() { return value + suffix; }
}
