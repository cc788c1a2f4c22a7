// Stand-in for the game's class net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("darkness"); // DARKNESS
}
