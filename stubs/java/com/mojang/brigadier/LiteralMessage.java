// Stand-in for Brigadier's class com.mojang.brigadier.LiteralMessage.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
}
