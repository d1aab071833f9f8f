// Stand-in for the Bukkit API: the firework colours the plugins use.
package org.bukkit;

/**
 * Bukkit's Color is a class of RGB values, not an enum.
 */
public enum Color {
	RED, AQUA, LIME, ORANGE, BLUE, YELLOW
}
