// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	// Runs after that many ticks of the plug-in's server
	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		// Bukkit rejects a second schedule; here it replaces the first.
		return plugin.getServer().runTaskLater(this, delay);
	}
}
