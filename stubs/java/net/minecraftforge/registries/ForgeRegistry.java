// Stand-in for Forge's class net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        // A key registered twice silently replaces its value here; Forge's registry rejects a
        // second value for an already registered name.
        V old = byKey.put(key, value);
        if (old != null) keys.remove(old);
        keys.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
