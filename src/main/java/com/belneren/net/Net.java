/*
 * Sets up a Forge SimpleChannel carrying two message kinds: Meta, sent from server to client with
 * a type code from the constants below, an int value and a string, and Hello, sent from client to
 * server with an infection level. init registers both kinds under their ids, so it has to have run
 * before send or hello is used. On the client, a Meta goes to ClientMeta.handle. On the server, a
 * Hello goes to ServerEvents.hello together with the sending player.
 */
package com.belneren.net;

import com.belneren.client.meta.ClientMeta;
import com.belneren.world.ServerEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The Belneren wire: a handful of tiny string packets. */
public final class Net {

    /**
     * Type codes for Meta.type, each with a distinct value from 0 to 11; the client tells messages
     * apart only by this number.
     */
    public static final int PHASE = 0;
    public static final int FOOTSTEPS = 1;
    public static final int FAKE_CHAT = 2;
    public static final int FAKE_JOIN = 3;
    public static final int SILENCE = 4;
    public static final int STATIC = 5;
    public static final int KILL_LOCK = 6;
    public static final int DIED = 7;
    public static final int FAKE_CRASH = 8;
    public static final int BREATH_EAR = 9;
    public static final int PANORAMA = 10;
    public static final int SUBTITLE = 11;

    /**
     * The same string is used for the advertised version and for both acceptance checks, so a peer
     * whose channel version differs from "1" is refused on either side.
     */
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("belneren", "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    private Net() {}

    public static void init() {
        // The discriminators 0 for Meta and 1 for Hello must stay distinct and must match on
        // client and server, since they identify each message on the wire.
        CHANNEL.messageBuilder(Meta.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Meta::write)
                .decoder(Meta::read)
                .consumerMainThread(Meta::handle)
                .add();

        // Client reports its infection level to the server.
        CHANNEL.messageBuilder(Hello.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> b.m_130130_(m.infection))
                .decoder(b -> new Hello(b.m_130242_()))
                .consumerMainThread((m, ctx) -> {
                    // The sender is tested for null before use, and the packet is marked handled
                    // either way.
                    var p = ctx.get().getSender();
                    if (p != null) {
                        ServerEvents.hello(p, m.infection);
                    }
                    ctx.get().setPacketHandled(true);
                }).add();
    }

    /** Client -> server greeting. */
    public record Hello(int infection) {
    }

    /**
     * Runs on the client and pairs with the server-side handler registered under id 1 in init.
     */
    public static void hello(int infection) {
        CHANNEL.sendToServer(new Hello(infection));
    }

    /** Server -> client. Three small fields, no binary tricks. */
    public record Meta(int type, int value, String text) {

        /**
         * Emits type, value, then text; read must consume them in exactly this order, so a change
         * on one side needs the same change on the other.
         */
        void write(FriendlyByteBuf b) {
            b.m_130130_(type);
            b.m_130130_(value);
            b.m_130070_(text);
        }

        static Meta read(FriendlyByteBuf b) {
            // Reads back in the same field order write uses.
            return new Meta(b.m_130242_(), b.m_130242_(), b.m_130277_());
        }

        void handle(Supplier<NetworkEvent.Context> ctx) {
            // Dispatch lives client-side only; DistExecutor keeps dedicated servers happy.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientMeta.handle(type, value, text));
            ctx.get().setPacketHandled(true);
        }
    }

    public static void send(ServerPlayer target, int type, int value, String text) {
        // Goes only to the given player, not to everyone on the server.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), new Meta(type, value, text));
    }

    /**
     * For messages that carry no text, this supplies "" so write always has a String to encode.
     */
    public static void send(ServerPlayer target, int type, int value) {
        send(target, type, value, "");
    }
}
