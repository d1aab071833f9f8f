/*
 * Provides a hub spawn for players: chat commands are read before the server dispatches them, and
 * the player's position is saved under the hub keys of the plugin config. On join and on respawn,
 * those keys are turned back into a Location and the player is sent there. The plugin config is
 * the shared state: every handler reads it and some write it. The cached hub field is refreshed on
 * each successful load. Right-clicking a block with the named stick makes the player chat /sethub,
 * which runs the same command path and its checks.
 */
package me.zenvimex.hubspawn;

import java.io.File;
import java.net.URI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener {

	Plugin plugin;
	/**
	 * Holds the last Location built by loadHub in onRespawn or onJoin. It stays null until one of
	 * them succeeds and is replaced on each success.
	 */
	private Location hub;
	
	public static boolean update = false;
    public static String name = "";
    public static Updater.ReleaseType type = null;
    public static String version = "";
    public static String link = "";
  
	/**
	 * copyDefaults(true) plus saveConfig writes any default values missing from the file, so later
	 * getString calls for prefix and the permission messages find them.
	 */
	public PlayerCommands(Main main) {
		plugin = main;
		plugin.getConfig().options().copyDefaults(true);
	    plugin.saveConfig();
	}
    //Save config after setting
	public void savehub(org.bukkit.Location loc) {
		// Writes world and x, y, z but not yaw or pitch, so loadHub keeps whatever /sethub stored
		// there, or reads 0 if they were never set.
		plugin.getConfig().set("hub", loc);
		plugin.getConfig().set("hub.world", loc.getWorld().getName());
		plugin.getConfig().set("hub.x", loc.getX());
		plugin.getConfig().set("hub.y", loc.getY());
		plugin.getConfig().set("hub.z", loc.getZ());
		plugin.saveConfig();
}
	
	/**
	 * LOWEST runs this handler before other listeners of the event. Cancelling the event stops the
	 * server from dispatching the command, so each branch below cancels once it has handled the
	 * message.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerCommands(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// Splitting on single spaces keeps the slash in args[0]. For example, "/sethub now" gives
		// ["/sethub", "now"] with length 2 and is rejected, while "/sethub " gives length 1
		// because trailing empty strings are dropped.
		String[] args = msg.split(" ");
		player.getWorld();
		PlayerInventory inventory = player.getInventory();
		
		// Takes the prefix from config, puts the player name in place of %player% and turns &
		// colour codes into section-sign codes.
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix").replace("%player%", player.getName()));
		String prefix2 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix").replace("%player%", player.getName()));
		ChatColor.translateAlternateColorCodes('§', plugin.getConfig().getString("prefix").replace("%player%", player.getName()));

		//SetHub 
		if (args[0].equalsIgnoreCase("/sethub")) {
			// The argument count is checked before permission, so a player without permission who
			// adds a word sees "Incorrect command" instead of the permission message.
			if (args.length > 1) {
				player.sendMessage(prefix + ChatColor.RED + " Incorrect command");
				e.setCancelled(true);
				return;
			}
			
			if (!player.hasPermission("simplehubteleport.sethub")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("permissionmsg")));
				e.setCancelled(true);
				return;
			}
			//Save the hub location to config
			plugin.getConfig().set("hub.world",
			player.getLocation().getWorld().getName());
			plugin.getConfig().set("hub.x", player.getLocation().getX());
			plugin.getConfig().set("hub.y", player.getLocation().getY());
			plugin.getConfig().set("hub.z", player.getLocation().getZ());
			// Yaw and pitch are floats and are stored as doubles; loadHub reads them with
			// getDouble and casts them back to float.
			plugin.getConfig().set("hub.yaw",
			(double) player.getLocation().getYaw());
			plugin.getConfig().set("hub.pitch",
			(double) player.getLocation().getPitch());
			plugin.saveConfig();
		
			// The coordinates shown are read back from the in-memory config just set, so they
			// match what loadHub will use.
			player.sendMessage(prefix + ChatColor.GREEN + " X,Y,Z : " + plugin.getConfig().get("hub.x") + ", " + plugin.getConfig().get("hub.y") + ", " + plugin.getConfig().get("hub.z"));
			player.sendMessage(prefix + ChatColor.GREEN + " The hub has been set successfuly");
			player.sendMessage(prefix + ChatColor.RED + " World Information:");
			player.sendMessage(ChatColor.GOLD +  " World Name: " + ChatColor.AQUA + player.getWorld().getName());
			player.sendMessage(ChatColor.GOLD +  " Environement: " + ChatColor.AQUA + player.getWorld().getEnvironment());
			player.sendMessage(ChatColor.GOLD +  " World Difficulty: " + ChatColor.AQUA + player.getWorld().getDifficulty());
			player.sendMessage(ChatColor.GOLD +  " PVP: " + ChatColor.RED + player.getWorld().getPVP());
			player.sendMessage(ChatColor.GOLD +  " Animals Spawn Limit: " + ChatColor.GREEN + player.getWorld().getAnimalSpawnLimit());
			player.sendMessage(ChatColor.GOLD +  " Monsters Spawn Limit: " + ChatColor.RED + player.getWorld().getMonsterSpawnLimit());
			player.sendMessage(ChatColor.GOLD +  " Max Height: " + ChatColor.RED + player.getWorld().getMaxHeight());
			e.setCancelled(true);
		}		
	    
		//ReloadHub 
		if (args[0].equalsIgnoreCase("/reloadhub")) {
			if (args.length > 1) {
				player.sendMessage(prefix + ChatColor.RED + " Incorrect command");
				e.setCancelled(true);
				return;	
			}
			
			if (!player.hasPermission("simplehubteleport.reloadhub")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("permissionmsg")));
				e.setCancelled(true);
				return;
			}
			
			// reloadConfig re-reads the file from disk, and saveConfig then writes that reloaded
			// content back, keeping manual edits to the file.
			plugin.reloadConfig();
			plugin.saveConfig();
			player.sendMessage(prefix + ChatColor.GREEN + " Configuration has been reloaded");
			e.setCancelled(true);
	    }
	    
	    if (args[0].equalsIgnoreCase("/adminhelp")) {
			if (args.length > 1) {
				player.sendMessage(prefix + ChatColor.RED + " Incorrect command");
				e.setCancelled(true);
				return;	
			}
			
			if (!player.hasPermission("simplehubteleport.admin")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("permissionmsg")));
				e.setCancelled(true);
				return;
			}
			player.sendMessage(ChatColor.GOLD + "/sethub");
			player.sendMessage(ChatColor.GOLD + "/reloadhub");
			player.sendMessage(ChatColor.GOLD + "/hub");
			player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD +" SimpleHubTeleport 4 " + ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
	
			e.setCancelled(true);
	    }
	    
	    if (args[0].equalsIgnoreCase("/helphub")) {
			if (args.length > 1) {
				player.sendMessage(prefix + ChatColor.RED + " Incorrect command");
				e.setCancelled(true);
				return;	
			}
			
			player.sendMessage(ChatColor.GREEN + "------" +  ChatColor.GOLD + prefix + ChatColor.AQUA + " Help" + ChatColor.GREEN +  " ------");
			player.sendMessage(ChatColor.AQUA + "/hub");
			player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + prefix + ChatColor.AQUA + " Help" + ChatColor.GREEN + " ------");
			
			e.setCancelled(true);
	    }
	    // This branch has no argument-count check, so any words after /updatesht are accepted.
	    if (args[0].equalsIgnoreCase("/updatesht")) {
			if (!player.hasPermission("simplehubteleport.update")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("permissionmsg")));
				e.setCancelled(true);
				return;
			}
			
			player.sendMessage(ChatColor.GREEN + "Downloading & Installing Update...");
			e.setCancelled(true);
			// Passes the plugin's own jar, found by getFile, along with the project id and the
			// update type.
			Updater updater = new Updater(plugin, 76933, getFile(), Updater.UpdateType.DEFAULT, true);
			player.sendMessage(ChatColor.GREEN + "Update Installed restart your server (dont reload!)");
			updater.getResult();
			e.setCancelled(true);
		}
	    
	    // Give hub stick to player
	    if (args[0].equalsIgnoreCase("/givehubstick")) {
			// Here permission is checked before the argument count, and the denial text comes from
			// the permissionhubstick key rather than permissionmsg.
			if (!player.hasPermission("simplehubteleport.givestick")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("permissionhubstick")));
				e.setCancelled(true);
				return;
			}
			if (args.length > 1) {
				player.sendMessage(prefix + ChatColor.RED + "Command doesn't exist. Try /givehubstick");
				e.setCancelled(true);
				return;
			}
			player.sendMessage(prefix + ChatColor.GOLD + "SetHub Stick given");
			ItemStack hubstick = new ItemStack(Material.STICK);
			ItemMeta hubstickmeta = hubstick.getItemMeta();
			// This display name must match exactly the string compared in onPlayerInteract, or the
			// stick will not trigger /sethub.
			hubstickmeta.setDisplayName("Sethub stick");
			hubstick.setItemMeta(hubstickmeta);
			inventory.addItem(hubstick);
			e.setCancelled(true);
		
	    }
}

	private File getFile() {
		// Turns the code-source URL of the loaded plugin class into a URI and then a File, so
		// percent-encoded characters such as spaces become a real filesystem path.
		return new File(URI.create(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toString()));
	}

	// Builds the hub location from the values stored by /sethub
	private Location loadHub() {
		// Returns null when the stored world is not loaded. Coordinate keys that are missing read
		// as 0 from getDouble.
		World world = Bukkit.getWorld(plugin.getConfig().getString("hub.world"));
		if (world == null) {
			return null;
		}
		return new Location(world, plugin.getConfig().getDouble("hub.x"), plugin.getConfig().getDouble("hub.y"),
				plugin.getConfig().getDouble("hub.z"), (float) plugin.getConfig().getDouble("hub.yaw"),
				(float) plugin.getConfig().getDouble("hub.pitch"));
	}


	@EventHandler
  public void onRespawn(PlayerRespawnEvent e)
  {
    Player p = e.getPlayer();
    // The && short-circuits, so loadHub runs only when hub.world is present, and the assignment
    // caches the result in hub for the line below.
    if (this.plugin.getConfig().getString("hub.world") != null && (this.hub = loadHub()) != null)
    {
      e.setRespawnLocation(this.hub);
    }
    else
    {
      // When no hub is available the respawn location is left unchanged, and only this message is
      // sent.
      p.sendMessage(ChatColor.RED + "Error: Hub is not set ");
    }
  }
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    // Runs on every join, so each login moves the player to the hub, not only the first one.
    if (this.plugin.getConfig().getString("hub.world") != null && (this.hub = loadHub()) != null)
    {
      p.teleport(this.hub);
      // The section sign is used directly here instead of ChatColor.
      p.sendMessage("§c Teleported to hub");
    }
    else
    {
      p.sendMessage(ChatColor.RED + "Error: Hub is not set ");
    }
  }
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent e)
  {
    // Clicks in the air and left clicks return here, so only right-clicking a block can trigger
    // the stick.
    if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
      return;
    }
    Player p = e.getPlayer();
    if (!p.hasPermission("simplehubteleport.rightclick")) {
      return;
    }
    if ((e.getPlayer().getItemInHand().getType() == Material.STICK) && "Sethub stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && (e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
      // Chatting the command fires PlayerCommandPreprocessEvent, so onPlayerCommands handles it.
      // The player therefore needs both the rightclick and the sethub permission for the hub to be
      // saved.
      p.chat("/sethub");
    }

}

}
