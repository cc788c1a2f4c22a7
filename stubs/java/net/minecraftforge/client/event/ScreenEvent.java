// Stand-in for Forge's class net.minecraftforge.client.event.ScreenEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Canceled: the screen does not open; the new screen may be replaced. */
    public static class Opening extends ScreenEvent {
        /**
         * This has no getter here, while Forge's Opening offers getCurrentScreen().
         */
        @Nullable
        private final Screen currentScreen;
        private Screen newScreen;

        public Opening(@Nullable Screen currentScreen, Screen screen) {
            super(screen);
            this.currentScreen = currentScreen;
            this.newScreen = screen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }

    public static class Init extends ScreenEvent {
        /**
         * Only the raw list is exposed here, while Forge's Init also offers addListener and
         * removeListener.
         */
        private final List<GuiEventListener> listeners;

        public Init(Screen screen, List<GuiEventListener> listeners) {
            super(screen);
            this.listeners = listeners;
        }

        public List<GuiEventListener> getListenersList() {
            return listeners;
        }

        public static class Post extends Init {
            public Post(Screen screen, List<GuiEventListener> listeners) {
                super(screen, listeners);
            }
        }
    }

    public static class Render extends ScreenEvent {
        private final PoseStack poseStack;
        private final int mouseX;
        private final int mouseY;
        private final float partialTick;

        public Render(Screen screen, PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
            super(screen);
            this.poseStack = poseStack;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.partialTick = partialTick;
        }

        public PoseStack getPoseStack() {
            return poseStack;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        public float getPartialTick() {
            return partialTick;
        }

        /** Canceled: the screen is not drawn. */
        public static class Pre extends Render {
            public Pre(Screen screen, PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
                super(screen, poseStack, mouseX, mouseY, partialTick);
            }
        }

        public static class Post extends Render {
            public Post(Screen screen, PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
                super(screen, poseStack, mouseX, mouseY, partialTick);
            }
        }
    }
}
