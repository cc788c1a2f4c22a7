// Stand-in for the game's class net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

/** Plays by printing; keeps tickable sounds ticking until they stop. */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<TickableSoundInstance> ticking = new ArrayList<>();
    private boolean paused;

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent e = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(e);
        SoundInstance s = e.getSound();
        if (s == null) return;
        played.add(s);
        System.out.println(String.format(Locale.ROOT, "[sound] %s at %.1f %.1f %.1f volume %.2f pitch %.2f",
                s.m_7904_(), s.x(), s.y(), s.z(), s.volume(), s.pitch()));
        if (s instanceof TickableSoundInstance t && !t.isStopped()) ticking.add(t);
    }

    /** Stand-in: one tick of the tickable sounds. */
    public void tick() {
        if (paused) return;
        for (TickableSoundInstance t : new ArrayList<>(ticking)) if (!t.isStopped()) t.m_7788_();
        ticking.removeIf(TickableSoundInstance::isStopped);
    }

    /** Pauses everything playing. */
    public void m_120391_() {
        if (!paused) System.out.println("[sound] all paused");
        paused = true;
    }

    public void m_120407_() {
        if (paused) System.out.println("[sound] resumed");
        paused = false;
    }

    /** Stand-in: stops every sound (leaving a world). */
    public void stopAll() {
        ticking.clear();
        paused = false;
    }

    /** Stand-in: every sound that started, in order. */
    public List<SoundInstance> played() { return played; }

    public boolean paused() { return paused; }
}
