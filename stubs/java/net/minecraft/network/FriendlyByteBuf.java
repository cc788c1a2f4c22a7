// Stand-in for the game's class net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer with separate read and write positions. */
public class FriendlyByteBuf {
    private static final int MAX_STRING = 32767;
    private byte[] data;
    private int reader, writer;

    public FriendlyByteBuf() { data = new byte[64]; }

    /** Stand-in: a buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        writer = bytes.length;
    }

    /** Stand-in: the bytes not read yet. */
    public byte[] toBytes() { return Arrays.copyOfRange(data, reader, writer); }

    public int readableBytes() { return writer - reader; }

    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the end (" + writer + " bytes)");
        return data[reader++];
    }

    /** writeVarInt: 7 bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** writeUtf: varint byte length, then UTF-8. */
    public FriendlyByteBuf m_130070_(String s) {
        if (s.length() > MAX_STRING) throw new IllegalArgumentException("String too big: " + s.length());
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }

    public String m_130277_() {
        int len = m_130242_();
        // The game throws netty's DecoderException here, and also rejects a decoded string over
        // 32767 characters.
        if (len < 0 || len > Math.min(MAX_STRING * 3, readableBytes())) throw new IllegalStateException("Bad string length: " + len);
        String s = new String(data, reader, len, StandardCharsets.UTF_8);
        reader += len;
        return s;
    }
}
