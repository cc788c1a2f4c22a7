/*
 * Checks what loading the mod registered in the booted game: the mod instance, its eleven sounds,
 * the creature's entity type with its size and default attributes, and one network channel. It
 * also covers the command added when commands are registered, the renderer and model layers, and
 * the title screen shown first. It ends by raising the client infection to 4 and opening a title
 * screen to find the relabeled button, then resets the infection.
 */
package com.belneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneren.client.meta.Infection;
import com.belneren.client.model.RebornModel;
import com.belneren.client.render.RebornRenderer;
import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Job 1: the game's loader finds and loads the mod. */
class LoadTest {

    @Test
    void theGameLoadsTheMod() {
        var mc = Game.MC;
        assertInstanceOf(Belneren.class, ModLoader.mod());
        for (String s : List.of("hum", "breath", "breath_ear", "clicks", "scream", "scream_distant", "whisper",
                "static", "heartbeat", "knock", "crack")) {
            // The sound's name is the failure message, so a failing check names which sound wasn't
            // registered.
            assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("belneren", s)), s);
        }
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("belneren", "belneren"));
        assertEquals(RebornEntities.BELNEREN.get(), type);
        assertEquals(0.6f, type.dimensions().f_20377_, 1e-6);
        assertEquals(1.95f, type.dimensions().f_20378_, 1e-6);
        var attributes = DefaultAttributes.SUPPLIERS.get(type);
        assertEquals(666.0, attributes.values().get(Attributes.f_22276_));
        assertEquals(0.3, attributes.values().get(Attributes.f_22279_), 1e-9);
        // Exactly one channel, belneren:main, mapped to the list 0, 1.
        assertEquals(Map.of(new ResourceLocation("belneren", "main"), List.of(0, 1)), NetworkRegistry.channels());

        // ServerEvents listens on the game bus: it adds its command when commands are registered.
        var dispatcher = new CommandDispatcher<CommandSourceStack>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        assertTrue(dispatcher.getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("belneren")));

        // On the client, a renderer provider for the type and model definitions for all three
        // layers must be present.
        assertTrue(mc.entityRenderers().providers.containsKey(type));
        assertTrue(mc.models().definitions.keySet().containsAll(
                List.of(RebornModel.LAYER, RebornRenderer.FACE_LAYER, RebornRenderer.GLINT_LAYER)));
        assertInstanceOf(TitleScreen.class, Game.FIRST_SCREEN);

        // ClientMeta listens on the game bus: at infection 4 the title screen's Singleplayer says "Go back".
        Infection.load();
        Infection.level = 4;
        // Searches the new screen's widgets for a button whose label reads "Go back".
        mc.m_91152_(new TitleScreen());
        assertTrue(mc.f_91080_.m_6702_().stream()
                .anyMatch(w -> w instanceof Button b && b.m_6035_().getString().equals("Go back")));
        Infection.reset();
    }
}
