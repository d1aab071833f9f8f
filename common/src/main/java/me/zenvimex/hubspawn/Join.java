/*
 * Sends every joining player two chat lines through a Bukkit join listener, each starting with the
 * same coloured bracketed tag.
 */
package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {
	
	public Join(Main m) {	
	}

@EventHandler
public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// Each ChatColor switches the colour of the text after it, so the tag shows gray brackets
		// around aqua text, and each message then sets its own colour.
		String prefix = ChatColor.GRAY+"["+ChatColor.AQUA+"SimpleHubTeleport 3"+ChatColor.GRAY+"]";
		p.sendMessage(prefix+ChatColor.GOLD+" Version for plugin: 3.0.8.1 ");
		p.sendMessage(prefix+ChatColor.GREEN+" For Get information of the update check SimpleHubTeleport 3 on bukkitdev.");
	}
}
