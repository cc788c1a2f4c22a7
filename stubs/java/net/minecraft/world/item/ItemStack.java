// Stand-in for the game's class net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0); // EMPTY

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item item() { return m_41619_() ? Items.AIR : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == Items.AIR || count <= 0; }

    /** is */
    public boolean m_150930_(Item other) { return item() == other; }

    /** setHoverName: the custom name goes to the tag's display.Name. */
    public ItemStack m_41714_(@Nullable Component name) {
        if (tag == null) tag = new CompoundTag();
        CompoundTag display = tag.m_128469_("display");
        // The name is stored as plain text, and getHoverName turns it back into literal text; the
        // game stores the name as JSON text instead and parses it on the way back.
        if (name == null) display.m_128473_("Name"); else display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    /** getHoverName: the custom name, else the item's name. */
    public Component m_41786_() {
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) {
            return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        }
        return Component.m_237115_(item().descriptionId());
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", item().id());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** of: read back from a saved tag. */
    public static ItemStack m_41712_(CompoundTag in) {
        ItemStack stack = new ItemStack(Items.byId(in.m_128461_("id")), in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").copy();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    public String toString() { return m_41613_() + " " + item(); }
}
