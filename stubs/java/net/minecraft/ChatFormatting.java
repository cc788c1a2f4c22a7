// Stand-in for the game's class net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    RED('c'), YELLOW('e');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    public String toString() { return "\u00a7" + code; }
}
