// Stand-in for Forge's class net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    @Nullable
    V getValue(ResourceLocation key);
}
