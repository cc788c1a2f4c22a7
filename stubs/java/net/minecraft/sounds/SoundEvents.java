// Stand-in for the game's class net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Only seven sounds exist here, none registered; the game registers hundreds.
     */
    public static final SoundEvent f_11830_ = of("entity.cow.ambient");
    public static final SoundEvent f_11749_ = of("block.chest.open");
    public static final SoundEvent f_12626_ = of("block.wooden_door.close");
    public static final SoundEvent f_12627_ = of("block.wooden_door.open");
    public static final SoundEvent f_11907_ = of("block.furnace.fire_crackle");
    public static final SoundEvent f_12210_ = of("block.note_block.bell");
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");

    private static SoundEvent of(String id) { return new SoundEvent(new ResourceLocation(id)); }
}
