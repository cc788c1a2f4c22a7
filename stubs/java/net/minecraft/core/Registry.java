// Stand-in for the game's class net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public class Registry<T> {
    public static final ResourceKey<Registry<WorldPreset>> f_235726_ =
            ResourceKey.createRegistryKey(new ResourceLocation("worldgen/world_preset"));

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public void register(ResourceKey<T> id, T value) { entries.put(id, value); }

    public Holder<T> m_206081_(ResourceKey<T> id) {
        T value = entries.get(id);
        if (value == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + id.location());
        return Holder.direct(value);
    }
}
