// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec, with night-config doing the file work.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    /** Writes missing entries with defaults and comments, then reads the file. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        config.load();
        for (ConfigValue<?> value : values) {
            if (!config.contains(value.path)) config.set(value.path, value.fallback.get());
            config.setComment(value.path, value.comment);
        }
        config.save();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T fallback) {
            return define(List.of(name), () -> fallback);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> name, Supplier<List<? extends T>> fallback, Predicate<Object> validator) {
            return define(name, fallback);
        }

        private <T> ConfigValue<T> define(List<String> name, Supplier<T> fallback) {
            ConfigValue<T> value = new ConfigValue<>(spec, new ArrayList<>(section), fallback, comment);
            value.path.addAll(name);
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public record ConfigValue<T>(ForgeConfigSpec spec, List<String> path, Supplier<T> fallback, String comment) {
        public T get() {
            return spec.config.get(path);
        }
    }
}
