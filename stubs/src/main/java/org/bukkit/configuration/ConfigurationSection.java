// Stand-in for the Bukkit server API: a section of a YAML configuration.
package org.bukkit.configuration;

import java.util.Map;

public class ConfigurationSection {

	private final Map<?, ?> map;

	public ConfigurationSection(Map<?, ?> map) {
		this.map = map;
	}

	// "a.b.c" walks the sections; an empty part, as a leading dot gives, stays in the section itself
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\."))
			if (!key.isEmpty())
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
}
