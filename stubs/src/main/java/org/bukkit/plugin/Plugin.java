// Stand-in for the Bukkit API: a plugin, as the plugins and the updater use it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	void onLoad();

	Server getServer();

	File getDataFolder();

	PluginDescriptionFile getDescription();
}
