// Stand-in for the Bukkit API and CraftBukkit's player: what the player sees, hears, holds and where they stand
// go to the console; an op has every permission, anyone else none (Bukkit's default for undeclared ones).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory;
	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
		this.inventory = new PlayerInventory(name);
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(name + " teleported to " + location);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void chat(String message) {
		Bukkit.getServer().chat(this, message);
	}
}
