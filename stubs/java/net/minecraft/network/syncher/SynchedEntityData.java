// Stand-in for the game's class net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

/** Values by id; ids count up along each entity class hierarchy. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next id after the nearest class up the hierarchy that defined one. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_ID.put(type, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        values.put(key.id(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data key " + key + " on " + entity.getClass().getSimpleName());
        return (T) values.get(key.id());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data key " + key + " on " + entity.getClass().getSimpleName());
        // Only stores the value; the game's also calls the entity's onSyncedDataUpdated and marks
        // the item dirty for sending.
        if (!java.util.Objects.equals(values.get(key.id()), value)) {
            values.put(key.id(), key.serializer().copy(value));
        }
    }

    /** Stand-in: takes the values of the server entity's data (same class, same ids). */
    public void copyFrom(SynchedEntityData other) {
        values.putAll(other.values);
    }
}
