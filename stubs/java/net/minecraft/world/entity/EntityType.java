// Stand-in for the game's class net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** Stand-in: the player's type (players are not made through a factory). */
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int trackingRange, updateInterval;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                      int trackingRange, int updateInterval, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
        this.id = id;
    }

    /** create */
    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public EntityDimensions dimensions() { return dimensions; }

    /** The name given to the builder's build. */
    public String id() { return id; }

    public String toString() { return "entity." + id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        /** clientTrackingRange (chunks) */
        public Builder<T> m_20702_(int range) {
            trackingRange = range;
            return this;
        }

        /** updateInterval (ticks) */
        public Builder<T> m_20717_(int interval) {
            updateInterval = interval;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, fireImmune, trackingRange, updateInterval, id);
        }
    }
}
