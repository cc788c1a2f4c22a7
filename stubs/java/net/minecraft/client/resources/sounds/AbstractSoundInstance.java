// Stand-in for the game's class net.minecraft.client.resources.sounds.AbstractSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation id;
    protected float f_119573_ = 1.0F; // volume
    protected float pitch = 1.0F;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_; // looping
    protected int f_119579_; // delay
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        // Drops the source and random, which the game's constructor keeps in fields.
        this.id = sound.m_11660_();
    }

    public ResourceLocation m_7904_() { return id; }
    public float volume() { return f_119573_; }
    public float pitch() { return pitch; }
    public double x() { return f_119575_; }
    public double y() { return f_119576_; }
    public double z() { return f_119577_; }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + id + "]"; }
}
