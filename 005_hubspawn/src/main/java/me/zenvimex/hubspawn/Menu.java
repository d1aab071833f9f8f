package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Menu { //class of the hub menu.

    public void show(Player player) { //void show the hub menu to the player who right-clicks.
        player.sendMessage(ChatColor.DARK_GREEN + "----------[" + ChatColor.BLUE + "SimpleHubTeleport Menu" + ChatColor.DARK_GREEN + "]----------");
        player.sendMessage(ChatColor.AQUA + "/hub : /h : " + ChatColor.GOLD + "Returning to hub/spawn");
        player.sendMessage(ChatColor.AQUA + "/spawn2hub : " + ChatColor.GOLD + "Returning to spawn 2");
    }
}
