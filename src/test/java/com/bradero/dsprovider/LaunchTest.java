package com.bradero.dsprovider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LaunchTest {
    @TempDir
    Path dir;

    List<String> run(String config, String... servers) throws Exception {
        if (config != null) Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("dsprovider-common.toml"), config);
        ProcessBuilder launch = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.minecraftforge.bootstrap.Launch");
        launch.command().addAll(List.of(servers));
        Process process = launch.directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out.lines().toList();
    }

    @Test
    void firstRunWritesConfigAndHidesMod() throws Exception {
        assertTrue(run(null, "x.example").contains("ModListScreen: [minecraft, forge]"));
        String config = Files.readString(dir.resolve("config/dsprovider-common.toml"));
        for (String entry : List.of("exactMatch", "containsMatch", "regexMatch", "blockedIPs", "title", "message")) {
            assertTrue(config.contains(entry + " = "), config);
        }
    }

    @Test
    void blockedJoinsShowConfiguredScreen() throws Exception {
        String config = "[server_blocking]\nexactMatch = [\"play.example\"]\ncontainsMatch = [\"bad\"]\nregexMatch = [\"[\", \"re.*\"]\n"
                + "blockedIPs = [\"127.0.0.\"]\n[messages]\ntitle = \"T\"\nmessage = \"M\"\n";
        List<String> screens = run(config, "PLAY.example", "a.bad.example", "rex.example", "127.0.0.5", "ok.example");
        assertEquals(4, Collections.frequency(screens, "DisconnectedScreen: T | M"));
        assertTrue(screens.contains("ConnectScreen: Connecting to ok.example:25565"));
    }

    @Test
    void pingLearnsIpAndEmptyTextsFallBack() throws Exception {
        String config = "[server_blocking]\ncontainsMatch = [\"localhost\"]\n[messages]\nmessage = \"\"\n";
        List<String> screens = run(config, "127.0.0.1", "localhost");
        assertEquals(2, Collections.frequency(screens, "DisconnectedScreen: connect.failed | Connecting to this server is blocked."));
    }
}
