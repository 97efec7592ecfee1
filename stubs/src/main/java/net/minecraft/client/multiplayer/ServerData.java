// Stand-in for the game's net.minecraft.client.multiplayer.ServerData: a server list entry.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String f_105363_;

    public ServerData(String address) {
        f_105363_ = address;
    }
}
