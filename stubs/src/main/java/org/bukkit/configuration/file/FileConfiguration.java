// Stand-in for the Bukkit API: a plug-in's YAML configuration, read with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<?, ?> values;

    /** Reads the file; a missing or empty one holds no values. */
    public FileConfiguration(File file) {
        Map<?, ?> read = null;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                read = new Yaml().load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        values = read != null ? read : Map.of();
    }

    /** The number at a dotted path such as box_probability.rare, or def when there is none. */
    public int getInt(String path, int def) {
        Object value = values;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(part) : null;
        }
        return value instanceof Number number ? number.intValue() : def;
    }
}
