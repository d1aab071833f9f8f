// Stand-in for the Bukkit API: a biome (the plugins only name the type).
package org.bukkit.block;

public enum Biome {
}
