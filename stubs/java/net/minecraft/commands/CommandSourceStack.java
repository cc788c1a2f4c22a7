// Stand-in for the game's class net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Who runs a command: a player, or the server console (permission 4, no player); feedback goes to {@code chat}. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));

    @Nullable
    private final ServerPlayer player;
    @Nullable
    private final ServerPlayer chat;
    private final int permission;
    private final boolean silent;

    private CommandSourceStack(@Nullable ServerPlayer player, @Nullable ServerPlayer chat, int permission, boolean silent) {
        this.player = player;
        this.chat = chat;
        this.permission = permission;
        this.silent = silent;
    }

    public static CommandSourceStack of(ServerPlayer player) {
        return new CommandSourceStack(player, player, player.permissionLevel, false);
    }

    public static CommandSourceStack of(MinecraftServer server) {
        return new CommandSourceStack(null, null, 4, false);
    }

    public boolean m_6761_(int level) { return permission >= level; }

    /** withSuppressedOutput: the same source, sending no feedback. */
    public CommandSourceStack m_81324_() { return new CommandSourceStack(player, chat, permission, true); }

    /** Stand-in for withEntity (execute as): run as this player; the feedback goes where it went. */
    public CommandSourceStack as(ServerPlayer entity) { return new CommandSourceStack(entity, chat, permission, silent); }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    /** sendSuccess: to the player's chat, or the console log. */
    public void m_81354_(Component message, boolean allowLogging) {
        // allowLogging is ignored in this stub; the game's also informs other operators when it is
        // true.
        if (silent) return;
        if (chat != null) chat.m_213846_(message);
        else LOGGER.info(message.getString());
    }

    /** sendFailure: the line in red. */
    public void m_81352_(Component message) {
        if (silent) return;
        if (chat != null) chat.m_213846_(Component.m_237113_("").append(message).m_130940_(ChatFormatting.RED));
        else LOGGER.warn(message.getString());
    }
}
