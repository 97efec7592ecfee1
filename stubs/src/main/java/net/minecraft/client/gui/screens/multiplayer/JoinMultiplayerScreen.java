// Stand-in for the game's net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;

public class JoinMultiplayerScreen extends Screen {
    public JoinMultiplayerScreen(Screen parent) {
    }
}
