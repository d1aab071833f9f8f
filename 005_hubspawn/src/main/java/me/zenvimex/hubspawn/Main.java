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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    FileConfiguration config;
    File cfile;
    Plugin plugin;
    private Menu menu;

    public void onEnable() //Void enable of the plugin, have the plugin started to be run.
    {
        System.out.println("[SimpleHubTeleport 3] Enabled");
        System.out.println("[SimpleHubTeleport 3] Generating serial version...");
        System.out.println("[SimpleHubTeleport 3] serial code of version: 6347882018223461483L");

        // Copies the defaults from the bundled config.yml, then saves them, so keys like
        // auto-update exist on first start.
        getConfig().options().copyDefaults(true); //include, make configuration for our plugin.
        saveConfig(); //save the configuration for our plugin.

        PluginManager pm = getServer().getPluginManager(); //PluginManager to adquire information of plugin.
        pm.registerEvents(new PlayerCommands(this), this); //register our listener player commands.
        pm.registerEvents(new Join(this), this); //register our listener join.
        pm.registerEvents(new NewUpdatev7(this), this);
        pm.registerEvents(new BugFixes(this), this);
        pm.registerEvents(new MyConfig(this), this);
        pm.registerEvents(new MyConfigManager(this), this);
        pm.registerEvents(new SettingsManager( this, this), this);
        // The menu is created before this listener is registered, so onPlayerInteract never sees a
        // null menu.
        menu = new Menu(); //the hub menu shown on a right-click.
        pm.registerEvents(this, this); //register our listener on player interact.

        getServer().broadcastMessage("SimpleHubTeleport 3: Serial code version: 6347882018223461483L");

        if(getConfig().getBoolean("auto-update")){

            Updater updater = new Updater(this, 76933, this.getFile(), Updater.UpdateType.DEFAULT, false);

            updater.getLatestGameVersion();
            updater.getLatestFileLink();
            updater.getLatestType();
            updater.getResult();
            updater.getLatestName();
            Bukkit.getServer().broadcastMessage("Final version of SHT3 has been installed!");

        }

        if(!getConfig().getBoolean("auto-update")){

            new Updater(this, 76933, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);

            Bukkit.getServer().broadcastMessage("[SHT3] Final version is already installed");
            return;
        }

    }

    public void onDisable() //Void disable, of the plugin... Have the plugin disabled/stopped for runing.
    {
        System.out.println("[SimpleHubTeleport 3] Disabled");
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        // Only a right-click on a block opens the menu; clicks in the air and left-clicks are
        // ignored.
        if(e.getAction()!= Action.RIGHT_CLICK_BLOCK) return;

        menu.show(e.getPlayer());

    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){ //Player Commands.
        String prefix = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3" + ChatColor.GOLD + "]"; //plugin prefix.
        if(sender instanceof Player) { //Check if is the player that executes the command
            Player player = (Player) sender;
            if (commandLabel.equalsIgnoreCase("hub") || commandLabel.equalsIgnoreCase("h")) { //check if type the right command.
                // When no hub section is set, the method returns here, so the teleport below never
                // runs with an empty world name.
                if (getConfig().getString("hub") == null) { //Check if the configuration "hub" is null, if is null show an error.
                    player.sendMessage(prefix + ChatColor.RED + " You cannot teleport to the hub cause is not set.");
                    return true;
                }
                Bukkit.getServer().getWorld(getConfig().getString("hub.world"));
                player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to the spawn...");
            }
            // Runs for every command this plugin handles from a player, not only hub or h, and a
            // missing coordinate key reads as 0.0.
            double x = getConfig().getDouble("hub.x");
            double y = getConfig().getDouble("hub.y");
            double z = getConfig().getDouble("hub.z");

            // The world is looked up by the name saved under hub.world, so that world has to be
            // loaded.
            player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("hub.world")), x, y, z)); //teleport command for plugin...
            // Volume 10 lets the sound carry past the player; pitch 1 is normal.
            player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10, 1);
            player.sendMessage(prefix + ChatColor.GREEN + " " + ChatColor.RED + player.getName() + " Has been teleported to hub on the world" + ": " + ChatColor.AQUA + player.getWorld().getName());
        } else {
            sender.sendMessage(prefix + ChatColor.RED + " Console cannot teleport!");
        }
        // Always true, so Bukkit never prints the command usage, even for the console.
        return true; //returns True.
    }


}
