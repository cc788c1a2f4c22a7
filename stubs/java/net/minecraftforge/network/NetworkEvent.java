// Stand-in for Forge's class net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message's consumer learns about its delivery. */
    public static class Context {
        /**
         * Unlike Forge's Context, there is no getDirection or enqueueWork; the direction is only
         * stored.
         */
        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The sending player for messages to the server, null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
