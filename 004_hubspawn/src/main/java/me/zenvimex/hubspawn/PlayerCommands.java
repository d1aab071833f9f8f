/*
 * Handles a fixed set of slash commands by inspecting the raw command text before the server
 * dispatches it, and stores per-player homes used on respawn. onPlayerCommands compares the first
 * word, slash included, against each label in turn and cancels the event for labels it handles, so
 * the server does not run them as ordinary commands. /sethub writes the hub world and coordinates
 * that Main's onCommand reads back, and /sethome calls setPlayerHome, whose Homes entries
 * onPlayerRespawn turns into a respawn point through getHomeLocation. All state lives in the
 * shared plugin configuration, which is saved to disk after each write.
 */
package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Sign;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener {
    
    Plugin plugin;
    public PlayerCommands(Main main) {
        plugin = main;
        // Merges bundled defaults and saves, as Main.onEnable also does, so the file on disk holds
        // every default key once this listener exists.
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();
    }


    /**
     * HIGHEST runs this handler after listeners of lower priority, so its cancellations are among
     * the last decisions before MONITOR listeners.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
   public void onPlayerCommands(PlayerCommandPreprocessEvent e) {
    
        Player player = e.getPlayer();
        String msg = e.getMessage();
        // Splitting on single spaces puts the label with its slash in args[0]; for example
        // '/sethub here' gives two elements, which the /sethub branch rejects.
        String[] args = msg.split(" ");
        World world = player.getWorld();
        Biome biome = null;
        Sign sign = null;
        String prefix = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3" + ChatColor.GOLD + "]";
        String suffix = ChatColor.DARK_RED + "SHT 3";
        String prefix2 = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "SHT 3" + ChatColor.GOLD + "] ";
        
        
       ///////////
       // SETHUB
       /////////
        
        if (args[0].equalsIgnoreCase("/sethub")) {

         // Any argument after /sethub is refused and the event cancelled, so no other command runs
         // for it.
         if (args.length > 1) {
             player.sendMessage(prefix + ChatColor.RED + " Incorrect command");
             e.setCancelled(true);
             return;
         }
         
         // Without the permission the event stays uncancelled, so after the message the server
         // still dispatches /sethub normally.
         if(!player.hasPermission("simplehubteleport.sethub")) {
             player.sendMessage(prefix + ChatColor.DARK_RED + " You don't have permission to sethub !");
             return;
         } 
             // Only the world name and x, y, z are stored; facing is not saved, which matches Main
             // building the hub Location without yaw or pitch.
             plugin.getConfig().set("hub.world", player.getLocation().getWorld().getName());
             plugin.getConfig().set("hub.x", player.getLocation().getX());
             plugin.getConfig().set("hub.y", player.getLocation().getY());
             plugin.getConfig().set("hub.z", player.getLocation().getZ());
             plugin.saveConfig();
             player.sendMessage(prefix + ChatColor.GREEN + " The hub has been set successfuly on the world: " + ChatColor.AQUA + player.getWorld().getName());
             player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10.0F, 1.0F);

             e.setCancelled(true);
            
        }
        
        // No permission is checked here, and the event is cancelled even when setPlayerHome
        // refuses because the player is outside the main world.
        if (args[0].equalsIgnoreCase("/sethome")) {
            setPlayerHome(player);
            e.setCancelled(true);
        }
        
        if(args[0].equalsIgnoreCase("/hubyear") ) {
            if(player.hasPermission("simplehubteleport.year")) {
                double x2 = plugin.getConfig().getDouble("spawn.x");
               double y2 = plugin.getConfig().getDouble("spawn.y");
               double z2 = plugin.getConfig().getDouble("spawn.z");
                // The firework spawns at the player's position; power 2 sets how long it climbs
                // before bursting.
                Firework f = e.getPlayer().getWorld().spawn(e.getPlayer().getLocation(), Firework.class);
                FireworkMeta fm = f.getFireworkMeta();
                fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.RED).withFade(Color.AQUA).withFade(Color.LIME).build());
                fm.setPower(2);
                f.setFireworkMeta(fm);
                player.sendMessage(ChatColor.GREEN + "Happy New year: " + ChatColor.RED + "2016");
                e.setCancelled(true);
            }
            
        }
        
        
        if (args[0].equalsIgnoreCase("/serialversion")) {
        
            if(player.hasPermission("simplehubteleport.serial")) {
                player.sendMessage(prefix + ChatColor.GREEN + " Serial version code: " + ChatColor.RED + "6347882018223461483L");
                e.setCancelled(true);
            }
        }
            // Players lacking the permission get the command cancelled with no message. Otherwise
            // reloadConfig replaces the in-memory values with the file's contents, dropping
            // unsaved changes, and saveConfig then writes those values back.
            if (args[0].equalsIgnoreCase("/reloadhub")) {
            if(!player.hasPermission("simplehubteleport.reloadhub")) {
                e.setCancelled(true);
                return;
            }
            plugin.reloadConfig();
            plugin.onLoad();
            plugin.saveConfig();
            player.sendMessage(prefix + ChatColor.GREEN + " Configuration has been reloaded");
            e.setCancelled(true);
            
        }
            if (args[0].equalsIgnoreCase("/helpp")) {
            player.sendMessage(ChatColor.DARK_GREEN + "----------[" + ChatColor.BLUE + "SimpleHubTeleport Help" + ChatColor.DARK_GREEN + "]----------");
            player.sendMessage(ChatColor.AQUA + "/hub : /h : " + ChatColor.GOLD + "Returning to hub/spawn");
            e.setCancelled(true);
        }
            if(args[0].equalsIgnoreCase("/download")) {
                player.sendMessage(prefix + ChatColor.BOLD + ChatColor.GOLD +" http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/");
                e.setCancelled(true);
            }
            if (args[0].equalsIgnoreCase("/updatecheck")) {
                player.sendMessage(prefix2 + ChatColor.GREEN + " No Update found.");
                e.setCancelled(true);
               }

            // Cancelled whether or not the permission is held, so a player without it gets no
            // output and no unknown-command reply; /helpsht below follows the same pattern.
            if (args[0].equalsIgnoreCase("/adminhelp")) {
                if(player.hasPermission("simplehubteleport.admin")) {
             
                player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD  + " SimpleHubTeleport 2 " + ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
                player.sendMessage(ChatColor.GOLD + "/sethub");
                player.sendMessage(ChatColor.GOLD + "/reloadhub");
                player.sendMessage(ChatColor.GOLD + "/listhub");
                player.sendMessage(ChatColor.AQUA + "/hub");
                player.sendMessage(ChatColor.AQUA + "/tutorial");
                player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD  + " SimpleHubTeleport 2 " + ChatColor.AQUA + "Help " + ChatColor.GREEN + "------");
                }
                e.setCancelled(true);             }
            if (args[0].equalsIgnoreCase("/helpsht")) {
                if(player.hasPermission("simplehubteleport.allcommands")) {
             
                player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD  + " SimpleHubTeleport" + ChatColor.AQUA + " Help" + ChatColor.GREEN + " ------");
                player.sendMessage(ChatColor.AQUA + "/sethub");
                player.sendMessage(ChatColor.AQUA + "/reloadhub");
                player.sendMessage(ChatColor.AQUA + "/listhub");
                player.sendMessage(ChatColor.AQUA + "/hub : /h");
                 player.sendMessage(ChatColor.AQUA + "/tutorial");
                player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD  + " SimpleHubTeleport3" + ChatColor.AQUA + " Help" + ChatColor.GREEN + " ------");
                }
                e.setCancelled(true);             }
            // Here the cancel sits inside the permission check, so without
            // simplehubteleport.tutorial the command passes on to normal dispatch.
            if (args[0].equalsIgnoreCase("/tutorial")) {
                if(player.hasPermission("simplehubteleport.tutorial")) {
                player.sendMessage(ChatColor.GOLD + "------ " + ChatColor.AQUA + "SimpleHubTeleport 3 Tutorial" + ChatColor.GOLD + " ------");
                player.sendMessage(prefix + ChatColor.AQUA + " Loading...");
                player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded [1]" );
                player.sendMessage(ChatColor.GOLD + "To create a spawn its easy ! use the command /sethub");
            player.sendMessage(ChatColor.YELLOW + "To Teleport to spawn its easy ! its 2 command : /hub or /h");
               player.sendMessage(prefix + ChatColor.AQUA + " Loading..." );
                player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded[2]" );
                player.sendMessage(ChatColor.GOLD + "You can customize spawn without /sethub only with config file, you need only to know the number of X/Y/Z");
              player.sendMessage(prefix + ChatColor.AQUA + " Loading..." );
                player.sendMessage(prefix + ChatColor.GREEN + " Tutorial has been loaded [3]" );
                player.sendMessage(ChatColor.GOLD + "To Reload Plugin its easy just with command /reloadhub");
                player.sendMessage(ChatColor.YELLOW + "To Auto-Update plugin from website its easy ! [no command you need to reload your server or restart] if he dont auto-update check the config file if you have enable it!");
            
                e.setCancelled(true);  
        }
        }
        
    } 

   
     //SETHOME
    
      public void setPlayerHome(Player p) {
       
        Location loc = p.getLocation();
        
        // getWorlds().get(0) is the first world the server loaded; homes are limited to it because
        // getHomeLocation always rebuilds them in that same world.
        if (!loc.getWorld().equals(this.plugin.getServer().getWorlds().get(0))) {
      p.sendMessage(ChatColor.RED + "Home can only be set in main world.");
      return;
    }
        
        // Each player's home lives under their name, e.g. a player named Builder writes
        // Homes.Builder.Home.x; setting again overwrites the previous home.
        String path = "Homes." + p.getName() + ".Home";
        this.plugin.getConfig().set(path + ".x", loc.getX());
        this.plugin.getConfig().set(path + ".y", loc.getY());
        this.plugin.getConfig().set(path + ".z", loc.getZ());
        this.plugin.getConfig().set(path + ".yaw", loc.getYaw());
        this.plugin.getConfig().set(path + ".pitch", loc.getPitch());
        
    this.plugin.saveConfig();
   
        
        // Block coordinates are floored, so x 12.7 shows as 12 and x -0.3 as -1.
        p.sendMessage(ChatColor.GREEN + "Home set at " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
    
}
    
    //GETHOME
    
    public Location getHomeLocation(Player player) {
        reloadKingdomConfig();
        String path = "Homes." + player.getName() + ".Home";
        // Values missing from the config read as 0.0, and yaw and pitch come back as doubles,
        // narrowed to the float parameters Location takes.
        return new Location(this.plugin.getServer().getWorlds().get(0), this.plugin.getConfig().getDouble(path + ".x"), this.plugin.getConfig().getDouble(path + ".y"), this.plugin.getConfig().getDouble(path + ".z"), (float)this.plugin.getConfig().getDouble(path + ".yaw"), (float)this.plugin.getConfig().getDouble(path + ".pitch"));
    }
    
    private void reloadKingdomConfig() {
  }
     
    @EventHandler
  public void onPlayerRespawn(PlayerRespawnEvent event) {
         // Bed respawns are left alone; otherwise a player with a stored Home entry respawns at
         // that home instead of the world spawn.
         if (!event.isBedSpawn() && this.plugin.getConfig().getString("Homes." + event.getPlayer().getName() + ".Home") != null)
           event.setRespawnLocation(getHomeLocation(event.getPlayer()));
  }
}
