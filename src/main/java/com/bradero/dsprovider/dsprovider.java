/*
 * Mod entry point: its constructor registers Config.SPEC as a COMMON config, so Forge creates the
 * file and sends the events that Config.onLoad handles.
 */
package com.bradero.dsprovider;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(dsprovider.MODID)
public class dsprovider {
    public static final String MODID = "dsprovider";
    private static final Logger LOGGER = LogUtils.getLogger();

    public dsprovider() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        LOGGER.info("dsprovider mod initialized");
    }
}
