// Stand-in for the Bukkit API: the item materials the plugins use, and AIR for an empty hand.
package org.bukkit;

public enum Material {
	AIR, SIGN, CAKE, DIAMOND, STICK, COMPASS
}
