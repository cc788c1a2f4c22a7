// Stand-in for Forge's class net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Keeps entries until the registry's RegisterEvent fires on the mod bus, then creates and registers them. */
public class DeferredRegister<T> {
    private record Entry(RegistryObject<?> object, Supplier<?> supplier) {}

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry> entries = new ArrayList<>();
    private boolean attached;
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = new ResourceLocation(modid, name);
        for (Entry e : entries) {
            if (e.object().getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + name);
        }
        RegistryObject<I> obj = new RegistryObject<>(id);
        entries.add(new Entry(obj, sup));
        return obj;
    }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        attached = true;
        // Forge's DeferredRegister also listens for NewRegistryEvent here; this stub adds only the
        // RegisterEvent listener.
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (event.getForgeRegistry() != registry) return;
        seenRegisterEvent = true;
        for (Entry e : entries) {
            T value = (T) e.supplier().get();
            registry.register(e.object().getId(), value);
            e.object().bind(value);
        }
    }
}
