// Stand-in for the game's class net.minecraft.world.entity.Pose.
package net.minecraft.world.entity;

/**
 * Only some of the game's poses.
 */
public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING }
