// Stand-in for Forge's class net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(new ResourceLocation("minecraft", "sound_event"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(new ResourceLocation("minecraft", "entity_type"));

    static {
        // Only the player type is preloaded, whereas Forge's registry holds every vanilla entity
        // type.
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.PLAYER);
    }
}
