/*
 * Catches chat commands before any command executor runs and handles "/hb" subcommands inside this
 * listener. Any message whose first word is "/hb", in any case, is cancelled so no registered
 * command also handles it. The second word then picks the reply: "item" gives a named diamond,
 * "help" prints the command list, and the rest send notices, two of them only to players holding a
 * permission node.
 */
package me.zenvimex.hubspawn;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements Listener{
	
	Plugin plugin;
	public PlayerCommands(Main main) {
		this.plugin=main;
		
	}
	/**
	 * LOWEST priority makes this handler run before other listeners of the event, so the
	 * cancellation is already set when they see it.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerCommands(PlayerCommandPreprocessEvent e){
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// Splitting on single spaces means "/hb  help" (two spaces) gives an empty args[1], which
		// matches no branch.
		String[] args = msg.split(" ");
		String prefix = ChatColor.GRAY+"["+ChatColor.DARK_AQUA+"SimpleHubTeleport"+ChatColor.GRAY+"]";
		if(args[0].equalsIgnoreCase("/hb")){
		// A bare "/hb" is cancelled here and then gets no reply, because the next check returns.
		e.setCancelled(true);}
		// only "/hb <arg>" is handled here
		if(!args[0].equalsIgnoreCase("/hb") || args.length < 2){
			return;
		}
		/* ------- CommandArg */
		if(args[1].equalsIgnoreCase("item")){
			ItemStack diamond = new ItemStack(Material.DIAMOND);
			ItemMeta diamondMeta = diamond.getItemMeta();
			diamondMeta.setDisplayName(ChatColor.GREEN+"§lHub Spawn");
			diamond.setItemMeta(diamondMeta);
			diamondMeta.setLore(null);
			player.getInventory().addItem(diamond);
		    player.sendMessage(prefix+ChatColor.RED+" Teleport enabled in next update!");
		}else
		if(args[1].equalsIgnoreCase("back")){
			player.sendMessage(prefix+ChatColor.RED+" This command comming in next update!");
		}else
		if(args[1].equalsIgnoreCase("sethub")){
			// Players without this node get no message at all.
			if(player.hasPermission("simplehubteleport.sethub"))
		    player.sendMessage(prefix+ChatColor.RED+" This command comming in next update!");
		}else
		if(args[1].equalsIgnoreCase("reloadhub")){
			if(player.hasPermission("simplehubteleport.reloadhub"))
		    player.sendMessage(prefix+ChatColor.RED+" You need folder SimpleHubTeleport and config.yml for reload hub/config!");
		}else
		if(args[1].equalsIgnoreCase("help")){
			player.sendMessage(ChatColor.DARK_GREEN+"----------["+ChatColor.BLUE+"SimpleHubTeleport Help"+ChatColor.DARK_GREEN+"]----------");
			player.sendMessage(ChatColor.AQUA+"/hub : "+ChatColor.GOLD+"Returning to hub/spawn");
			player.sendMessage(ChatColor.AQUA+"/hb back : "+ChatColor.GOLD+"Returning in old location");
			player.sendMessage(ChatColor.AQUA+"/hb reloadhub : "+ChatColor.GOLD+"Reload configuration!");
			player.sendMessage(ChatColor.AQUA+"/hb sethub : "+ChatColor.GOLD+" SetSpawn location");
		}}
}
