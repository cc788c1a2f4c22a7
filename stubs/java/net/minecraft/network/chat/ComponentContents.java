// Stand-in for the game's class net.minecraft.network.chat.ComponentContents.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the English text of these contents. */
    String text();
}
