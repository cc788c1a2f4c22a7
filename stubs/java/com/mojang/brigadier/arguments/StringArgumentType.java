// Stand-in for Brigadier's class com.mojang.brigadier.arguments.StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/** A single word (letters, digits and _-.+ up to the next space), or the whole rest of the line. */
public class StringArgumentType implements ArgumentType<String> {
    private static final StringArgumentType WORD = new StringArgumentType(false);
    private static final StringArgumentType GREEDY = new StringArgumentType(true);
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType word() { return WORD; }

    public static StringArgumentType greedyString() { return GREEDY; }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(StringReader reader) {
        if (!greedy) return reader.readUnquotedString();
        String rest = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return rest;
    }
}
