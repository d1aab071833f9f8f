// Stand-in for the Bukkit API: a player's items; the first slot is the one in hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {

	private final String holder;
	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public PlayerInventory(String holder) {
		this.holder = holder;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			this.items.add(item);
			System.out.println(holder + " got " + item);
		}
	}

	public ItemStack getItemInHand() {
		return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0);
	}
}
