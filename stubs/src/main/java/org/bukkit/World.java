// Stand-in for the Bukkit server API: a world and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class World {

	private final List<LivingEntity> entities = new ArrayList<>();

	public List<LivingEntity> getEntities() {
		// Live list; Bukkit returns a copy.
		return entities;
	}

	// A mob gets its type's name, e.g. "Zombie"
	public LivingEntity spawnEntity(Location location, EntityType type) {
		if (type == EntityType.ARMOR_STAND)
			return new ArmorStand(location);
		String name = type.name().replace('_', ' ');
		return new LivingEntity(type, name.charAt(0) + name.substring(1).toLowerCase(), location);
	}
}
