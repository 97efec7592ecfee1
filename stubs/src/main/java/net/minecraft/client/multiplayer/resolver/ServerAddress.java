// Stand-in for the game's net.minecraft.client.multiplayer.resolver.ServerAddress: "host[:port]".
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    public static ServerAddress parseString(String address) {
        String[] parts = address.split(":");
        return new ServerAddress(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 25565);
    }

    public String m_171863_() {
        return host;
    }
}
