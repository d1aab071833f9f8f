// Stand-in for the Bukkit API: a command that a plugin.yml declares, with its aliases and executor; when the executor
// returns false the sender gets the usage line, which is /<name> as no plugin.yml here gives one.
package org.bukkit.command;

import java.util.List;

import org.bukkit.ChatColor;

public class PluginCommand extends Command {

	private final String name;
	private final List<?> aliases;
	private CommandExecutor executor;

	public PluginCommand(String name, List<?> aliases, CommandExecutor executor) {
		this.name = name;
		this.aliases = aliases;
		this.executor = executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean matches(String label) {
		return name.equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			boolean success = executor.onCommand(sender, this, label, args);
			if (!success) {
				sender.sendMessage("/" + name);
			}
			return success;
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			return false;
		}
	}
}
