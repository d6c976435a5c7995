/*
 * The installed version is parsed once in the constructor, while the published version is fetched
 * and parsed again on every qualifying join. Both are VersionNumber objects whose numeric parts
 * are compared in the join handler.
 */
package me.Logout400.bukkit.FastWG.listeners;

import java.util.List;

import me.Logout400.bukkit.FastWG.FastWG;
import me.Logout400.bukkit.FastWG.util.LangFile;
import me.Logout400.bukkit.FastWG.util.VersionNumber;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * On join, tells players who have the version permission when the published version is newer than
 * the installed one.
 */
public class UpdateListener implements Listener {
	private FastWG plugin;
	private LangFile langFile;
	
	private VersionNumber currentVersion;
	private String pluginName;
	
	public UpdateListener(FastWG instance) {
		plugin = instance;
		langFile = new LangFile(plugin);
		
		currentVersion = new VersionNumber(plugin.getDescription().getVersion());
		pluginName = "["+plugin.getName()+"] ";
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		FileConfiguration lang = langFile.getLang();
		String outdated = lang.getString("messages.general.plugin-outdated");
		
		if(!plugin.getConfig().getBoolean("check-for-update")) return;
		
		if(!event.getPlayer().hasPermission("fastwg.version") && (!event.getPlayer().hasPermission("fastwg.*"))) {
           return;
        }
				
		List<String> versionURL = currentVersion.readURL("http://updates.example/fastwg/index.html");
		// Only the first three entries read from the page are used, joined with dots into a string
		// such as 0.2.1 for VersionNumber to parse.
		String lVersion = versionURL.get(0)+"."+versionURL.get(1)+"."+versionURL.get(2);
		VersionNumber latestVersion = new VersionNumber(lVersion);
		
		// Major, minor and patch in order: the first part that differs decides.
		int i = 0;
		while(i < 2 && currentVersion.version[i] == latestVersion.version[i]) i++;
		// The loop stops at index 2, so i points at the first differing part or at the last one.
		// For installed 0.2.0 against published 0.2.1 it ends at 2, and 0 < 1 sends the message;
		// for 0.3.0 against 0.2.5 it ends at 1, and 3 < 2 sends nothing.
		if(currentVersion.version[i] < latestVersion.version[i]) {
			event.getPlayer().sendMessage(ChatColor.YELLOW+pluginName+ChatColor.RED+outdated);
		}
	}
}
