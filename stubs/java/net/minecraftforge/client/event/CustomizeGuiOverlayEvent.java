// Stand-in for Forge's class net.minecraftforge.client.event.CustomizeGuiOverlayEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import net.minecraftforge.eventbus.api.Event;

public class CustomizeGuiOverlayEvent extends Event {
    /**
     * These have no getters in this stub, while Forge offers getWindow, getPoseStack and
     * getPartialTick.
     */
    private final Window window;
    private final PoseStack poseStack;
    private final float partialTick;

    public CustomizeGuiOverlayEvent(Window window, PoseStack poseStack, float partialTick) {
        this.window = window;
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    /** The F3 screen's left and right lines; listeners may change them. */
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final ArrayList<String> left;
        private final ArrayList<String> right;

        public DebugText(Window window, PoseStack poseStack, float partialTick, ArrayList<String> left, ArrayList<String> right) {
            super(window, poseStack, partialTick);
            this.left = left;
            this.right = right;
        }

        /**
         * Only the left list has a getter here, while Forge also offers getRight().
         */
        public ArrayList<String> getLeft() {
            return left;
        }
    }
}
