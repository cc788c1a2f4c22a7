// Stand-in for the game's class net.minecraft.client.model.geom.EntityModelSet.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions;

    public EntityModelSet() { this(new LinkedHashMap<>()); }

    public EntityModelSet(Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions) { this.definitions = definitions; }

    public ModelPart m_171103_(ModelLayerLocation loc) {
        Supplier<LayerDefinition> def = definitions.get(loc);
        if (def == null) throw new IllegalArgumentException("No model for layer " + loc);
        return def.get().bakeRoot();
    }
}
