// Stand-in for the game's class net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone"), GRASS = new SoundType("grass"),
            WOOD = new SoundType("wood"), LANTERN = new SoundType("lantern"),
            CANDLE = new SoundType("candle");

    /**
     * Holds only the step sound, of the game's five.
     */
    private final SoundEvent step;

    public SoundType(String name) {
        this.step = new SoundEvent(new ResourceLocation("minecraft", "block." + name + ".step"));
    }

    public SoundEvent m_56776_() {
        return step;
    }
}
