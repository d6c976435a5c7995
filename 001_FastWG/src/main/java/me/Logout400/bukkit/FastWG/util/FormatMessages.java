/*
 * Builds chat strings that begin with a yellow bracketed plugin name and then color the body green
 * for success, red for errors or gray for info, and sends the help and info listings to a command
 * sender. The constructor reads the plugin's name and version once, so both stay fixed for this
 * object's lifetime. Region messages swap the %regionName% placeholder for the region id in
 * yellow, then switch back to the body color so the rest of the text keeps it.
 */
package me.Logout400.bukkit.FastWG.util;

import java.util.List;

import me.Logout400.bukkit.FastWG.FastWG;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class FormatMessages {
	private FastWG plugin;
	private VersionNumber currentVersion;
	private String pluginName;
	
	public FormatMessages(FastWG instance) {
		this.plugin = instance;
		this.currentVersion = new VersionNumber(plugin.getDescription().getVersion());
		// The trailing space separates the prefix from the message, so the name FastWG gives
		// "[FastWG] ".
		this.pluginName = "[" + plugin.getDescription().getName() + "] ";
	}
	
	ChatColor GREEN  = ChatColor.GREEN;
	ChatColor RED    = ChatColor.RED;
	ChatColor GRAY   = ChatColor.GRAY;
	ChatColor YELLOW = ChatColor.YELLOW;
	
	//Return for prefixed messages
	public String goodMsg(String msg) { return YELLOW + pluginName + GREEN + msg; }
	public String errorMsg(String msg) { return YELLOW + pluginName + RED + msg; }
	public String infoMsg(String msg) { return YELLOW + pluginName + GRAY + msg; }
	
	//Return for help message
	public String cmdInfo(String cmd, String info) { return YELLOW + pluginName + GREEN + "/" + cmd + GRAY + " - " + info; }
	
	public String areSureDel(String regionID, String msg) {
		// replaceAll treats the placeholder as a regex; the gray after the id restores the body
		// color, so "delete %regionName%?" becomes gray "delete ", the yellow id, then gray "?".
		return YELLOW + pluginName + GRAY + msg.replaceAll("%regionName%", YELLOW + regionID + GRAY);
	}
	
	public String regDeletedMsg(String regionID, String msg) {
		return YELLOW + pluginName + GREEN + msg.replaceAll("%regionName%", YELLOW + regionID + GREEN);
	}
	
	public String regDelCanceled(String regionID, String msg) {
		return YELLOW + pluginName + GREEN + msg.replaceAll("%regionName%", YELLOW + regionID + GREEN);
	}
	
	//Sends player help message
	public void showHelp(CommandSender sender, String helpInfo, String helpWand, String helpToggle, String helpReload) {
		sender.sendMessage(this.cmdInfo("fwg info", helpInfo));
		sender.sendMessage(this.cmdInfo("fwg wand", helpWand));
		sender.sendMessage(this.cmdInfo("fwg toggle", helpToggle));
		sender.sendMessage(this.cmdInfo("fwg reload", helpReload));
	}
	
	public void showInfo(CommandSender sender, String infoVersion, String infoAuthor, String infoWebsite, String infoUpToDate) {
		sender.sendMessage(this.infoMsg(infoVersion + ": " + plugin.getConfig().getString("version")));
		// Only the label goes through infoMsg; the appended suffix follows the gray text in the
		// same string.
		sender.sendMessage(this.infoMsg(infoAuthor) + ": ExampleAuthor");
		sender.sendMessage(this.infoMsg(infoWebsite) + ": " + plugin.getDescription().getWebsite());
		// Nothing about updates is sent when check-for-update is false.
		if(plugin.getConfig().getBoolean("check-for-update")) {
			List<String> versionURL = currentVersion.readURL("http://updates.example/fastwg/index.html");
			// Joins the first three list entries with dots, so entries 1, 4 and 2 give "1.4.2";
			// the list needs at least three entries.
			String lVersion = (versionURL.get(0) + "." + versionURL.get(1) + "." + versionURL.get(2));
			VersionNumber latestVersion = new VersionNumber(lVersion);
			//Compare major, minor and patch in order; the first differing part decides
			boolean upToDate = true;
			for(int i = 0; i < 3; i++) {
				if(currentVersion.version[i] != latestVersion.version[i]) {
					// Current 1.4.2 against latest 1.5.0 differs first at minor, where 4 < 5 gives
					// false and "No"; equal versions never enter here and stay true.
					upToDate = currentVersion.version[i] > latestVersion.version[i];
					break;
				}
			}
			if(upToDate)
				sender.sendMessage(YELLOW + this.pluginName + GRAY + infoUpToDate + ": " + GREEN + "Yes");
			else sender.sendMessage(YELLOW + this.pluginName + GRAY + infoUpToDate + ": " + RED + "No");
		}
	}
}
