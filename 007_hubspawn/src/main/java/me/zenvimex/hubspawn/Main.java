/*
 * Enables the plugin by registering a PlayerCommands listener bound to it.
 */
package me.zenvimex.hubspawn;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PlayerCommands(this), this);
	}
}
