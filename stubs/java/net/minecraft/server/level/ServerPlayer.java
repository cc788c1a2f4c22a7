// Stand-in for the game's class net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Unit;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** Stand-in: the operator level (0-4), set by the player list. */
    public int permissionLevel;
    @Nullable
    private BlockPos respawnPos;
    @Nullable
    private ResourceKey<Level> respawnDimension;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_9236_() { return (ServerLevel) f_19853_; }

    /** displayClientMessage: a chat or action-bar line on this player's client. */
    public void m_5661_(Component message, boolean actionBar) {
        if (onThisClient()) Minecraft.m_91087_().serverMessage(message, actionBar);
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** playNotifySound: heard by this player only, at its position. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (onThisClient()) Minecraft.m_91087_().serverSound(m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }

    /** Stand-in: whether this player plays on the one client of this process (not left, not of an older world). */
    public boolean onThisClient() { return Minecraft.m_91087_().serverPlayer() == this; }

    // ----- respawn point -----

    @Nullable
    public BlockPos m_8961_() { return respawnPos; }

    @Nullable
    public ResourceKey<Level> m_8963_() { return respawnDimension; }

    public void setRespawnPosition(@Nullable ResourceKey<Level> dimension, @Nullable BlockPos pos) {
        // A null pos leaves the dimension null in this stub; the game resets it to the overworld.
        respawnDimension = pos == null ? null : dimension;
        respawnPos = pos;
    }

    // ----- sleeping -----

    /** startSleepInBed: PlayerSleepInBedEvent may refuse; otherwise the bed becomes the respawn point. */
    public Either<Player.BedSleepingProblem, Unit> m_7720_(BlockPos bed) {
        // Only the Forge event can refuse here; the game's startSleepInBed also refuses by day,
        // when too far, when obstructed or with monsters near.
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, Optional.of(bed));
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return Either.left(event.getResultStatus());
        setRespawnPosition(f_19853_.m_46472_(), bed);
        startSleeping(bed);
        return Either.right(Unit.INSTANCE);
    }

    // ----- death -----

    /** The death message goes to chat; the player stays until respawned. */
    @Override
    protected void onDeath(DamageSource source) {
        // Only this player gets the message; the game broadcasts it to all players.
        if (deathMessage != null) m_213846_(deathMessage);
    }

    /** Stand-in: the server player takes the client player's look. */
    public void syncLookFrom(Entity client) {
        f_19857_ = client.f_19857_;
        f_19858_ = client.f_19858_;
        f_19859_ = client.f_19859_;
        f_19860_ = client.f_19860_;
        f_20883_ = f_20885_ = f_19857_;
    }

    // ----- saving -----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (respawnPos != null) {
            tag.m_128405_("SpawnX", respawnPos.m_123341_());
            tag.m_128405_("SpawnY", respawnPos.m_123342_());
            tag.m_128405_("SpawnZ", respawnPos.m_123343_());
            
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("SpawnX")) {
            respawnPos = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
            // The dimension is not saved here and comes from the current level, unlike the game,
            // which saves SpawnDimension.
            respawnDimension = f_19853_.m_46472_();
        }
    }
}
