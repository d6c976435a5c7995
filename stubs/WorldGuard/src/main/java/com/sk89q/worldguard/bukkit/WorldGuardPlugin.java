// Stand-in for the WorldGuard plug-in: each world's regions live in plugins/WorldGuard/worlds/<world>/regions.yml.
package com.sk89q.worldguard.bukkit;

import java.io.File;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {
	/** The world's regions as its file holds them now. */
	public RegionManager getRegionManager(World world) {
		return new RegionManager(new File(getDataFolder(), "worlds/" + world.getName() + "/regions.yml"));
	}
}
