// Stand-in for the game's net.minecraft.client.gui.screens.DisconnectedScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
    public DisconnectedScreen(Screen parent, Component title, Component reason) {
        text = title.getString() + " | " + reason.getString();
    }
}
