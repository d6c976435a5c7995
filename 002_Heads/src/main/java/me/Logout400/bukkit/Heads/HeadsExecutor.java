/*
 * Handles the head command by turning the head held in hand into one showing the named player's
 * skin. The checks run in order: player sender, exactly one argument, the heads.sethead
 * permission, then a held player head. A console sender is therefore refused before its arguments
 * are looked at. Each failure sends a yellow-prefixed red message and returns true, so the server
 * never prints its own usage text. On success, setHeadOwner builds a new NBT tag with the nick as
 * SkullOwner, and a green message follows.
 */
package me.Logout400.bukkit.Heads;

import net.minecraft.server.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HeadsExecutor implements CommandExecutor {

	public Heads plugin;
	
	public HeadsExecutor(Heads instance) {
		this.plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(errorMsg("You must be in game!"));
			return true;
		}
		if (args.length != 1){
			sender.sendMessage(errorMsg("Use: /head [nick]"));
			return true;
		}
		if (!sender.hasPermission("heads.sethead")) {
			sender.sendMessage(errorMsg("You don't have enough permissions!"));
			return true;
		}
		Player player = (Player) sender;
		ItemStack itemInHand = player.getItemInHand();
		ItemStack headBlock = new ItemStack(397, 1,(short)3);
		// The material and the data value 3 (a player's head) are compared, so other skulls are refused.
		if (itemInHand.getType() != headBlock.getType() || itemInHand.getDurability() != headBlock.getDurability()) {
			sender.sendMessage(errorMsg("You must hold head in hand!"));
			return true;
		}
		String playerNick = args[0];
		setHeadOwner(itemInHand, playerNick, player);
		sender.sendMessage(goodMsg("Head skin set to "+ playerNick +"'s skin"));
		return true;
	}
	
	private String buildMessage() {
		return ChatColor.YELLOW+"[Heads] ";
	}
	
	private String goodMsg(String msg) {
		return buildMessage()+ChatColor.GREEN+msg;
	}
	
	private String errorMsg(String msg) {
		return buildMessage()+ChatColor.RED+msg;
	}
	
	private void setHeadOwner(ItemStack head, String owner, Player player) {
		CraftItemStack newHead = new CraftItemStack(head);
		NBTTagCompound newHeadData = new NBTTagCompound();
		newHeadData.setString("SkullOwner", owner);
		// Assigning a fresh compound replaces the item's whole tag rather than adding one key to
		// it.
		newHead.getHandle().tag = newHeadData;
		player.getInventory().setItemInHand(newHead);
	}

}
