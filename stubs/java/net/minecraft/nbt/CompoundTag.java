// Stand-in for the game's class net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import javax.annotation.Nullable;

/**
 * No equals here, unlike the game's CompoundTag, which compares its entries.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public int getId() { return TAG_COMPOUND; }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public void m_128473_(String key) { tags.remove(key); }

    @Nullable
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    public void m_128344_(String key, byte v) { tags.put(key, ByteTag.valueOf(v)); }
    public void m_128405_(String key, int v) { tags.put(key, IntTag.valueOf(v)); }
    public void m_128356_(String key, long v) { tags.put(key, LongTag.valueOf(v)); }
    public void m_128350_(String key, float v) { tags.put(key, FloatTag.valueOf(v)); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }

    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private NumericTag num(String key) {
        return tags.get(key) instanceof NumericTag n ? n : IntTag.valueOf(0);
    }

    public byte m_128445_(String key) { return num(key).getAsByte(); }
    public int m_128451_(String key) { return num(key).getAsInt(); }
    public long m_128454_(String key) { return num(key).getAsLong(); }
    public float m_128457_(String key) { return num(key).getAsFloat(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** A missing compound reads as a new empty one (not stored). */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** A missing list, or one of another element type, reads as a new empty one (not stored). */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) {
            return l;
        }
        return new ListTag();
    }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (String k : new TreeSet<>(tags.keySet())) {
            sb.append(sb.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k))
                    .append(':').append(tags.get(k));
        }
        return sb.append('}').toString();
    }
}
