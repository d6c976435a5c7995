/*
 * Turns the configured wand into a region tool for players in the plugin's removal list.
 * Left-clicking a block picks a WorldGuard region there for deletion, a second left-click deletes
 * it, a plain right-click cancels, and a sneaking right-click runs the seen command for each
 * region owner. The pending choice lives in two maps keyed by player name, so it carries over from
 * one event to the next until it is confirmed or cancelled. Block breaks and placements are
 * cancelled while the wand is held in this mode, so clicks with it do not change the world.
 */
package me.Logout400.bukkit.FastWG.listeners;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;

import me.Logout400.bukkit.FastWG.FastWG;
import me.Logout400.bukkit.FastWG.util.FormatMessages;
import me.Logout400.bukkit.FastWG.util.LangFile;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class RemoveListener implements Listener {
	private FastWG plugin;
	private FormatMessages msg;
	private LangFile langFile;
	
	/**
	 * Player name mapped to the region id that awaits a confirming left-click. A key here is what
	 * switches the next left-click from picking a region to deleting it.
	 */
	private Map<String, String> deletingList = new HashMap<String, String>();
	/** Player name mapped to the world of the region awaiting confirmation. */
	private Map<String, World> deletingWorld = new HashMap<String, World>();
	
	public RemoveListener(FastWG instance) {
		plugin = instance;
		
		msg = new FormatMessages(plugin);
		langFile = new LangFile(plugin);
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();		
		if(plugin.toggleRemoving.contains(player.getName())) {
			// The held item is compared by numeric type id against the wand-id config key, read
			// fresh on each event so that /fwg wand set takes effect at once.
			if (player.getItemInHand().getTypeId() == plugin.getConfig().getInt("wand-id")) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void  onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		if(plugin.toggleRemoving.contains(player.getName())) {
			if (player.getItemInHand().getTypeId() == plugin.getConfig().getInt("wand-id")) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		String playerName = player.getName();
		
		FileConfiguration lang = langFile.getLang();
		
		String pm = lang.getString("messages.general.no-permission");
		String ne = lang.getString("messages.general.no-essentials");
		String cyn = lang.getString("messages.remove.click-yes-no");
		String ce = lang.getString("messages.remove.cancel-error");
		String areSureDel = lang.getString("messages.remove.are-sure-del");
		String regDelCanceled = lang.getString("messages.remove.reg-del-canceled");
		String regDelSuccess = lang.getString("messages.remove.reg-del-success");
		
		// Players not in the list leave before any permission check. A listed player without
		// permission gets the message on every interaction, even without the wand in hand.
		if(!plugin.toggleRemoving.contains(playerName)) return;	
		if(!player.hasPermission("fastwg.remove") && (!player.hasPermission("fastwg.*"))) {
           player.sendMessage(msg.errorMsg(pm));
           return;
        }
		
		if(player.getItemInHand().getTypeId() != plugin.getConfig().getInt("wand-id")) return;
		
        //Delete Region
		if(event.getAction() == Action.LEFT_CLICK_BLOCK) {	
			// The pending id is removed from the region manager of the world it was picked in.
			if(deletingList.containsKey(playerName)) {
                RegionManager regionManager = plugin.getWorldGuard().getRegionManager(deletingWorld.get(playerName));
                String regionID = deletingList.get(playerName);
                regionManager.removeRegion(regionID);
                try {
					// If saving fails, the stack trace is printed and the method returns with the
					// pending entry still present, so the next left-click tries the deletion
					// again.
					regionManager.save();
				} catch (ProtectionDatabaseException e) {
					e.printStackTrace();
					return;
				}
                player.sendMessage(msg.regDeletedMsg(regionID, regDelSuccess));
                deletingList.remove(playerName);                
                // The click that deletes does not pick another region.
                return;
            }
        }
        
        //Confirm Region Delete
        if(event.getAction() == Action.LEFT_CLICK_BLOCK) {	
			if(!deletingList.containsKey(playerName)) {        
		        Location location = event.getClickedBlock().getLocation();                
		        RegionManager regionManager = plugin.getWorldGuard().getRegionManager(location.getWorld());
		        ApplicableRegionSet set = regionManager.getApplicableRegions(location);
	            // Each applicable region overwrites the pending entry. When several regions cover
	            // the block, every one is announced but only the last one iterated stays pending;
	            // with none, nothing is stored and no message is sent.
	            for (ProtectedRegion region : set) {
	                String regionID = region.getId();
	                deletingList.put(playerName, regionID);
	                deletingWorld.put(playerName, location.getWorld());
	                player.sendMessage(msg.areSureDel(regionID, areSureDel));
	                player.sendMessage(msg.infoMsg(cyn));
	            }
            }
        }
		
		// Cancel Region Delete
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK && !player.isSneaking()) {	
			// A plain right-click with nothing pending reports an error and does not stay silent.
			if(deletingList.containsKey(playerName)) {
				player.sendMessage(msg.regDelCanceled(deletingList.get(playerName), regDelCanceled));
				deletingList.remove(playerName);
			} else {
				player.sendMessage(msg.errorMsg(ce));
			}
		}
		
		// Check Region Owner (requires Essentials)
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK && player.isSneaking()) {
			if(!player.hasPermission("fastwg.check") && (!player.hasPermission("fastwg.*"))) {
		           player.sendMessage(msg.errorMsg(pm));
		           return;
		    }
			
			// Only the presence of a plugin named Essentials is checked, and the seen command runs
			// as the clicking player.
			if(plugin.getServer().getPluginManager().getPlugin("Essentials") == null) {
				player.sendMessage(msg.errorMsg(ne));
				return;
			}
			
			Location location = event.getClickedBlock().getLocation();                
	        RegionManager regionManager = plugin.getWorldGuard().getRegionManager(location.getWorld());
	        ApplicableRegionSet set = regionManager.getApplicableRegions(location);
            for (ProtectedRegion region : set) {
                // One command is sent per owner of each region at the clicked block.
                for (String ownerName : region.getOwners().getPlayers()) {
                    plugin.getServer().dispatchCommand(player, "seen "+ownerName);
                }
            }
		}
	}
}
