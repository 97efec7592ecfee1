// Stand-in for the game's net.minecraft.client.Minecraft: runs tasks at once and prints each screen it shows.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public void execute(Runnable task) {
        task.run();
    }

    public void m_91152_(Screen screen) {
        System.out.println(screen);
    }
}
