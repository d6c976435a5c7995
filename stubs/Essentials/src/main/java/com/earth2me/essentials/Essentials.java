// Stand-in for the Essentials plug-in: only /seen NAME..., which tells whether each player is online.
package com.earth2me.essentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements CommandExecutor {
	@Override
	public void onEnable() {
		getCommand("seen").setExecutor(this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		for (String name : args) {
			sender.sendMessage(name + (getServer().getPlayer(name) != null ? " is online" : " is offline"));
		}
		return true;
	}
}
