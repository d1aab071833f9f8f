// Stand-in for the Bukkit API: a sign block (the plugins only name the type).
package org.bukkit.block;

public interface Sign {
}
