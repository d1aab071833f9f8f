/*
 * Command executor for spawn2hub, bound in the constructor, that teleports a player to the second
 * hub point that /sethub2 in PlayerCommands stores under hubspawn2. It follows the same steps as
 * the /hub2 chat handler but runs through Bukkit's command dispatch instead of the preprocess
 * event. Main also registers it as a listener, though it declares no event handlers.
 */
package me.zenvimex.hubspawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class BugFixes implements Listener, CommandExecutor
{
	Plugin plugin;

	public BugFixes(Main simplehubteleport) {
		this.plugin = simplehubteleport;
		// getCommand finds only commands declared in the plugin description; the executor is bound
		// as soon as Main builds this object.
		simplehubteleport.getCommand("spawn2hub").setExecutor(this);
	}

	/**
	 * Returns true for every sender, so Bukkit never prints usage text; console senders get no
	 * reply at all.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if (sender instanceof Player)
		{
			Player player = (Player) sender;
			String prefix = ChatColor.GRAY + "[" + ChatColor.AQUA + "SimpleHubTeleport 2" + ChatColor.GRAY + "]";
			if (commandLabel.equalsIgnoreCase("spawn2hub"))
			{
				// Null until /sethub2 has stored the section, so this check runs before any
				// coordinate is read.
				if (this.plugin.getConfig().getString("hubspawn2") == null)
				{
					player.sendMessage(prefix + ChatColor.RED + " No SpawnPoint2 has been set !");
					return true;
				}
				World world = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("hubspawn2.world"));
				player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to spawn...");
				// Facing is not stored for this point, so the Location built below has zero yaw
				// and pitch.
				double x = this.plugin.getConfig().getDouble("hubspawn2.x");
				double y = this.plugin.getConfig().getDouble("hubspawn2.y");
				double z = this.plugin.getConfig().getDouble("hubspawn2.z");
				player.teleport(new Location(world, x, y, z));
				player.sendMessage(prefix + ChatColor.GREEN + " You Have been teleport to spawn 2 ! ");
			}
		}
		return true;
	}



}
