// Stand-in for the Bukkit API: the base of a plugin, with its folder, file, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private FileConfiguration newConfig;
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();

	final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		for (Map.Entry<?, ?> command : description.getCommands().entrySet()) {
			// Aliases given as a single string instead of a list are dropped here, whereas Bukkit
			// also accepts one alias written as a string.
			Object aliases = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("aliases") : null;
			commands.add(new PluginCommand(String.valueOf(command.getKey()), aliases instanceof List ? (List<?>) aliases : Collections.emptyList(), this));
		}
	}

	@Override
	public final Server getServer() {
		return server;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	protected final File getFile() {
		return file;
	}

	public PluginCommand getCommand(String name) {
		for (PluginCommand command : commands) {
			if (command.matches(name)) {
				return command;
			}
		}
		return null;
	}

	@Override
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	@Override
	public void reloadConfig() {
		newConfig = new FileConfiguration();
		File configFile = new File(dataFolder, "config.yml");
		URL defaults = getClass().getClassLoader().getResource("config.yml");
		try {
			if (configFile.exists()) {
				try (Reader reader = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
					newConfig.load(reader);
				}
			}
			if (defaults != null) {
				FileConfiguration defConfig = new FileConfiguration();
				try (Reader reader = new InputStreamReader(defaults.openStream(), StandardCharsets.UTF_8)) {
					defConfig.load(reader);
				}
				newConfig.setDefaults(defConfig);
			}
		} catch (IOException e) {
			System.out.println("Cannot load " + configFile + ": " + e);
		}
	}

	@Override
	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println("Could not save config to " + new File(dataFolder, "config.yml") + ": " + e);
		}
	}

	@Override
	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
