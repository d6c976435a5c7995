// Stand-in for the Bukkit server API: the item in hand and the rest of a player's items.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<ItemStack>();
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public void addItem(ItemStack... added) {
		items.addAll(Arrays.asList(added));
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
