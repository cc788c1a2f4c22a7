// Stand-in for the game's class net.minecraft.client.main.Main.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.fml.ModLoader;

/** Starts the game: loads the mod, opens the title screen, then runs 20 ticks a second on console input. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws InterruptedException {
        File dir = new File("run");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) dir = new File(args[i + 1]);
        Minecraft mc = boot(dir);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l; (l = in.readLine()) != null; ) mc.queueLine(l);
            } catch (IOException ignored) {
            }
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (mc.running()) {
            mc.tick();
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
        mc.leave();
        System.out.println("[game] stopped");
    }

    /** Creates the game, loads the mod on both sides and opens the title screen. */
    public static Minecraft boot(File gameDir) {
        Minecraft mc = new Minecraft(gameDir);
        ModLoader.loadMods();
        ModLoader.loadClient(mc.models().definitions, mc.entityRenderers().providers);
        mc.entityRenderers().bake(mc.models());
        mc.m_91152_(new TitleScreen());
        return mc;
    }
}
