// Stand-in for the game's class net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    static RandomSource m_235150_() { return RandomSource.m_216327_(); }

    ResourceLocation m_7904_();

    // stand-in read-outs for the sound manager
    float volume();
    float pitch();
    double x();
    double y();
    double z();
}
