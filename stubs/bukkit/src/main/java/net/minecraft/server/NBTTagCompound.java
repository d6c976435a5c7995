// Stand-in for the Minecraft server: an NBT compound of named strings.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, String> entries = new LinkedHashMap<String, String>();

	public void setString(String name, String value) {
		entries.put(name, value);
	}

	@Override
	public String toString() {
		return entries.toString();
	}
}
