/*
 * Runs each world event by typing "/belneren event NAME" and reading the last chat line, which
 * must be "..." when the event ran or "nothing happened" when it was refused. The tests cover
 * sound events, events that change blocks and items, events shown on the client, refused events,
 * and the director's random schedule. The director keeps its state in Director.data(p) under the
 * keys "next", "shaft", "signDone" and "crashed", which the tests read and, for "next", write.
 * Sounds are cleared before each event, so Game.heard() holds only what followed it.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.client.meta.Screens;
import com.belneren.entity.RebornEntity;
import com.belneren.world.Director;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

import org.junit.jupiter.api.Test;

/** Job 3: each world event through /belneren event NAME, and the director's random pick. */
class WorldEventsTest {

    /** Runs the event as the player types it; true when the command answers "...". */
    private static boolean event(String name) {
        Game.line("/belneren event " + name);
        List<String> chat = Game.chat();
        // The last chat line is taken as the command's answer; any other reply fails the assertion
        // and is printed.
        String answer = chat.get(chat.size() - 1);
        assertTrue(answer.equals("...") || answer.equals("nothing happened"), answer);
        return answer.equals("...");
    }

    /** Runs the event, lets n ticks pass and returns the sounds the client heard meanwhile. */
    private static List<String> hear(String name, int n) {
        // Clearing first means the returned list holds only the sounds this event and its n ticks
        // produced.
        Game.sounds().clear();
        assertTrue(event(name), name);
        Game.ticks(n);
        return Game.heard();
    }

    private static void torch(int x, int z) {
        // Sets Blocks.f_50081_ at height 64; the tests treat this block as the torch.
        Game.player().m_9236_().m_7731_(new BlockPos(x, 64, z), Blocks.f_50081_.m_49966_(), 3);
    }

    private static boolean isTorch(int x, int z) {
        return Game.player().m_9236_().m_8055_(new BlockPos(x, 64, z)).m_60713_(Blocks.f_50081_);
    }

    @Test
    void soundEventsAreHeard() {
        var p = Game.play();
        Game.ticks(20);
        // Each sound event must be heard under its own id within one tick.
        assertTrue(hear("knock", 1).contains("belneren:knock"));
        assertTrue(hear("whisper", 1).contains("belneren:whisper"));
        assertTrue(hear("breath", 1).contains("belneren:breath"));
        assertTrue(hear("heartbeat", 1).contains("belneren:heartbeat"));
        assertTrue(hear("static", 1).contains("belneren:static"));
        // The house event plays one of these four household sounds.
        assertTrue(hear("house", 1).stream().anyMatch(List.of("minecraft:block.chest.open",
                "minecraft:block.wooden_door.close", "minecraft:block.furnace.fire_crackle",
                "minecraft:block.wooden_door.open")::contains));
        // four moos from one spot, each lower
        hear("mimic", 43);
        // Groups cow sounds by x and z, each pitch rounded to two decimals, so the four moos from
        // one spot form one list.
        var moos = Game.sounds().stream().filter(s -> s.m_7904_().toString().equals("minecraft:entity.cow.ambient"))
                .collect(Collectors.groupingBy(s -> s.x() + " " + s.z(),
                        Collectors.mapping(s -> Math.round(s.pitch() * 100) / 100f, Collectors.toList())));
        // The pitches drop by 0.17 each time: 0.9, 0.73, 0.56, 0.39.
        assertTrue(moos.containsValue(List.of(0.9f, 0.73f, 0.56f, 0.39f)), moos.toString());

        // footsteps echo behind the walking player
        hear("footsteps", 1);
        // The player moves to (3.5, 64, 0.5); within 8 ticks a grass step must be heard.
        p.m_6021_(3.5, 64, 0.5);
        Game.ticks(8);
        assertTrue(Game.heard().contains("minecraft:block.grass.step"), Game.heard().toString());

        // silence: nothing is heard for 90 ticks, then a breath in the ear
        hear("silence", 1);
        // The whisper is run inside the silence: 81 ticks after it starts nothing is heard, not
        // even the whisper, and 10 ticks later the breath in the ear comes.
        hear("whisper", 80);
        assertEquals(List.of(), Game.heard());
        Game.ticks(10);
        assertTrue(Game.heard().contains("belneren:breath_ear"));
    }

    @Test
    void worldEventsChangeTheWorld() {
        var p = Game.play();
        var level = p.m_9236_();
        Game.ticks(20);
        // The torch sits at (0, -3), north of the player; the event must move it to exactly one of
        // its four neighbours.
        torch(0, -3);
        assertTrue(event("torch"));
        assertFalse(isTorch(0, -3));
        assertEquals(1, List.of(isTorch(1, -3), isTorch(-1, -3), isTorch(0, -2), isTorch(0, -4))
                .stream().filter(t -> t).count());

        assertTrue(event("hole"));
        // The shaft's chest position is read back from a long stored under "shaft"; it must sit at
        // y -58 with the two blocks checked above it open.
        BlockPos chest = BlockPos.m_122022_(Director.data(p).m_128454_("shaft"));
        assertEquals(-58, chest.m_123342_());
        assertTrue(level.m_8055_(chest.m_7494_()).m_60795_() && level.m_8055_(chest.m_6630_(63)).m_60795_());
        // Slot 4 lies in the hotbar, unlike slot 9 in the refusal test.
        p.m_150109_().m_6836_(4, new ItemStack(Items.f_42388_));
        // Steal empties slot 4 and puts the item, renamed "his", in the shaft chest's first slot.
        assertTrue(event("steal"));
        assertTrue(p.m_150109_().m_8020_(4).m_41619_());
        ItemStack his = ((ChestBlockEntity) level.m_7702_(chest)).m_8020_(0);
        assertTrue(his.m_150930_(Items.f_42388_));
        assertEquals("his", his.m_41786_().getString());

        // "do you hear that" has 16 characters; the sign keeps the first 15, "do you hear tha".
        Game.line("do you hear that");
        assertTrue(event("sign"));
        boolean signed = false;
        // Scans the 25 by 25 square around the origin at y 64 for any sign whose first line
        // matches.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-12, 64, -12), new BlockPos(12, 64, 12))) {
            signed |= level.m_7702_(pos) instanceof SignBlockEntity s
                    && s.m_155706_(0, false).getString().equals("do you hear tha");
        }
        assertTrue(signed);

        // lightwar: the farthest torch goes out after 20 ticks, the others follow 6 ticks apart
        torch(4, 4);
        torch(-5, 5);
        torch(0, 9);
        Game.sounds().clear();
        assertTrue(event("lightwar"));
        Game.ticks(20);
        assertEquals(List.of(false, true, true), List.of(isTorch(0, 9), isTorch(-5, 5), isTorch(4, 4)));
        Game.ticks(6);
        assertEquals(List.of(false, true), List.of(isTorch(-5, 5), isTorch(4, 4)));
        Game.ticks(6);
        assertFalse(isTorch(4, 4));
        // Each torch put out plays an extinguish sound, so at least three must be heard.
        assertTrue(Game.heard().stream().filter("minecraft:block.fire.extinguish"::equals).count() >= 3);
    }

    @Test
    void clientEventsReachThePlayer() {
        var p = Game.play();
        Game.ticks(20);
        assertTrue(event("fakechat"));
        Game.ticks(1);
        assertTrue(Game.chat().stream().anyMatch(l -> l.startsWith("<Dev> ")));
        assertTrue(event("fakejoin"));
        Game.ticks(1);
        assertTrue(Game.chat().contains("Dev joined the game"));

        // The file is deleted first, so its existence afterwards proves the pano event wrote it.
        File pano = new File(Infection.dir(), "screenshots/panorama_0.png");
        pano.delete();
        assertTrue(event("pano"));
        Game.ticks(1);
        assertTrue(pano.exists());

        // Six ticks after "wake" the nearest reborn within 4 blocks must be in WATCH mode.
        assertTrue(event("wake"));
        Game.ticks(6);
        var near = p.m_9236_().m_45976_(RebornEntity.class, p.m_20191_().m_82400_(4));
        assertEquals(RebornEntity.Mode.WATCH, near.get(0).mode());

        assertTrue(event("crash"));
        Game.ticks(1);
        assertInstanceOf(Screens.FakeCrash.class, Game.MC.f_91080_);
        // Closes the fake crash screen, so later tests do not start on it.
        Game.MC.m_91152_(null);
        assertTrue(Director.data(p).m_128471_("crashed"));
    }

    @Test
    void eventsWhoseConditionFailsDoNothing() {
        var p = Game.play();
        Game.ticks(20);
        // This torch, at (0, 3), is in plain view, so the torch event refuses it.
        torch(0, 3); // in plain view
        assertFalse(event("torch"));
        assertTrue(isTorch(0, 3));
        p.m_150109_().m_6836_(9, new ItemStack(Items.f_42388_)); // not in the hotbar
        assertFalse(event("steal"));
        assertFalse(p.m_150109_().m_8020_(9).m_41619_());
        assertFalse(event("sign")); // nothing said yet
        // Together with the torch at (0, 3) this makes two torches, too few for lightwar.
        torch(0, -3);
        assertFalse(event("lightwar")); // two torches are too few
        assertTrue(isTorch(0, -3));
        assertTrue(event("hole"));
        // A second hole is refused once a shaft exists.
        assertFalse(event("hole"));
        assertFalse(event("nosuchevent"));

        // 40 blocks from home the house event is refused.
        p.m_6021_(40.5, 64, 0.5); // far from home
        assertFalse(event("house"));
        // Saying something removes the sign's earlier reason to refuse; at y 300 with no ground
        // near, knock, mimic and sign must each still be refused.
        Game.line("hello");
        p.m_6021_(0.5, 300, 0.5); // no ground near
        for (String e : List.of("knock", "mimic", "sign")) {
            assertFalse(event(e), e);
        }
    }

    @Test
    void theDirectorPicksEventsOnItsSchedule() {
        var p = Game.play();
        var data = Director.data(p);
        Game.ticks(40);
        // At phase 0 the director schedules nothing, even after 40 ticks.
        assertFalse(data.m_128441_("next"));
        Game.line("/belneren phase 1");
        Game.line("i am not alone");
        torch(0, -3);
        boolean seen = false;
        for (int i = 0; i < 12 && !seen; i++) {
            // Setting "next" to 0 makes the event due at once, so each pass of up to 12 gives the
            // director a pick.
            data.m_128356_("next", 0);
            Game.sounds().clear();
            Game.ticks(20);
            // now is the game time less the server tick counter's remainder mod 20; next must fall
            // from 4800 to 9599 ticks after it, e.g. 5800 to 10599 when now is 1000.
            long now = p.m_9236_().m_46467_() - p.f_8924_.m_129921_() % 20;
            long next = data.m_128454_("next");
            assertTrue(next >= now + 4800 && next < now + 9600, next + " at " + now);
            // Any trace of an event counts: a sound, a shaft, a finished sign or the torch at (0,
            // -3) gone.
            seen = !Game.heard().isEmpty() || data.m_128441_("shaft") || data.m_128471_("signDone")
                    || !isTorch(0, -3);
        }
        assertTrue(seen);
    }
}
