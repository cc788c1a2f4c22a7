// Stand-in for the game's class net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

/**
 * The game's enum also has MUSIC, RECORDS, WEATHER and VOICE.
 */
public enum SoundSource {
    MASTER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
