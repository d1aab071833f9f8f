/*
 * Handles the plugin's chat commands by catching every command line before the server dispatches
 * it, and keeps hub and home positions in the plugin's config file. The preprocess handler
 * compares the first space-separated token against a fixed set of command names. Each match
 * replies to the sender, may read or write config, and cancels the event so the server does not
 * dispatch that command any further. setPlayerHome writes per-player coordinates under
 * Homes.<name>.Home and getHomeLocation reads them back. The respawn handler uses that home when
 * one is stored and the player did not respawn at a bed. Every position write is saved to disk at
 * once.
 */
package me.zenvimex.hubspawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener {

	/**
	 * All reads and writes go through this plugin's config object, so a value set by one handler
	 * is seen at once by the others.
	 */
	Plugin plugin;

	public PlayerCommands(Main main) {
		this.plugin = main;
		// copyDefaults merges keys from the bundled default config into the live one, and
		// saveConfig writes them out, so the file on disk is complete from construction on.
		this.plugin.getConfig().options().copyDefaults(true);
		this.plugin.saveConfig();
		

	}

	/**
	 * LOWEST priority runs this handler before other listeners of the same event, so they already
	 * see the cancellation it sets.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerCommands(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// Only args[0] is examined, with its leading slash kept; "/SetHub extra" still matches
		// "/sethub" because comparisons ignore case and later tokens are never read.
		String args[] = msg.split(" ");
		Sign sign = null;

		String prefix = ChatColor.GRAY + "[" + ChatColor.RED
				+ "SimpleHubTeleport 2" + ChatColor.GRAY + "]";

		String suffix = ChatColor.RED + "SimpleHubTeleport 2";
		// The branches are separate ifs rather than else-ifs, but at most one can match because
		// each compares args[0] with a different literal.
		if (args[0].equalsIgnoreCase("/sethub")) {
			if (!player.hasPermission("simplehubteleport.sethub")) {
				player.sendMessage(prefix + ChatColor.DARK_RED
						+ " You don't have permission to sethub !");
				e.setCancelled(true);
				return;

			}

			// Only the world name and x, y, z go under spawn; yaw and pitch are not kept, so
			// facing direction is not part of the hub.
			this.plugin.getConfig().set("spawn.world",
					player.getLocation().getWorld().getName());
			this.plugin.getConfig().set("spawn.x",
					player.getLocation().getX());
			this.plugin.getConfig().set("spawn.y",
					player.getLocation().getY());
			this.plugin.getConfig().set("spawn.z",
					player.getLocation().getZ());
			// Saving immediately makes the hub survive a restart without any separate save step.
			this.plugin.saveConfig();

			player.sendMessage(prefix
					+ ChatColor.GREEN
					+ " The hub has been set successfuly on the world: "
					+ ChatColor.AQUA + player.getWorld().getName());

			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/sethome")) {
			setPlayerHome(player);
			e.setCancelled(true);
		}
		if (args[0].equalsIgnoreCase("/listhub")) {

			player.sendMessage(prefix + ChatColor.GOLD + " Hub Setting: "
					+ ChatColor.GREEN + "Spawn1" + ChatColor.GREEN
					+ " and Spawn2");
			e.setCancelled(true);

		}

		if (args[0].equalsIgnoreCase("/sethub2")) {
			if (!player.hasPermission("simplehubteleport.sethub2")) {
				player.sendMessage(prefix + ChatColor.DARK_RED
						+ " You don't have permission to sethub2 !");
				e.setCancelled(true);
				return;
			}

			// Same layout as /sethub, but under hubspawn2, the section /hubsp2 reads back.
			this.plugin.getConfig().set("hubspawn2.world",
					player.getLocation().getWorld().getName());

			this.plugin.getConfig().set("hubspawn2.x",
					player.getLocation().getX());
			this.plugin.getConfig().set("hubspawn2.y",
					player.getLocation().getY());
			this.plugin.getConfig().set("hubspawn2.z",
					player.getLocation().getZ());
			this.plugin.saveConfig();

			player.sendMessage(prefix
					+ ChatColor.GREEN
					+ " The hub has been set successfuly on the world: "
					+ ChatColor.AQUA + player.getWorld().getName());

			e.setCancelled(true);
		}

		if (args[0].equalsIgnoreCase("/reloadhub")) {
			// Without the permission the command is still cancelled further down, but no reply is
			// sent.
			if (player.hasPermission("simplehubteleport.reloadhub")) {

				// reloadConfig rereads the file and drops in-memory changes; the saveConfig after
				// it writes that freshly loaded state back out.
				this.plugin.reloadConfig();
				this.plugin.saveConfig();

				player.sendMessage(prefix + ChatColor.GREEN
						+ " Configuration has been reload.");

			}

			e.setCancelled(true);

		}

		if (args[0].equalsIgnoreCase("/helpp")) {

			player.sendMessage(ChatColor.DARK_GREEN + "----------["
					+ ChatColor.BLUE + "SimpleHubTeleport Help"
					+ ChatColor.DARK_GREEN + "]----------");

			player.sendMessage(ChatColor.AQUA + "/hub : /h : " + ChatColor.GOLD
					+ "Returning to hub/spawn");

			player.sendMessage(ChatColor.AQUA
					+ "/top5tp : "
					+ ChatColor.GOLD
					+ "Check the top of players make /hub (this can same time have bugs)");

			player.sendMessage(ChatColor.AQUA
					+ "/sethome : /home : "
					+ ChatColor.GOLD
					+ "Sethome and teleporting to home ! with easy commands!");
			e.setCancelled(true);
		}
		if (args[0].equalsIgnoreCase("/top5tp")) {

			// All five lines show the sender's own name; no stored ranking is read.
			player.sendMessage(prefix + ChatColor.GOLD + " 1."
					+ e.getPlayer().getName());
			player.sendMessage(prefix + ChatColor.DARK_GREEN + " 2."
					+ e.getPlayer().getName());
			player.sendMessage(prefix + ChatColor.GREEN + " 3."
					+ e.getPlayer().getName());
			player.sendMessage(prefix + ChatColor.RED + " 4."
					+ e.getPlayer().getName());
			player.sendMessage(prefix + ChatColor.DARK_RED + " 5."
					+ e.getPlayer().getName());

			e.setCancelled(true);
		}

		if (args[0].equalsIgnoreCase("/download")) {

			player.sendMessage(prefix
					+ ChatColor.BOLD
					+ ChatColor.GOLD
					+ " http://www.dev.bukkit.org/bukkit-plugins/hubspawnoriginal/files/");
			e.setCancelled(true);
		}

		if (args[0].equalsIgnoreCase("/config")) {

			player.sendMessage(prefix + ChatColor.GOLD + " Config File is: "
					+ ChatColor.GREEN + " Enabled !");
			e.setCancelled(true);
		}

		if (args[0].equalsIgnoreCase("/adminhelp")) {

			// Gated by permission, yet the event is cancelled either way, so players without it
			// get no reply.
			if (player.hasPermission("simplehubteleport.admin")) {

				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD
						+ " SimpleHubTeleport 2" + ChatColor.AQUA + "Help "
						+ ChatColor.GREEN + "------");

				player.sendMessage(ChatColor.GOLD + "/sethub");
				player.sendMessage(ChatColor.GOLD + "/reloadhub");
				player.sendMessage(ChatColor.GOLD + "/listhub");
				player.sendMessage(ChatColor.AQUA + "/home");
				player.sendMessage(ChatColor.AQUA + "/birthday");
				player.sendMessage(ChatColor.AQUA + "/cakebirthday");
				player.sendMessage(ChatColor.AQUA + "/birthdayfinishtime");
				player.sendMessage(ChatColor.AQUA + "/home");
				player.sendMessage(ChatColor.GOLD
						+ "/sethome"
						+ ChatColor.RED
						+ " Important: this command can get a permission who player access it to set a home!");

				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD
						+ " SimpleHubTeleport " + ChatColor.AQUA + "Help "
						+ ChatColor.GREEN + "------");
			}
			e.setCancelled(true);

		}

		if (args[0].equalsIgnoreCase("/allcommands")) {
			// Same pattern as /adminhelp: the list is shown only with the permission, and
			// cancellation happens regardless.
			if (player.hasPermission("simplehubteleport.allcommands")) {
				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD
						+ " SimpleHubTeleport" + ChatColor.AQUA + " Help"
						+ ChatColor.GREEN + " ------");
				player.sendMessage(ChatColor.AQUA + "/sethub");
				player.sendMessage(ChatColor.AQUA + "/reloadhub");
				player.sendMessage(ChatColor.AQUA + "/listhub");
				player.sendMessage(ChatColor.AQUA + "/hub : /h");
				player.sendMessage(ChatColor.AQUA + "/top5tp");
				player.sendMessage(ChatColor.AQUA + "/sethome");
				player.sendMessage(ChatColor.AQUA + "/home");
				player.sendMessage(ChatColor.AQUA + "/birthday");
				player.sendMessage(ChatColor.AQUA + "/cakebirthday");
				player.sendMessage(ChatColor.AQUA + "/birthdayfinishtime");
				player.sendMessage(ChatColor.GREEN + "------" + ChatColor.GOLD
						+ " SimpleHubTeleport" + ChatColor.AQUA + " Help"
						+ ChatColor.GREEN + " ------");
			}
			e.setCancelled(true);

		}

		if (args[0].equalsIgnoreCase("/signs")) {
			player.sendMessage(prefix
					+ ChatColor.DARK_RED
					+ " Sorry, the sign is disabled , you need to enable it on config.yml !");

			player.sendMessage(prefix
					+ ChatColor.GOLD
					+ " If you find bug too if you enable it on config.yml wait next update ! ");
			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/sign")) {
			player.sendMessage(prefix
					+ ChatColor.GREEN
					+ " Sign is enabled, so to create a sign command: /signcreate (sign name)");
			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/signcreate")) {
			player.sendMessage(prefix
					+ ChatColor.GOLD
					+ " if the information isn't complet you need to type this command /signinfo");
			player.sendMessage(prefix
					+ ChatColor.GREEN
					+ " Sign has been created ! now use /getsign to get sign after type command: /editsign to edit your sign !");
			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/getsign")) {

			ItemStack signEditor = new ItemStack(Material.SIGN);

			ItemMeta signEditorMeta = signEditor.getItemMeta();

			signEditorMeta.setDisplayName(ChatColor.AQUA + "§lSign Editor !");
			// getItemMeta hands back a separate meta object, so the display name only reaches the
			// item once setItemMeta is called.
			signEditor.setItemMeta(signEditorMeta);
			signEditorMeta.setLore(null);
			player.getInventory().addItem(signEditor);
			player.sendMessage(prefix + ChatColor.GREEN + " Y");
			e.setCancelled(true);
		}
		if (args[0].equalsIgnoreCase("/hubsp2")) {

			// A null result means nothing is stored under hubspawn2, which is the case until
			// /sethub2 has run.
			if (this.plugin.getConfig().getString("hubspawn2") == null) {

				player.sendMessage(prefix + ChatColor.RED
						+ " No SpawnPoint 2 has been set !");

				e.setCancelled(true);
				return;

			}
			// The world is looked up by its stored name, so the point stays tied to that world
			// wherever the player currently is.
			World world = Bukkit.getServer().getWorld(
					this.plugin.getConfig().getString("hubspawn2.world"));

			player.sendMessage(prefix + ChatColor.GOLD + " Teleporting to spawn...");

			double x = this.plugin.getConfig().getDouble("hubspawn2.x");
			double y = this.plugin.getConfig().getDouble("hubspawn2.y");
			double z = this.plugin.getConfig().getDouble("hubspawn2.z");

			// The new Location has yaw and pitch of 0, because only coordinates were saved.
			player.teleport(new Location(world, x, y, z));
			
			  // player.getWorld() is read after the teleport, so the message names the destination
			  // world.
			  player.sendMessage(prefix
			  + ChatColor.GREEN
			  + " You Have been teleport to spawn on the world: " + ChatColor.AQUA +
			  player.getWorld().getName());
			e.setCancelled(true);
			 
		}
		if (args[0].equalsIgnoreCase("/birthday")) {

			if (!player.hasPermission("simplehubteleport.birthday")) {
				player.sendMessage(prefix
						+ ChatColor.DARK_RED
						+ " You don't have permission to spawn firework FOR don't lag server!!!");

				e.setCancelled(true);
				return;

			}

			// The rocket is spawned at the player's position first and then its meta is replaced.
			Firework f = e.getPlayer().getWorld()
					.spawn(e.getPlayer().getLocation(), Firework.class);

			FireworkMeta fm = f.getFireworkMeta();
			// One star-shaped burst in orange, with trail and no flicker, fading through blue, red
			// and yellow in the order added.
			fm.addEffect(FireworkEffect.builder().flicker(false).trail(true)
					.with(FireworkEffect.Type.STAR).withColor(Color.ORANGE).withFade(Color.BLUE).withFade(Color.RED).withFade(Color.YELLOW)
					.build());
			// Power 1 is a short flight before the burst.
			fm.setPower(1);
			// The meta is a separate object, so the firework only changes when it is written back
			// here.
			f.setFireworkMeta(fm);

			player.sendMessage(new StringBuilder().append(ChatColor.AQUA)
					.append("§lHappy Birthday:§r ").append("§l").append(suffix)
					.toString());

			player.sendMessage(ChatColor.AQUA + "§l if you want eat the cake do this command: /cakebirthday");

			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/cakebirthday")) {

			if (!player.hasPermission("simplehubteleport.cakebirthday")) {
				player.sendMessage(prefix
						+ ChatColor.DARK_RED
						+ " You don't have permission to get the cake!!!");

				e.setCancelled(true);
				return;

			}
			ItemStack cake = new ItemStack(Material.CAKE, 1);
			ItemMeta cakeMeta = cake.getItemMeta();

			cakeMeta.setDisplayName(new StringBuilder().append(ChatColor.AQUA)
					.append("§lThe cake for:§r ").append("§l").append(suffix)
					.toString());
			// As with the sign item, the named meta must be set back on the stack before it is
			// added to the inventory.
			cake.setItemMeta(cakeMeta);
			cakeMeta.setLore(null);
			player.getInventory().addItem(cake);
			player.sendMessage(prefix + ChatColor.AQUA + "§l Giving Chocolate Cake for Birthday !" );
			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/birthdayfinishtime")) {
			player.sendMessage(ChatColor.AQUA + "§lThe Birthday for "+suffix+ ChatColor.AQUA+" will be finish at 27 march");
			player.sendMessage(ChatColor.GOLD + "§lYou need eat the cake old than birthday finish !!!!");
			e.setCancelled(true);

		}
		if (args[0].equalsIgnoreCase("/java7")){
			player.sendMessage(prefix
					+ ChatColor.GREEN
					+ " Updates Compatible with Java 7 : Hub v2.1.4 and v2.1.9 [2.1.9 only java 7 isn't for java8]");
			           e.setCancelled(true);
		}
		if (args[0].equalsIgnoreCase("/birthdaytime")){
			player.sendMessage(prefix
					+ ChatColor.AQUA
					+ " The real time for birthday start in 26 March and will be finished 27 March ! (27 march all birthday's command will be removed)!");
			           e.setCancelled(true);
		}

	}

	/**
	 * Homes are accepted only in the first world of the server's list, because getHomeLocation
	 * always rebuilds them in that world and no world name is stored. For example, a player
	 * standing in the second listed world gets the red refusal and nothing is written. A new home
	 * for the same name overwrites the old keys.
	 */
	public void setPlayerHome(Player p) {
		Location loc = p.getLocation();

		if (!loc.getWorld().equals(this.plugin.getServer().getWorlds().get(0))) {
			p.sendMessage(ChatColor.RED + "Home can only be set in main world.");
			return;
		}

		// Keyed by player name, e.g. a player named Steve ends up with Homes.Steve.Home.x and so
		// on.
		String path = "Homes." + p.getName() + ".Home";
		this.plugin.getConfig().set(path + ".x", loc.getX());
		this.plugin.getConfig().set(path + ".y", loc.getY());
		this.plugin.getConfig().set(path + ".z", loc.getZ());
		this.plugin.getConfig().set(path + ".yaw", loc.getYaw());
		this.plugin.getConfig().set(path + ".pitch", loc.getPitch());
		this.plugin.saveConfig();
		// The reply shows block coordinates, which are floored: x 10.7 shows as 10 and -0.5 as -1,
		// while the config keeps the full double.
		p.sendMessage(ChatColor.GREEN + "Home set at " + loc.getBlockX() + ", "
				+ loc.getBlockY() + ", " + loc.getBlockZ());
	}

	/**
	 * Keys that are missing read as 0.0, so a player with no home gets the point 0, 0, 0 with yaw
	 * and pitch 0. Callers should check the Homes entry first, as the respawn handler does. Yaw
	 * and pitch were stored as floats, come back as doubles, and are cast down again.
	 */
	public Location getHomeLocation(Player player) {
		reloadKingdomConfig();

		String path = "Homes." + player.getName() + ".Home";
		return new Location(this.plugin.getServer().getWorlds().get(0),
				this.plugin.getConfig().getDouble(path + ".x"),
				this.plugin.getConfig().getDouble(path + ".y"),
				this.plugin.getConfig().getDouble(path + ".z"),
				(float) this.plugin.getConfig().getDouble(path + ".yaw"),
				(float) this.plugin.getConfig().getDouble(path + ".pitch"));
	}

	private void reloadKingdomConfig() {
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		// A bed respawn takes precedence; otherwise, a non-null entry at the player's home path
		// redirects the respawn to the saved home.
		if (!event.isBedSpawn() && this.plugin.getConfig().getString("Homes." + event.getPlayer().getName() + ".Home") != null) {
			event.setRespawnLocation(getHomeLocation(event.getPlayer()));
		}
	}

}
