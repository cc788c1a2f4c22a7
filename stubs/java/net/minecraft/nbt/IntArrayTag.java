// Stand-in for the game's class net.minecraft.nbt.IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }
    public int getId() { return TAG_INT_ARRAY; }
    public Tag copy() { return new IntArrayTag(data.clone()); }
    public String toString() { return "[I;" + Arrays.toString(data).replace(" ", "").substring(1); }
}
