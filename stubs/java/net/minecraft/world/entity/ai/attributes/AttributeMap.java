// Stand-in for the game's class net.minecraft.world.entity.ai.attributes.AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    @Nullable
    public AttributeInstance instance(Attribute attribute) { return instances.get(attribute); }

    public Collection<AttributeInstance> instances() { return instances.values(); }

    /** Takes base values and modifiers of the other map's attributes. */
    public void copyFrom(AttributeMap other) {
        other.instances.forEach((a, i) -> {
            AttributeInstance mine = instances.get(a);
            if (mine != null) mine.copyFrom(i);
        });
    }
}
