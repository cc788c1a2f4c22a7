// Stand-in for Forge's class net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Channels, and the two queues of encoded messages between the server and the client of this process. */
public class NetworkRegistry {
    private static final Logger LOG = LoggerFactory.getLogger(NetworkRegistry.class);
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();
    private static final ArrayDeque<Packet> TO_SERVER = new ArrayDeque<>();
    private static final ArrayDeque<Packet> TO_CLIENT = new ArrayDeque<>();

    private record Packet(SimpleChannel channel, byte[] bytes) {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        for (SimpleChannel c : CHANNELS) {
            if (c.getName().equals(name)) throw new IllegalArgumentException("Network channel " + name + " already registered");
        }
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.add(channel);
        return channel;
    }

    /** Stand-in: called by SimpleChannel after encoding. */
    public static void queue(SimpleChannel channel, NetworkDirection direction, byte[] bytes) {
        (direction == NetworkDirection.PLAY_TO_SERVER ? TO_SERVER : TO_CLIENT).add(new Packet(channel, bytes));
    }

    /** Stand-in: the server runs the messages that arrived from its client, once per server tick. */
    public static void deliverToServer(@Nullable ServerPlayer sender) {
        deliver(TO_SERVER, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** Stand-in: the client runs the messages that arrived from the server, at the start of its tick. */
    public static void deliverToClient() {
        deliver(TO_CLIENT, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    private static void deliver(ArrayDeque<Packet> queue, NetworkDirection direction, @Nullable ServerPlayer sender) {
        // messages sent while these run arrive next time
        List<Packet> now = new ArrayList<>(queue);
        queue.clear();
        for (Packet p : now) {
            // With no player connection, messages to the server are dropped instead of being run
            // with a null sender.
            if (direction == NetworkDirection.PLAY_TO_SERVER && sender == null) {
                LOG.warn("Dropped a message on {}: no player connection", p.channel().getName());
                continue;
            }
            p.channel().receive(p.bytes(), direction, sender);
        }
    }

    /** Stand-in: the join check; every channel's client and server must accept its version. */
    public static boolean checkVersions() {
        boolean ok = true;
        for (SimpleChannel c : CHANNELS) {
            if (!c.acceptsOwnVersion()) {
                LOG.error("Channel {} refused protocol version {}", c.getName(), c.getVersion());
                ok = false;
            }
        }
        return ok;
    }

    /** Stand-in: each channel's name with its message ids. */
    public static Map<ResourceLocation, List<Integer>> channels() {
        Map<ResourceLocation, List<Integer>> map = new LinkedHashMap<>();
        for (SimpleChannel c : CHANNELS) map.put(c.getName(), c.messageIds());
        return map;
    }
}
