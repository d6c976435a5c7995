/*
 * Plugin entry point: when enabled, it sends the head command to a HeadsExecutor.
 */
package me.Logout400.bukkit.Heads;

import org.bukkit.plugin.java.JavaPlugin;

public class Heads extends JavaPlugin{
	
	@Override
	public void onDisable() {
	}
	
	public void onEnable () {
		this.getCommand("head").setExecutor(new HeadsExecutor(this));
	}
	
	
}
