// Stand-in for the Bukkit server API: a player, who prints what it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

	private final List<String> permissions;
	private final List<String> messages = new ArrayList<>();
	private int totalExperience;

	public Player(String name, Location location, String... permissions) {
		super(EntityType.PLAYER, name, location);
		this.permissions = Arrays.asList(permissions);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(getName() + " receives: " + message);
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	/**
	 * Adds to the total only; Bukkit also raises level and progress.
	 */
	public void giveExp(int amount) {
		totalExperience += amount;
	}

	public int getTotalExperience() {
		return totalExperience;
	}
}
