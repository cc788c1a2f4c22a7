// Stand-in for Forge's class net.minecraftforge.eventbus.api.EventPriority.
package net.minecraftforge.eventbus.api;

/** Declared from first to last called. */
public enum EventPriority { NORMAL, LOWEST }
