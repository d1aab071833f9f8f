// Stand-in for the Bukkit API: who sends a command and reads the answer.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
