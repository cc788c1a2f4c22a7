// Stand-in for Forge's class net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
