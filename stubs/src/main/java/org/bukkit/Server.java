// Stand-in for the Bukkit server API, not a Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {

	private final PluginManager pluginManager = new PluginManager(this);
	private final World world = new World();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long currentTick;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld() {
		return world;
	}

	public BukkitTask runTaskLater(Runnable runnable, long delay) {
		tasks.put(runnable, currentTick + delay);
		return new BukkitTask() {
		};
	}

	// One server tick: runs the tasks that are due
	public void tick() {
		currentTick++;
		for (Map.Entry<Runnable, Long> task : new ArrayList<>(tasks.entrySet())) {
			if (task.getValue() <= currentTick) {
				tasks.remove(task.getKey());
				task.getKey().run();
			}
		}
	}

	// Hands a command line to the executor of the plugin.yml command that it names
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (Plugin plugin : pluginManager.getPlugins()) {
			// Exact, case-sensitive name and no plugin.yml permission check, unlike Bukkit.
			Command command = ((JavaPlugin) plugin).getCommand(words[0]);
			if (command != null)
				return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return false;
	}

	// The victim dies of a damage done by the damager, or by no entity (null), and drops that XP
	public EntityDeathEvent kill(LivingEntity victim, LivingEntity damager, int droppedExp) {
		victim.setLastDamageCause(damager == null ? new EntityDamageEvent(victim) : new EntityDamageByEntityEvent(damager, victim));
		EntityDeathEvent event = new EntityDeathEvent(victim, droppedExp);
		pluginManager.callEvent(event);
		return event;
	}
}
