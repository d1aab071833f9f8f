/*
 * Intercepts player commands before the server dispatches them and handles the /hb subcommands
 * item, sethub, reloadhub and help itself, replying with prefixed chat messages. Every /hb command
 * is cancelled first so the server never runs it, and then the second word picks the branch.
 */
package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener {

	/**
	 * Used only to reload the plugin's configuration in the reloadhub branch.
	 */
	Plugin plugin;
	
	public PlayerCommands(Main main) {
		plugin = main;
	}
	
	/**
	 * LOWEST runs this handler before other listeners, so they already see /hb commands as
	 * cancelled.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerCommands(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// Splitting on single spaces means "/hb  item" yields an empty second word, which matches
		// no branch.
		String[] args = msg.split(" ");
		String prefix = ChatColor.GRAY + "[" + ChatColor.DARK_AQUA + "SimpleHubTeleport" + ChatColor.GRAY + "]";
		
		if (args[0].equalsIgnoreCase("/hb")) {
			// Cancelling stops the server from dispatching the command; a bare /hb is cancelled
			// yet gets no reply.
			e.setCancelled(true);
		}
		
		// Only /hb commands with a subcommand are handled here
		if (!args[0].equalsIgnoreCase("/hb") || args.length < 2) {
			return;
		}
		
		if (args[1].equalsIgnoreCase("item")) {
			ItemStack compass = new ItemStack(Material.COMPASS);
			ItemMeta compassMeta = compass.getItemMeta();
			compassMeta.setDisplayName(ChatColor.GREEN + "§lHub Spawn");
			compass.setItemMeta(compassMeta);
			compassMeta.setLore(null);
			player.getInventory().addItem(compass);
			player.sendMessage(prefix +  ChatColor.RED + " Teleport enabled in next update!");
			
		} else if (args[1].equalsIgnoreCase("sethub")) {
		        // Players without the permission get no message, so the command is silently
		        // swallowed.
		        if (player.hasPermission("simplehubteleport.sethub")) {
		        // Uses floored block coordinates in the player's current world, so a position of
		        // 10.7, 64.0, -3.2 becomes 10, 64, -4, and facing is not stored.
		        player.getWorld().setSpawnLocation(player.getLocation().getBlockX(), player.getLocation().getBlockY(), player.getLocation().getBlockZ());
			player.sendMessage(prefix +  ChatColor.GREEN + " You have been SetSpawn here!");
		        }
			
		} else if (args[1].equalsIgnoreCase("reloadhub")) {
			if (player.hasPermission("simplehubteleport.reloadhub")) {
			    // Rereads config.yml from disk into the plugin's in-memory configuration.
			    plugin.reloadConfig();
			    player.sendMessage(prefix +  ChatColor.GREEN + " Configuration has been reload.");
			}
		} else if (args[1].equalsIgnoreCase("help")) {
			// Help is shown to any player, with no permission check.
			player.sendMessage(ChatColor.DARK_GREEN + "----------[" + ChatColor.BLUE + "SimpleHubTeleport Help" + ChatColor.DARK_GREEN + "]----------");
			player.sendMessage(ChatColor.AQUA + "/hub : " + ChatColor.GOLD + "Returning to hub/spawn");
			player.sendMessage(ChatColor.AQUA + "/hb reloadhub : " + ChatColor.GOLD + "Reload configuration!");
			player.sendMessage(ChatColor.AQUA + "/hb sethub : " + ChatColor.GOLD + " SetSpawn location");
			player.sendMessage(ChatColor.AQUA + "/hb item : " + ChatColor.GOLD + " Get Item for teleport!");
                }
        }
}
