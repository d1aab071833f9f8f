/*
 * Intercepts every slash command a player types before Bukkit runs it. It matches the first word
 * against a fixed set of command names and cancels the event on each match, so Bukkit never
 * executes that line as a normal command. The handlers store locations in the plugin's single
 * shared config: /sethub writes the spawn section that Main reads, /sethub2 writes hubspawn2,
 * which /hub2 and BugFixes read, and /sethome writes a per-player Homes entry. A respawn handler
 * reads that entry back, and each write is followed by saveConfig so the file on disk matches
 * memory.
 */
package me.zenvimex.hubspawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener
{
	/**
	 * Kept only to reach the shared config and the server; Main passes itself in.
	 */
	Plugin plugin;
	/**
	 * Runs copyDefaults and saveConfig again on the same shared FileConfiguration that Main
	 * already prepared.
	 */
	public PlayerCommands(Main simplehubteleport) {
		this.plugin = simplehubteleport;
		this.plugin.getConfig().options().copyDefaults(true);
		this.plugin.saveConfig();
	}
	/**
	 * HIGHEST priority makes this handler run after lower-priority listeners of the same event, so
	 * its cancel decision comes late.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
			public void onPlayerCommands(PlayerCommandPreprocessEvent e)
			{
				Player player = e.getPlayer();
				String msg = e.getMessage();
				// Splitting on single spaces puts the command word, slash included, in args[0];
				// for example "/sethub foo" gives "/sethub", and nothing past that word is read.
				// Each block below is its own if with a distinct name, and matching ignores case,
				// so at most one block acts on a given line.
				String[] args = msg.split(" ");
				Sign sign = null;
				
				
				String prefix = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3 ALPHA" + ChatColor.GOLD + "]";
				String suffix = ChatColor.DARK_RED + "SHT 3 ALPHA";
				String prefix2 = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3 ALPHA" + ChatColor.GOLD + "] ";
				if (args[0].equalsIgnoreCase("/sethub"))
				{
					// Without the permission the event is cancelled and the method returns before
					// any config write.
					if (!player.hasPermission("simplehubteleport.sethub"))
					{
						player.sendMessage(prefix + ChatColor.DARK_RED + " You don't have permission to sethub !");
						e.setCancelled(true);
						return;
					}
					// Only the world name and the three coordinates are stored, not yaw or pitch,
					// so a teleport built from them has zero facing.
					this.plugin.getConfig().set("spawn.world", player.getLocation().getWorld().getName());
					this.plugin.getConfig().set("spawn.x", player.getLocation().getX());
					this.plugin.getConfig().set("spawn.y", player.getLocation().getY());
					this.plugin.getConfig().set("spawn.z", player.getLocation().getZ());
					this.plugin.saveConfig();
					player.sendMessage(prefix + ChatColor.GREEN + " The hub has been set successfuly on the world: " + ChatColor.AQUA + player.getWorld().getName());
					player.playSound(player.getLocation(),Sound.WITHER_SPAWN, 10.0F, 1.0F);
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/sethome"))
				{
					// No permission is checked here; setPlayerHome applies its own world rule.
					setPlayerHome(player);
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/listhub"))
				{
					player.sendMessage(prefix + ChatColor.GOLD + " Hub Setting: " + ChatColor.GREEN + "Spawn1");
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/sethub2"))
				{
					// Unlike /sethub, a missing permission gets no reply here, but the event is
					// still cancelled below.
					if (player.hasPermission("simplehubteleport.sethub2"))
					{
						this.plugin.getConfig().set("hubspawn2.world", player.getLocation().getWorld().getName());
						this.plugin.getConfig().set("hubspawn2.x", player.getLocation().getX());
						this.plugin.getConfig().set("hubspawn2.y", player.getLocation().getY());
						this.plugin.getConfig().set("hubspawn2.z", player.getLocation().getZ());
						this.plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + " The hub has been set successfuly on the world: " + ChatColor.AQUA + player.getWorld().getName());
					}
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/reloadhub"))
				{
					if (player.hasPermission("simplehubteleport.reloadhub"))
					{
						// reloadConfig rereads config.yml from disk and drops unsaved changes in
						// memory, and saveConfig then writes the reloaded values straight back.
						this.plugin.reloadConfig();
						this.plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.RED + " Fail to reload configuration check console !");
						System.out.println("§4Cannot find problem, try to contact admin plugin!");
					}
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/helpp"))
				{
					player.sendMessage(ChatColor.DARK_GREEN + "----------[" + ChatColor.BLUE + "SimpleHubTeleport Help" + ChatColor.DARK_GREEN + "]----------");
					player.sendMessage(ChatColor.AQUA + "/hub : /h : " + ChatColor.GOLD + "Returning to hub/spawn");
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/top5tp"))
				{
					player.sendMessage(prefix + ChatColor.GOLD + " 1." + e.getPlayer().getName());
					player.sendMessage(prefix + ChatColor.DARK_GREEN + " 2." + e.getPlayer().getName());
					player.sendMessage(prefix + ChatColor.GREEN + " 3." + e.getPlayer().getName());
					player.sendMessage(prefix + ChatColor.RED + " 4." + e.getPlayer().getName());
					player.sendMessage(prefix + ChatColor.DARK_RED + " 5." + e.getPlayer().getName());
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/download"))
				{
					player.sendMessage(prefix + ChatColor.BOLD + ChatColor.GOLD + " http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/");
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/updatecheck"))
				{
					player.sendMessage(prefix2 + ChatColor.GREEN + " No Update found.");
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/adminhelp"))
				{
					if (player.hasPermission("simplehubteleport.admin"))
					{
						player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 2 " + ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
						player.sendMessage(ChatColor.GOLD + "/sethub");
						player.sendMessage(ChatColor.GOLD + "/reloadhub");
						player.sendMessage(ChatColor.GOLD + "/listhub");
						player.sendMessage(ChatColor.AQUA + "/hub");
						player.sendMessage(ChatColor.AQUA + "/tutorial");
						player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 2 " + ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
					}
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/helpsht"))
				{
					if (player.hasPermission("simplehubteleport.allcommands"))
					{
						player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport" + ChatColor.AQUA + " Help" + ChatColor.GREEN + " ------");
						player.sendMessage(ChatColor.AQUA + "/sethub");
						player.sendMessage(ChatColor.AQUA + "/reloadhub");
						player.sendMessage(ChatColor.AQUA + "/listhub");
						player.sendMessage(ChatColor.AQUA + "/hub : /h");
						player.sendMessage(ChatColor.AQUA + "/tutorial");
						player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport2" + ChatColor.AQUA + " Help" + ChatColor.GREEN + " ------");
					}
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/tutorial"))
				{
					// The permission gates only the header line; the tutorial lines below go to
					// any player who types the command.
					if (player.hasPermission("simplehubteleport.tutorial"))
					{
						player.sendMessage(ChatColor.GOLD + "------ " + ChatColor.AQUA + "SimpleHubTeleport 2 Tutorial" + ChatColor.GOLD + " ------");
					}
					player.sendMessage(prefix + ChatColor.AQUA + " Loading...");
					player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded [1]");
					player.sendMessage(ChatColor.GOLD + "To create a spawn its easy ! use the command /sethub");
					player.sendMessage(ChatColor.YELLOW + "To Teleport to spawn its easy ! its 2 command : /hub or /h");
					player.sendMessage(prefix + ChatColor.AQUA + " Loading...");
					player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded[2]");
					player.sendMessage(ChatColor.GOLD + "You can customize spawn without /sethub only with config file, you need only to know the number of X/Y/Z");
					player.sendMessage(prefix + ChatColor.AQUA + " Loading...");
					player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded [3]");
					player.sendMessage(ChatColor.GOLD + "To Reload Plugin its easy just with command /reloadhub");
					player.sendMessage(ChatColor.YELLOW + "To Auto-Update plugin from website its easy ! [no command you need to reload your server or restart] !");
					e.setCancelled(true);
				}
				if (args[0].equalsIgnoreCase("/hub2"))
				{
					// Null until /sethub2 has stored the hubspawn2 section; the early return
					// cancels the event first, so the command is still swallowed.
					if (this.plugin.getConfig().getString("hubspawn2") == null)
					{
						player.sendMessage(prefix + ChatColor.RED + " No SpawnPoint 2 has been set !");
						e.setCancelled(true);
						return;
					}
					World world = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("hubspawn2.world"));
					player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to spawn...");
					// Coordinates are read from the same keys /sethub2 writes; absent keys would
					// read as 0.0.
					double x = this.plugin.getConfig().getDouble("hubspawn2.x");
					double y = this.plugin.getConfig().getDouble("hubspawn2.y");
					double z = this.plugin.getConfig().getDouble("hubspawn2.z");
					player.teleport(new Location(world, x, y, z));
					player.sendMessage(prefix + ChatColor.GREEN + " You Have been teleport to spawn on the world: " + ChatColor.AQUA + player.getWorld().getName());
					e.setCancelled(true);
				}
	}





	/**
	 * Stores the player's position and facing under a path built from the player's current name;
	 * for a player named Steve, x goes to Homes.Steve.Home.x. No world name is stored, so the
	 * location is valid only together with the world check below.
	 */
	public void setPlayerHome(Player p)
	{
		Location loc = p.getLocation();
		// getWorlds().get(0) is the first world the server loaded; getHomeLocation rebuilds homes
		// in that same world, which keeps a stored home consistent with its coordinates.
		if (!loc.getWorld().equals(this.plugin.getServer().getWorlds().get(0)))
		{
			p.sendMessage(ChatColor.RED + "Home can only be set in main world.");
			return;
		}
		String path = "Homes." + p.getName() + ".Home";
		this.plugin.getConfig().set(path + ".x", loc.getX());
		this.plugin.getConfig().set(path + ".y", loc.getY());
		this.plugin.getConfig().set(path + ".z", loc.getZ());
		// Yaw and pitch are floats on Location but come back from the config as doubles;
		// getHomeLocation casts them back to float.
		this.plugin.getConfig().set(path + ".yaw", loc.getYaw());
		this.plugin.getConfig().set(path + ".pitch", loc.getPitch());
		this.plugin.saveConfig();
		p.sendMessage(ChatColor.GREEN + "Home set at " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
	}

	/**
	 * Rebuilds the stored home in the first loaded world from the five saved numbers. Missing keys
	 * read as 0.0, so callers first check that the entry exists, as onPlayerRespawn does.
	 */
	public Location getHomeLocation(Player player) {
		reloadKingdomConfig();
		String path = "Homes." + player.getName() + ".Home";
		return new Location(this.plugin.getServer().getWorlds().get(0), this.plugin.getConfig().getDouble(path + ".x"), this.plugin.getConfig().getDouble(path + ".y"), this.plugin.getConfig().getDouble(path + ".z"), (float)this.plugin.getConfig().getDouble(path + ".yaw"), (float)this.plugin.getConfig().getDouble(path + ".pitch"));
	}

	private void reloadKingdomConfig()
	{
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		// Respawns at a bed keep the server's choice; otherwise a stored home, detected by a
		// non-null getString on the player's Home section, replaces the respawn location.
		if (!event.isBedSpawn() && this.plugin.getConfig().getString("Homes." + event.getPlayer().getName() + ".Home") != null)
			event.setRespawnLocation(getHomeLocation(event.getPlayer()));
	}
	

}
