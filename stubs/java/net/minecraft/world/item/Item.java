// Stand-in for the game's class net.minecraft.world.item.Item.
package net.minecraft.world.item;

public class Item {
    private final String id;

    /** Stand-in: an item by its id ("minecraft:diamond_sword"). */
    public Item(String id) {
        this.id = id;
    }

    public String id() { return id; }

    /** The translation key of the item's name. */
    public String descriptionId() { return "item." + id.replace(':', '.'); }

    public String toString() { return id.substring(id.indexOf(':') + 1); }
}
