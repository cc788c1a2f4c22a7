/*
 * Sets an infection phase with the mod's command and puts a north-facing red bed at BED, then
 * tries to sleep in it. At phase 4 the attempt must be refused with one of three overlay lines. At
 * phase 3, over 100 nights, some sleepers must be woken, and each wake must show exactly one
 * looming WATCH reborn within 8 blocks.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.entity.RebornEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 8: no sleep from phase 4; from phase 3 a sleeper may be woken with a watcher by the bed. */
class SleepTest {

    /**
     * The bed's block; the watcher's expected z is derived from its z of 3.
     */
    private static final BlockPos BED = new BlockPos(0, 64, 3);

    private static ServerPlayer play(int phase) {
        Game.ticks(0);
        Infection.reset();
        ServerPlayer p = Game.play();
        Game.line("/belneren phase " + phase);
        p.m_9236_().m_7731_(BED, Blocks.RED_BED.m_49966_().m_61124_(BedBlock.f_54117_, Direction.NORTH), 3);
        return p;
    }

    @Test
    void sleepIsRefusedFromPhase4() {
        ServerPlayer p = play(4);
        // The attempt's result carries a left value when the sleep is refused.
        assertTrue(p.m_7720_(BED).left().isPresent());
        // Any one of these three overlay lines passes.
        assertTrue(List.of("You may not rest now. It is watching.", "Someone is already sleeping here.", "Not yet.")
                .contains(Game.MC.f_91065_.overlay().getString()));
        assertNull(p.m_8961_());
    }

    @Test
    void atPhase3ASleeperIsSometimesWokenWithAWatcherByTheBed() {
        ServerPlayer p = play(3);
        int woken = 0;
        for (int night = 0; night < 100; night++) {
            p.m_7720_(BED);
            Game.ticks(60);
            // Still asleep after 60 ticks: the night passes unwoken, so m_6145_ is called and the
            // next night starts.
            if (p.m_5803_()) {
                p.m_6145_(true, true);
                continue;
            }
            woken++;
            // Six more ticks before searching for the watcher by the bed.
            Game.ticks(6);
            List<RebornEntity> watchers = p.m_9236_().m_45976_(RebornEntity.class, p.m_20191_().m_82400_(8));
            assertEquals(1, watchers.size());
            RebornEntity w = watchers.get(0);
            assertEquals(RebornEntity.Mode.WATCH, w.mode());
            assertEquals(RebornEntity.LOOM, w.state());
            // The bed faces north at z 3, so 3 blocks the other way is z 6, and 6.5 is that
            // block's centre.
            assertEquals(6.5, w.m_20189_(), 1e-6); // 3 blocks from the bed, opposite its facing
            // Removing the watcher keeps the next night's search to the one new watcher that must
            // be exactly one.
            w.m_146870_();
        }
        // Any count from 15 to 65 of the 100 nights passes, so a random wake does not fail the
        // test on an unlucky run.
        assertTrue(woken >= 15 && woken <= 65, "woken " + woken + " of 100 nights");
    }
}
