// Stand-in for Brigadier's class com.mojang.brigadier.builder.LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    protected LiteralArgumentBuilder<S> getThis() { return this; }

    public LiteralCommandNode<S> build() {
        return withArguments(new LiteralCommandNode<>(literal, getCommand(), getRequirement()));
    }
}
