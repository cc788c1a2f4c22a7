// Stand-in for the game's class net.minecraft.network.syncher.EntityDataAccessor.
package net.minecraft.network.syncher;

/**
 * No equals by id here, unlike the game's accessor.
 */
public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int id() { return id; }

    public EntityDataSerializer<T> serializer() { return serializer; }

    public String toString() { return "<entity data: " + id + ">"; }
}
