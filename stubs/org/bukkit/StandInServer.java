// Bukkit server stand-in: loads the plugin named in plugin.yml and runs the lines a user types.
package org.bukkit;

import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	public final Map<String, StandInPlayer> players = new HashMap<>();
	public final JavaPlugin plugin;
	final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	final List<Listener> listeners = new ArrayList<>();

	public StandInServer() throws Exception {
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		for (Scanner in = new Scanner(System.in).useDelimiter("\\s*\n\\s*"); in.hasNext();) {
			server.run(in.next());
		}
		server.plugin.onDisable();
	}

	public Event run(String line) throws Exception {
		String[] words = line.split(" +");
		if (words[0].equals("join")) {
			players.put(words[1], new StandInPlayer(words[1]));
			return null;
		}
		StandInPlayer player = players.get(words[0]);
		if (words[1].equals("op")) {
			player.operator = true;
			return null;
		}
		if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			if (!plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length))) {
				// Unlike Bukkit, no command permission is checked first and the usage is sent as
				// written, without replacing <command>.
				player.sendMessage(((Map<String, Map<String, String>>) description.get("commands")).get(label).get("usage"));
			}
			return null;
		}
		Event event = switch (words[1]) {
			case "move" -> new PlayerMoveEvent(player, player.location, new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			case "hit" -> new EntityDamageByEntityEvent(player, players.get(words[2]));
			case "break" -> new BlockBreakEvent(player);
			case "place" -> new BlockPlaceEvent(player);
			case "quit" -> new PlayerQuitEvent(player);
			default -> throw new IllegalArgumentException(line);
		};
		// Unlike Bukkit, each matching @EventHandler runs in registration order, ignoring priority
		// and cancelled-event skipping.
		for (Listener listener : listeners) {
			for (var method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		if (event instanceof PlayerMoveEvent move) {
			// Unlike Bukkit, a cancelled move still goes to getTo().
			player.location = move.getTo();
		}
		if (event instanceof PlayerQuitEvent) {
			players.remove(player.name);
		}
		System.out.println(line + ": cancelled " + event.isCancelled() + ", at " + player.location);
		return event;
	}

	public PluginManager getPluginManager() { return this; }
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public Player getPlayer(String name) {
		return players.values().stream().filter(player -> player.name.regionMatches(true, 0, name, 0, name.length()))
				.min(Comparator.comparingInt(player -> player.name.length())).orElse(null);
	}

	public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

	public static class StandInPlayer implements Player {
		public final List<String> messages = new ArrayList<>();
		final String name;
		boolean operator;
		Location location = new Location(0, 0, 0);

		StandInPlayer(String name) { this.name = name; }

		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[" + name + "] " + message);
		}

		/**
		 * Unlike Bukkit, the permission name is ignored; operators have all.
		 */
		public boolean hasPermission(String permission) { return operator; }
		public String getName() { return name; }
		public Player getPlayer() { return this; }
	}
}
