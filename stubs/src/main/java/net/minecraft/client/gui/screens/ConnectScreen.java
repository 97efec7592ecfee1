// Stand-in for the game's net.minecraft.client.gui.screens.ConnectScreen (no networking).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

public class ConnectScreen extends Screen {
    public static void startConnecting(Minecraft mc, ServerAddress address, ServerData server) {
        new ConnectScreen().connect(mc, address, server);
    }

    private void connect(Minecraft mc, ServerAddress address, ServerData server) {
        text = "Connecting to " + address.m_171863_() + ":" + address.port();
        mc.m_91152_(this);
    }
}
