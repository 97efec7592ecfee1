// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: keeps the loaded mods and their configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static final List<String> MODS = new ArrayList<>(List.of("minecraft", "forge"));
    public static final Map<ModConfig.Type, ForgeConfigSpec> CONFIGS = new HashMap<>();

    public static ModLoadingContext get() {
        return new ModLoadingContext();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        CONFIGS.put(type, spec);
    }
}
