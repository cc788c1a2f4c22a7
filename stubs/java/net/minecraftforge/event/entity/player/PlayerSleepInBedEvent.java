// Stand-in for Forge's class net.minecraftforge.event.entity.player.PlayerSleepInBedEvent.
package net.minecraftforge.event.entity.player;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** A result status set by a listener refuses the sleep with that problem. */
public class PlayerSleepInBedEvent extends PlayerEvent {
    /**
     * Forge has getPos() and getOptionalPos(); this stub gives the field no getter.
     */
    private final Optional<BlockPos> pos;
    @Nullable
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player, Optional<BlockPos> pos) {
        super(player);
        this.pos = pos;
    }

    public void setResult(@Nullable Player.BedSleepingProblem result) {
        this.result = result;
    }

    @Nullable
    public Player.BedSleepingProblem getResultStatus() {
        return result;
    }
}
