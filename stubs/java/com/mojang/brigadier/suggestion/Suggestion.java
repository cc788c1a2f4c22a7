// Stand-in for Brigadier's class com.mojang.brigadier.suggestion.Suggestion.
package com.mojang.brigadier.suggestion;

/** A text to put at start, replacing the rest of the input. */
public record Suggestion(int getStart, String getText) {
    /**
     * Brigadier keeps any input after the replaced range.
     */
    public String apply(String input) { return input.substring(0, getStart) + getText; }
}
