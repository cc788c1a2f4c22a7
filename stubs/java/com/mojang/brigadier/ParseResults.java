// Stand-in for Brigadier's class com.mojang.brigadier.ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

/** The parsed context, the reader where parsing stopped, and the errors of the branches that failed there. */
public record ParseResults<S>(CommandContext<S> getContext, StringReader getReader,
                              Map<CommandNode<S>, CommandSyntaxException> getExceptions) {
}
