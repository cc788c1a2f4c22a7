/*
 * Wires the mod at load time: attaches the sound and entity registers and the attribute listener
 * to the mod bus, sets up networking, registers server game-bus handlers, and adds client setup
 * only on the physical client.
 */
package com.belneren;

import com.belneren.client.ClientInit;
import com.belneren.net.Net;
import com.belneren.world.ServerEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Точка входа мода Belneren: регистрация звуков, сущности, сети и обработчиков. */
@Mod(Belneren.MODID)
public class Belneren {

    public static final String MODID = "belneren";
    public static final Logger LOG = LoggerFactory.getLogger("net.minecraft.world.entity.EntityType");

    public Belneren() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        RebornSounds.REGISTRY.register(modBus);
        RebornEntities.REGISTRY.register(modBus);
        // RebornEntities.attributes calls BELNEREN.get(), which resolves because the entity
        // register is attached to this same bus.
        modBus.addListener(RebornEntities::attributes);
        Net.init();
        MinecraftForge.EVENT_BUS.register(new ServerEvents());
        // The nested supplier means ClientInit is loaded only when running on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientInit.init(modBus));
    }
}
