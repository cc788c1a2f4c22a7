// Stand-in for the game's class net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long v) { super(v, TAG_LONG, "L"); }

    public static LongTag valueOf(long v) { return new LongTag(v); }
}
