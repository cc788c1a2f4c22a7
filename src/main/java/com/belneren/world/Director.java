/*
 * Drives a per-player escalation of scripted scare events from state kept under a "belneren"
 * compound in the player's persisted data. tick is the per-player entry point: it seeds the start
 * time and home, derives the phase from elapsed days, and, once past phase 0, runs timed random
 * events and spawns RebornEntity in a mode chosen by phase. event and the helper methods below it
 * carry out each effect and report success. Delayed steps go through later, which queues them in
 * the static TASKS list until runTasks finds them due. The stolen-item stash and the dug shaft
 * meet in flushStash, which moves stashed items into the shaft's bottom chest once both exist.
 */
package com.belneren.world;

import com.belneren.RebornSounds;
import com.belneren.Belneren;
import com.belneren.entity.RebornEntity;
import com.belneren.net.Net;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Director {

    /**
     * Day thresholds per phase, ascending: the phase is the highest index whose value is at or
     * below the elapsed day count.
     */
    public static final int[] PHASE_DAY = {0, 1, 3, 5, 7};

    private static final UUID HEALTH_MOD = UUID.fromString("00000000-0000-0000-0000-00000000dead");

    /**
     * A queued callback and the server counter value at or after which runTasks fires it.
     */
    private record Task(long at, Runnable run) {}

    /**
     * Shared by every player and every scheduled effect; only later adds to it and only runTasks
     * drains it.
     */
    private static final List<Task> TASKS = new ArrayList<>();

    /**
     * Fallback lines for the "fakechat" event when no recorded chat is picked.
     */
    private static final String[] FAKE_LINES = {
            "is someone here", "i can hear it too", "dont look at it", "its in the walls",
            "why is my door open", "who placed that", "i didnt type that", "its warm in here",
            "it has my face", "please", "im still here", "it knows where i sleep"};

    private Director() {}

    /**
     * Returns the mod's own compound nested under the persisted tag, creating both levels when
     * absent, so callers can write into it directly and see the result on the next call.
     */
    public static CompoundTag data(Player player) {
        CompoundTag persisted = player.getPersistentData();
        if (!persisted.m_128441_(Player.PERSISTED_NBT_TAG)) {
            persisted.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        CompoundTag root = persisted.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!root.m_128441_("belneren")) {
            root.m_128365_("belneren", new CompoundTag());
        }
        return root.m_128469_("belneren");
    }

    /**
     * A "forced" value wins outright, ignoring "floor". Otherwise, with 4 elapsed days, indices 0,
     * 1 and 2 pass (0, 1, 3 are at or below 4) and the phase is 2, then raised to "floor" if that
     * is higher.
     */
    public static int phase(ServerPlayer player) {
        CompoundTag data = data(player);
        if (data.m_128441_("forced")) {
            return data.m_128451_("forced");
        }
        long day = (player.f_19853_.m_46467_() - data.m_128454_("start")) / 24000L;
        int phase = 0;
        for (int i = 0; i < PHASE_DAY.length; i++) {
            if (day >= PHASE_DAY[i]) {
                phase = i;
            }
        }
        return Math.max(phase, data.m_128451_("floor"));
    }

    /**
     * A negative phase removes the override. Zeroing "next" and "nextSpawn" puts both timers in
     * the past, so the next tick runs an event and may try a spawn at once.
     */
    public static void forcePhase(ServerPlayer player, int phase) {
        CompoundTag data = data(player);
        if (phase < 0) {
            data.m_128473_("forced");
        } else {
            data.m_128405_("forced", phase);
        }
        data.m_128356_("next", 0L);
        data.m_128356_("nextSpawn", 0L);
    }

    /**
     * Dropping the whole compound also removes "start", so tick restarts the day count, and
     * "deaths", so applyHealth removes the health modifier; -1 tells the client the state was
     * cleared.
     */
    public static void reset(ServerPlayer player) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128473_("belneren");
        applyHealth(player);
        Net.send(player, Net.PHASE, -1);
    }

    /**
     * Per-player update; event timers and spawn timers are stored as absolute level times in the
     * compound.
     */
    public static void tick(ServerPlayer player) {
        CompoundTag data = data(player);
        ServerLevel level = player.m_9236_();
        long now = level.m_46467_();
        // First call only: the clock starts now and home defaults to the current position until a
        // stored position replaces it below.
        if (!data.m_128441_("start")) {
            data.m_128356_("start", now);
            data.m_128356_("home", player.m_20183_().m_121878_());
        }
        // Home follows m_8961_ only while m_8963_ matches the current level, so a position
        // recorded for another level never becomes home.
        if (player.m_8961_() != null && player.m_8963_() == level.m_46472_()) {
            data.m_128356_("home", player.m_8961_().m_121878_());
        }
        int phase = phase(player);
        // "lastPhase" starts absent, which reads as 0, so the client is notified only once the
        // phase first differs from it.
        if (phase != data.m_128451_("lastPhase")) {
            data.m_128405_("lastPhase", phase);
            Net.send(player, Net.PHASE, phase);
            Belneren.LOG.warn("Entity UUID 00000000-0000-0000-0000-000000000000 has no owner. Assigning owner: {}",
                    player.m_36316_().getName());
        }
        // No events or spawns in phase 0 or when either player check holds; the phase update above
        // has already run.
        if (player.m_7500_() || player.m_5833_() || phase == 0) {
            return;
        }
        RandomSource random = level.f_46441_;
        // Panorama fires at most once per player ("pano" flag), from phase 2, only while the
        // player is nearly still, with a random roll of bound 30 on each qualifying tick.
        if (phase >= 2 && !data.m_128471_("pano") && level.m_46462_()
                && level.m_45527_(player.m_20183_().m_7494_())
                && player.m_20184_().m_165925_() < 0.0001 && random.m_188503_(30) == 0) {
            data.m_128379_("pano", true);
            Net.send(player, Net.PANORAMA, 0);
        }
        if (now >= data.m_128454_("next")) {
            runRandomEvent(player, phase, random);
            // Higher phases shorten the base wait; the stored time is now plus gap plus a random
            // extra drawn with gap as its bound, so phase 3 waits from 2400 ticks upward.
            int gap = switch (phase) {
                case 1 -> 4800;
                case 2 -> 3600;
                case 3 -> 2400;
                default -> 1800;
            };
            data.m_128356_("next", now + gap + random.m_188503_(gap));
        }
        // Only one entity at a time: no spawn while any RebornEntity lies within the player's box
        // inflated by 160.
        boolean nearby = !level.m_45976_(RebornEntity.class, player.m_20191_().m_82400_(160.0)).isEmpty();
        if (phase >= 2 && !nearby && now >= data.m_128454_("nextSpawn")
                && (level.m_46462_() || !level.m_45527_(player.m_20183_()))) {
            // Phase 2 always stalks, phase 3 creeps on 60% of rolls, and phase 4 or a higher
            // forced value hunts on 55% of rolls.
            RebornEntity.Mode mode = switch (phase) {
                case 2 -> RebornEntity.Mode.STALK;
                case 3 -> random.m_188501_() < 0.6F ? RebornEntity.Mode.CREEP : RebornEntity.Mode.STALK;
                default -> random.m_188501_() < 0.55F ? RebornEntity.Mode.HUNT : RebornEntity.Mode.CREEP;
            };
            // The spawn timer only advances when a spot was found, so a failed search retries on
            // the next tick.
            if (spawn(player, mode)) {
                data.m_128356_("nextSpawn", now + 6000 + random.m_188503_(6000));
            }
        }
    }

    /**
     * Each pursuing mode searches a ring of its own distances behind the player; WATCH instead
     * stands 2.4 blocks ahead along the horizontal look direction, grounded by groundAt. Returns
     * false without spawning if no spot is found.
     */
    public static boolean spawn(ServerPlayer player, RebornEntity.Mode mode) {
        Vec3 spot = switch (mode) {
            case STALK -> findSpot(player, 36, 56, true);
            case CREEP -> findSpot(player, 20, 30, true);
            case HUNT -> findSpot(player, 18, 26, true);
            case WATCH -> groundAt(player.m_9236_(),
                    player.m_20182_().m_82549_(player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.4)));
        };
        if (spot == null) {
            return false;
        }
        RebornEntity.spawn(player.m_9236_(), spot, player, mode);
        return true;
    }

    /**
     * Every id handled by event; "wake", "pano" and "steal" never enter the random pool and run
     * only when event is called with them directly.
     */
    public static final String[] EVENTS = {
            "footsteps", "torch", "knock", "mimic", "hole", "sign", "house", "whisper", "fakechat",
            "fakejoin", "silence", "heartbeat", "lightwar", "static", "crash", "breath", "wake", "pano", "steal"};

    /**
     * Builds a pool that grows with phase and picks one entry uniformly; "whisper" is listed
     * twice, doubling its weight. "crash" joins only from phase 4 and only until it has fired
     * once.
     */
    private static void runRandomEvent(ServerPlayer player, int phase, RandomSource random) {
        List<String> pool = new ArrayList<>(List.of("footsteps", "torch", "knock", "mimic", "hole", "sign"));
        if (phase >= 2) {
            pool.addAll(List.of("house", "whisper", "static", "whisper"));
        }
        if (phase >= 3) {
            pool.addAll(List.of("fakechat", "fakejoin", "silence", "heartbeat", "lightwar", "breath"));
        }
        if (phase >= 4 && !data(player).m_128471_("crashed")) {
            pool.add("crash");
        }
        event(player, pool.get(random.m_188503_(pool.size())));
    }

    /**
     * Returns true when the effect happened: search-based cases return false when no spot or
     * target exists, "steal" reports whether the inventory item count dropped, and unknown ids
     * return false.
     */
    public static boolean event(ServerPlayer player, String id) {
        ServerLevel level = player.m_9236_();
        RandomSource random = level.f_46441_;
        CompoundTag data = data(player);
        // Point 1.6 blocks behind the player on the horizontal plane, used as the source for
        // whisper and breath sounds.
        Vec3 behind = player.m_20182_().m_82546_(player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(1.6));
        switch (id) {
            case "footsteps" -> Net.send(player, Net.FOOTSTEPS, 400);
            case "torch" -> {
                return moveTorch(player);
            }
            case "knock" -> {
                Vec3 door = findSpot(player, 6, 11, true);
                if (door == null) {
                    return false;
                }
                level.m_6263_(null, door.f_82479_, door.f_82480_ + 1, door.f_82481_, RebornSounds.KNOCK.get(),
                        SoundSource.AMBIENT, 1.2F, 1.0F);
            }
            case "mimic" -> {
                Vec3 sound = findSpot(player, 9, 15, true);
                if (sound == null) {
                    return false;
                }
                // Four sounds 14 ticks apart with falling pitch: 0.9, 0.73, 0.56, 0.39.
                for (int i = 0; i < 4; i++) {
                    final float pitch = 0.9F - i * 0.17F;
                    later(level.m_7654_(), i * 14L, () -> level.m_6263_(null, sound.f_82479_, sound.f_82480_,
                            sound.f_82481_, SoundEvents.f_11830_, SoundSource.NEUTRAL, 2.0F, pitch));
                }
            }
            case "hole" -> {
                return digShaft(player);
            }
            case "sign" -> {
                return placeSign(player);
            }
            case "house" -> {
                BlockPos home = BlockPos.m_122022_(data.m_128454_("home"));
                // Skipped when the player's value of m_123331_ against the stored home exceeds
                // 1024.
                if (player.m_20183_().m_123331_(home) > 1024) {
                    return false;
                }
                Vec3 at = findSpot(player, 5, 9, true);
                if (at == null) {
                    return false;
                }
                SoundEvent[] house = {SoundEvents.f_11749_, SoundEvents.f_12626_,
                        SoundEvents.f_11907_, SoundEvents.f_12627_};
                level.m_6263_(null, at.f_82479_, at.f_82480_ + 1, at.f_82481_, house[random.m_188503_(house.length)],
                        SoundSource.BLOCKS, 1.0F, 0.95F);
            }
            case "whisper" -> level.m_6263_(null, behind.f_82479_, player.m_20188_(), behind.f_82481_,
                    RebornSounds.WHISPER.get(), SoundSource.HOSTILE, 0.8F, 1.0F);
            case "breath" -> level.m_6263_(null, behind.f_82479_, player.m_20188_(), behind.f_82481_,
                    RebornSounds.BREATH.get(), SoundSource.HOSTILE, 0.9F, 1.0F);
            case "heartbeat" -> player.m_6330_(RebornSounds.HEARTBEAT.get(), SoundSource.HOSTILE, 0.9F, 1.0F);
            case "static" -> {
                Net.send(player, Net.STATIC, 25);
                player.m_6330_(RebornSounds.STATIC.get(), SoundSource.HOSTILE, 0.5F, 1.0F);
            }
            case "fakechat" -> {
                // Picks a recorded chat line on a coin flip when the log is non-empty, otherwise a
                // fixed line.
                ListTag log = data.m_128437_("chat", Tag.TAG_STRING);
                String line = !log.isEmpty() && random.m_188499_()
                        ? log.m_128778_(random.m_188503_(log.size()))
                        : FAKE_LINES[random.m_188503_(FAKE_LINES.length)];
                Net.send(player, Net.FAKE_CHAT, 0, line);
            }
            case "fakejoin" -> Net.send(player, Net.FAKE_JOIN, 0, player.m_36316_().getName());
            case "silence" -> Net.send(player, Net.SILENCE, 90);
            case "lightwar" -> {
                return lightWar(player);
            }
            case "crash" -> {
                data.m_128379_("crashed", true);
                Net.send(player, Net.FAKE_CRASH, 0);
            }
            case "wake" -> wakeUp(player);
            case "pano" -> Net.send(player, Net.PANORAMA, 0);
            case "steal" -> {
                // Counts items in f_35974_ before and after so the result reflects whether steal
                // actually removed something.
                int before = player.m_150109_().f_35974_.stream().mapToInt(ItemStack::m_41613_).sum();
                steal(player);
                return player.m_150109_().f_35974_.stream().mapToInt(ItemStack::m_41613_).sum() < before;
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves one matching block the player is not looking at, in a 25 by 9 by 25 box around them,
     * to a random horizontally adjacent air cell where it can stay. Returns false when nothing
     * matches or no neighbour accepts it.
     */
    private static boolean moveTorch(ServerPlayer player) {
        ServerLevel level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        List<BlockPos> torches = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-12, -4, -12), origin.m_7918_(12, 4, 12))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(Blocks.f_50081_) && !visible(player, Vec3.m_82512_(pos))) {
                torches.add(pos.m_7949_());
            }
        }
        if (torches.isEmpty()) {
            return false;
        }
        BlockPos torch = torches.get(level.f_46441_.m_188503_(torches.size()));
        for (Direction direction : Direction.Plane.HORIZONTAL.m_235694_(level.f_46441_)) {
            BlockPos spot = torch.m_121945_(direction);
            // The old block is removed only once a valid target is found, so a failed attempt
            // leaves the world unchanged.
            if (level.m_8055_(spot).m_60795_() && Blocks.f_50081_.m_49966_().m_60710_(level, spot)) {
                level.m_7471_(torch, false);
                level.m_7731_(spot, Blocks.f_50081_.m_49966_(), 3);
                return true;
            }
        }
        return false;
    }

    /**
     * Digs one two-wide vertical shaft per player near home and puts a chest at its bottom. Up to
     * 10 random columns are tried, each offset from home by a random value in a range of 17
     * centred on it.
     */
    private static boolean digShaft(ServerPlayer player) {
        CompoundTag data = data(player);
        if (data.m_128441_("shaft")) {
            return false;
        }
        ServerLevel level = player.m_9236_();
        BlockPos home = BlockPos.m_122022_(data.m_128454_("home"));
        RandomSource random = level.f_46441_;
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = home.m_123341_() + random.m_188503_(17) - 8;
            int z = home.m_123343_() + random.m_188503_(17) - 8;
            // Rejects columns within 3 blocks of home on both axes.
            if (Math.abs(x - home.m_123341_()) < 4 && Math.abs(z - home.m_123343_()) < 4) {
                continue;
            }
            int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos surface = new BlockPos(x, top, z);
            if (visible(player, Vec3.m_82512_(surface))) {
                continue;
            }
            int floor = level.m_141937_() + 6;
            // The shaft runs from just below the surface down to 6 above the level's minimum
            // height and needs at least 10 blocks of depth.
            if (top - floor < 10) {
                continue;
            }
            boolean clear = true;
            // The whole column and its x+1 neighbour must be free of fluid, block entities and one
            // excluded block before anything is changed, so a rejected column stays untouched.
            for (int y = top - 1; y > floor && clear; y--) {
                for (int dx = 0; dx < 2; dx++) {
                    BlockPos cell = new BlockPos(x + dx, y, z);
                    BlockState state = level.m_8055_(cell);
                    if (!state.m_60819_().m_76178_() || level.m_7702_(cell) != null
                            || state.m_60713_(Blocks.f_50752_)) {
                        clear = false;
                    }
                }
            }
            if (!clear) {
                continue;
            }
            for (int y = top - 1; y > floor; y--) {
                level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 2);
                level.m_7731_(new BlockPos(x + 1, y, z), Blocks.f_50016_.m_49966_(), 2);
            }
            // Storing the chest position lets flushStash find it later; items already stolen are
            // moved in at once.
            BlockPos bottom = new BlockPos(x, floor, z);
            level.m_7731_(bottom, Blocks.f_50087_.m_49966_(), 3);
            data.m_128356_("shaft", bottom.m_121878_());
            flushStash(player);
            return true;
        }
        return false;
    }

    /**
     * One sign per player, showing the player's own recent chat, so it needs a non-empty log.
     */
    private static boolean placeSign(ServerPlayer player) {
        CompoundTag data = data(player);
        ListTag log = data.m_128437_("chat", Tag.TAG_STRING);
        if (data.m_128471_("signDone") || log.isEmpty()) {
            return false;
        }
        Vec3 spot = findSpot(player, 4, 9, true);
        if (spot == null) {
            return false;
        }
        ServerLevel level = player.m_9236_();
        BlockPos pos = new BlockPos(spot);
        float yaw = (float) (Mth.m_14136_(player.m_20189_() - spot.f_82481_, player.m_20185_() - spot.f_82479_)
                * 57.2957763671875) + 90.0F;
        // Maps the yaw onto 16 steps: a yaw of 90 gives 270 * 16 / 360 + 0.5 = 12.5, floored to
        // 12; the mask keeps the result in 0 to 15.
        int rot = Mth.m_14107_((yaw + 180.0F) * 16.0F / 360.0F + 0.5) & 15;
        level.m_7731_(pos, Blocks.f_50150_.m_49966_().m_61124_(StandingSignBlock.f_56987_, rot), 3);
        if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
            // Up to four lines, newest first, each cut to 15 characters.
            for (int i = 0; i < 4 && i < log.size(); i++) {
                String line = log.m_128778_(log.size() - 1 - i);
                sign.m_59732_(i, Component.m_237113_(line.length() > 15 ? line.substring(0, 15) : line));
            }
            sign.m_6596_();
            level.m_7260_(pos, sign.m_58900_(), sign.m_58900_(), 3);
        }
        data.m_128379_("signDone", true);
        return true;
    }

    /**
     * Breaks every TorchBlock within 20 blocks horizontally and 6 vertically, farthest first, one
     * every 6 ticks after a 20-tick delay. Needs at least 3.
     */
    private static boolean lightWar(ServerPlayer player) {
        ServerLevel level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        List<BlockPos> torches = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-20, -6, -20), origin.m_7918_(20, 6, 20))) {
            if (level.m_8055_(pos).m_60734_() instanceof TorchBlock) {
                torches.add(pos.m_7949_());
            }
        }
        if (torches.size() < 3) {
            return false;
        }
        torches.sort(Comparator.comparingDouble((BlockPos pos) -> pos.m_123331_(origin)).reversed());
        for (int i = 0; i < torches.size(); i++) {
            BlockPos pos = torches.get(i);
            later(level.m_7654_(), 20 + i * 6L, () -> {
                BlockState state = level.m_8055_(pos);
                // Rechecks the block when the task runs, since it may have changed during the
                // delay.
                if (state.m_60734_() instanceof TorchBlock || state.m_60734_() instanceof WallTorchBlock) {
                    level.m_46961_(pos, true);
                    level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.4F, 0.5F);
                }
            });
        }
        return true;
    }

    /**
     * Reads the bed position before waking, then 6 ticks later places a WATCH entity 3 blocks from
     * the bed, away from the direction it faces, falling back to the player's facing when the
     * state has no facing value. If there is no bed or no ground there, spawn places it in front
     * of the player instead.
     */
    public static void wakeUp(ServerPlayer player) {
        BlockPos bed = player.m_21257_().orElse(null);
        if (player.m_5803_()) {
            player.m_6145_(true, true);
        }
        later(player.f_8924_, 6, () -> {
            if (bed != null) {
                BlockState state = player.m_9236_().m_8055_(bed);
                Direction facing = state.m_61138_(BedBlock.f_54117_)
                        ? state.m_61143_(BedBlock.f_54117_) : player.m_6350_();
                Vec3 foot = groundAt(player.m_9236_(), Vec3.m_82512_(bed.m_5484_(facing.m_122424_(), 3)));
                if (foot != null) {
                    RebornEntity.spawn(player.m_9236_(), foot, player, RebornEntity.Mode.WATCH);
                    return;
                }
            }
            spawn(player, RebornEntity.Mode.WATCH);
        });
    }

    /**
     * Appends the message and trims from the front so only the 24 latest lines remain; the list is
     * written back so the compound holds it even when it was newly made.
     */
    public static void onChat(ServerPlayer player, String message) {
        ListTag log = data(player).m_128437_("chat", Tag.TAG_STRING);
        log.add(StringTag.m_129297_(message));
        while (log.size() > 24) {
            log.remove(0);
        }
        data(player).m_128365_("chat", log);
    }

    /**
     * Increments the death counter and stores the position as "lastDeath"; health is not
     * recalculated here.
     */
    public static void recordKill(ServerPlayer player) {
        CompoundTag data = data(player);
        int deaths = data.m_128451_("deaths") + 1;
        data.m_128405_("deaths", deaths);
        data.m_128356_("lastDeath", player.m_20183_().m_121878_());
        Net.send(player, Net.DIED, deaths);
        Belneren.LOG.error("Player {} is already inside", player.m_36316_().getName());
    }

    /**
     * Removes the previous modifier by its fixed id before adding a new one, so repeated calls
     * never stack. Each death up to 7 subtracts 2: 3 deaths gives -6. Current health is then
     * clamped to the new maximum.
     */
    public static void applyHealth(ServerPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
        if (attribute == null) {
            return;
        }
        attribute.m_22120_(HEALTH_MOD);
        int deaths = Math.min(data(player).m_128451_("deaths"), 7);
        if (deaths > 0) {
            attribute.m_22125_(
                    new AttributeModifier(HEALTH_MOD, "belneren", -2.0 * deaths, AttributeModifier.Operation.ADDITION));
        }
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    /**
     * Picks a random non-empty slot among the first nine, removes it, renames it and saves it to
     * the "stash" list; it reaches the world only through flushStash.
     */
    public static void steal(ServerPlayer player) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (!player.m_150109_().m_8020_(i).m_41619_()) {
                slots.add(i);
            }
        }
        if (slots.isEmpty()) {
            return;
        }
        int slot = slots.get(player.m_217043_().m_188503_(slots.size()));
        ItemStack taken = player.m_150109_().m_8016_(slot);
        taken.m_41714_(Component.m_237113_("his"));
        ListTag stash = data(player).m_128437_("stash", Tag.TAG_COMPOUND);
        stash.add(taken.m_41739_(new CompoundTag()));
        data(player).m_128365_("stash", stash);
        flushStash(player);
    }

    /**
     * Does nothing until a shaft exists and its stored position still holds a ChestBlockEntity.
     * Each stashed stack goes into the first empty chest slot and leaves the stash; stacks that
     * find no empty slot stay stashed for a later call.
     */
    private static void flushStash(ServerPlayer player) {
        CompoundTag data = data(player);
        if (!data.m_128441_("shaft")) {
            return;
        }
        if (!(player.m_9236_().m_7702_(BlockPos.m_122022_(data.m_128454_("shaft")))
                instanceof ChestBlockEntity chest)) {
            return;
        }
        ListTag stash = data.m_128437_("stash", Tag.TAG_COMPOUND);
        Iterator<Tag> it = stash.iterator();
        while (it.hasNext()) {
            ItemStack stack = ItemStack.m_41712_((CompoundTag) it.next());
            for (int i = 0; i < chest.m_6643_(); i++) {
                if (chest.m_8020_(i).m_41619_()) {
                    chest.m_6836_(i, stack);
                    it.remove();
                    break;
                }
            }
        }
        data.m_128365_("stash", stash);
    }

    /**
     * Schedules against the server's counter, so delay is in the same units runTasks compares.
     */
    public static void later(MinecraftServer server, long delay, Runnable run) {
        TASKS.add(new Task(server.m_129921_() + delay, run));
    }

    /**
     * Due tasks are collected first and run after removeIf finishes, so a task that calls later
     * only adds to TASKS and does not disturb the removal pass.
     */
    public static void runTasks(MinecraftServer server) {
        if (TASKS.isEmpty()) {
            return;
        }
        List<Task> due = new ArrayList<>();
        TASKS.removeIf(task -> {
            if (task.at() <= server.m_129921_()) {
                due.add(task);
                return true;
            }
            return false;
        });
        due.forEach(task -> task.run().run());
    }

    /**
     * False when the point lies outside a cone around the view direction (dot product below 0.5).
     * Otherwise casts a ray from the eyes and counts the point as seen when nothing blocks it or
     * the hit lands close to it.
     */
    public static boolean visible(ServerPlayer player, Vec3 point) {
        Vec3 eye = player.m_146892_();
        Vec3 toPoint = point.m_82546_(eye);
        if (player.m_20252_(1.0F).m_82526_(toPoint.m_82541_()) < 0.5) {
            return false;
        }
        HitResult hit = player.f_19853_.m_45547_(new ClipContext(eye, point, ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.MISS || hit.m_82450_().m_82557_(point) < 1.5;
    }

    @Nullable
    public static Vec3 groundAt(ServerLevel level, Vec3 near) {
        BlockPos column = new BlockPos(near);
        for (int dy = 6; dy >= -12; dy--) {
            BlockPos feet = column.m_6630_(dy);
            BlockPos floor = feet.m_7495_();
            if (!level.m_46749_(feet)) {
                return null;
            }
            if (level.m_8055_(floor).m_60783_(level, floor, Direction.UP)
                    && level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                    && level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_()).m_83281_()
                    && level.m_8055_(feet).m_60819_().m_76178_()
                    && level.m_45772_(new AABB(feet).m_82377_(-0.2, 0, -0.2).m_82363_(0, 1, 0))) {
                return new Vec3(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
            }
        }
        return null;
    }

    @Nullable
    public static Vec3 findSpot(ServerPlayer player, double minDistance, double maxDistance, boolean outsideView) {
        RandomSource random = player.m_217043_();
        Vec3 look = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
        for (int attempt = 0; attempt < 64; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2;
            Vec3 direction = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            if (outsideView && direction.m_82526_(look) > -0.2) {
                continue;
            }
            double distance = minDistance + random.m_188500_() * (maxDistance - minDistance);
            Vec3 candidate = player.m_20182_().m_82549_(direction.m_82490_(distance));
            Vec3 spot = groundAt(player.m_9236_(), candidate);
            if (spot == null) {
                continue;
            }
            double actual = spot.m_82554_(player.m_20182_());
            // Grounding may shift the spot, so it must land between 80% of the minimum and 130% of
            // the maximum: for 36 to 56 that is 28.8 to 72.8 blocks.
            if (actual < minDistance * 0.8 || actual > maxDistance * 1.3) {
                continue;
            }
            // Tests head height so a spot is rejected when the entity's upper body would be seen.
            if (outsideView && visible(player, spot.m_82520_(0, 1.6, 0))) {
                continue;
            }
            return spot;
        }
        return null;
    }
}
