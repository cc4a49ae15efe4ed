// Stand-in for the Bukkit server API: an entity of a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity {

	private final EntityType type;
	private final String name;
	private final Location location;
	private String customName;
	private boolean customNameVisible;
	private EntityDamageEvent lastDamageCause;

	public LivingEntity(EntityType type, String name, Location location) {
		this.type = type;
		this.name = name;
		this.location = location.clone();
		location.getWorld().getEntities().add(this);
	}

	public EntityType getType() {
		return type;
	}

	// The custom name, if it has one
	public String getName() {
		return customName != null ? customName : name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Location getEyeLocation() {
		// Eye height 1.62 for every type; in Bukkit it depends on the entity.
		return location.clone().add(0, 1.62, 0);
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent lastDamageCause) {
		this.lastDamageCause = lastDamageCause;
	}

	// The player that the last damage names, if any
	public Player getKiller() {
		if (lastDamageCause instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) lastDamageCause).getDamager() instanceof Player)
			return (Player) ((EntityDamageByEntityEvent) lastDamageCause).getDamager();
		return null;
	}

	public void remove() {
		location.getWorld().getEntities().remove(this);
	}
}
