package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class NewUpdatev7 implements Listener{ //class Listener for information of our Newupdate


    public NewUpdatev7(Main main){

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){ //void on Player joining the information is shwon
        Player p = event.getPlayer(); // get the player who joins to the server

        String prefix = ChatColor.GRAY + "[" + ChatColor.AQUA + "SimpleHubTeleport 3" + ChatColor.GRAY + "]"; //Plugin prefix.
        p.sendMessage(prefix + ChatColor.GOLD + " Version for plugin: 3.0.9 devbuild b12"); //sender of plugin information

        p.sendMessage(prefix + ChatColor.GREEN + " For Get information of the update check SimpleHubTeleport 3 on bukkitdev.");
    }
}
