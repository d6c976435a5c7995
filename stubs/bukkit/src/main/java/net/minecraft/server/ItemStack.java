// Stand-in for the Minecraft server: the server side of an item, here only its NBT tag.
package net.minecraft.server;

public class ItemStack {
	public NBTTagCompound tag;
}
