// Stand-in for the game's class net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(int v) { super(v, TAG_INT, ""); }

    public static IntTag valueOf(int v) { return new IntTag(v); }
}
