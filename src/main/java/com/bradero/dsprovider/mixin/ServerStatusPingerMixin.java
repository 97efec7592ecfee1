/*
 * At the start of each server-list ping, takes the saved address, strips any port and, if a name
 * rule matches, adds the host's resolved addresses to Config's runtime set. The ping itself is not
 * cancelled, so the server still shows in the list.
 */
package com.bradero.dsprovider.mixin;

import com.mojang.logging.LogUtils;
import com.bradero.dsprovider.Config;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerStatusPinger;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerStatusPinger.class)
public class ServerStatusPingerMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Inject(
        method = "pingServer",
        at = @At("HEAD")
    )
    private void onPingServer(ServerData serverData, Runnable runnable, CallbackInfo ci) {
        String address = serverData.f_105363_;
        if (address == null || address.isEmpty()) return;

        // strip the port, if any
        String host = address;
        // Cuts at the last colon. Example: "mc.bad.net:25565" becomes "mc.bad.net", which is the
        // form the name rules are written in.
        if (host.contains(":")) {
            host = host.substring(0, host.lastIndexOf(":"));
        }

        if (Config.isServerBlocked(host)) {
            LOGGER.debug("Detected blocked server during ping: {}", host);
            // Resolving here lets a later connection to another hostname on the same IP be refused
            // by isIPBlocked.
            Config.resolveAndBlockIP(host);
        }
    }
}
