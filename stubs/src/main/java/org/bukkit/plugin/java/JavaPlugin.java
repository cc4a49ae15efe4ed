// Stand-in for the Bukkit server API: the base of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet())
			commands.put(name, new Command());
	}

	@Override
	public void onEnable() {
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	// The command that plugin.yml names, else null
	public Command getCommand(String name) {
		// Exact name only; Bukkit lowercases it and tries the plug-in-prefixed form.
		return commands.get(name);
	}
}
