// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * No setServer method, unlike real Bukkit.
 */
public final class Bukkit {
	static StandInServer server;

	public static Server getServer() { return server; }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
