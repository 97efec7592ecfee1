// Stand-in for the game's net.minecraft.client.multiplayer.ServerStatusPinger (no networking).
package net.minecraft.client.multiplayer;

public class ServerStatusPinger {
    public void pingServer(ServerData server, Runnable onDone) {
        onDone.run();
    }
}
