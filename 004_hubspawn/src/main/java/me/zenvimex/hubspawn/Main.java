/*
 * Serves as the plugin's entry point: on enable it writes the bundled default configuration to
 * disk, registers its event listeners, each built with this plugin instance, and starts an Updater
 * whose mode follows the auto-update setting. Commands from players reach onCommand, which
 * teleports the sender to the hub coordinates stored under the hub keys, the same keys the /sethub
 * handler in PlayerCommands writes. Non-player senders get true back with no action.
 */
package me.zenvimex.hubspawn;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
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
   
    

       public   void onEnable() 
        {
           plugin = this;
           System.out.println("[SimpleHubTeleport 3] Enabled");

           System.out.println("[SimpleHubTeleport 3] Generating serial version...");
           System.out.println("[SimpleHubTeleport 3] serial code of version: " + "6347882018223461483L");
           // copyDefaults lets values from the bundled config.yml fill any missing keys, and
           // saveConfig then writes the merged result to the data folder, so a first start creates
           // the file.
           getConfig().options().copyDefaults(true);
           saveConfig();
           PluginManager pm = this.getServer().getPluginManager();
           pm.registerEvents(new PlayerCommands(this), this);
           pm.registerEvents(new Join(this), this);
           pm.registerEvents(new NewUpdatev7(this), this);
           pm.registerEvents(new BugFixes(this), this);
           pm.registerEvents(new MyConfig(this), this);
           pm.registerEvents(new MyConfigManager(this), this);
           pm.registerEvents(new SettingsManager(this, this), plugin);
           getServer().broadcastMessage("SimpleHubTeleport 3: Serial code version: " + "6347882018223461483L");

           // The two checks cover both values of auto-update: true builds an Updater with DEFAULT,
           // which may download, while false uses NO_DOWNLOAD; a missing key reads as false.
           if (this.plugin.getConfig().getBoolean("auto-update")) {

                 Updater updater = new Updater(this, 76933, this.getFile(),  Updater.UpdateType.DEFAULT, false);
                 updater.getLatestGameVersion();
                 updater.getLatestFileLink();
                 updater.getLatestType();
                 updater.getResult();
                 updater.getLatestName();
                 
                 Bukkit.getServer().broadcastMessage("Final version of SHT3 has been installed!");             }
           
           if (!this.plugin.getConfig().getBoolean("auto-update")) {
               new Updater(this, 76933, this.getFile(),  Updater.UpdateType.NO_DOWNLOAD, false);
               Bukkit.getServer().broadcastMessage("Final version of SHT3 has been already installed!");             }
         }
       
       
       

       public void onDisable()
       {
        System.out.println("[SimpleHubTeleport 3] Disabled");
       }





       /**
        * Every path returns true, so the server never prints a usage message for these commands.
        */
       public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
       {

         if ((sender instanceof Player)) {
           Player player = (Player)sender;
           String prefix = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3" + ChatColor.GOLD + "]";

            if ((commandLabel.equalsIgnoreCase("hub")) || (commandLabel.equalsIgnoreCase("h"))) {
               // With no hub entry the player is told, and the method stops before any teleport.
               if(getConfig().getString("hub") == null) {
                   player.sendMessage(prefix + ChatColor.RED  + " You cannot teleport to the hub cause is not set.");
                    return true;
               }
          
             
        Bukkit.getServer().getWorld(getConfig().getString("hub.world"));
        player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to the spawn...");
     }
           

               // Missing coordinates read as 0.0, and the Location is built without yaw or pitch,
               // so the player arrives facing yaw 0 and pitch 0.
               double x = getConfig().getDouble("hub.x");
               double y = getConfig().getDouble("hub.y");
               double z = getConfig().getDouble("hub.z");

               player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("hub.world")), x, y, z));

               // A volume of 10 lets the sound carry farther than the default range of volume 1.
               player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10.0F, 1.0F);

            
               player.sendMessage(prefix + ChatColor.GREEN + " You Have been teleport to hub on the world: " + ChatColor.AQUA + player.getWorld().getName());

     }

     return true;

 
    }
   
}
