// Stand-in for the game's class net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;
    private final int color;

    public MobEffect(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public String toString() { return "effect.minecraft." + id; }
}
