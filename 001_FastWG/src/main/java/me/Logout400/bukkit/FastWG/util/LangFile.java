/*
 * Loads and saves a YAML file of player-facing messages in the plugin data folder, and fills in
 * default text for any message key a config lacks. reloadLang reads the "language" setting and
 * keeps the chosen file and its parsed contents in fields; getLang loads on first use and then
 * returns the cached config. The parsed config sits in a static field, so it is shared by every
 * LangFile object and a reload through one changes what the others return. saveLang writes only
 * after a load has set both fields. addLang only adds keys that are absent; the caller picks which
 * config it fills and whether to save it.
 */
package me.Logout400.bukkit.FastWG.util;

import java.io.File;
import java.io.IOException;

import jline.internal.Log;

import me.Logout400.bukkit.FastWG.FastWG;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangFile {
	public FastWG plugin;

	public LangFile(FastWG plugin) {
		this.plugin = plugin;
	}
	
	public File langFile = null;
	/**
	 * Stays null until reloadLang runs; getLang and saveLang both test for that.
	 */
	public static FileConfiguration langConfig = null;
	
	/**
	 * Holds the language code from the last reloadLang and is null before the first call.
	 */
	String lang;
	
	public void reloadLang() {
		lang = plugin.getConfig().getString("language");
		// A missing "language" setting falls back to English.
		if(lang == null) {
			lang = "en";
		}
		 
		// The file is chosen on every call, so a changed "language" applies on reload.
		// For example, language "en" gives lang_EN.yml.
		langFile = new File(plugin.getDataFolder(), "lang_" + lang.toUpperCase() + ".yml");
		
		// Each reload swaps in a new object, so a config obtained earlier from getLang keeps its
		// old contents.
		langConfig = YamlConfiguration.loadConfiguration(langFile);
	}
	 
	public FileConfiguration getLang() {
		// The first call parses the file; later calls return the same object until reloadLang
		// replaces it.
		if (langConfig == null) {
			reloadLang();
		}
		
		return langConfig;
	}
	 
	public void saveLang() {
		// Before any load there is nothing to write, so the call returns without saving.
		if (langConfig == null || langFile == null) {
		    return;
		}
		 
		try {
			langConfig.save(langFile);
		} catch (IOException ex) {
			// A failed write is only logged as a warning and not rethrown, so callers see no
			// error.
			Log.warn("Error when saving file");
		}
	}
	
	public void addLang(FileConfiguration config) {
		// Each key is set only if absent, so messages already edited in the file are kept and a
		// second call changes nothing.
		if(!config.contains("messages.general.console-sender")) {
			config.set("messages.general.console-sender", "You must be in game!");
		}
		if(!config.contains("messages.general.unknow-command")) {
			config.set("messages.general.unknow-command", "Type /fwg help");
		}
		if(!config.contains("messages.general.reload-success")) {
			config.set("messages.general.reload-success", "FastWG reloaded!");
		}
		if(!config.contains("messages.general.no-permission")) {
			config.set("messages.general.no-permission", "You don't have enough permissions!");
		}
		if(!config.contains("messages.general.no-essentials")) {
			config.set("messages.general.no-essentials", "You need Essentials to do this!");
		}
		if(!config.contains("messages.general.plugin-outdated")) {
			config.set("messages.general.plugin-outdated", "New version is available! Type /fwg info");
		}
		if(!config.contains("messages.commands.removing-on")) {
			config.set("messages.commands.removing-on", "Removing regions turned on!");
		}
		if(!config.contains("messages.commands.removing-off")) {
			config.set("messages.commands.removing-off", "Removing regions turned off!");
		}
		if(!config.contains("messages.commands.wand-give")) {
			config.set("messages.commands.wand-give", "You just received a wand!");
		}
		if(!config.contains("messages.commands.wand-set-error")) {
			config.set("messages.commands.wand-set-error", "Wand can't be air!");
		}
		if(!config.contains("messages.commands.wand-set-success")) {
			// The %wand% placeholder is stored as written; filling it in happens wherever the
			// message is sent.
			config.set("messages.commands.wand-set-success", "Wand changed to %wand%.");
		}
		if(!config.contains("messages.remove.are-sure-del")) {
			// FormatMessages.areSureDel fills %regionName% here with the region id in yellow.
			config.set("messages.remove.are-sure-del", "Are you sure you want delete region %regionName%?");
		}
		if(!config.contains("messages.remove.click-yes-no")) {
			config.set("messages.remove.click-yes-no", "Left click = YES | Right click = NO");
		}
		if(!config.contains("messages.remove.reg-del-success")) {
			// regDeletedMsg fills this text, and regDelCanceled fills the canceled text below.
			config.set("messages.remove.reg-del-success", "Region %regionName% deleted successfully!");
		}
		if(!config.contains("messages.remove.reg-del-canceled")) {
			config.set("messages.remove.reg-del-canceled", "Canceled deleting region %regionName%!");
		}
		if(!config.contains("messages.remove.cancel-error")) {
			config.set("messages.remove.cancel-error", "Any remove operation to cancel!");
		}
		// These four help texts match the info, wand, toggle and reload lines that showHelp
		// prints.
		if(!config.contains("messages.help.help-info")) {
			config.set("messages.help.help-info", "shows info about plugin.");
		}
		if(!config.contains("messages.help.help-wand")) {
			config.set("messages.help.help-wand", "gives you a wand for deleting regions.");
		}
		if(!config.contains("messages.help.help-toggle")) {
			config.set("messages.help.help-toggle", "turns on/off deleting regions.");
		}
		if(!config.contains("messages.help.help-reload")) {
			config.set("messages.help.help-reload", "reloads config and lang file.");
		}
		// These labels feed showInfo, which prints ": " and the value after each.
		if(!config.contains("messages.info.info-version")) {
			config.set("messages.info.info-version", "Version");
		}
		if(!config.contains("messages.info.info-author")) {
			config.set("messages.info.info-author", "Author");
		}
		if(!config.contains("messages.info.info-website")) {
			config.set("messages.info.info-website", "Website");
		}
		// Labels the Yes or No line that showInfo prints only when the update check is on.
		if(!config.contains("messages.info.info-up-to-date")) {
			config.set("messages.info.info-up-to-date", "Up to date");
		}
	}
}
