// Stand-in for the game's class net.minecraft.world.item.Items.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();
    /**
     * Only these two items exist here, unlike the game.
     */
    public static final Item AIR = register("minecraft:air");
    public static final Item f_42388_ = register("minecraft:diamond_sword");

    private static Item register(String id) {
        Item item = new Item(id);
        BY_ID.put(id, item);
        return item;
    }

    /** Stand-in: the item of an id ("diamond_sword" means "minecraft:diamond_sword"); AIR when unknown. */
    public static Item byId(String id) {
        return BY_ID.getOrDefault(id.contains(":") ? id : "minecraft:" + id, AIR);
    }
}
