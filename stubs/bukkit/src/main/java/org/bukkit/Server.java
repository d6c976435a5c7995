// Stand-in for the Minecraft server (CraftBukkit): loads the plug-ins on the class path and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class with a public constructor in this stub, whereas Bukkit's Server is an interface
 * that the server implements.
 */
public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** Loads every plug-in whose plugin.yml the loader finds, with its data folder in folder/plugins, then enables them all. */
	public Server(File folder, PrintStream out, ClassLoader loader) throws IOException, ReflectiveOperationException {
		this.out = out;
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			try (InputStream in = url.openStream()) {
				PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
				plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
				pluginManager.plugins.put(description.getName(), plugin);
			}
		}
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			plugin.setEnabled(true);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Null unless the player has been named on the console. */
	public Player getPlayer(String name) {
		// Exact, case-sensitive names only; Bukkit's getPlayer falls back to an online player
		// whose name starts with the text, ignoring case.
		return players.get(name);
	}

	/** Runs a command line (without its slash) of an enabled plug-in as the sender. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null && plugin.isEnabled()) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/** Runs one console line; an exception is printed and the server goes on. */
	public void console(String line) {
		// Neither console nor its line grammar exists in Bukkit's Server. The grammar is: op NAME,
		// perm NAME NODE, join NAME, a leading slash for console commands, or NAME followed by
		// hold, sneak, left, right, break, place, inv or a slash command.
		String[] words = line.trim().split(" +");
		try {
			if (words[0].startsWith("/")) {
				dispatchCommand(console, line.trim().substring(1));
			} else if (words[0].equals("op") && words.length == 2) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("perm") && words.length == 3) {
				player(words[1]).addPermission(words[2]);
			} else if (words[0].equals("join") && words.length == 2) {
				pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			} else if (words.length > 1) {
				playerLine(player(words[0]), words, line.trim().substring(words[0].length()).trim());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void playerLine(Player player, String[] words, String rest) {
		switch (words[1]) {
		case "hold" -> {
			String[] id = words[2].split(":");
			Material type = Material.getMaterial(Integer.parseInt(id[0]));
			if (type == null) out.println("No item has the id " + id[0]);
			else player.getInventory().setItemInHand(new ItemStack(type.getId(), 1, Short.parseShort(id.length > 1 ? id[1] : "0")));
		}
		case "sneak" -> player.setSneaking(!player.isSneaking());
		case "left" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block(words)));
		case "right" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words)));
		case "break", "place" -> {
			Event event = words[1].equals("break") ? new BlockBreakEvent(player) : new BlockPlaceEvent(player);
			pluginManager.callEvent(event);
			out.println(player.getName() + " " + words[1] + ": " + (event.isCancelled() ? "cancelled" : "done"));
		}
		case "inv" -> out.println(player.getName() + " holds " + player.getItemInHand() + "; inventory " + player.getInventory());
		default -> {
			if (rest.startsWith("/")) dispatchCommand(player, rest.substring(1));
			else out.println("Unknown console line");
		}
		}
	}

	private Block block(String[] words) {
		World world = words.length > 5 ? new World(words[5]) : this.world;
		return new Block(new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, out));
	}

	/** Disables every plug-in. */
	public void stop() {
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			plugin.setEnabled(false);
		}
	}

	/** The console: one line of standard input at a time, in the working folder, until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out, Server.class.getClassLoader());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.stop();
	}
}
