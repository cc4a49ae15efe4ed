// Stand-in for the Bukkit server API: an entity's death and the XP it drops.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDeathEvent {

	private final LivingEntity entity;
	private int droppedExp;

	public EntityDeathEvent(LivingEntity entity, int droppedExp) {
		this.entity = entity;
		this.droppedExp = droppedExp;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public int getDroppedExp() {
		return droppedExp;
	}

	public void setDroppedExp(int droppedExp) {
		this.droppedExp = droppedExp;
	}
}
