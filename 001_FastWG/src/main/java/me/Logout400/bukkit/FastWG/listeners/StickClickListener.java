package me.Logout400.bukkit.FastWG.listeners;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;

import me.Logout400.bukkit.FastWG.FastWG;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class StickClickListener implements Listener {
	public FastWG plugin;
	
	// Player name -> ID of the region waiting for delete confirmation.
	private Map<String, String> deletingList = new HashMap<String, String>();
	// Player name -> world of that region.
	private Map<String, World> deletingWorld = new HashMap<String, World>();

	private String pluginName;
	private String clickYesNo;
	private String cancelError;
	private String areSureDel;
	private String regDelSuccess;
	private String regDelCanceled;
	private String permissionMsg;
	private String noEssentials;
	

	
	/**
	 * Messages are read once here, so later changes to the language file are not seen by this
	 * listener.
	 */
	public StickClickListener (FastWG instance) {
	    // Load values from the language file and declare it as variables for later usage.
		plugin = instance;
		this.pluginName = plugin.getDescription().getName();

		this.clickYesNo = plugin.lang.getLang().getString("messages.remove.click-yes-no");
		this.cancelError = plugin.lang.getLang().getString("messages.remove.cancel-error");
		this.areSureDel = plugin.lang.getLang().getString("messages.remove.are-sure-del");
		this.regDelSuccess = plugin.lang.getLang().getString("messages.remove.reg-del-success");
		this.regDelCanceled = plugin.lang.getLang().getString("messages.remove.reg-del-canceled");
		this.permissionMsg = plugin.lang.getLang().getString("messages.general.no-permission");
		this.noEssentials = plugin.lang.getLang().getString("messages.general.no-essentials");
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		
		// A stick-mode player left-clicks blocks to pick regions, so breaking is cancelled to keep
		// those clicks from destroying the block.
		if (this.plugin.toggleRemoving.contains(player.getName()) && item.getType() == Material.STICK) {
			event.setCancelled(true);
		}
	}
	
    @EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
    	ItemStack item = player.getItemInHand();
    	// First we check for the item in hand and if our plugin enabled the stick for the player who clicked.
    	if (this.plugin.toggleRemoving.contains(player.getName()) && item.getType() == Material.STICK) {
    		String playerName = event.getPlayer().getName();
    		// Proceed operations on left click (region deletion).
			if (this.deletingList.containsKey(playerName) && event.getAction() == Action.LEFT_CLICK_BLOCK) {
				if (!player.hasPermission("fastwg.remove") && !player.hasPermission("fastwg.*")) {
					player.sendMessage(errorMsg(this.permissionMsg));
					return;
				}
				
				RegionManager regionManager = plugin.getWorldGuard().getRegionManager(this.deletingWorld.get(playerName));
				
				if (this.deletingList.containsKey(player.getName())) {
					String regionID = deletingList.get(player.getName());
					// The region is removed in memory before saving. If the save throws, the
					// removal stays and no success message is sent.
					regionManager.removeRegion(regionID);
					
					try {
						regionManager.save();
					} catch (ProtectionDatabaseException e) {
						// Log the error.
						e.printStackTrace();
						return;
					}
					
					player.sendMessage(regDeletedMsg(regionID));
					this.deletingList.remove(player.getName());
					// The click that deletes does not pick another region.
					return;
				}
			}
			// Stick action for a left click (gets the region on the clicked location and displays a delete confirmation.
			if (!this.deletingList.containsKey(playerName) && event.getAction() == Action.LEFT_CLICK_BLOCK) {
				if (!player.hasPermission("fastwg.remove") && !player.hasPermission("fastwg.*")) {
					player.sendMessage(errorMsg(this.permissionMsg));
					return;
				}
				
				Location loc = event.getClickedBlock().getLocation();
				RegionManager regionManager = this.plugin.getWorldGuard().getRegionManager(loc.getWorld());
				ApplicableRegionSet set = regionManager.getApplicableRegions(loc);
				
				for (ProtectedRegion region : set) {
					String regionID = region.getId();
					// Only the first region the set yields is queued. Later regions at the same
					// block are skipped while an entry exists for the player.
					if (!this.deletingList.containsKey(player.getName())) {
						this.deletingList.put(player.getName(), regionID);
						this.deletingWorld.put(player.getName(), loc.getWorld());
						player.sendMessage(delRegionMsg(regionID));
						player.sendMessage(infoMsg(this.clickYesNo));
					}
				}
			}
			// Stick action for a right click (sneak) (displays the owner of the clicked region).
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && player.isSneaking()) {
				if (!player.hasPermission("fastwg.check") && !player.hasPermission("fastwg.*")) {
					player.sendMessage(errorMsg(this.permissionMsg));
					return;
				}
				
				// The "seen" command dispatched below comes from Essentials, so without it there
				// is nothing to run.
				if (plugin.getServer().getPluginManager().getPlugin("Essentials") == null) {
					player.sendMessage(errorMsg(this.noEssentials));
					return;
				}
				
				Location loc = event.getClickedBlock().getLocation();
				RegionManager regionManager = plugin.getWorldGuard().getRegionManager(loc.getWorld());
				ApplicableRegionSet set = regionManager.getApplicableRegions(loc);
				
				for (ProtectedRegion region : set) {
					for (String ownerName : region.getOwners().getPlayers()) {
						// Runs the Essentials "seen" command for each region owner as the player.
						plugin.getServer().dispatchCommand(player, "seen " + ownerName);
					}
				}
				return;
			}
			// Stick action for a right click (cancel delete confirmation).
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && player.isSneaking() == false) {
				if (!player.hasPermission("fastwg.remove") && !player.hasPermission("fastwg.*")) {
					player.sendMessage(errorMsg(this.permissionMsg));
					return;
				}
				
				if (!this.deletingList.containsKey(playerName)) {
					player.sendMessage(errorMsg(this.cancelError));
				} else {
					player.sendMessage(regDelCanceled(deletingList.get(playerName)));
					this.deletingList.remove(playerName);
				}
			}
		}
	}
	
	private String delRegionMsg(String regionID) {
		// replaceAll treats its replacement as a regex replacement, so a '$' or '\' in the region
		// ID is interpreted rather than copied.
		return ChatColor.YELLOW + "[" + this.pluginName + "] " + ChatColor.GRAY + this.areSureDel.replaceAll("%regionName%", ChatColor.YELLOW + regionID);
	}
	
	private String regDeletedMsg(String regionID) {
		return ChatColor.YELLOW + "[" + this.pluginName + "] " + ChatColor.GREEN + this.regDelSuccess.replaceAll("%regionName%", ChatColor.YELLOW + regionID + ChatColor.GREEN);
	}
	
	private String regDelCanceled(String regionID) {
		return ChatColor.YELLOW + "[" + this.pluginName + "] " + ChatColor.GREEN + this.regDelCanceled.replaceAll("%regionName%", ChatColor.YELLOW + regionID + ChatColor.GREEN);
	}
	
	private String infoMsg(String msg) {
		return ChatColor.YELLOW + "[" + this.pluginName + "] " + ChatColor.GRAY + msg;
	}
    
    private String errorMsg(String msg) {
    	return ChatColor.YELLOW + "[" + this.pluginName + "] " + ChatColor.RED + msg;
    }
}
