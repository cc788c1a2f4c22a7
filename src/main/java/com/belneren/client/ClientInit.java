package com.belneren.client;

import com.belneren.RebornEntities;
import com.belneren.client.meta.ClientMeta;
import com.belneren.client.model.RebornModel;
import com.belneren.client.render.RebornRenderer;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Регистрация моделей/рендера/клиентских обработчиков — только на физическом клиенте. */
public final class ClientInit {

    /**
     * Called only on the physical client from the Belneren constructor; renderers and layers listen
     * on the mod bus, while ClientMeta listens on the game bus.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(ClientInit::renderers);
        modBus.addListener(ClientInit::layers);
        MinecraftForge.EVENT_BUS.register(new ClientMeta());
        if (Playtest.ACTIVE) {
            // обработчики автоматического плейтеста
            MinecraftForge.EVENT_BUS.addListener(Playtest::tick);
            // LOWEST priority makes onSound run after all other listeners have changed or
            // cancelled the sound event.
            MinecraftForge.EVENT_BUS.addListener(
                    EventPriority.LOWEST, EventTest::onSound);
        }
    }

    private static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(RebornEntities.BELNEREN.get(), RebornRenderer::new);
    }

    /**
     * Each layer id used by the model and renderer is given its definition here; an id left
     * unregistered has no layer to build.
     */
    private static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(RebornModel.LAYER, RebornModel::createBodyLayer);
        e.registerLayerDefinition(RebornRenderer.FACE_LAYER, RebornRenderer::createFaceLayer);
        e.registerLayerDefinition(RebornRenderer.GLINT_LAYER, RebornRenderer::createGlintLayer);
    }

    private ClientInit() {}
}
