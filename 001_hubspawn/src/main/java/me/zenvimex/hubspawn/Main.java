/*
 * Runs the plugin's lifecycle and its /hub command. On enable it writes missing default config
 * keys to disk, registers the event listeners (each receives this plugin instance), announces
 * itself and builds an update checker. The /hub and /h handler reads the world name and x, y, z
 * that PlayerCommands' /sethub stored under spawn in the same config, then teleports the player
 * there.
 */
package me.zenvimex.hubspawn;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    
    FileConfiguration config;
	File cfile;
	Plugin plugin;
    
@Override
public void onEnable() {
    System.out.println("[SimpleHubTeleport 3 BETA] Enabled");
    System.out.println("[SimpleHubTeleport 3 BETA] Generating serial version...");
    System.out.println("[SimpleHubTeleport 3 BETA] serial code of version: 6397882018223461482L");
    
    
    // With copyDefaults on, keys from the bundled default config are copied into the live config,
    // and saveConfig writes them out, so a first start produces a complete config file.
    getConfig().options().copyDefaults( true );
    saveConfig();
   
    final PluginManager pm = this.getServer().getPluginManager();
   
    //Listeners
    pm.registerEvents(new PlayerCommands(this), this);
    pm.registerEvents(new Join(this), this);
    pm.registerEvents(new NewUpdatev7(this), this);
    pm.registerEvents(new BugFixes(this), this);
    pm.registerEvents(new MyConfig(this), this);
    pm.registerEvents(new MyConfigManager(this), this);
    pm.registerEvents(new SettingsManager(this, this), this);
    getServer().broadcastMessage("SimpleHubTeleport 3 BETA: Serial code version: 6397882018223461482L");
    
    Updater updater = new Updater(this, 76933, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
    updater.getLatestGameVersion();
    updater.getLatestFileLink();
    updater.getLatestType();
    updater.getResult();
    updater.getLatestName();

    
    Bukkit.getServer().broadcastMessage(ChatColor.GREEN + getConfig().getString("hubs(coming next update):"));

}

@Override
public void onDisable() {
	System.out.println("[SimpleHubTeleport 3 BETA] Disabled");

}

@Override
public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args){
         
    // Only players get a response; any other sender falls through to return true, so Bukkit never
    // shows the usage text.
    if (sender instanceof Player) {
    final Player player = (Player) sender;
    
    String prefix = (ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3 BETA" + ChatColor.GOLD + "]");
    
     if (commandLabel.equalsIgnoreCase("hub") || commandLabel.equalsIgnoreCase("h")){
    	 // A null here means the config has no spawn entry at all, so no hub was set; the player
    	 // gets the configured error text instead.
    	 if (this.getConfig().getString("spawn" )== null) {
  				player.sendMessage(prefix + ChatColor.RED + " " + this.getConfig().getString("errormessagehubnotset"));
  				return true;
  			}
    	 	final String name = this.getConfig().getString("spawn.world");
    	 	final World spawn = Bukkit.getServer().getWorld(name);
   		 
	    	 player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to the spawn...");
    	 }
    	 final double x = this.getConfig().getDouble("spawn.x");
	     final double y = this.getConfig().getDouble("spawn.y");
	     final double z = this.getConfig().getDouble("spawn.z");
       
         // Missing coordinate keys read as 0.0 from getDouble, and getWorld yields null when no
         // loaded world has the stored name.
         player.teleport(new Location(Bukkit.getServer().getWorld(this.getConfig().getString("spawn.world")), x, y, z));
         player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10, 1);
    	 // The world name is read after the teleport, so it reports where the player ended up.
    	 player.sendMessage(prefix + ChatColor.GREEN + " You Have been teleport to spawn on the world: " + ChatColor.AQUA + player.getWorld().getName());
    	
    } 
	return true;
	
	}

}
