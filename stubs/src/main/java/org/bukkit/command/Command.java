// Stand-in for the Bukkit API: a command, as handed to onCommand.
package org.bukkit.command;

public abstract class Command {
}
