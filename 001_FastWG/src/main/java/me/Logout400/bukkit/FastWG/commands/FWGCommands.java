/*
 * Handles the /fwg and /fastwg subcommands toggle, reload, info, help and wand, choosing by the
 * first argument without regard to case. On each call every message text is read from the language
 * file before any argument is checked, then styled through FormatMessages. Toggle edits the
 * plugin's shared removal list that RemoveListener consults, and wand reads or writes the wand-id
 * config key that both this class and RemoveListener compare against held items. Every path
 * returns true, so usage errors reach the sender only through this class's own messages and never
 * through Bukkit's usage text.
 */
package me.Logout400.bukkit.FastWG.commands;

import me.Logout400.bukkit.FastWG.FastWG;
import me.Logout400.bukkit.FastWG.util.FormatMessages;
import me.Logout400.bukkit.FastWG.util.LangFile;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FWGCommands implements CommandExecutor {
  private FastWG plugin;
  private LangFile langFile;
  private FormatMessages msg;
  
  public FWGCommands(FastWG instance) {
	plugin = instance;
	langFile = new LangFile(plugin);
	msg = new FormatMessages(plugin);
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	FileConfiguration lang = langFile.getLang();
	
	String cs = lang.getString("messages.general.console-sender");
	String uc = lang.getString("messages.general.unknow-command");
	String rs = lang.getString("messages.general.reload-success");
	String pm = lang.getString("messages.general.no-permission");
	
	String ron = lang.getString("messages.commands.removing-on");
	String rof = lang.getString("messages.commands.removing-off");
	String wg = lang.getString("messages.commands.wand-give");
	String wse = lang.getString("messages.commands.wand-set-error");
	String wss = lang.getString("messages.commands.wand-set-success");
	
	String helpInfo = lang.getString("messages.help.help-info");
	String helpWand = lang.getString("messages.help.help-wand");
	String helpToggle = lang.getString("messages.help.help-toggle");
	String helpReload = lang.getString("messages.help.help-reload");
	
	String infoVersion = lang.getString("messages.info.info-version");
	String infoAuthor = lang.getString("messages.info.info-author");
	String infoWebsite = lang.getString("messages.info.info-website");
	String infoUpToDate = lang.getString("messages.info.info-up-to-date");
	
	// No arguments and exactly three arguments are rejected here. Every other count is checked by
	// the branch for the chosen subcommand.
	if (args.length == 0) {
	  sender.sendMessage(msg.errorMsg(uc));
	  return true;
	}
	
	if (args.length == 3) {
      sender.sendMessage(msg.errorMsg(uc));
      return true;
    }
	
	// Toggle checks the sender, then the argument count, then the permission, so a console sender
	// gets the console message even when its arguments are wrong.
	if (args[0].equalsIgnoreCase("toggle")) {
	  if (!(sender instanceof Player)) {
		sender.sendMessage(msg.errorMsg(cs));
		return true;
	  }
	  
	  if (args.length != 2) {
	    sender.sendMessage(msg.errorMsg("/fwg toggle [r|a]"));
		return true;
	  }
	    
	  if (!(sender.hasPermission("fastwg.toggle")) && !(sender.hasPermission("fastwg.*")))	{
	    sender.sendMessage(msg.errorMsg(pm));
	    return true;
	  }
	  
	  String playerName = sender.getName();
	  if (args[1].equalsIgnoreCase("r")) {
		// A second toggle r by the same player removes the name, so the command flips the mode
		// each time it runs.
		if (!(plugin.toggleRemoving.contains(playerName))) {
		  plugin.toggleRemoving.add(playerName);
		  sender.sendMessage(msg.goodMsg(ron));
		} else {
		  plugin.toggleRemoving.remove(playerName);
		  sender.sendMessage(msg.goodMsg(rof));  
		}
	  } else if (args[1].equalsIgnoreCase("a")) {
		//Adding mode does nothing
	  } else {
	    sender.sendMessage("/fwg toggle [r|a]");
	  }
	  
	} else if (args[0].equalsIgnoreCase("reload")) {
	  if (args.length != 1) {
	    sender.sendMessage(msg.errorMsg("/fwg reload"));
		return true;
	  }
	  
	  if (!(sender.hasPermission("fastwg.reload")) && !(sender.hasPermission("fastwg.*"))) {
		sender.sendMessage(msg.errorMsg(pm));
		return true;
	  }
	  
	  // Reload re-reads both files from disk and fills in missing defaults before saving, so keys
	  // deleted by hand are restored.
	  plugin.reloadConfig();
	  plugin.addConfig(plugin.getConfig());
	  
	  plugin.lang.reloadLang();
	  plugin.lang.addLang(plugin.lang.getLang());
	  
      plugin.saveConfig();
      plugin.lang.saveLang();
	  
	  sender.sendMessage(msg.goodMsg(rs));
	} else if (args[0].equalsIgnoreCase("info")) {
	  if (args.length != 1) {
        sender.sendMessage(msg.errorMsg("/fwg info"));
        return true;
      }
      
      msg.showInfo(sender, infoVersion, infoAuthor, infoWebsite, infoUpToDate);
      
	} else if (args[0].equalsIgnoreCase("help")) {
	  if (args.length != 1) {
        sender.sendMessage(msg.errorMsg("/fwg help"));
        return true;
      } 
	  
	  msg.showHelp(sender, helpInfo, helpWand, helpToggle, helpReload);
	  
    } else if (args[0].equalsIgnoreCase("wand")) {
      if (!(sender instanceof Player)) {
        sender.sendMessage(msg.errorMsg(cs));
        return true;
      }
      
      if (args.length == 1) {
        if (!(sender.hasPermission("fastwg.wand")) && !(sender.hasPermission("fastwg.*"))) {
          sender.sendMessage(msg.errorMsg(pm));
          return true;
        }
        
        Player player = (Player)sender;
        
        // The stored numeric id is turned back into a Material to build a stack of one item.
        int wandId = plugin.getConfig().getInt("wand-id");
        ItemStack wand = new ItemStack(Material.getMaterial(wandId), 1);
        
        player.getInventory().addItem(wand);
        sender.sendMessage(msg.goodMsg(wg)); 
                
      } else {
        // With two arguments the second must be set, and the permission is checked before that
        // argument.
        if (args.length == 2) {
          if (!(sender.hasPermission("fastwg.setwand")) && !(sender.hasPermission("fastwg.*"))) {
            sender.sendMessage(msg.errorMsg(pm));
            return true;
          }
          
          if (!args[1].equalsIgnoreCase("set")) {
            sender.sendMessage(msg.errorMsg("/fwg wand set"));
            return true;
          }
          
          Player player = (Player)sender;
          
          // An empty hand has type id 0, which is refused so the wand cannot be set to nothing.
          int wandId = player.getItemInHand().getTypeId();
          
          if (wandId == 0) {
            sender.sendMessage(msg.errorMsg(wse));
            return true;
          }
          
          plugin.getConfig().set("wand-id", wandId);
          
          plugin.saveConfig();
          
          // The %wand% placeholder becomes the material name in lower case with underscores as
          // spaces, so DIAMOND_HOE gives diamond hoe.
          sender.sendMessage(msg.goodMsg(wss.replaceAll("%wand%", Material.getMaterial(wandId).toString().toLowerCase().replaceAll("_", " ")))); 
        } else 
          sender.sendMessage(msg.errorMsg("/fwg wand | /fwg wand set"));
      }
    } else {	  
      sender.sendMessage(msg.errorMsg(uc));
    }
    
    return true;
  }
}
