// Stand-in for the game's class net.minecraft.client.resources.sounds.TickableSoundInstance.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void m_7788_();
}
