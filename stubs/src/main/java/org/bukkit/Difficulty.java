// Stand-in for the Bukkit API: a world's difficulty (a new world's is EASY).
package org.bukkit;

/**
 * Only EASY; Bukkit also has PEACEFUL, NORMAL and HARD.
 */
public enum Difficulty {
	EASY
}
