// Stand-in for the game's class net.minecraft.world.level.block.state.properties.BedPart.
package net.minecraft.world.level.block.state.properties;

public enum BedPart { HEAD, FOOT }
