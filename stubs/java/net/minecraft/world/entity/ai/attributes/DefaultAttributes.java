// Stand-in for the game's class net.minecraft.world.entity.ai.attributes.DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Attribute sets by entity type; EntityAttributeCreationEvent fills SUPPLIERS. */
public class DefaultAttributes {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final AttributeSupplier PLAYER = Player.createAttributes().m_22265_();
    private static final AttributeSupplier LIVING = LivingEntity.createLivingAttributes().m_22265_();

    public static AttributeSupplier supplier(EntityType<?> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        // Unregistered types fall back to the living set here; the game gives them none.
        return s != null ? s : type == EntityType.PLAYER ? PLAYER : LIVING;
    }
}
