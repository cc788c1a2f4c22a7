/*
 * Keeps the infection level and death count in a properties file under the game directory, read
 * lazily once and rewritten whole on every save. ClientMeta's cue handler calls load before
 * acting, raise for each nonnegative phase and reset for a negative one, and TitleCorruption is
 * invalidated or restored when the stored state changes.
 */
package com.belneren.client.meta;

import com.belneren.Belneren;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * The fourth-wall state that survives the client, stored in belneren/state
 * under the game directory.
 */
public final class Infection {
    /** Highest phase reached. */
    public static int level;
    /** Death count reported by the server. */
    public static int deaths;
    /**
     * Set on the first load so later calls skip the file.
     */
    public static boolean loaded;

    public static File dir() {
        File d = new File(Minecraft.m_91087_().f_91069_, "belneren");
        d.mkdirs();
        return d;
    }

    public static void load() {
        if (loaded) return;
        loaded = true;
        File f = new File(dir(), "state");
        // With no file yet, level and deaths keep their defaults of zero.
        if (!f.exists()) return;
        Properties p = new Properties();
        try (FileReader r = new FileReader(f)) {
            p.load(r);
            // If l parses but d does not, level keeps the new value and deaths keeps its old one.
            level = Integer.parseInt(p.getProperty("l", "0"));
            deaths = Integer.parseInt(p.getProperty("d", "0"));
        } catch (IOException | NumberFormatException e) {
            Belneren.LOG.debug("state unreadable", e);
        }
    }

    public static void save() {
        Properties p = new Properties();
        p.setProperty("l", Integer.toString(level));
        p.setProperty("d", Integer.toString(deaths));
        try (FileWriter w = new FileWriter(new File(dir(), "state"))) {
            p.store(w, null); // no header comment
        } catch (IOException e) {
            Belneren.LOG.debug("state unwritable", e);
        }
    }

    public static void raise(int phase) {
        load();
        // Only an increase is stored, so phase 2 after level 4 leaves level at 4 and the file
        // untouched.
        if (phase > level) {
            level = phase;
            save();
            TitleCorruption.invalidate();
        }
    }

    public static void reset() {
        level = 0;
        deaths = 0;
        save();
        TitleCorruption.restore();
    }

    private Infection() {}
}
