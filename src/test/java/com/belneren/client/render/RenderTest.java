/*
 * Spawns a reborn 5 blocks north of the player, poses it through NoAI, PlaytestState and
 * PlaytestTime in NBT, and reads the vertices the client's frame buffered under each RenderType.
 * Body vertices, under RebornRenderer.TEXTURE, are hashed into one key, so two poses compare by an
 * int. Face and eye vertices are averaged into centre points. The first test checks that the five
 * states differ, that the face sits on the head with the eyes on it and turns to the camera, and
 * that the face texture is a darkened skin built once. The second test checks crossfading, the
 * kill snap, the clock freezing when watched and the stepping of the shown position.
 */
package com.belneren.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.belneren.Game;
import com.belneren.client.meta.Infection;
import com.belneren.entity.RebornEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 16: the creature as the game's frame renders it. */
class RenderTest {

    static ServerPlayer world() {
        Infection.level = 0; // no natural spawns
        Infection.deaths = 0;
        return Game.play();
    }

    static RebornEntity spawn(ServerPlayer p, RebornEntity.Mode mode) {
        RebornEntity e = RebornEntity.spawn(p.m_9236_(), new Vec3(0.5, 64, -5.5), p, mode);
        // One tick lets the client receive the new entity before it is rendered.
        Game.ticks(1);
        return e;
    }

    /** Sets the state as a summon with NBT does; time < 0 lets the clock run. */
    static void pose(RebornEntity e, int state, float time) {
        // NoAI keeps the reborn's own logic from changing the state set here.
        CompoundTag t = new CompoundTag();
        t.m_128379_("NoAI", true);
        t.m_128344_("PlaytestState", (byte) state);
        t.m_128350_("PlaytestTime", time);
        e.m_7378_(t);
    }

    static Map<RenderType, List<float[]>> frame() {
        return Game.MC.buffers().vertices();
    }

    static List<float[]> body() {
        // Copies this frame's body vertices into a new list.
        return new ArrayList<>(frame().get(RenderType.m_110458_(RebornRenderer.TEXTURE)));
    }

    static int key(List<float[]> v) {
        // Equal vertex data gives equal keys, so a changed pose shows as a changed key.
        return Arrays.deepHashCode(v.toArray());
    }

    static double[] mid(List<float[]> v) {
        double[] c = new double[3];
        // Averages the first three components, x, y and z, of each vertex; an empty list gives (0,
        // 0, 0).
        v.forEach(f -> { for (int i = 0; i < 3; i++) c[i] += f[i] / v.size(); });
        return c;
    }

    @Test
    void eachStatePosesTheBodyAndTheHeadWithFaceAndEyesTurnsToTheCamera() {
        ServerPlayer p = world();
        RebornEntity e = spawn(p, RebornEntity.Mode.STALK);
        var poses = new HashSet<Integer>();
        for (int s = 0; s <= 4; s++) {
            pose(e, s, 5f);
            // Eight ticks is more than the six-tick crossfade, so each key is the settled pose.
            Game.ticks(8);
            poses.add(key(body()));
        }
        assertEquals(5, poses.size(), "stand, walk, crawl, kill and loom differ");

        pose(e, 0, 5f);
        ResourceLocation faceId = null;
        var looks = new ArrayList<double[]>();
        for (double[] cam : new double[][] {{0.5, 0.5}, {6.5, -3.5}, {-5.5, -2.5}}) {
            p.m_6021_(cam[0], 64, cam[1]);
            Game.ticks(8);
            // The face is the entity_cutout_no_cull type whose texture is not the body's.
            var faceType = frame().keySet().stream()
                    .filter(t -> t.kind().equals("entity_cutout_no_cull") && !t.texture().equals(RebornRenderer.TEXTURE))
                    .findFirst().orElseThrow();
            // The first pass stores the face texture; every later camera spot must render the same
            // one.
            assertEquals(faceId == null ? faceId = faceType.texture() : faceId, faceType.texture(),
                    "the darkened face is built once per skin");
            double[] f = mid(frame().get(faceType));
            double[] eyes = mid(frame().get(RenderType.m_110488_(RebornRenderer.GLINT)));
            // Adds the player's m_146892_ y and subtracts the reborn's m_20186_ to give the face's
            // height over its feet, which must lie from 2.2 to 2.8.
            double fy = f[1] + Game.MC.f_91074_.m_146892_().f_82480_ - e.m_20186_();
            assertTrue(fy > 2.2 && fy < 2.8, "face on the head: " + fy);
            assertTrue(Math.hypot(f[0] - eyes[0], f[2] - eyes[2]) < 0.25, "eyes on the face");
            double lx = eyes[0] - f[0], lz = eyes[2] - f[2], n = Math.hypot(lx, lz);
            // Keeps the unit horizontal direction from the face to the eyes; the third value is
            // that direction's dot product with the unit direction from the face to the origin,
            // near 1 when the eyes point straight at the origin.
            looks.add(new double[] {lx / n, lz / n, (-f[0] * lx - f[2] * lz) / n / Math.hypot(f[0], f[2])});
        }
        assertTrue(looks.get(0)[2] > 0.9, "faces the camera in front");
        for (int i = 1; i < 3; i++) {
            // A dot product below 0.99 means the head turned by more than about 8 degrees from its
            // first direction.
            assertTrue(looks.get(0)[0] * looks.get(i)[0] + looks.get(0)[1] * looks.get(i)[1] < 0.99, "the head turns");
        }
        assertTrue(faceId.toString().contains("dynamic/belneren_face"), faceId.toString());
        int c = assertInstanceOf(DynamicTexture.class, Game.MC.m_91097_().m_118506_(faceId)).image().m_84985_(8, 8);
        // The top byte must be fully opaque, and red, the low byte, must be below the skin's 0xB4.
        assertTrue(c >>> 24 == 0xFF && (c & 0xFF) < 0xB4, "the face is the skin (red 0xB4) darkened: " + Integer.toHexString(c));
    }

    @Test
    void statesCrossfadeTheKillSnapsTheClockFreezesWhenWatchedAndTheShownPositionSteps() {
        ServerPlayer p = world();
        // Looks south, away from the reborn at z -5.5, so it stays unwatched.
        Game.lookAt(new Vec3(0.5, 65.5, 6.5));
        RebornEntity e = spawn(p, RebornEntity.Mode.STALK);
        pose(e, 0, 5f);
        Game.ticks(8);
        int stand = key(body());
        pose(e, 4, 5f);
        Game.ticks(1);
        // One tick into the loom the body is between poses; seven ticks later it must differ
        // again.
        int blended = key(body());
        Game.ticks(7);
        assertNotEquals(stand, blended);
        assertNotEquals(key(body()), blended, "crossfades over six ticks");
        pose(e, 3, 5f);
        Game.ticks(1);
        // The kill pose is the same after 1 tick and after 8, so it takes no crossfade.
        int kill = key(body());
        Game.ticks(7);
        assertEquals(kill, key(body()), "the kill pose snaps in");

        // A time below zero lets the clock run, so the unwatched loom changes within 3 ticks.
        pose(e, 4, -1f);
        Game.ticks(8);
        int loom = key(body());
        Game.ticks(3);
        assertNotEquals(loom, key(body()), "unwatched, the clock runs");

        // The shown position steps every 4 ticks while standing, jumps after 3 blocks, and
        // follows at once in the kill.
        RebornEntity copy = (RebornEntity) Game.MC.f_91073_.m_6815_(e.m_19879_());
        pose(e, 0, -1f);
        var shown = new HashSet<Double>();
        for (int i = 1; i <= 8; i++) {
            // Eight moves of 0.25 add up to 2 blocks, under the 3-block jump; stepping every 4
            // ticks leaves at most 3 distinct shown z values.
            e.m_6021_(0.5, 64, -5.5 + i * 0.25);
            Game.ticks(1);
            shown.add(copy.shownPos.f_82481_);
        }
        assertTrue(shown.size() <= 3, "stepped: " + shown);
        // From z -3.5 to -12.5 is 9 blocks, over 3, so the shown position jumps straight to the
        // real one.
        e.m_6021_(0.5, 64, -12.5);
        Game.ticks(1);
        assertEquals(0, copy.m_20182_().m_82557_(copy.shownPos), 1e-9);
        pose(e, 3, -1f);
        // In the kill pose the shown position must equal the real one after every single tick.
        for (int i = 1; i <= 3; i++) {
            e.m_6021_(0.5, 64, -12.5 + i * 0.25);
            Game.ticks(1);
            assertEquals(0, copy.m_20182_().m_82557_(copy.shownPos), 1e-9);
        }

        // A watcher in view is observed, and its pose holds still.
        e.m_146870_();
        // Now looks north at the spawn point, so the new watcher is in view.
        Game.lookAt(new Vec3(0.5, 65.5, -5.5));
        RebornEntity watcher = spawn(p, RebornEntity.Mode.WATCH);
        Game.ticks(8);
        int held = key(body());
        Game.ticks(3);
        assertEquals(held, key(body()), "watched, the pose freezes");
        assertTrue(((RebornEntity) Game.MC.f_91073_.m_6815_(watcher.m_19879_())).observed());
    }
}
