// Stand-in for the game's class net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;

    public MobEffect(String id) {
        this.id = id;
    }

    public String toString() { return "effect.minecraft." + id; }
}
