// Stand-in for the game's class net.minecraft.core.Holder.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    static <T> Holder<T> direct(T value) { return () -> value; }
}
