// Stand-in for Forge's class net.minecraftforge.fml.DistExecutor.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** This process is the physical client. */
    public static final Dist DIST = Dist.CLIENT;

    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // The side is fixed to the client here; Forge uses the side the game is actually running
        // on.
        if (dist == DIST) toRun.get().run();
    }
}
