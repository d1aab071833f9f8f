/*
 * Once registered as a Bukkit listener, greets each joining player with two chat lines: a colored
 * tag plus the version text, then a pointer to the bukkitdev page.
 */
package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

 public class NewUpdatev7
   implements Listener
 {
   public NewUpdatev7(Main plugin)
   {
   }
   
 
   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent event) {
     Player p = event.getPlayer();
     String prefix = ChatColor.GRAY + "[" + ChatColor.AQUA + "SimpleHubTeleport 3" + ChatColor.GRAY + "]";

     // The numbers follow a String, so they are appended as text rather than added, giving "3.0.7"
     // instead of 10.
     p.sendMessage(prefix + org.bukkit.ChatColor.GOLD + " Version for plugin: " + 3 + "." + 0 + "." + 7);
     p.sendMessage(prefix + org.bukkit.ChatColor.GREEN + " For Get information of the update check SHT3 on bukkitdev.");
   }
 }
