// Stand-in for the game's class net.minecraft.client.OptionInstance.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) { this.value = value; }

    public T get() { return value; }

    /**
     * The value is stored unchecked, while the game validates it first.
     */
    public void m_231514_(T value) { this.value = value; }
}
