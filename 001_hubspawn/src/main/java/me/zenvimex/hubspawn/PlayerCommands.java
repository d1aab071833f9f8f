/*
 * Handles the plugin's chat commands by intercepting each player command before the server
 * dispatches it, matching its first word against fixed names and cancelling the event for the ones
 * it handles. /sethub writes the player's world and coordinates under spawn, which Main's /hub
 * reads. /sethome stores a per-player home under Homes.<name>.Home, and the respawn handler reads
 * it back through getHomeLocation. All state lives in the plugin's shared config, and every write
 * here is followed by saveConfig.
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

public class PlayerCommands implements Listener {
	
	/**
	 * The Main instance, typed as Plugin; every config read and write here goes through its single
	 * FileConfiguration, the same one Main reads.
	 */
	Plugin plugin;
	
	/**
	 * Repeats the default copy and save that onEnable already ran before constructing this
	 * listener, so the config file on disk is complete by then.
	 */
	public PlayerCommands(Main plugin){
		this.plugin = plugin;
		plugin.getConfig().options().copyDefaults( true );
		plugin.saveConfig();
	}
        
	/**
	 * HIGHEST priority lets lower-priority listeners see the command first; cancelling the
	 * preprocess event stops the server from dispatching the command, so the names matched here
	 * never reach a registered command executor.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerCommands(final PlayerCommandPreprocessEvent e) {	
      final Player player = e.getPlayer();
      final String msg = e.getMessage();
      // The raw message keeps its leading slash, so args[0] is the command word with the slash;
      // for example "/sethub extra" splits into "/sethub" and "extra", and later words are
      // ignored.
      final String[] args = msg.split(" ");
      Sign sign = null;
      final String prefix = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3 BETA" + ChatColor.GOLD + "]";
      final String suffix = ChatColor.DARK_RED + "SHT 3 BETA";
      final String prefix2 = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3 BETA" + ChatColor.GOLD + "] ";
            
           // The checks below are separate ifs, but each compares args[0] with a different
           // literal, so at most one branch runs per command.
           if (args[0].equalsIgnoreCase("/sethub")){
           if(!player.hasPermission("simplehubteleport.sethub")){
  			  player.sendMessage(prefix + ChatColor.DARK_RED + " You don't have permission to sethub !");
  			  e.setCancelled(true);
  			  return;
  		  }
           // Only the world name and x, y, z are stored, not yaw or pitch, so /hub builds a
           // Location with yaw and pitch 0.
           this.plugin.getConfig().set("spawn.world", player.getLocation().getWorld().getName());
           this.plugin.getConfig().set("spawn.x", player.getLocation().getX());
           this.plugin.getConfig().set("spawn.y", player.getLocation().getY());
           this.plugin.getConfig().set("spawn.z", player.getLocation().getZ());
           // Saving right away writes the hub to disk, so it survives a restart or a /reloadhub,
           // which rereads the file.
           plugin.saveConfig();
           player.sendMessage(prefix + ChatColor.GREEN + " The hub has been set successfuly on the world: " + ChatColor.AQUA + player.getWorld().getName());
           player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10, 1);
           e.setCancelled(true);
           } 
           
           
           // There is no permission check: any player may set a home, subject to setPlayerHome's
           // world rule.
           if (args[0].equalsIgnoreCase("/sethome")){
        	   setPlayerHome(player);
        	   e.setCancelled(true);
           }
           
           if (args[0].equalsIgnoreCase("/listhub")){
        	 
        	   player.sendMessage(prefix + ChatColor.GOLD + " Hub Setting: " + ChatColor.GREEN + "Spawn1");
        	   e.setCancelled(true);
        
           }
                    
              

           // The event is cancelled only when the player holds the permission; otherwise it goes
           // on and the server handles the command as it normally would.
           if (args[0].equalsIgnoreCase("/serialversion")){
        	    if(player.hasPermission("simplehubteleport.serial")){
        	      player.sendMessage(prefix + ChatColor.GREEN + " Serial version code: " + ChatColor.RED + "6397882018223461482L");
         	      e.setCancelled(true);
        	    }
        	 }
           	 if (args[0].equalsIgnoreCase("/reloadhub")){
        	  if(player.hasPermission("simplehubteleport.reloadhub")){
        		  // reloadConfig rereads the file from disk and discards unsaved in-memory
        		  // changes; onLoad is then called on the plugin, and saveConfig writes the
        		  // reloaded values back.
        		  plugin.reloadConfig();
        		  plugin.onLoad();
        		  plugin.saveConfig();
        	
        		  player.sendMessage(prefix + ChatColor.GREEN
        		    + " Configuration has been reloaded");
        	  }
        	  // The cancel sits outside the permission check, so a player without it gets no reply
        	  // and the command goes no further.
        	  e.setCancelled(true);
        	}
    	
           if (args[0].equalsIgnoreCase("/helpp")){
               	player.sendMessage(ChatColor.DARK_GREEN + "----------[" + ChatColor.BLUE + "SimpleHubTeleport Help" + ChatColor.DARK_GREEN + "]----------"); 
        	   player.sendMessage(ChatColor.AQUA + "/hub : /h : " + ChatColor.GOLD + "Returning to hub/spawn" );
    	       e.setCancelled(true);
           }
           
           if (args[0].equalsIgnoreCase("/top5tp")){
           
           	player.sendMessage(prefix + ChatColor.GOLD + " 1." + e.getPlayer().getName());
           	player.sendMessage(prefix + ChatColor.DARK_GREEN + " 2." + e.getPlayer().getName());
           	player.sendMessage(prefix + ChatColor.GREEN + " 3." + e.getPlayer().getName());
           	player.sendMessage(prefix + ChatColor.RED + " 4." + e.getPlayer().getName());
           	player.sendMessage(prefix + ChatColor.DARK_RED+ " 5." + e.getPlayer().getName());
          
        	  e.setCancelled(true);
        	 }
        	 if (args[0].equalsIgnoreCase("/download")){
        		  	  
        	  player.sendMessage(prefix + ChatColor.BOLD + ChatColor.GOLD + " http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/");
     		  
     	   	  e.setCancelled(true);
     	   	  
     	   	  
        	 }
        	 
        	 if (args[0].equalsIgnoreCase("/updatecheck")){
        		  	  
        	  player.sendMessage(prefix2 + ChatColor.GREEN + " No Update found.");
     		  
     	   	  e.setCancelled(true);
     	   	  
     	   	  
        	 }

               	 
                 
        	 // Same pattern as /reloadhub: the output needs the permission, but the event is
        	 // always cancelled.
        	 if (args[0].equalsIgnoreCase("/adminhelp")) {
        		    if(player.hasPermission("simplehubteleport.admin")) {
        		    player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 2 "+ ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
        		    player.sendMessage(ChatColor.GOLD + "/sethub");
        		    player.sendMessage(ChatColor.GOLD + "/reloadhub");
        		    player.sendMessage(ChatColor.GOLD + "/listhub");
        		    player.sendMessage(ChatColor.AQUA + "/hub");
        		    player.sendMessage(ChatColor.AQUA + "/tutorial");
        		    
        		    player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD + " SimpleHubTeleport 2 "+ ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
        		    }
        		    e.setCancelled(true);
        		  }
        	 if (args[0].equalsIgnoreCase("/helpsht")) {
      		    if(player.hasPermission("simplehubteleport.allcommands")) {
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
        	 if (args[0].equalsIgnoreCase("/tutorial")) {       		 
        	    // Only the header line is gated by the permission; the three tutorial sections
        	    // below go to every player.
        	    if(player.hasPermission("simplehubteleport.tutorial")) {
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
        	    
        	  if (args[0].equalsIgnoreCase("/hub2")){
             	    	    
          	     // No command in this class writes hubspawn2, so the second hub comes only from
          	     // entries placed in the config outside these commands.
          	     if (this.plugin.getConfig().getString("hubspawn2" )== null) {
      				player.sendMessage(prefix + ChatColor.RED + " No SpawnPoint 2 has been set !");
      				e.setCancelled(true);
      				return;
      			    }
            	     
        	    final String name = this.plugin.getConfig().getString("hubspawn2.world");
        	    // getWorld returns null when the stored name matches no loaded world, and the
        	    // teleport then uses a Location with a null world.
        	    final World spawn = Bukkit.getServer().getWorld(name);
       		 
    	    	player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to spawn...");
        	    final double x = this.plugin.getConfig().getDouble("hubspawn2.x");
    	        final double y = this.plugin.getConfig().getDouble("hubspawn2.y");
    	        final double z = this.plugin.getConfig().getDouble("hubspawn2.z");
            
             	player.teleport(new Location(spawn, x, y, z));
             	player.sendMessage(prefix + ChatColor.GREEN + " You Have been teleport to spawn on the world: " + ChatColor.AQUA + player.getWorld().getName());
             	e.setCancelled(true);
           }
        	 }
        	 
     /**
      * Stores the player's exact position and facing under Homes.<name>.Home, then saves. Homes
      * are keyed by player name, so a renamed player starts without one. Example: a player named
      * Builder at x 10.5, y 64.0, z -3.2 gets Homes.Builder.Home.x = 10.5 and so on. The reply
      * shows 10, 64, -4 because the getBlock values round down.
      */
     public void setPlayerHome(final Player p) {
            	Location loc = p.getLocation();
            	// getWorlds().get(0) is the server's first loaded world, and getHomeLocation
            	// always rebuilds homes in that world, so homes anywhere else are refused rather
            	// than saved with the wrong world.
            	if (!loc.getWorld().equals(this.plugin.getServer().getWorlds().get(0))) {
            	p.sendMessage(ChatColor.RED + "Home can only be set in main world.");
            	return;
            }
                final String path = "Homes." + p.getName() + ".Home";
                plugin.getConfig().set(path + ".x", loc.getX());
                plugin.getConfig().set(path + ".y", loc.getY());
                plugin.getConfig().set(path + ".z", loc.getZ());
                plugin.getConfig().set(path + ".yaw", loc.getYaw());
                plugin.getConfig().set(path + ".pitch", loc.getPitch());
                plugin.saveConfig();
                p.sendMessage(ChatColor.GREEN + "Home set at " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
            }
                    
        /**
         * Rebuilds the saved home in the first world; getDouble returns 0 for any missing
         * coordinate, and yaw and pitch, stored from floats, are read as doubles and cast back.
         */
        public Location getHomeLocation(final Player player) {
          this.reloadKingdomConfig();
          final String path = "Homes." + player.getName() + ".Home";
            return new Location(this.plugin.getServer().getWorlds().get(0), this.plugin.getConfig().getDouble(path + ".x"), this.plugin.getConfig().getDouble(path + ".y"), this.plugin.getConfig().getDouble(path + ".z"), (float)this.plugin.getConfig().getDouble(path + ".yaw"), (float)this.plugin.getConfig().getDouble(path + ".pitch"));
        }
                        private void reloadKingdomConfig() {

                    }

                    @EventHandler
                    public void onPlayerRespawn(final PlayerRespawnEvent event) {
                        // Bed respawns take precedence; otherwise the home is used only when
                        // something is stored at the player's Homes path, which is non-null once
                        // setPlayerHome has run for that name.
                        if (!event.isBedSpawn() && this.plugin.getConfig().getString("Homes." + event.getPlayer().getName() + ".Home") != null) {
                        	event.setRespawnLocation(this.getHomeLocation(event.getPlayer()));
                        }
                    }

     }
