// Stand-in for the Bukkit server API: a damage done to an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDamageEvent {

	private final LivingEntity entity;

	public EntityDamageEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}
}
