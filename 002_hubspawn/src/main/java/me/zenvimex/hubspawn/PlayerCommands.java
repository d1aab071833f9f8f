/*
 * Handles hub and help commands by watching every typed command before the server dispatches it
 * and answering some of them itself. The handler splits the message on spaces and compares the
 * first word, ignoring case, with a fixed set of slash commands. Most matching branches cancel the
 * event so the server does not also process the command. The hub position is kept in the plugin
 * config under hub.*, and homes are kept under Homes.<player name>.Home. The home methods are
 * plain public methods that the handler here never calls.
 */
package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener {
	
	/**
	 * The plugin whose config holds all hub and home data; every read and write goes through its
	 * getConfig().
	 */
	Plugin plugin;

	public PlayerCommands(Main main) {
		// copyDefaults(true) fills keys missing from the saved config with the bundled defaults,
		// and saveConfig then writes the merged result to disk.
		this.plugin = main;		
        this.plugin.getConfig().options().copyDefaults(true);
        this.plugin.saveConfig();
	}
	
	/**
	 * LOWEST priority makes this run before listeners at higher priorities, so they already see
	 * the event as cancelled.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerCommands(PlayerCommandPreprocessEvent e){
		
		
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// The event message keeps its leading slash, so args[0] is the command itself, for example
		// "/sethub". The rest of the array holds the words after it.
		String[] args = msg.split(" ");
		World w = player.getWorld();
		Biome b = null;
		@SuppressWarnings("unused")
		Sign sign = null;
		String prefix = ChatColor.GOLD+"[" + ChatColor.DARK_RED + "SHT 3" + ChatColor.GOLD + "]";
		String suffix = ChatColor.DARK_RED + "SHT 3";
		String prefix2 = ChatColor.GOLD+"[" + ChatColor.DARK_RED + "SHT 3" + ChatColor.GOLD + "] ";
		
			
		if(args[0].equalsIgnoreCase("/sethub")) {
		   // /sethub takes no arguments; "/sethub x" splits into two words and is rejected with a
		   // message.
		   if(args.length > 1) {
		        player.sendMessage(prefix + ChatColor.RED + " Incorrect command" );
		        e.setCancelled(true);
		        return;
		    }
		    else if(!player.hasPermission("simplehubteleport.sethub")){
		    		player.sendMessage(prefix + ChatColor.DARK_RED + " You don't have permission to sethub !");
		    		return;
		    	}
		    else {
            // Only the world name and x, y and z are stored. Yaw and pitch are not stored, unlike
            // for homes.
            this.plugin.getConfig().set("hub.world", player.getLocation().getWorld().getName());
            this.plugin.getConfig().set("hub.x", player.getLocation().getX());
            this.plugin.getConfig().set("hub.y", player.getLocation().getY());
            this.plugin.getConfig().set("hub.z", player.getLocation().getZ());
            this.plugin.saveConfig();
            // The coordinates are read back from the config after saving, so the player sees the
            // stored doubles, for example 12.5, 64.0, -3.7.
            player.sendMessage(prefix + ChatColor.GREEN + " X,Y,Z : " + this.plugin.getConfig().get("hub.x") + ", " + this.plugin.getConfig().get("hub.y") + ", " + this.plugin.getConfig().get("hub.z"));
            player.sendMessage(prefix + ChatColor.GREEN + " The hub has been set successfuly");
       	 	player.sendMessage(prefix + ChatColor.RED + " World Information:");
       	 	player.sendMessage(ChatColor.GOLD + " World Name: " + ChatColor.AQUA + player.getWorld().getName());
       	 	player.sendMessage(ChatColor.GOLD + " Environement: " + ChatColor.AQUA + player.getWorld().getEnvironment());
       	 	player.sendMessage(ChatColor.GOLD + " World Difficulty: " + ChatColor.AQUA + player.getWorld().getDifficulty());
       	 	player.sendMessage(ChatColor.GOLD + " PVP: " + ChatColor.RED + player.getWorld().getPVP());
       	 	player.sendMessage(ChatColor.GOLD + " Animals Spawn Limit: " + ChatColor.GREEN + player.getWorld().getAnimalSpawnLimit());
       	 	player.sendMessage(ChatColor.GOLD + " Monsters Spawn Limit: " + ChatColor.RED + player.getWorld().getMonsterSpawnLimit());
       	 	player.sendMessage(ChatColor.GOLD + " Time(MC): " + ChatColor.RED + player.getWorld().getTime());
       	 	player.sendMessage(ChatColor.GOLD + "Max Height" + ChatColor.RED + player.getWorld().getMaxHeight());
       	 	// Reached only on success; the earlier branch that rejects arguments cancels the event
       	 	// on its own.
       	 	e.setCancelled(true);
		    }
		}
		
		if(args[0].equalsIgnoreCase("/reloadhub")){
			if(!player.hasPermission("simplehubteleport.reloadhub")){
				player.sendMessage(prefix + ChatColor.DARK_RED + " You don't have permission to reload configuration");
				e.setCancelled(true);
				return;
			}else {
				// reloadConfig rereads the file from disk and drops any in-memory changes;
				// saveConfig then writes those reloaded values back.
				this.plugin.reloadConfig();
				this.plugin.saveConfig();
				player.sendMessage(prefix + ChatColor.GREEN + " Configuration has been reloaded");
				e.setCancelled(true);
			}
		}
		// Lists only the player-facing hub commands and needs no permission.
		if (args[0].equalsIgnoreCase("/helpp")) {
			player.sendMessage(ChatColor.DARK_GREEN + "----------[" + ChatColor.BLUE + "SimpleHubTeleport Help" + ChatColor.DARK_GREEN + "]----------");
	        player.sendMessage(ChatColor.AQUA + "/hub : /h : " + ChatColor.GOLD + "Returning to hub/spawn" );
	        e.setCancelled(true);
	    }
		
		if(args[0].equalsIgnoreCase("/download")){
			player.sendMessage(prefix + ChatColor.BOLD + ChatColor.GOLD + " http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/");
			e.setCancelled(true);
		}
		
		if(args[0].equalsIgnoreCase("/updatecheck")){
			player.sendMessage(prefix2 + ChatColor.GREEN + " No Update found." );
			e.setCancelled(true);
		}
		
		// The event is cancelled even without the admin permission, so such a player gets no
		// output and the server never runs the command.
		if(args[0].equalsIgnoreCase("/adminhelp")){
			if(player.hasPermission("simplehubteleport.admin")){
				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 3 " + ChatColor.AQUA + "Help " + ChatColor.GREEN  + "------");
				player.sendMessage(ChatColor.GOLD + "/sethub");
				player.sendMessage(ChatColor.GOLD + "/reloadhub");
				player.sendMessage(ChatColor.GOLD + "/hub");
				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 3 " + ChatColor.AQUA + "Help " + ChatColor.GREEN  + "------");
			}
			e.setCancelled(true);
		}
		
		// Same pattern as /adminhelp but gated by the allcommands permission, and it lists /h as
		// an alias.
		if(args[0].equalsIgnoreCase("/helpsht")){
			if(player.hasPermission("simplehubteleport.allcommands")){
				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 3" + ChatColor.AQUA + " Help" + ChatColor.GREEN  + " ------");
				player.sendMessage(ChatColor.AQUA + "/sethub");
				player.sendMessage(ChatColor.AQUA + "/reloadhub");
				player.sendMessage(ChatColor.AQUA + "/hub : /h");
				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 3" + ChatColor.AQUA + " Help" + ChatColor.GREEN  + " ------");
			}
			e.setCancelled(true);
		}
		
		if(args[0].equalsIgnoreCase("/tutorial")){
			player.sendMessage(ChatColor.GOLD + "------ " + ChatColor.AQUA + "SimpleHubTeleport 3 Tutorial" + ChatColor.GOLD + " ------");
			player.sendMessage(prefix + ChatColor.AQUA + " Loading..." );
			player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded [1]");
			player.sendMessage(ChatColor.GOLD + "To create a spawn its easy ! use the command /sethub");
			player.sendMessage(ChatColor.YELLOW + "To Teleport to spawn its easy ! its 2 command : /hub or /h");
			player.sendMessage(prefix + ChatColor.AQUA + " Loading...");
			player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded[2]");
			player.sendMessage(ChatColor.GOLD + "You can customize spawn without /sethub only with config file, you need only to know the number of X/Y/Z");
			player.sendMessage(prefix + ChatColor.AQUA + " Loading..." );
			player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded [3]");
			player.sendMessage(ChatColor.GOLD + "To Reload Plugin its easy just with command /reloadhub");
			player.sendMessage(ChatColor.YELLOW + "To Auto-Update plugin from website its easy ! [no command you need to reload your server or restart] if he dont auto-update check the config file if you have enable it!");
			e.setCancelled(true);
		}
		
	}
	
	/**
	 * Homes are accepted only in the first world of the server's world list. In any other world
	 * the player gets a message and nothing is written. Entries are keyed by player name.
	 */
	public void setPlayerHome(Player p) {
        Location loc = p.getLocation();
        if (!loc.getWorld().equals(this.plugin.getServer().getWorlds().get(0))) {
          p.sendMessage(ChatColor.RED + "Home can only be set in main world.");
          return;
        }
        // For a player named N at (10.5, 64.0, -3.2), this stores Homes.N.Home.x = 10.5. The
        // message then shows the block coordinates 10, 64, -4, because getBlock* floors each
        // value.
        String path = "Homes." + p.getName() + ".Home";
        this.plugin.getConfig().set(path + ".x", loc.getX());
        this.plugin.getConfig().set(path + ".y", loc.getY());
        this.plugin.getConfig().set(path + ".z", loc.getZ());
        this.plugin.getConfig().set(path + ".yaw", loc.getYaw());
        this.plugin.getConfig().set(path + ".pitch", loc.getPitch());
        this.plugin.saveConfig();
        p.sendMessage(ChatColor.GREEN + "Home set at " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
	}
	
	/**
	 * Rebuilds the home in the first world from the five stored numbers. A key found neither in
	 * the file nor in the defaults reads as 0.0, so a player with no home gets (0, 0, 0) with yaw
	 * and pitch 0.
	 */
	public Location getHomeLocation(Player player) {
        reloadKingdomConfig();
        String path = "Homes." + player.getName() + ".Home";
        // Yaw and pitch are stored as doubles and narrowed back to float for the Location
        // constructor.
        return new Location(this.plugin.getServer().getWorlds().get(0), this.plugin.getConfig().getDouble(path + ".x"), this.plugin.getConfig().getDouble(path + ".y"), this.plugin.getConfig().getDouble(path + ".z"), (float)this.plugin.getConfig().getDouble(path + ".yaw"), (float)this.plugin.getConfig().getDouble(path + ".pitch"));
	}
	
	/**
	 * Has an empty body, so getHomeLocation reads whatever config is already in memory.
	 */
	private void reloadKingdomConfig() {
	}
}
