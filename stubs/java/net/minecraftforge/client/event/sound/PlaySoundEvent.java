// Stand-in for Forge's class net.minecraftforge.client.event.sound.PlaySoundEvent.
package net.minecraftforge.client.event.sound;

import javax.annotation.Nullable;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

/** The sound left in getSound() is played; null plays nothing. */
public class PlaySoundEvent extends Event {
    /**
     * There is no sound engine or getName() here, unlike Forge's event.
     */
    private final SoundInstance originalSound;
    @Nullable
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) {
        this.originalSound = sound;
        this.sound = sound;
    }

    public SoundInstance getOriginalSound() {
        return originalSound;
    }

    @Nullable
    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(@Nullable SoundInstance sound) {
        this.sound = sound;
    }
}
