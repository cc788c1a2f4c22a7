package com.belneren;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Все звуки мода. */
public final class RebornSounds {

    /**
     * Attached to the mod bus in the Belneren constructor; until then, get() on any entry below is
     * not usable.
     */
    public static final DeferredRegister<SoundEvent> REGISTRY =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Belneren.MODID);

    /**
     * Each name gives the id MODID:name, for example "belneren:hum"; names must stay unique within
     * this register.
     */
    public static final RegistryObject<SoundEvent> HUM = reg("hum");
    public static final RegistryObject<SoundEvent> BREATH = reg("breath");
    public static final RegistryObject<SoundEvent> BREATH_EAR = reg("breath_ear");
    public static final RegistryObject<SoundEvent> CLICKS = reg("clicks");
    public static final RegistryObject<SoundEvent> SCREAM = reg("scream");
    public static final RegistryObject<SoundEvent> SCREAM_DISTANT = reg("scream_distant");
    public static final RegistryObject<SoundEvent> WHISPER = reg("whisper");
    public static final RegistryObject<SoundEvent> STATIC = reg("static");
    public static final RegistryObject<SoundEvent> HEARTBEAT = reg("heartbeat");
    public static final RegistryObject<SoundEvent> KNOCK = reg("knock");
    public static final RegistryObject<SoundEvent> CRACK = reg("crack");

    /**
     * The supplier runs when the registry fires, not when the field initialises, so the SoundEvent
     * is created at registration time.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        return REGISTRY.register(name, () -> new SoundEvent(new ResourceLocation(Belneren.MODID, name)));
    }

    private RebornSounds() {}
}
