/*
 * A Bukkit plugin that lets a permitted sender freeze or unfreeze an online player by name with
 * one command. The command handler adds or removes names in a shared in-memory list, and each
 * event handler checks that list to undo movement, cancel damage from entities, cancel block
 * breaking and placing, and warn staff when a frozen player quits. The plugin registers itself as
 * its own listener in onEnable, so none of the handlers fire before that runs.
 */
package com.dorrebex.freeze;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Freeze extends JavaPlugin implements Listener {

	Logger log = this.getLogger();

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);

		getLogger().info("Freeze by plugindev enabled");
	}

	public void onDisable() {
		getLogger().info("Freeze by plugindev disabled");
	}

	/**
	 * Names of frozen players, matched with exact String equality; the command only adds a name
	 * that is absent, so each name appears at most once.
	 */
	ArrayList<String> frozenplayers = new ArrayList<String>();

  
  
	// on player move event
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();

		if (frozenplayers.contains(p.getName())) {
			// Resetting the destination to the origin reverts both position and view direction,
			// and the whole warning is resent on every move event, so a player who keeps trying
			// gets it repeatedly.
			e.setTo(e.getFrom());
			p.sendMessage("");
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6="));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&l!&8] &fYou have been frozen! &8[&c&l!&8] "));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&l!&8] &fDo not logout or you will be banned! &8[&c&l!&8]"));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6="));
			p.sendMessage("");
		}
	}
  
  
	// onDamage event
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		// Only player victims are checked, but the notice is sent to the damaging entity whatever
		// its kind.
		if (event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();

			if (frozenplayers.contains(p.getName())) {
				event.setCancelled(true);
				event.getDamager().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lThis player is currently frozen. "));
			}
		}

	}

  
  
	@EventHandler
	public void onBreak(BlockBreakEvent event) {

		Player p = event.getPlayer();
		// Block breaking is cancelled for as long as the name stays in the list.
		if (frozenplayers.contains(p.getName())) {
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lYou can't break blocks!"));

		}
	}

  
  
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {

		Player p = event.getPlayer();
		// Block placing is blocked the same way as breaking.
		if (frozenplayers.contains(p.getName())) {
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lYou can't place blocks!"));

		}
	}

	// onDisconnect
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();

		// The name is not removed here, so a player who quits while frozen is still frozen on
		// rejoining under the same name.
		if (frozenplayers.contains(p.getName())) {

			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				if (onlinePlayer.hasPermission("freeze.notify")) {
					onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &7" + p.getPlayer().getName() + " &7logged out while being frozen!"));

				}
			}
		}

	}

  
	// command handler
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other command name falls through to the final return true.
		if (cmd.getName().equalsIgnoreCase("freeze")) {

			if (sender.hasPermission("freeze.use")) {
				// Only args[0] is read; extra arguments are ignored.
				if (args.length == 0) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &fInvalid arguments"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &cUsage&8= &f/freeze <player>"));

					return true;
				}
				// Yields null when no online player matches the argument, which ends the command
				// with a message.
				Player target = Bukkit.getPlayer(args[0]);
				if (target == null) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &fPlayer not found"));
					return true;

				} else {

					// Toggles membership: "/freeze Steve" once freezes Steve, and the same command
					// again unfreezes him.
					if ((frozenplayers.contains(Bukkit.getServer().getPlayer(args[0]).getName())) == true) {
						frozenplayers.remove(Bukkit.getServer().getPlayer(args[0]).getName());

						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &fYou unfroze " + target.getName()));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &fYou have been unfrozen."));

						return true;
					} else {

						// Freezing stores the resolved player name rather than the typed argument,
						// so later checks match getName().
						frozenplayers.add(target.getName());

						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&lFREEZE&8] &fYou froze " + target.getName()));
						target.sendMessage("");
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6="));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&l!&8] &fYou have been frozen! &8[&c&l!&8] "));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&c&l!&8] &fDo not logout or you will be banned! &8[&c&l!&8]"));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6=&c=&6=&f=&c=&6=&f=&c=&6=&f=&c=&6="));
						target.sendMessage("");
						return true;
					}
				}

			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou are not permitted to execute this command!"));
				// Returning false makes Bukkit also show the command's usage text after the denial
				// message.
				return false;
			}
		}
		// Returning true for unrelated commands keeps Bukkit from showing a usage message for
		// them.
		return true;

	}
}
