/*
 * Supplies two full-screen replacements for the client: a death screen whose respawn button stays
 * disabled for a while, and an imitation crash report that is both drawn on screen and saved as a
 * text file. Each is a Screen subclass that adds its buttons in the setup override (m_7856_) and
 * draws in the render override (m_6305_). Death counts calls to m_86600_ to unlock respawn.
 * FakeCrash builds its report lines once in the constructor, so the on-screen text and the saved
 * file come from the same list.
 */
package com.belneren.client.meta;

import com.belneren.RebornSounds;
import com.belneren.Belneren;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;

public final class Screens
{
    /**
     * Holds only the nested screens; the private constructor keeps the outer class from being
     * instantiated.
     */
    private Screens()
    {
    }

    /** Death screen. Respawn is locked at first. */
    public static class Death extends Screen
    {
        /**
         * Optional line drawn under the title; a null cause just skips that line when rendering.
         */
        private final Component cause;
        private Button respawn;
        /**
         * Counts m_86600_ calls since the last setup; setup resets it, so respawn is locked again
         * whenever the buttons are rebuilt.
         */
        private int ticks;

        public Death(Component cause)
        {
            super(Component.m_237113_("You came back."));
            this.cause = cause;
        }

        @Override
        protected void m_7856_()
        {
            ticks = 0;
            // Centred by taking half the width minus half of the 200 pixel button width. On press
            // it calls the player method only when a player exists, then clears the current screen
            // by passing null.
            this.respawn = this.m_142416_(new Button(this.f_96543_ / 2 - 100, this.f_96544_ / 4 + 72,
                    200, 20, Component.m_237115_("deathScreen.respawn"), b -> {
                if (this.f_96541_.f_91074_ != null)
                {
                    this.f_96541_.f_91074_.m_7583_();
                }
                this.f_96541_.m_91152_(null);
            }));

            // Sits 24 pixels below respawn. It calls the level method only when a level is loaded,
            // shows a saving-level message screen through m_91320_, and then opens a new
            // TitleScreen.
            this.m_142416_(new Button(this.f_96543_ / 2 - 100, this.f_96544_ / 4 + 96, 200, 20,
                    Component.m_237113_("Leave"), b -> {
                if (this.f_96541_.f_91073_ != null)
                {
                    this.f_96541_.f_91073_.m_7462_();
                }
                this.f_96541_.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
                this.f_96541_.m_91152_(new TitleScreen());
            }));

            // Disabled after creation, so the button is drawn but cannot be pressed until the tick
            // counter reaches 120.
            this.respawn.f_93623_ = false;
        }

        @Override
        public void m_86600_()
        {
            // Pre-increment means the 120th call unlocks the button; later calls keep counting and
            // just repeat the assignment.
            if (++this.ticks >= 120)
            {
                this.respawn.f_93623_ = true;
            }
        }

        @Override
        public boolean m_6913_()
        {
            return false;
        }

        @Override
        public void m_6305_(com.mojang.blaze3d.vertex.PoseStack poseStack, int mouseX, int mouseY, float partialTick)
        {
            // Vertical gradient over the whole screen, from translucent black to a dark red-brown,
            // drawn first so the text sits on top.
            this.m_93179_(poseStack, 0, 0, this.f_96543_, this.f_96544_, 0xD0000000, 0xF0180404);
            poseStack.m_85836_();
            // The title is drawn at double scale, so its x of width/4 and y of 30 land at width/2
            // and 60 in screen pixels; the push and pop keep the scaling from reaching the lines
            // below.
            poseStack.m_85841_(2.0F, 2.0F, 2.0F);
            m_93215_(poseStack, this.f_96547_, this.f_96539_, this.f_96543_ / 4, 30, 0xC8BEB4);
            poseStack.m_85849_();

            if (this.cause != null)
            {
                m_93215_(poseStack, this.f_96547_, this.cause, this.f_96543_ / 2, 85, 0x8A7E76);
            }

            // Shows the death count from Infection in parentheses, e.g. (3).
            m_93215_(poseStack, this.f_96547_, Component.m_237113_("(" + Infection.deaths + ")"),
                    this.f_96543_ / 2, 100, 0x4A403C);

            // Calling the parent last draws the buttons over the gradient and the text.
            super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Fake crash report screen. The report is also written to the
     * crash-reports folder.
     */
    public static class FakeCrash extends Screen
    {
        /**
         * Filled once in the constructor. The render loop and writeReport both read it, so the
         * screen and the file show the same lines.
         */
        private final List<String> lines = new ArrayList<>();

        public FakeCrash()
        {
            super(Component.m_237113_("Minecraft has stopped."));

            // Name, time and position are captured at construction and keep those values while the
            // screen stays open; with no player the position is a question mark.
            var mc = Minecraft.m_91087_();
            String name = mc.m_91094_().m_92546_();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Coordinates are rounded to whole numbers, e.g. 12.6, 64.0, -3.2 becomes 13, 64, -3.
            String pos = mc.f_91074_ == null ? "?" : String.format("%.0f, %.0f, %.0f",
                    mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_());

            lines.add("---- Minecraft Crash Report ----");
            lines.add("// It's warm in here.");
            lines.add("");
            lines.add("Time: " + time);
            lines.add("Description: Entity has no owner");
            lines.add("");
            lines.add("java.lang.IllegalStateException: Player " + name + " is already inside");
            lines.add("    at net.minecraft.world.entity.Entity.<init>(Entity.java:0)");
            lines.add("    at net.minecraft.world.entity.player.Player.respawn(Player.java:0)");
            lines.add("    at net.minecraft.world.level.Level.remember(Level.java:0)");
            lines.add("");
            lines.add("-- Affected entity --");
            lines.add("Entity Type: belneren (" + name + ")");
            lines.add("Entity Location: " + pos);
            lines.add("Reason: you let it in.");

            // Runs after every line has been added, so the file holds the complete report.
            writeReport(mc, time);
        }

        /** Also writes the same report to crash-reports. */
        private void writeReport(Minecraft mc, String time)
        {
            // The mkdirs result is ignored; if the folder can't be made, FileWriter throws and the
            // IOException is only logged at debug level.
            var dir = new File(mc.f_91069_, "crash-reports");
            dir.mkdirs();

            // The file-name stamp comes from its own Date with no colons, separate from the header
            // time, so the two can differ if a second boundary passes in between.
            String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());

            try (var w = new FileWriter(new File(dir, "crash-" + stamp + "-client.txt")))
            {
                for (String l : lines)
                {
                    w.write(l + System.lineSeparator());
                }

                // The file ends with one extra line that the on-screen list does not contain.
                w.write(System.lineSeparator() + "It is still running." + System.lineSeparator());
            }
            catch (IOException e)
            {
                Belneren.LOG.debug("report", e);
            }

            // Logged whether or not the write succeeded.
            Belneren.LOG.error("Minecraft has stopped. It is still running.");
        }

        @Override
        protected void m_7856_()
        {
            // Placed 26 pixels above the bottom edge. On press it clears the screen with null and
            // then plays BREATH_EAR through the sound manager, with both float arguments at 1.
            this.m_142416_(new Button(this.f_96543_ / 2 - 100, this.f_96544_ - 26, 200, 20,
                    Component.m_237115_("gui.toTitle"), b -> {
                this.f_96541_.m_91152_(null);
                this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(RebornSounds.BREATH_EAR.get(), 1.0F, 1.0F));
            }));
        }

        @Override
        public boolean m_6913_()
        {
            return false;
        }

        @Override
        public boolean m_7043_()
        {
            return false;
        }

        @Override
        public void m_6305_(com.mojang.blaze3d.vertex.PoseStack poseStack, int mouseX, int mouseY, float partialTick)
        {
            // Background drawn first, so the text and the button are painted over it.
            this.m_96626_(0);

            m_93215_(poseStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
            m_93215_(poseStack, this.f_96547_, Component.m_237113_("It is still running."),
                    this.f_96543_ / 2, 34, 0xA0A0A0);

            int top = 48;
            // Spacing fits the list between y 48 and 50 pixels above the bottom, clamped to 8 to
            // 10 pixels. The constructor always adds 15 lines, so with a height of 240 the spacing
            // is (240 - 50 - 48) / 15 = 9.
            int step = Math.max(8, Math.min(10, (this.f_96544_ - 50 - top) / this.lines.size()));
            int y = top;

            for (String l : this.lines)
            {
                // Left edge sits 160 pixels left of centre; only the line beginning with Reason is
                // tinted red.
                this.f_96547_.m_92883_(poseStack, l, this.f_96543_ / 2.0F - 160.0F, y,
                        l.startsWith("Reason") ? 0xB04040 : 0xD0D0D0);
                y += step;
            }

            super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        }
    }

}
