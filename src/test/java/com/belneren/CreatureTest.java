/*
 * Spawns the creature in each of its four modes along +Z from the player near the origin. Each
 * scene is steered by turning the player's view with lookAt and by placing blocks, then ticks are
 * counted to check state, position, sounds, the kill and removal. Every test first calls play,
 * which boots the game, clears the client's saved infection and opens a fresh world, storing the
 * player in the shared field that spawn and block read. The last tests check how damage is refused
 * or taken, and that mode, victim and pose survive a save and load.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.entity.RebornEntity;
import com.belneren.entity.RebornEntity.Mode;
import com.belneren.world.Director;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 5: the creature in its four modes, its kill, its traits and its save data. */
class CreatureTest {

    /**
     * Set by play; spawn, block and lookAway all read it, so play must run first in each test.
     */
    private ServerPlayer p;

    private ServerPlayer play() {
        // Even zero ticks touches Game, which forces its static boot before Infection.reset runs.
        Game.ticks(0); // boots the game
        Infection.reset();
        return p = Game.play();
    }

    private RebornEntity spawn(double z, Mode mode) {
        // Always spawns at x 0.5, y 64 with the player as victim; only z and the mode change
        // between tests.
        return RebornEntity.spawn(p.m_9236_(), new Vec3(0.5, 64, z), p, mode);
    }

    private void block(int x, int y, int z, Block b) {
        p.m_9236_().m_7731_(new BlockPos(x, y, z), b.m_49966_(), 3);
    }

    /**
     * Stone two high across x -1 to 1 at the given z, squarely in the path of a creature walking
     * along x 0.5 toward the player.
     */
    private void wall(int z) {
        for (int x = -1; x <= 1; x++) {
            block(x, 64, z, Blocks.STONE);
            block(x, 65, z, Blocks.STONE);
        }
    }

    private static Vec3 chest(RebornEntity e) {
        // A point 1.6 above the creature's position, so lookAt centres the view on its upper body
        // rather than its feet.
        return e.m_20182_().m_82520_(0, 1.6, 0);
    }

    /** Turns the player's back on the creature (toward -Z). */
    private void lookAway() {
        Game.lookAt(p.m_146892_().m_82520_(0, 0, -10));
    }

    @Test
    void aWatcherLoomsWhileSeenAndVanishesWhenThePlayerLooksAway() {
        play();
        Game.line("/belneren spawn watch");
        Game.ticks(1);
        assertTrue(Game.chat().contains("..."), Game.chat().toString());
        // Takes the first creature found near the player; the test relies on the watcher being the
        // only one.
        RebornEntity e = p.m_9236_().m_45976_(RebornEntity.class, p.m_20191_().m_82400_(4)).get(0);
        Game.lookAt(chest(e));
        Game.ticks(5);
        // Five ticks of steady looking put it in LOOM and make it count itself observed.
        assertEquals(RebornEntity.LOOM, e.state());
        assertTrue(e.observed());
        assertFalse(e.m_213877_());
        lookAway();
        // One tick after the player turns away it is removed.
        Game.ticks(1);
        assertTrue(e.m_213877_());
    }

    @Test
    void aStalkerStepsCloserOutOfSightAndVanishesAfterTwoSightings() {
        play();
        for (int x = -2; x <= 2; x++) {
            block(x, 64, 25, Blocks.STONE); // hides the ground behind it, not its chest
        }
        RebornEntity e = spawn(40.5, Mode.STALK);
        Game.lookAt(chest(e));
        Game.ticks(3);
        lookAway();
        Game.ticks(1);
        // The gap from 40.5 to the player at 0.5 is 40, and 35 % of that is 14, giving 40.5 - 14 =
        // 26.5, just past the stone row at z 25.
        assertEquals(26.5, e.m_20189_(), 1e-6); // 35 % of the way, onto ground the player can't see
        // The second sighting: a look and a turn away with no tick between, then one tick, removes
        // it.
        Game.lookAt(chest(e));
        lookAway();
        Game.ticks(1);
        assertTrue(e.m_213877_());
    }

    @Test
    void aCreeperWalksOnlyUnseenAndBreathesInTheEarWhenItArrives() {
        play();
        RebornEntity e = spawn(12.5, Mode.CREEP);
        Game.lookAt(chest(e));
        Game.ticks(10);
        // Ten ticks while watched leave it exactly where it spawned.
        assertEquals(12.5, e.m_20189_(), 1e-6);
        lookAway();
        Game.ticks(10);
        assertEquals(RebornEntity.WALK, e.state());
        assertTrue(e.m_20189_() < 12);
        // Allows up to 100 ticks to reach the player and stops as soon as it is removed.
        for (int i = 0; i < 100 && !e.m_213877_(); i++) {
            Game.ticks(1);
        }
        assertTrue(e.m_213877_());
        Game.ticks(1);
        assertTrue(Game.heard().contains("belneren:breath_ear"), Game.heard().toString());
    }

    @Test
    void aHunterKillsThePlayerAtKillTick46() {
        play();
        // Spawned 1.5 blocks from the player at z 0.5, close enough to be in KILL after 2 ticks.
        RebornEntity e = spawn(2.0, Mode.HUNT);
        Game.ticks(2);
        assertEquals(RebornEntity.KILL, e.state());
        assertTrue(Game.heard().contains("belneren:scream"), Game.heard().toString());
        // the camera-lock cue narrows the view
        assertEquals(70 * 0.72, Game.MC.f_91063_.m_109153_().fov, 1e-3);
        // 2 + 43 = 45 ticks after spawning the player is alive and held at z 0.5; the 46th tick
        // kills.
        Game.ticks(43);
        assertTrue(p.m_6084_());
        assertEquals(0.5, p.m_20189_(), 1e-6); // held in place
        Game.ticks(1);
        assertFalse(p.m_6084_());
        assertEquals(1, Director.data(p).m_128451_("deaths"));
        // 46 + 5 = 51 ticks and it remains; on tick 52 it is gone.
        Game.ticks(5);
        assertFalse(e.m_213877_());
        Game.ticks(1);
        assertTrue(e.m_213877_()); // gone after kill tick 52

        // a victim who dies in the kill and respawns at once is let go
        play();
        e = spawn(2.0, Mode.HUNT);
        Game.ticks(10);
        // Killed by other damage ten ticks into the hunt and respawned at once; 40 ticks later the
        // player lives and the hunter is gone instead of killing again.
        p.m_6469_(DamageSource.OUT_OF_WORLD, Float.MAX_VALUE);
        Game.ticks(1);
        Game.line("click Respawn");
        Game.ticks(40);
        assertTrue(p.m_6084_());
        assertTrue(e.m_213877_());
    }

    @Test
    void aHunterHurtsAStaringPlayerAndPutsOutLights() {
        play();
        // A block beside the spawn point at x 1, z 20, the light the test name refers to; nine
        // ticks later it has become the other block type.
        block(1, 64, 20, Blocks.f_50081_);
        RebornEntity e = spawn(20.5, Mode.HUNT);
        Game.lookAt(chest(e));
        Game.ticks(1);
        assertTrue(Game.heard().contains("belneren:scream_distant"));
        // A single tick of staring is enough for the distant scream and an effect on the player.
        assertTrue(p.hasEffect(MobEffects.f_216964_));
        Game.ticks(8);
        assertEquals(Blocks.f_50016_, p.m_9236_().m_8055_(new BlockPos(1, 64, 20)).m_60734_());
        // Fifteen more looks, one tick each, bring the player's health to 19 and leave the hunter
        // in CRAWL.
        for (int i = 0; i < 15; i++) {
            Game.lookAt(chest(e));
        }
        assertEquals(19f, p.m_21223_(), 1e-6);
        assertEquals(RebornEntity.CRAWL, e.state());
    }

    @Test
    void aHunterBreaksDoorsStealsAndJumpsWhenStuck() {
        play();
        // Puts an item in slot 0 for the creature to steal.
        p.m_150109_().m_6836_(0, new ItemStack(Items.f_42388_));
        // A two-block oak door at z 8 stands between creature and player, and the wall at z 3
        // can't be passed.
        block(0, 64, 8, Blocks.OAK_DOOR);
        block(0, 65, 8, Blocks.OAK_DOOR);
        wall(3);
        RebornEntity e = spawn(10.5, Mode.HUNT);
        lookAway();
        // Within 30 ticks the door's upper half is gone and the crack sound has played.
        Game.ticks(30);
        assertEquals(Blocks.f_50016_, p.m_9236_().m_8055_(new BlockPos(0, 65, 8)).m_60734_());
        assertTrue(Game.heard().contains("belneren:crack"));
        // 30 + 130 = 160 ticks: slot 0 is empty, one compound sits in the 'stash' list, and z
        // above 4 shows it stayed on its side of the wall at z 3.
        Game.ticks(130); // held at the wall within 4 blocks: steals at life 160, doesn't jump
        assertTrue(p.m_150109_().m_8020_(0).m_41619_());
        assertEquals(1, Director.data(p).m_128437_("stash", 10).size());
        assertTrue(e.m_20189_() > 4);

        play();
        // A wall at z 13 with the creature at 14.5 keeps it about 14 blocks from the player,
        // beyond the 4-block steal range of the first case.
        wall(13);
        e = spawn(14.5, Mode.HUNT);
        lookAway();
        Game.ticks(118);
        // Held for 118 ticks without moving; on the next tick it ends up within 12 blocks of the
        // player.
        assertEquals(14.5, e.m_20189_(), 1e-6);
        Game.ticks(1);
        assertTrue(p.m_20270_(e) < 12);
    }

    @Test
    void itIgnoresDamageVanishesWhenHitUnlessHuntingAndWhenItsVictimIsGone() {
        play();
        RebornEntity stalker = spawn(40.5, Mode.STALK);
        RebornEntity hunter = spawn(-30.5, Mode.HUNT);
        // Non-player damage to a stalker and player damage to a hunter are both refused, and the
        // stalker's health stays 666.
        assertFalse(stalker.m_6469_(DamageSource.GENERIC, 50));
        assertFalse(hunter.m_6469_(DamageSource.playerAttack(p), 50));
        Game.ticks(5);
        assertFalse(stalker.m_213877_());
        assertEquals(666f, stalker.m_21223_());
        // After a player's hit the stalker lasts two more ticks and is gone on the third.
        stalker.m_6469_(DamageSource.playerAttack(p), 50);
        Game.ticks(2);
        assertFalse(stalker.m_213877_());
        Game.ticks(1);
        assertTrue(stalker.m_213877_());

        // With its victim dead from 100 damage, the hunter remains for 60 ticks and is removed on
        // the 61st.
        p.m_6469_(DamageSource.GENERIC, 100);
        Game.ticks(60);
        assertFalse(hunter.m_213877_());
        Game.ticks(1);
        assertTrue(hunter.m_213877_());
        // Out-of-world damage is accepted even by a fresh watcher.
        assertTrue(spawn(40.5, Mode.WATCH).m_6469_(DamageSource.OUT_OF_WORLD, 5));
    }

    @Test
    void itsModeVictimAndFrozenPoseSurviveASaveAndLoad() {
        play();
        RebornEntity e = spawn(40.5, Mode.WATCH);
        // Saves the watcher, then writes a frozen pose into the tag: NoAI set, state KILL, time
        // 0.5.
        CompoundTag tag = e.m_20240_(new CompoundTag());
        tag.m_128379_("NoAI", true);
        tag.m_128344_("PlaytestState", RebornEntity.KILL);
        tag.m_128350_("PlaytestTime", 0.5f);
        // A new entity of the registered type loads the tag; saving it again must give back the
        // mode, the victim's id and the pose.
        RebornEntity loaded = RebornEntities.BELNEREN.get().m_20615_(p.m_9236_());
        loaded.m_20258_(tag);
        CompoundTag saved = loaded.m_20240_(new CompoundTag());
        assertEquals(Mode.WATCH, loaded.mode());
        assertEquals(p.m_20148_(), saved.m_128342_("Victim"));
        assertEquals(RebornEntity.KILL, saved.m_128445_("PlaytestState"));
        assertEquals(0.5f, saved.m_128457_("PlaytestTime"));

        RebornEntity hunter = spawn(40.5, Mode.HUNT);
        // An unknown mode name in the tag leaves the hunter's own mode, while the pose time still
        // loads.
        saved.m_128359_("RebornMode", "LURK");
        hunter.m_20258_(saved);
        assertEquals(Mode.HUNT, hunter.mode());
        assertEquals(0.5f, hunter.poseTime());
    }
}
