// Stand-in for the Bukkit API: a player respawns, in a bed or not; listeners may move where.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	private final boolean bedSpawn;
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation, boolean bedSpawn) {
		super(player);
		this.respawnLocation = respawnLocation;
		this.bedSpawn = bedSpawn;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		this.respawnLocation = respawnLocation;
	}

	public boolean isBedSpawn() {
		return bedSpawn;
	}
}
