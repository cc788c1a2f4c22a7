// Stand-in for the game's class net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots (0-8 the hotbar). */
public class Inventory implements Container {
    public final List<ItemStack> f_35974_; // items

    public Inventory(Player player) {
        ItemStack[] slots = new ItemStack[36];
        Arrays.fill(slots, ItemStack.f_41583_);
        this.f_35974_ = Arrays.asList(slots);
    }

    /**
     * The game's inventory also holds armor and offhand, 41 slots; here only 36.
     */
    public int m_6643_() { return f_35974_.size(); }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < f_35974_.size() ? f_35974_.get(slot) : ItemStack.f_41583_; }

    public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }

    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        if (!stack.m_41619_()) f_35974_.set(slot, ItemStack.f_41583_);
        return stack;
    }

    public void copyFrom(Inventory other) {
        for (int i = 0; i < f_35974_.size(); i++) f_35974_.set(i, other.f_35974_.get(i));
    }
}
