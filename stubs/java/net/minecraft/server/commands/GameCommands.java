// Stand-in for the game's vanilla commands (net.minecraft.server.commands): only the forms the playtest issues.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * execute as @p run, tp, setblock, fill, give, kill, time set, gamemode, difficulty, spawnpoint and gamerule,
 * each one literal with the rest of the line as one argument, split on spaces. They need permission 2.
 */
public final class GameCommands {
    private static final Pattern ENTITIES = Pattern.compile("@e\\[type=(!?)([a-z0-9_.:-]+)]");

    private interface Action {
        void run(CommandSourceStack source, String[] args) throws CommandSyntaxException;
    }

    private GameCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        add(dispatcher, "execute", (s, a) -> {
            String[] w = String.join(" ", a).split(" ", 4);
            if (w.length < 4 || !w[0].equals("as") || !w[2].equals("run")) throw fail("Only 'execute as <player> run <command>' is known");
            server.m_129892_().m_230957_(s.as(player(server, w[1])), w[3]);
        });
        add(dispatcher, "tp", (s, a) -> {
            ServerPlayer p = player(server, a[0]);
            if (a.length != 4 && a.length != 6) throw fail("Expected tp <player> <x> <y> <z> [<yaw> <pitch>]");
            p.m_7678_(coord(a[1], p.m_20185_()), coord(a[2], p.m_20186_()), coord(a[3], p.m_20189_()),
                    a.length == 6 ? (float) coord(a[4], p.m_146908_()) : p.m_146908_(),
                    a.length == 6 ? (float) coord(a[5], p.m_146909_()) : p.m_146909_());
        });
        add(dispatcher, "setblock", (s, a) -> {
            if (a.length != 4) throw fail("Expected setblock <x> <y> <z> <block>");
            level.m_7731_(pos(a, 0), state(a[3]), 3);
        });
        add(dispatcher, "fill", (s, a) -> {
            if (a.length != 7) throw fail("Expected fill <x1> <y1> <z1> <x2> <y2> <z2> <block>");
            BlockState state = state(a[6]);
            for (BlockPos b : BlockPos.m_121940_(pos(a, 0), pos(a, 3))) level.m_7731_(b, state, 3);
        });
        add(dispatcher, "give", (s, a) -> {
            ServerPlayer p = player(server, a[0]);
            if (a.length < 2) throw fail("Expected give <player> <item> [<count>]");
            Item item = Items.byId(a[1]);
            if (item == Items.AIR) throw fail("Unknown item '" + a[1] + "'");
            List<ItemStack> slots = p.m_150109_().f_35974_;
            int free = 0;
            while (free < slots.size() && !slots.get(free).m_41619_()) free++;
            // Nothing is given when no slot is empty, and the count is put in one stack without a
            // size cap; the game's give fills matching stacks first and drops what does not fit at
            // the player.
            if (free < slots.size()) slots.set(free, new ItemStack(item, a.length > 2 ? integer(a[2]) : 1));
        });
        add(dispatcher, "kill", (s, a) -> {
            Matcher m = ENTITIES.matcher(a[0]);
            if (!m.matches()) throw fail("Expected kill @e[type=<type>]");
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(m.group(2)));
            if (type == null) throw fail("Unknown entity type '" + m.group(2) + "'");
            for (Entity e : new ArrayList<>(level.entities())) {
                if ((e.m_6095_() == type) == m.group(1).isEmpty()) {
                    if (e instanceof LivingEntity l) l.m_6469_(DamageSource.OUT_OF_WORLD, Float.MAX_VALUE);
                    else e.m_146870_();
                }
            }
        });
        add(dispatcher, "time", (s, a) -> {
            if (a.length != 2 || !a[0].equals("set")) throw fail("Expected time set <time>");
            // Only a plain tick number; the game also takes day, noon, night, midnight and
            // suffixed times such as 1d.
            level.setDayTime(integer(a[1]));
        });
        add(dispatcher, "gamemode", (s, a) -> player(server, a.length > 1 ? a[1] : "@p").setGameMode(named(GameType.class, a[0])));
        // Setting the current difficulty again succeeds here; the game's command fails with an
        // error.
        add(dispatcher, "difficulty", (s, a) -> level.m_6106_().difficulty = named(Difficulty.class, a[0]));
        add(dispatcher, "spawnpoint", (s, a) -> {
            ServerPlayer p = player(server, a[0]);
            if (a.length != 4) throw fail("Expected spawnpoint <player> <x> <y> <z>");
            p.setRespawnPosition(level.m_46472_(), pos(a, 1));
        });
        add(dispatcher, "gamerule", (s, a) -> {
            if (a.length != 2) throw fail("Expected gamerule <rule> <value>");
            // Any rule name and value is stored unchecked; the game's gamerule rejects unknown
            // rules and mistyped values.
            server.settings.gameRules().values.put(a[0], a[1]);
        });
    }

    private static void add(CommandDispatcher<CommandSourceStack> dispatcher, String name, Action action) {
        dispatcher.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(c -> {
                    action.run(c.getSource(), StringArgumentType.getString(c, "args").trim().split(" +"));
                    return 1;
                })));
    }

    /** @p: the one player of this world. */
    private static ServerPlayer player(MinecraftServer server, String selector) throws CommandSyntaxException {
        // Only @p, taken as the first listed player; the game also takes names and other
        // selectors, and its @p picks the player nearest the source.
        if (!selector.equals("@p") || server.m_6846_().m_11314_().isEmpty()) throw fail("No player was found");
        return server.m_6846_().m_11314_().get(0);
    }

    /** A block id with its properties: red_bed[facing=south,part=foot]. */
    private static BlockState state(String spec) throws CommandSyntaxException {
        int open = spec.indexOf('[');
        String id = open < 0 ? spec : spec.substring(0, open);
        Block block = Blocks.byId(id);
        if (block == null) throw fail("Unknown block type '" + id + "'");
        BlockState state = block.m_49966_();
        if (open < 0) return state;
        for (String pair : spec.substring(open + 1, spec.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            Property<?> property = state.properties().stream().filter(p -> p.name.equals(kv[0])).findFirst().orElse(null);
            Object value = property == null || kv.length < 2 ? null
                    : property.type == Integer.class ? integer(kv[1]) : named(property.type, kv[1]);
            if (value == null || !property.allows(value)) throw fail("Block " + id + " does not accept '" + pair + "'");
            state = with(state, property, value);
        }
        return state;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState with(BlockState state, Property property, Object value) {
        return state.m_61124_(property, (Comparable) value);
    }

    /** The constant of an enum by its name in any case, as the commands write them. */
    private static <T> T named(Class<T> type, String name) throws CommandSyntaxException {
        // The game's gamemode and difficulty commands take only lowercase names.
        for (T c : type.getEnumConstants()) if (((Enum<?>) c).name().equalsIgnoreCase(name)) return c;
        throw fail("Unknown value '" + name + "'");
    }

    private static BlockPos pos(String[] a, int from) throws CommandSyntaxException {
        // Integers only; the game's positions also accept ~ and ^ relative forms.
        return new BlockPos(integer(a[from]), integer(a[from + 1]), integer(a[from + 2]));
    }

    /** A number, or ~ with an optional offset from the player's own value. */
    private static double coord(String s, double own) throws CommandSyntaxException {
        try {
            return s.startsWith("~") ? own + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail("Expected a number, found '" + s + "'");
        }
    }

    private static int integer(String s) throws CommandSyntaxException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw fail("Invalid integer '" + s + "'");
        }
    }

    private static CommandSyntaxException fail(String message) {
        return new CommandSyntaxException(Component.m_237113_(message), null, -1);
    }
}
