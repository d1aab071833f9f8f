/*
 * Enables the plugin by writing the default config to disk, registering four listener objects and
 * building an update checker, then broadcasts a configured line to online players. It also takes
 * commands that Bukkit routes to this plugin and teleports the calling player to the spawn point
 * kept under the spawn section of config.yml, which /sethub in PlayerCommands writes.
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
	
	public void onEnable()
	{
		System.out.println("[SimpleHubTeleport 3 ALPHA] Enabled");
		// copyDefaults followed by saveConfig writes any default keys that config.yml lacks, so
		// later getString lookups on those keys find values.
		getConfig().options().copyDefaults(true);
		saveConfig();



		// PlayerCommands saves the config again in its constructor, and BugFixes makes itself the
		// executor of the spawn2hub command as it is built here.
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerCommands(this), this);
		pm.registerEvents(new Join(this), this);
		pm.registerEvents(new NewUpdatev7(this), this);
		pm.registerEvents(new BugFixes(this), this);
		
		this.cfile = new File(getDataFolder(),"hub.yml");
		Updater updater = new Updater(this, 76933,getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
		updater.getLatestGameVersion();
		updater.getLatestFileLink();
		updater.getLatestType();
		updater.getResult();
		updater.getLatestName();
		
		Bukkit.getServer().broadcastMessage(ChatColor.GREEN + getConfig().getString("hubs(coming next update):"));
	}
	public void onDisable(){
		System.out.println("[SimpleHubTeleport 3 ALPHA] Disabled");
	}

	/**
	 * Returning false for a non-player sender makes Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if (sender instanceof Player)
		{
			Player player = (Player) sender;
			String prefix = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3 ALPHA" + ChatColor.GOLD + "]";
			if (commandLabel.equalsIgnoreCase("hub") || commandLabel.equalsIgnoreCase("h"))
			{
				// getString on the section path is null until /sethub has stored a spawn, so this
				// check runs before any coordinate is read.
				if (getConfig().getString("spawn") == null)
				{
					player.sendMessage(prefix + ChatColor.RED + getConfig().getString("errormessagehubnotset"));
					return true;
				}
				Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
				player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to the spawn...");
			}
			
			// Keys that are absent read as 0.0, so the section check above is what tells whether a
			// spawn was set.
			double x = getConfig().getDouble("spawn.x");
			double y = getConfig().getDouble("spawn.y");
			double z = getConfig().getDouble("spawn.z");

			player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("spawn.world")), x, y, z));
			player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10.0F, 1.0F);
			player.sendMessage(prefix + ChatColor.GREEN + " You Have been teleport to spawn on the world: " + ChatColor.AQUA + player.getWorld().getName());
			return true;
		}
		return false;
	}
}
