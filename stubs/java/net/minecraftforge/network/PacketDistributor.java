// Stand-in for Forge's class net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only PLAYER here; Forge also offers ALL, SERVER and other targets.
 */
public class PacketDistributor<T> {
    /** To one player's client (this process has one client). */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, input.get());
    }

    public static final class PacketTarget {
        final NetworkDirection direction;
        final Object target;

        PacketTarget(NetworkDirection direction, Object target) {
            this.direction = direction;
            this.target = target;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** Stand-in: whether the one client of this process is the target's. */
        public boolean reachesThisClient() {
            return !(target instanceof ServerPlayer p) || p.onThisClient();
        }
    }
}
