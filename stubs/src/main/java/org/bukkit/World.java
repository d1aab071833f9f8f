// Stand-in for the Bukkit API and the server's worlds: a new world's values and its spawn point.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {

	public enum Environment {
		NORMAL, NETHER
	}

	private final String name;
	private final Environment environment;
	private Location spawn;

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * Difficulty, PVP, spawn limits, time and height are fixed here, whereas Bukkit returns each
	 * world's own values.
	 */
	public Difficulty getDifficulty() {
		return Difficulty.EASY;
	}

	public boolean getPVP() {
		return true;
	}

	public int getAnimalSpawnLimit() {
		return 15;
	}

	public int getMonsterSpawnLimit() {
		return 70;
	}

	public long getTime() {
		return 0;
	}

	public int getMaxHeight() {
		return 256;
	}

	public Location getSpawnLocation() {
		return spawn;
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		System.out.println("Spawn of " + name + " set to " + x + " " + y + " " + z);
		return true;
	}

	public <T> T spawn(Location location, Class<T> clazz) {
		return clazz.cast(new Firework(location));
	}
}
