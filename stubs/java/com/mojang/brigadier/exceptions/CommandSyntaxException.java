// Stand-in for Brigadier's class com.mojang.brigadier.exceptions.CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import javax.annotation.Nullable;

public class CommandSyntaxException extends Exception {
    private final Message message;
    @Nullable
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, @Nullable String input, int cursor) {
        // Suppression and the stack trace are always off here; Brigadier switches both with a
        // static flag.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Stand-in: an error with the given text at the reader's position. */
    public static CommandSyntaxException at(StringReader reader, String message) {
        return new CommandSyntaxException(new LiteralMessage(message), reader.getString(), reader.getCursor());
    }

    public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() { return message; }

    /** The input up to the error (at most 10 characters), marked "<--[HERE]"; null without input. */
    @Nullable
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int end = Math.min(input.length(), cursor);
        return (end > 10 ? "..." : "") + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }
}
