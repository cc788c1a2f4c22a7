// Stand-in for the game's class net.minecraft.client.model.geom.builders.PartDefinition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) { this.cubes = cubes; this.pose = pose; }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        // Replacing a name drops the old child's own children; the game carries them over to the
        // new child.
        children.put(name, child);
        return child;
    }

    public ModelPart bake(int texW, int texH) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, def) -> baked.put(name, def.bake(texW, texH)));
        List<ModelPart.Cube> list = new ArrayList<>();
        for (CubeListBuilder.Box b : cubes.boxes)
            list.add(new ModelPart.Cube(b.u(), b.v(), b.x(), b.y(), b.z(), b.w(), b.h(), b.d(), b.grow(), texW, texH));
        ModelPart part = new ModelPart(List.copyOf(list), baked);
        part.setInitialPose(pose);
        return part;
    }
}
