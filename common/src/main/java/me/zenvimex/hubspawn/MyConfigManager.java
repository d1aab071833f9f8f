/*
 * A Listener whose only member is a constructor that takes the plugin and stores nothing.
 */
package me.zenvimex.hubspawn;

import org.bukkit.event.Listener;

public class MyConfigManager implements Listener {

	public MyConfigManager(Main plugin) {
	}
}
