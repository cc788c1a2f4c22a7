// Stand-in for the game's class net.minecraft.util.Unit.
package net.minecraft.util;

public enum Unit { INSTANCE }
