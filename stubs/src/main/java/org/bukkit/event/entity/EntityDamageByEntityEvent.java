// Stand-in for the Bukkit server API: a damage that another entity did.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final LivingEntity damager;

	public EntityDamageByEntityEvent(LivingEntity damager, LivingEntity entity) {
		super(entity);
		this.damager = damager;
	}

	public LivingEntity getDamager() {
		return damager;
	}
}
