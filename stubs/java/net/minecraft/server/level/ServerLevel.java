// Stand-in for the game's class net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, null);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** Stand-in: time +1 (the day's time unless doDaylightCycle is false), then each entity but the players ticks; removed ones are dropped. */
    public void tick() {
        setGameTime(m_46467_() + 1);
        if (!"false".equals(server.settings.gameRules().values.get("doDaylightCycle"))) setDayTime(m_46468_() + 1);
        for (Entity e : new ArrayList<>(entities())) {
            if (e instanceof Player) continue;
            if (!e.m_213877_()) e.m_8119_();
            if (e.m_213877_()) removeEntity(e);
        }
    }
}
