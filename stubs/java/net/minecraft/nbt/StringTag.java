// Stand-in for the game's class net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public int getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public String getAsString() { return value; }
    public String toString() { return quote(value); }

    /**
     * Always double quotes; the game may use single quotes.
     */
    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
