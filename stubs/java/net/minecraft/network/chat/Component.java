// Stand-in for the game's class net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message {
    /** English lines for the translation keys the game shows; other keys print as the key. */
    Map<String, String> ENGLISH = new HashMap<>(Map.ofEntries(
            Map.entry("chat.type.text", "<%s> %s"),
            Map.entry("multiplayer.player.joined", "%s joined the game"),
            Map.entry("deathScreen.respawn", "Respawn"),
            Map.entry("menu.savingLevel", "Saving world"),
            Map.entry("gui.toTitle", "Title Screen"),
            Map.entry("menu.returnToGame", "Back to Game"),
            Map.entry("menu.singleplayer", "Singleplayer"),
            Map.entry("menu.multiplayer", "Multiplayer"),
            Map.entry("menu.quit", "Quit Game"),
            Map.entry("menu.options", "Options..."),
            Map.entry("death.attack.generic", "%1$s died"),
            Map.entry("death.attack.generic.player", "%1$s died because of %2$s"),
            Map.entry("death.attack.mob", "%1$s was slain by %2$s"),
            Map.entry("death.attack.player", "%1$s was slain by %2$s"),
            Map.entry("death.attack.magic", "%1$s was killed by magic"),
            Map.entry("death.attack.fall", "%1$s hit the ground too hard"),
            Map.entry("death.attack.outOfWorld", "%1$s fell out of the world"),
            Map.entry("permissions.requires.player", "A player is required to run this command here"),
            Map.entry("command.unknown.command", "Unknown or incomplete command, see below for error"),
            Map.entry("command.failed", "An unexpected error occurred trying to execute that command")));

    ComponentContents m_214077_();

    /** The plain text, siblings included. */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
