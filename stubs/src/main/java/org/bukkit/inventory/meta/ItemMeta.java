// Stand-in for the Bukkit API: an item's display name (lore is not kept: nothing shows it).
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

	private String displayName;

	public ItemMeta(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
	}
}
