// Stand-in for the game's net.minecraft.client.gui.screens.Screen: a screen is the text it shows.
package net.minecraft.client.gui.screens;

public class Screen {
    protected String text = "";

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + text;
    }
}
