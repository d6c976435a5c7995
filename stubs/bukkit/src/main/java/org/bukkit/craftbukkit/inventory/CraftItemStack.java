// Stand-in for CraftBukkit: a Bukkit item backed by a server item that carries an NBT tag.
package org.bukkit.craftbukkit.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack {
	private final net.minecraft.server.ItemStack handle = new net.minecraft.server.ItemStack();

	public CraftItemStack(ItemStack item) {
		super(item);
	}

	public net.minecraft.server.ItemStack getHandle() {
		return handle;
	}

	@Override
	public String toString() {
		return super.toString() + " " + handle.tag;
	}
}
