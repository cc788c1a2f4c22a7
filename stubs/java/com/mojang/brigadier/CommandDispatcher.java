// Stand-in for Brigadier's class com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Only the last node's command runs; Brigadier's redirects, forks and result consumers have no
     * counterpart here.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        CommandContext<S> context = parse.getContext();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw CommandSyntaxException.at(reader, context.getNodes().isEmpty() ? UNKNOWN : "Incorrect argument for command");
        }
        if (context.getCommand() == null) throw CommandSyntaxException.at(reader, UNKNOWN);
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContext<>(source, input));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(context.getSource())) continue;
            CommandContext<S> c = context.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, c);
                if (reader.canRead() && reader.peek() != ' ') throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            c.withNode(child);
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, c);
            } else {
                result = new ParseResults<>(c, reader, Map.of());
            }
            if (best == null || rank(result) < rank(best)) best = result;
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    private int rank(ParseResults<S> r) {
        return (r.getReader().canRead() ? 2 : 0) + (r.getExceptions().isEmpty() ? 0 : 1);
    }

    /** Suggestions for the last word of the parsed input, from the node the words before it lead to. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        // Completion always starts after the last space and reparses the words before it, using
        // only the string and source of the given parse. So a greedy string that holds a space
        // gets no suggestions here, while Brigadier completes it from where that argument begins.
        String input = parse.getReader().getString();
        S source = parse.getContext().getSource();
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source, input);
        CommandNode<S> parent = root;
        if (start > 0) {
            ParseResults<S> head = parse(input.substring(0, start - 1), source);
            if (head.getReader().canRead() || head.getContext().getNodes().isEmpty()) return Suggestions.empty();
            context = head.getContext();
            parent = context.getNodes().get(context.getNodes().size() - 1);
        }
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                all.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join());
            } catch (CommandSyntaxException ignored) {
                // a child that cannot suggest adds nothing
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }
}
