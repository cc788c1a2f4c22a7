// Stand-in for the game's class net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Reads the server level's blocks; its entities are copies of the server's, same ids. */
public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true, server);
        this.server = server;
    }

    /** disconnect: leaves the world. */
    public void m_7462_() { Minecraft.m_91087_().leave(); }

    /** Stand-in: brings every copy in step with the server entity of the same id (players apart). */
    public void syncEntities() {
        Map<Integer, Entity> live = new HashMap<>();
        for (Entity e : server.entities()) if (!e.m_213877_()) live.put(e.m_19879_(), e);
        for (Entity copy : new ArrayList<>(entities())) {
            if (copy == Minecraft.m_91087_().f_91074_) continue;
            Entity from = live.get(copy.m_19879_());
            if (from == null || from.m_6095_() != copy.m_6095_()) {
                copy.m_146870_();
                removeEntity(copy);
            } else {
                copy.syncFrom(from);
                copy.m_8119_();
            }
        }
        for (Entity from : live.values()) {
            if (m_6815_(from.m_19879_()) != null || from instanceof net.minecraft.world.entity.player.Player) continue;
            Entity copy = from.m_6095_().m_20615_(this);
            if (copy == null) continue;
            copy.syncFrom(from);
            addEntityCopy(copy);
        }
    }
}
