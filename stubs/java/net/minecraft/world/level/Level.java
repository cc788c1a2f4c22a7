// Stand-in for the game's class net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** One flat world: bedrock at -64, stone to 62, grass at 63; changed blocks kept per position. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final int MIN_Y = -64, MAX_Y = 319;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final Map<Long, BlockState> blocks;
    private final Map<Long, BlockEntity> blockEntities;
    private final LevelData data;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(boolean clientSide, @Nullable Level shareWith) {
        this.f_46443_ = clientSide;
        this.blocks = shareWith != null ? shareWith.blocks : new HashMap<>();
        this.blockEntities = shareWith != null ? shareWith.blockEntities : new HashMap<>();
        this.data = shareWith != null ? shareWith.data : new LevelData();
    }

    /** The generated column. */
    public static BlockState generated(int y) {
        if (y == MIN_Y) return Blocks.f_50752_.m_49966_();
        if (y > MIN_Y && y < 63) return Blocks.STONE.m_49966_();
        if (y == 63) return Blocks.GRASS_BLOCK.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos.m_121878_());
        return s != null ? s : generated(pos.m_123342_());
    }

    /**
     * The flags are ignored in this stub: no neighbour updates or client sync follow a change,
     * unlike the game.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pos.m_121878_();
        if (state == generated(pos.m_123342_())) blocks.remove(key); else blocks.put(key, state);
        BlockEntity be = blockEntities.get(key);
        if (be != null && old.m_60734_() == state.m_60734_()) {
            be.setBlockState(state);
        } else {
            blockEntities.remove(key);
            be = state.m_60734_().newBlockEntity(pos.m_7949_(), state);
            if (be != null) blockEntities.put(key, be);
        }
        return true;
    }

    /**
     * Always leaves air and ignores isMoving, where the game leaves the position's fluid behind.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * The drop flag is ignored here: nothing drops and no break effect plays, unlike the game.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    /**
     * Empty in this stub; in the game this passes the change on to clients or to the renderer.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (type.counts(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    public int m_141937_() {
        return MIN_Y;
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() <= MAX_Y;
    }

    public long m_46467_() {
        return data.gameTime;
    }

    public long m_46468_() {
        return data.dayTime;
    }

    public void setGameTime(long time) {
        data.gameTime = time;
    }

    public void setDayTime(long time) {
        data.dayTime = time;
    }

    /**
     * Judged by day time alone here, whereas the game judges by sky darkness, which rain and
     * thunder also raise.
     */
    public boolean m_46462_() {
        long t = Math.floorMod(data.dayTime, 24000L);
        return t >= 13000 && t < 23000;
    }

    /** Nothing but air above the position. */
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() + 1 >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
    }

    public LevelData m_6106_() {
        return data;
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    /** Stand-in: a block with a collision box at this position. */
    public boolean isSolidAt(BlockPos pos) {
        return !m_8055_(pos).m_60812_(this, pos).m_83281_();
    }

    /** Voxel walk from the start to the end; stops at the first block the context counts. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // Every block the context stops at counts as a full cube, whatever the context's shape
        // mode, where the game tests each block's own shape.
        Vec3 a = ctx.from(), b = ctx.to();
        double dx = b.f_82479_ - a.f_82479_, dy = b.f_82480_ - a.f_82480_, dz = b.f_82481_ - a.f_82481_;
        int x = Mth.m_14107_(a.f_82479_), y = Mth.m_14107_(a.f_82480_), z = Mth.m_14107_(a.f_82481_);
        int ex = Mth.m_14107_(b.f_82479_), ey = Mth.m_14107_(b.f_82480_), ez = Mth.m_14107_(b.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - a.f_82479_ : a.f_82479_ - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - a.f_82480_ : a.f_82480_ - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - a.f_82481_ : a.f_82481_ - z) * tdz;
        Direction face = null;
        double t = 0;
        for (int i = 0; i < 100000; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (ctx.stops(m_8055_(pos), this, pos)) {
                Vec3 at = new Vec3(a.f_82479_ + dx * t, a.f_82480_ + dy * t, a.f_82481_ + dz * t);
                return new BlockHitResult(at, face == null ? Direction.UP : face, pos, face == null);
            }
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) {
                t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) break;
        }
        return BlockHitResult.miss(b, face == null ? Direction.UP : face, new BlockPos(b));
    }

    /** No block collision box overlaps the box. */
    public boolean m_45772_(AABB box) {
        // Only block boxes count here; the game's check also counts entities that can be collided
        // with.
        int x1 = (int) Math.ceil(box.maxX) - 1, y1 = (int) Math.ceil(box.maxY) - 1, z1 = (int) Math.ceil(box.maxZ) - 1;
        for (int x = Mth.m_14107_(box.minX); x <= x1; x++)
            for (int y = Mth.m_14107_(box.minY); y <= y1; y++)
                for (int z = Mth.m_14107_(box.minZ); z <= z1; z++)
                    if (isSolidAt(new BlockPos(x, y, z))) return false;
        return true;
    }

    /**
     * Spectators are kept, unlike the game's two-argument form, which leaves them out.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            AABB o = e.m_20191_();
            if (type.isInstance(e) && !e.m_213877_() && o.minX < box.maxX && o.maxX > box.minX
                    && o.minY < box.maxY && o.maxY > box.minY
                    && o.minZ < box.maxZ && o.maxZ > box.minZ) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Nullable
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    /** Posts EntityJoinLevelEvent; a cancelled join leaves the entity out. */
    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public void addEntityCopy(Entity entity) {
        m_7967_(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_(), entity);
    }

    public Collection<Entity> entities() {
        return entities.values();
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (!f_46443_) {
            Player listener = mc.serverPlayer();
            // Only the one player this stub knows hears a server sound, with no range check, where
            // the game sends it to each nearby player.
            if (listener != null && listener != except && listener.f_19853_ == this) mc.serverSound(x, y, z, sound, source, volume, pitch);
        } else if (except == mc.f_91074_) {
            m_7785_(x, y, z, sound, source, volume, pitch, false);
        }
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                        float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** Client only: plays the sound through the client's sound manager. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
                        boolean distanceDelay) {
        // distanceDelay is ignored, so far sounds are not delayed as on the game's client.
        if (f_46443_) {
            Minecraft.m_91087_().m_91106_().m_120367_(
                    new SimpleSoundInstance(sound, source, volume, pitch, f_46441_, x, y, z));
        }
    }
}
