/*
 * Plugin entry point. On enable it requires WorldGuard to be loaded, fills in missing config and
 * language defaults and writes them back, then registers the /fwg and /fastwg executor and the
 * join and region-removal listeners. The public toggle list and the LangFile field are shared
 * state that those commands and listeners read through this instance.
 */
package me.Logout400.bukkit.FastWG;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;

import me.Logout400.bukkit.FastWG.commands.FWGCommands;
import me.Logout400.bukkit.FastWG.listeners.RemoveListener;
import me.Logout400.bukkit.FastWG.listeners.UpdateListener;
import me.Logout400.bukkit.FastWG.util.LangFile;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class FastWG extends JavaPlugin {
	/**
	 * Names of players who switched removal mode on with /fwg toggle r. RemoveListener acts only
	 * for names in this list, matched by exact name.
	 */
	public ArrayList<String> toggleRemoving = new ArrayList<String>();
	public ArrayList<String> toggleAdding = new ArrayList<String>();
	
	public LangFile lang;
	
	@Override
	public void onDisable() { }
	
	@Override
	public void onEnable() {
		//Load LangFile
		lang = new LangFile(this);
		
		//Check if WorldGuard is there
		if (getWorldGuard() == null) {
			getLogger().info("WorldGuard not found. Disabling plugin!");
			getPluginLoader().disablePlugin(this);
		} else {
			getLogger().info("WorldGuard found! Hooked in.");
			
			//Load and auto update config.
			FileConfiguration config = getConfig();
			addConfig(config);
			saveConfig();
			
			//Load and auto update language. 
			FileConfiguration langConfig = lang.getLang();
			lang.addLang(langConfig);
			lang.saveLang();
			
			//Register commands
		    getCommand("fwg").setExecutor(new FWGCommands(this));
		    getCommand("fastwg").setExecutor(new FWGCommands(this));
		    
		    //Register Listners
		    getServer().getPluginManager().registerEvents(new UpdateListener(this), this);
		    getServer().getPluginManager().registerEvents(new RemoveListener(this), this);
		}
		getWorldGuard();
	}
  
	public WorldGuardPlugin getWorldGuard() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
    
		// Returns null both when no plugin named WorldGuard is loaded and when a plugin of that
		// name is not a WorldGuardPlugin, so callers need only the null check.
		if ((plugin == null) || (!(plugin instanceof WorldGuardPlugin))) {
			return null;
		}
    
		return (WorldGuardPlugin)plugin;
	}
  
	/**
	 * Each key is written only when it is absent, so user-edited values survive a reload; the
	 * version key ends as "0.2" either way.
	 */
	public void addConfig(FileConfiguration config) { 
		if (!config.contains("check-for-update")) config.set("check-for-update", true);
		if (!config.contains("language")) config.set("language", "EN");
		if (!config.contains("wand-id")) config.set("wand-id", 369);
		if (!config.contains("version")) config.set("version", "0.2");
		
		if (config.contains("version")) config.set("version", "0.2");
	}
}
