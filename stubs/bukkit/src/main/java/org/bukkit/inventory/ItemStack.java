// Stand-in for the Bukkit server API: a stack of items of one type and data value.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;

	public ItemStack(Material type, int amount) {
		this(type.getId(), amount, (short) 0);
	}

	public ItemStack(int type, int amount, short damage) {
		this.type = Material.getMaterial(type);
		this.amount = amount;
		this.damage = damage;
	}

	public ItemStack(ItemStack item) {
		this(item.getTypeId(), item.amount, item.damage);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public short getDurability() {
		return damage;
	}

	@Override
	public String toString() {
		return type + (damage != 0 ? ":" + damage : "") + " x " + amount;
	}
}
