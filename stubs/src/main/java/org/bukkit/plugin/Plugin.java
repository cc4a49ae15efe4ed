// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Server getServer();

	void onEnable();
}
