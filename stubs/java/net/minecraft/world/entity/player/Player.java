// Stand-in for the game's class net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public enum BedSleepingProblem { OTHER_PROBLEM }

    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private GameType gameType = GameType.SURVIVAL;
    private int sleepCounter;

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        if (profile.getId() != null) this.uuid = profile.getId();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The game's player set also has attack speed and luck, absent here.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public GameProfile m_36316_() { return profile; }

    @Override
    public String nameString() { return profile.getName(); }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    /** onUpdateAbilities */
    public void m_6885_() {
    }

    // ----- game mode -----

    public void setGameMode(GameType type) {
        gameType = type;
        abilities.instabuild = type == GameType.CREATIVE;
        abilities.mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        abilities.invulnerable = abilities.mayfly;
        // The game also turns flying on for spectators; here flying is only ever turned off, for
        // modes that cannot fly.
        if (!abilities.mayfly) abilities.f_35935_ = false;
        m_6885_();
    }

    public boolean m_7500_() { return gameType == GameType.CREATIVE; }

    public boolean m_5833_() { return gameType == GameType.SPECTATOR; }

    /** A creative (invulnerable) player takes only damage that bypasses invulnerability. */
    @Override
    protected boolean refuses(DamageSource source) {
        return abilities.invulnerable && !source.m_19378_();
    }

    /** A player stays in the world when dead, until respawned. */
    @Override
    protected void onDeath(DamageSource source) {
    }

    // ----- size -----

    @Override
    public EntityDimensions dimensions(Pose pose) {
        return pose == Pose.CROUCHING ? EntityDimensions.m_20395_(0.6F, 1.5F) : super.dimensions(pose);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return switch (pose) {
            case SLEEPING -> 0.2F;
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            default -> 1.62F;
        };
    }

    // ----- sleeping -----

    /** getSleepTimer: ticks asleep, up to 100. */
    public int m_36318_() { return sleepCounter; }

    /** stopSleepInBed */
    public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
        stopSleeping();
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    @Override
    public void startSleeping(net.minecraft.core.BlockPos bed) {
        super.startSleeping(bed);
        sleepCounter = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game also wakes a sleeper on the server when its bed is gone or when it is day; this
        // stub never wakes one by itself.
        if (m_5803_()) {
            if (sleepCounter < 100) sleepCounter++;
        } else if (sleepCounter > 0 && ++sleepCounter >= 110) {
            sleepCounter = 0;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (inventory.m_8020_(i).m_41619_()) continue;
            CompoundTag item = inventory.m_8020_(i).m_41739_(new CompoundTag());
            item.m_128344_("Slot", (byte) i);
            items.add(item);
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SleepTimer", sleepCounter);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The game clears the inventory before loading, so slots missing from the tag end up
        // empty; here they keep their current stacks.
        for (Tag t : tag.m_128437_("Inventory", Tag.TAG_COMPOUND)) {
            CompoundTag item = (CompoundTag) t;
            inventory.m_6836_(item.m_128445_("Slot") & 255, ItemStack.m_41712_(item));
        }
        sleepCounter = tag.m_128451_("SleepTimer");
    }

    @Override
    public void syncFrom(Entity s) {
        super.syncFrom(s);
        if (s instanceof Player p) {
            gameType = p.gameType;
            sleepCounter = p.sleepCounter;
            abilities.invulnerable = p.abilities.invulnerable;
            abilities.f_35935_ = p.abilities.f_35935_;
            abilities.mayfly = p.abilities.mayfly;
            abilities.instabuild = p.abilities.instabuild;
            inventory.copyFrom(p.inventory);
        }
    }
}
