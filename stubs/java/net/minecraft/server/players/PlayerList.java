// Stand-in for the game's class net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Players who left, saved as they left, by UUID. */
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Stand-in: an offline-mode player joins (a new one at 0.5, 64, 0.5; a returning one as saved); the client posts PlayerLoggedInEvent once it is in. */
    public ServerPlayer login(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer old = m_11259_(id);
        if (old != null) logout(old);
        ServerLevel level = server.m_129783_();
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(id, name));
        CompoundTag tag = saved.remove(id);
        if (tag != null) p.m_20258_(tag);
        else p.m_7678_(0.5, 64, 0.5, 0, 0);
        p.setGameMode(server.settings.gameType());
        p.permissionLevel = server.commandsAllowed() ? 4 : 0;
        players.add(p);
        level.m_7967_(p);
        return p;
    }

    /** Stand-in: the player leaves; their data is kept for the next login. */
    public void logout(ServerPlayer p) {
        saved.put(p.m_20148_(), p.m_20240_(new CompoundTag()));
        players.remove(p);
        p.f_19853_.removeEntity(p);
    }

    /** Stand-in: back at the respawn point (or world spawn) with full health and no modifiers. */
    public void respawn(ServerPlayer p) {
        ServerLevel level = server.m_129783_();
        BlockPos bed = p.m_8961_();
        // The same object is reset here; the game builds a new ServerPlayer on respawn.
        p.resetForRespawn();
        if (bed != null && level.m_8055_(bed).m_60734_() instanceof net.minecraft.world.level.block.BedBlock) {
            // Stands on the bed itself; the game looks for a free spot beside it.
            p.m_7678_(bed.m_123341_() + 0.5, bed.m_123342_() + 0.5625, bed.m_123343_() + 0.5, 0, 0);
        } else {
            // Column 0, 0 stands for the world spawn; the game uses the level's spawn point.
            p.m_7678_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
    }
}
