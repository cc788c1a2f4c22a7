// Stand-in for the game's class net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public ListTag() {}

    /** Stand-in: type id of the elements (TAG_END while empty). */
    public int getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }

    public String m_128778_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof StringTag s ? s.getAsString() : "";
    }

    /**
     * Any numeric element counts here; the game's reads only a DoubleTag, else 0.
     */
    public double getDouble(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.getAsDouble() : 0;
    }

    /**
     * Likewise, the game's reads only a FloatTag.
     */
    public float getFloat(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.getAsFloat() : 0;
    }

    private void check(Tag t) {
        if (!list.isEmpty() && t.getId() != getElementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + getElementType());
        }
    }

    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    public void add(int i, Tag t) { check(t); list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    public int getId() { return TAG_LIST; }

    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.list.add(t.copy());
        return c;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i > 0 ? "," : "").append(list.get(i));
        return sb.append(']').toString();
    }
}
