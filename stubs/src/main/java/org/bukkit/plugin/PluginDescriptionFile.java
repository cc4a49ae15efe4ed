// Stand-in for the Bukkit server API: what a plugin.yml says.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		// Missing key gives null; Bukkit rejects such a plugin.yml.
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) yml.getOrDefault("commands", Collections.emptyMap());
	}
}
