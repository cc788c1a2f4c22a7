/*
 * Drives one play session through the Game harness. It types 30 chat lines and checks that the
 * director's 'chat' data keeps only the newest 24. It then fires the sign event and scans the
 * ground around the origin for a sign's four lines. Last, it fires fake chat repeatedly until a
 * message under the player's name repeats one of the remembered lines.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.world.Director;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.entity.SignBlockEntity;

import org.junit.jupiter.api.Test;

/** Job 6: the player's chat is remembered, newest 24 lines, and echoed by the sign and fake chat. */
class ChatMemoryTest {

    @Test
    void thirtyLinesKeepTheNewest24AndComeBack() {
        var p = Game.play();
        Game.ticks(20);
        for (int i = 0; i < 30; i++) {
            Game.line("line number " + i + " said long ago");
        }
        var log = Director.data(p).m_128437_("chat", Tag.TAG_STRING);
        assertEquals(IntStream.range(6, 30).mapToObj(i -> "line number " + i + " said long ago").toList(),
                IntStream.range(0, log.size()).mapToObj(log::m_128778_).toList());

        // the sign carries the four newest lines, cut to 15 characters
        Game.line("/belneren event sign");
        List<String> sign = null;
        // Scans every position of a 25 by 25 square at height 64 centred on the origin; if more
        // than one sign is found, the last one scanned wins.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-12, 64, -12), new BlockPos(12, 64, 12))) {
            if (p.m_9236_().m_7702_(pos) instanceof SignBlockEntity s) {
                sign = new ArrayList<>();
                for (int i = 0; i < 4; i++) sign.add(s.m_155706_(i, false).getString());
            }
        }
        // "line number 29 " is 15 characters with its trailing space, so each line is cut after
        // its 15th character and the newest line comes first.
        assertEquals(List.of("line number 29 ", "line number 28 ", "line number 27 ", "line number 26 "), sign);

        // fake chat replays a remembered line (about half the time) under the player's name
        boolean echoed = false;
        // Fake chat replays a line only some of the time, so up to 40 tries are made; at about one
        // half each, all 40 missing is roughly one chance in a trillion.
        for (int i = 0; i < 40 && !echoed; i++) {
            Game.line("/belneren event fakechat");
            // Takes the chat length before the tick so only messages this event adds are searched;
            // orElseThrow fails the test if no "<Dev> " message arrived.
            int seen = Game.chat().size();
            Game.ticks(1);
            String line = Game.chat().subList(seen, Game.chat().size()).stream()
                    .filter(l -> l.startsWith("<Dev> ")).findFirst().orElseThrow();
            echoed = line.matches("<Dev> line number ([6-9]|[12]\\d) said long ago");
        }
        assertTrue(echoed);
    }
}
