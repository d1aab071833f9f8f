/*
 * A Listener whose constructor takes two plugin arguments and stores neither.
 */
package me.zenvimex.hubspawn;

import org.bukkit.event.Listener;

public class SettingsManager implements Listener {

	public SettingsManager(Main plugin, Main main) {
	}
}
