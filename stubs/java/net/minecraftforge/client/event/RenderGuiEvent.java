// Stand-in for Forge's class net.minecraftforge.client.event.RenderGuiEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    /**
     * Only the pose stack has a getter here, while Forge also offers getWindow and getPartialTick.
     */
    private final Window window;
    private final PoseStack poseStack;
    private final float partialTick;

    public RenderGuiEvent(Window window, PoseStack poseStack, float partialTick) {
        this.window = window;
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public static class Post extends RenderGuiEvent {
        public Post(Window window, PoseStack poseStack, float partialTick) {
            super(window, poseStack, partialTick);
        }
    }
}
