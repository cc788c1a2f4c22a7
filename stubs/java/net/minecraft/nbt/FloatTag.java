// Stand-in for the game's class net.minecraft.nbt.FloatTag.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v, TAG_FLOAT, "f"); }

    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}
