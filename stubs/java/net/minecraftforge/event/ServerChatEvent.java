// Stand-in for Forge's class net.minecraftforge.event.ServerChatEvent.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Canceled: the line is not broadcast. */
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    /**
     * Forge also carries a replaceable message, while this stub keeps only the raw text.
     */
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText) {
        this.player = player;
        this.rawText = rawText;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public String getRawText() {
        return rawText;
    }
}
