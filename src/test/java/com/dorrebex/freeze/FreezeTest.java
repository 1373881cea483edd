package com.dorrebex.freeze;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.logging.Logger;

import org.bukkit.StandInServer;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.*;

class FreezeTest {
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer();
		server.run("join Mod");
		server.run("Mod op");
		server.run("join Alice");
		server.run("Mod /freeze ali");
	}

	void told(String name, String text) {
		List<String> messages = server.players.get(name).messages;
		// The list's toString joins messages with ", ", so the expected text may span two
		// consecutive messages; the text also serves as the failure message.
		assertTrue(messages.toString().contains(text), text);
		messages.clear();
	}

	@Test
	void enableAndDisableAreLogged() throws Exception {
		List<String> logged = new ArrayList<>();
		// ArrayList.add returns true, so the filter records each message without suppressing it;
		// start()'s server enabled before this filter was set, so only the new server's two
		// records appear.
		Logger.getLogger(Freeze.class.getName()).setFilter(record -> logged.add(record.getMessage()));
		new StandInServer().plugin.onDisable();
		assertEquals(List.of("Freeze by plugindev enabled", "Freeze by plugindev disabled"), logged);
	}

	@Test
	void freezeByPartOfNameHoldsPlayerUntilUnfrozen() throws Exception {
		told("Mod", "You froze Alice");
		told("Alice", "You have been frozen!");
		PlayerMoveEvent move = (PlayerMoveEvent) server.run("Alice move 3 64 3");
		// A frozen move must be undone by setting the destination to the very same from object,
		// which assertSame checks by identity rather than record equality.
		assertSame(move.getFrom(), move.getTo());
		told("Alice", "You have been frozen!");
		// Freezing an already frozen player unfreezes them.
		server.run("Mod /freeze Alice");
		told("Alice", "You have been unfrozen.");
		move = (PlayerMoveEvent) server.run("Alice move 3 64 3");
		assertNotSame(move.getFrom(), move.getTo());
	}

	@Test
	void frozenPlayerCannotBeHitNorBreakNorPlace() throws Exception {
		assertTrue(server.run("Mod hit Alice").isCancelled());
		told("Mod", "This player is currently frozen.");
		assertTrue(server.run("Alice break").isCancelled());
		told("Alice", "You can't break blocks!");
		assertTrue(server.run("Alice place").isCancelled());
		told("Alice", "You can't place blocks!");
	}

	@Test
	void frozenPlayerLoggingOutIsReportedAndStaysFrozen() throws Exception {
		server.run("join Bob");
		server.run("Alice quit");
		told("Mod", "Alice \u00a77logged out while being frozen!");
		assertTrue(server.players.get("Bob").messages.isEmpty());
		// Rejoining creates a new player object, so the frozen state must outlast the old one.
		server.run("join Alice");
		assertTrue(server.run("Alice place").isCancelled());
	}

	@Test
	void freezeCommandErrors() throws Exception {
		server.run("Alice /freeze Mod");
		// Alice lacks permission, so she gets the refusal and then the plugin.yml usage line sent
		// when onCommand returns false.
		told("Alice", "You are not permitted to execute this command!, /freeze <player>");
		server.run("Mod /freeze");
		told("Mod", "Invalid arguments");
		server.run("Mod /freeze Zed");
		// No online name starts with "Zed", so the lookup finds nobody.
		told("Mod", "Player not found");
	}
}
