// Stand-in for the game's class net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    public boolean f_92062_; // hideGui
    public boolean f_92063_; // renderDebug (F3)
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5D);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> m_231984_() { return renderDistance; }

    public OptionInstance<Double> m_231927_() { return gamma; }

    /** Stand-in: the field of view option. */
    public OptionInstance<Integer> fov() { return fov; }
}
