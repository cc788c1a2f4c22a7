// Stand-in for Forge's class net.minecraftforge.network.NetworkDirection.
package net.minecraftforge.network;

/**
 * Only the play directions; Forge also has the two login directions.
 */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
