// Stand-in for the game's net.minecraft.network.chat.Component: literal and translatable texts.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }

    static Component m_237115_(String key) {
        return () -> {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + key.split("\\.")[0] + "/lang/en_us.json")) {
                return in == null ? key : (String) new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Map.class).getOrDefault(key, key);
            } catch (Exception e) {
                return key;
            }
        };
    }
}
