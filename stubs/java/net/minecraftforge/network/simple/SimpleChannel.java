// Stand-in for Forge's class net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleChannel {
    private static final Logger LOG = LoggerFactory.getLogger(SimpleChannel.class);

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, MessageBuilder<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getVersion() {
        return version.get();
    }

    public boolean acceptsOwnVersion() {
        String v = version.get();
        return clientAccepts.test(v) && serverAccepts.test(v);
    }

    public List<Integer> messageIds() {
        return new ArrayList<>(byId.keySet());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // A message whose target player is not on this process's client is dropped silently, where
        // Forge would send it over that player's connection.
        if (target.reachesThisClient()) NetworkRegistry.queue(this, target.getDirection(), encode(message));
    }

    public <M> void sendToServer(M message) {
        NetworkRegistry.queue(this, NetworkDirection.PLAY_TO_SERVER, encode(message));
    }

    /** The message id as a varint, then the message's own encoding. */
    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        MessageBuilder<M> m = (MessageBuilder<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.id);
        if (m.encoder != null) m.encoder.accept(message, buf);
        return buf.toBytes();
    }

    /** Stand-in: decodes delivered bytes and runs the consumer. */
    public void receive(byte[] bytes, NetworkDirection direction, @Nullable ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        int id = buf.m_130242_();
        MessageBuilder<?> m = byId.get(id);
        if (m == null) {
            LOG.warn("Unknown message id {} on {}", id, name);
        } else if (m.direction != null && m.direction != direction) {
            LOG.warn("Message {} on {} sent the wrong way ({})", id, name, direction);
        } else {
            run(m, buf, new NetworkEvent.Context(direction, sender));
        }
    }

    private static <M> void run(MessageBuilder<M> m, FriendlyByteBuf buf, NetworkEvent.Context ctx) {
        if (m.decoder == null) return;
        M message = m.decoder.apply(buf);
        if (m.consumer != null) m.consumer.accept(message, () -> ctx);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        @Nullable
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, @Nullable NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** Delivery already runs on the main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Forge runs a main-thread consumer later as queued work; here the handler runs at
            // once inside delivery, before the next queued message is decoded.
            this.consumer = (msg, ctx) -> {
                handler.accept(msg, ctx);
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on " + channel.name);
            channel.byId.put(id, this);
            channel.byType.put(type, this);
        }
    }
}
