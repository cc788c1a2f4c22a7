// Stand-in for Brigadier's class com.mojang.brigadier.suggestion.Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    /**
     * Unlike Brigadier's constructor, this drops duplicates, sorts by lower-case text and keeps no
     * range.
     */
    public Suggestions(Collection<Suggestion> suggestions) {
        List<Suggestion> sorted = new ArrayList<>(suggestions.stream().distinct().toList());
        sorted.sort(Comparator.comparing(s -> s.getText().toLowerCase(java.util.Locale.ROOT)));
        this.list = List.copyOf(sorted);
    }

    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> together = new ArrayList<>();
        for (Suggestions s : all) together.addAll(s.list);
        return new Suggestions(together);
    }
}
