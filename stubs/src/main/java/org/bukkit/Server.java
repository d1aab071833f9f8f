// Stand-in for the Bukkit API's Server and CraftBukkit's: two worlds, broadcasts, and what a player types.
package org.bukkit;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = Arrays.asList(new World("world", World.Environment.NORMAL), new World("world_nether", World.Environment.NETHER));

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	/**
	 * Only printed here; Bukkit sends it to each player with the broadcast permission.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[broadcast] " + ChatColor.stripColor(message));
	}

	// A line a player types: chat, or a command that the listeners see first and then its plugin command runs.
	public void chat(Player player, String message) {
		if (!message.startsWith("/")) {
			System.out.println("<" + player.getName() + "> " + message);
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		String[] words = event.getMessage().substring(1).split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		player.sendMessage("Unknown command. Type \"/help\" for help.");
	}
}
