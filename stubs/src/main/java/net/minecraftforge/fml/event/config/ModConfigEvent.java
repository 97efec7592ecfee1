// Stand-in for Forge's net.minecraftforge.fml.event.config.ModConfigEvent: a config was loaded.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
}
