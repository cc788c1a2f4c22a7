// Stand-in for the game's class net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

/** The client's copy of the server player: position from the server, the look goes back to it. */
public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    /** respawn: asks the server to respawn the player, then takes its state. */
    public void m_7583_() {
        ServerPlayer sp = minecraft.serverPlayer();
        if (sp == null) return;
        minecraft.m_91092_().m_6846_().respawn(sp);
        minecraft.syncLocalPlayer();
    }

    /** chat: the server fires ServerChatEvent and, unless cancelled, shows the line to everyone. */
    public void m_240287_(String message, @Nullable Component preview) {
        ServerPlayer sp = minecraft.serverPlayer();
        if (sp == null) return;
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(sp, message))) return;
        minecraft.serverMessage(Component.m_237110_("chat.type.text", minecraft.m_91094_().m_92546_(), message), false);
    }

    /** onUpdateAbilities: the server takes the flying flag. */
    public void m_6885_() {
        ServerPlayer sp = minecraft.serverPlayer();
        if (sp != null) sp.m_150110_().f_35935_ = m_150110_().f_35935_;
    }
}
