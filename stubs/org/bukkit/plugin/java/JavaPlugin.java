// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public Server getServer() { return Bukkit.getServer(); }
	/**
	 * Unlike Bukkit's PluginLogger, messages get no plugin-name prefix.
	 */
	public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
