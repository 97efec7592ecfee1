// Stand-in for the game's net.minecraft.client.main.Main with Forge's mod loading: loads the mod, then plays the multiplayer screen.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerStatusPinger;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Main {
    public static void main(String[] servers) throws Exception {
        URL modsToml = Main.class.getResource("/META-INF/mods.toml");
        String modId = new TomlParser().parse(modsToml).<List<Config>>get("mods").get(0).get("modId");
        ModLoadingContext.MODS.add(modId);

        // the mod's classes are read with ASM, so that none is loaded before its mixins apply
        String modClass = null;
        List<String> subscribers = new ArrayList<>();
        for (Path file : Files.walk(Path.of(modsToml.toURI()).getParent().getParent()).filter(f -> f.toString().endsWith(".class")).toList()) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                if (!a.values.contains(modId)) continue;
                if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) modClass = node.name.replace('/', '.');
                if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(node.name.replace('/', '.'));
            }
        }

        Class.forName(modClass).getConstructor().newInstance();
        for (var config : ModLoadingContext.CONFIGS.entrySet()) {
            config.getValue().load(Path.of("config", modId + "-" + config.getKey().name().toLowerCase() + ".toml"));
        }
        for (String subscriber : subscribers) {
            for (Method method : Class.forName(subscriber).getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)) {
                    method.setAccessible(true);
                    method.invoke(null, new ModConfigEvent());
                }
            }
        }

        Minecraft mc = new Minecraft();
        for (String server : servers) {
            new ServerStatusPinger().pingServer(new ServerData(server), () -> {});
        }
        for (String server : servers) {
            ConnectScreen.startConnecting(mc, ServerAddress.parseString(server), new ServerData(server));
        }
        mc.m_91152_(new ModListScreen(null));
    }
}
