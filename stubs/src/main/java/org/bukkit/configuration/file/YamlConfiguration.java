// Stand-in for the Bukkit server API: a YAML file read by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	private YamlConfiguration(Map<?, ?> map) {
		super(map);
	}

	// A file that can't be read gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			// Bad YAML throws here; Bukkit logs it instead.
			Map<?, ?> map = new Yaml().load(in);
			return new YamlConfiguration(map == null ? new HashMap<>() : map);
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration(new HashMap<>());
		}
	}
}
