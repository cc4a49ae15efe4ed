// Stand-in for the Bukkit server API: the handle of a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
}
