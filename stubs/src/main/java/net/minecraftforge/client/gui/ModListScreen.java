// Stand-in for Forge's net.minecraftforge.client.gui.ModListScreen: lists the loaded mods.
package net.minecraftforge.client.gui;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModListScreen extends Screen {
    private List<IModInfo> mods;

    public ModListScreen(Screen parent) {
        mods = ModLoadingContext.MODS.stream().map(id -> (IModInfo) () -> id).toList();
    }

    @Override
    public String toString() {
        return "ModListScreen: " + mods.stream().map(IModInfo::getModId).toList();
    }
}
