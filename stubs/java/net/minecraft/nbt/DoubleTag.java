// Stand-in for the game's class net.minecraft.nbt.DoubleTag.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v, TAG_DOUBLE, "d"); }

    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
}
