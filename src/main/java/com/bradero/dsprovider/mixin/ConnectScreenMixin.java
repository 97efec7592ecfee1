/*
 * Runs at the start of ConnectScreen.connect. It checks the address against Config's name rules,
 * and if none match, it resolves the host and checks each resulting address against the IP rules.
 * On a block it adds the host's addresses to the runtime set and cancels connect, so the original
 * body never runs. It then queues a disconnected screen showing the configured title and message,
 * or their defaults.
 */
package com.bradero.dsprovider.mixin;

import com.mojang.logging.LogUtils;
import com.bradero.dsprovider.Config;

import java.net.InetAddress;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ConnectScreen.class)
public class ConnectScreenMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Inject(method = "connect", at = @At("HEAD"), cancellable = true)
    private void onConnect(Minecraft pMc, ServerAddress pAddress, ServerData pServer, CallbackInfo ci) {
        String address = pAddress.m_171863_();
        LOGGER.debug("Attempting to connect to server: {}", address);

        boolean blocked = Config.isServerBlocked(address);

        // The DNS lookup and IP check are skipped when a name rule already matched.
        if (!blocked) {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(address);
                for (InetAddress addr : addresses) {
                    String ip = addr.getHostAddress();
                    if (Config.isIPBlocked(ip)) {
                        blocked = true;
                        LOGGER.info("Blocked connection to IP {} (resolved from {})", ip, address);
                        break;
                    }
                }
            } catch (Exception e) {
                LOGGER.debug("Failed to resolve hostname for IP check: {}", address);
            }
        }

        if (blocked) {
            LOGGER.info("Blocked connection attempt to: {}", address);

            // Recording the addresses lets a different hostname that points to the same IP be
            // caught by isIPBlocked later.
            Config.resolveAndBlockIP(address);

            ci.cancel();

            // Minecraft.execute queues the screen change on the client's main thread.
            pMc.execute(() -> {
                // An empty configured title falls back to a fixed component, and a non-empty one
                // is shown as literal text.
                Component title = Config.getTitle().isEmpty() ? CommonComponents.f_130661_ : Component.m_237113_(Config.getTitle());
                // An empty message falls back to the dsprovider.connection.blocked language key.
                Component message = Config.getMessage().isEmpty() ?
                    Component.m_237115_("dsprovider.connection.blocked") :
                    Component.m_237113_(Config.getMessage());
                pMc.m_91152_(new DisconnectedScreen(new JoinMultiplayerScreen(null), title, message));
            });
        }
    }
}
