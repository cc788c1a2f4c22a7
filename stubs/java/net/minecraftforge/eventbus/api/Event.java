// Stand-in for Forge's class net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

public class Event {
    /**
     * This stub has no setCanceled(), so the flag always stays false; Forge's Event has one.
     */
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }
}
