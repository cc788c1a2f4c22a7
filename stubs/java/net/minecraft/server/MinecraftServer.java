// Stand-in for the game's class net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.commands.GameCommands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.LevelSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

/** The integrated server: one flat overworld, its players and commands, ticked by the client. */
public class MinecraftServer {
    public final LevelSettings settings;
    /**
     * Only an overworld; the game's server keeps one level per dimension.
     */
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer(File gameDir, LevelSettings settings) {
        this.settings = settings;
        this.overworld = new ServerLevel(this);
        this.overworld.m_6106_().hardcore = settings.hardcore();
        this.overworld.m_6106_().difficulty = settings.difficulty();
        this.playerList = new PlayerList(this);
    }

    /** Stand-in: registers the commands (the game's, then RegisterCommandsEvent). */
    public void start() {
        GameCommands.register(commands.m_82094_(), this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** Stand-in: one server tick. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (!playerList.m_11314_().isEmpty()) NetworkRegistry.deliverToServer(playerList.m_11314_().get(0));
        overworld.tick();
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Commands m_129892_() {
        return commands;
    }

    public CommandSourceStack m_129893_() {
        return CommandSourceStack.of(this);
    }

    public boolean commandsAllowed() {
        return settings.allowCommands();
    }
}
