// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {

	private boolean visible = true, gravity = true, marker, canPickupItems;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, "Armor stand", location);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean hasGravity() {
		return gravity;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public boolean isMarker() {
		return marker;
	}

	public void setMarker(boolean marker) {
		this.marker = marker;
	}

	/**
	 * Only stored; in Bukkit it governs whether the stand picks up items.
	 */
	public void setCanPickupItems(boolean canPickupItems) {
		this.canPickupItems = canPickupItems;
	}
}
