// Stand-in for the game's class net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect effect() { return effect; }

    public int duration() { return duration; }

    public int amplifier() { return amplifier; }

    /** One tick of the effect; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
