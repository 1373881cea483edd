// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, no damage amount or cause.
 */
public class EntityDamageByEntityEvent extends Event {
	Entity damager;
	Entity damagee;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		this.damager = damager;
		this.damagee = damagee;
	}

	public Entity getDamager() { return damager; }
	public Entity getEntity() { return damagee; }
}
