// Stand-in for Forge's class net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    void bind(Object v) {
        // Set only by DeferredRegister here; Forge's RegistryObject resolves itself from its
        // registry.
        value = (T) v;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
