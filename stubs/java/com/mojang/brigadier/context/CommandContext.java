// Stand-in for Brigadier's class com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The source, the parsed arguments, and the nodes and command a parse reached. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public List<CommandNode<S>> getNodes() { return nodes; }

    /**
     * A value of the wrong type throws ClassCastException here, where Brigadier throws
     * IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return clazz.cast(value);
    }

    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(source, input);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }

    /**
     * Brigadier's context is immutable, and this kind of change belongs to its
     * CommandContextBuilder.
     */
    public void withArgument(String name, Object value) { arguments.put(name, value); }

    /** Records a parsed node; its command becomes the context's command. */
    public void withNode(CommandNode<S> node) {
        nodes.add(node);
        command = node.getCommand();
    }
}
