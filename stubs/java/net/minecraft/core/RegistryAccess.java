// Stand-in for the game's class net.minecraft.core.RegistryAccess.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

public interface RegistryAccess {
    /** The built-in registries: the one flat world preset. */
    Supplier<Frozen> f_123049_ = () -> Frozen.BUILTIN;

    final class Frozen implements RegistryAccess {
        static final Frozen BUILTIN = new Frozen();
        private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

        private Frozen() {
            Registry<WorldPreset> presets = new Registry<>(Registry.f_235726_);
            presets.register(WorldPresets.f_226438_, new WorldPreset());
            registries.put(Registry.f_235726_, presets);
        }

        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> r = registries.get(key);
            if (r == null) throw new IllegalStateException("Missing registry: " + key.location());
            return (Registry<E>) r;
        }
    }
}
