// Stand-in for the game's class net.minecraft.nbt.ByteTag.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v, TAG_BYTE, "b"); }

    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
}
