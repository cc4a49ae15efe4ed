// Stand-in for the Bukkit server API: a plugin.yml command and its executor.
package org.bukkit.command;

public class Command {

	/**
	 * Null until set; Bukkit defaults to the plugin.
	 */
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
