// Stand-in for the game's class net.minecraft.commands.Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The server's command tree (of the vanilla commands, only the forms in GameCommands). */
public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** performPrefixedCommand: runs the line (a leading "/" is dropped); failures go to the source. */
    public int m_230957_(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(component(e.getRawMessage()));
            // This stub shows the raw context; the game's shows the typed input up to the error,
            // marked <--[HERE].
            if (e.getContext() != null) source.m_81352_(Component.m_237113_(e.getContext()));
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.m_81352_(Component.m_237115_("command.failed"));
        }
        return 0;
    }

    /** Stand-in: the completed lines tab completion offers for the line (with its "/" if it had one). */
    public List<String> complete(CommandSourceStack source, String line) {
        String prefix = line.startsWith("/") ? "/" : "";
        String command = line.substring(prefix.length());
        return dispatcher.getCompletionSuggestions(dispatcher.parse(command, source)).join().getList().stream()
                .map(s -> prefix + s.apply(command)).toList();
    }

    private static Component component(Message message) {
        return message instanceof Component c ? c : Component.m_237113_(message.getString());
    }
}
