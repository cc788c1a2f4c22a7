// Stand-in for Brigadier's class com.mojang.brigadier.arguments.StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/** Only the single-word kind: letters, digits and _-.+ up to the next space. */
public class StringArgumentType implements ArgumentType<String> {
    private static final StringArgumentType WORD = new StringArgumentType();

    private StringArgumentType() {}

    public static StringArgumentType word() { return WORD; }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(StringReader reader) {
        return reader.readUnquotedString();
    }
}
