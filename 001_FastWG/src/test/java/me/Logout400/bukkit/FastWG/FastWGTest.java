/*
 * Drives the FastWG plug-in through console lines on a test Server, built in a fresh temporary
 * folder for each test. It checks three things: the text sent to the console and to players, the
 * files written under plugins, and whether block events end cancelled. Each test calls start or
 * startInRemovingMode first. run clears the shared output buffer, so each assertion sees only what
 * its own lines produced. Update checks read a version file that publish writes into a directory
 * served by UpdateSite, which is reached through an HTTP proxy set once for the whole class.
 */
package me.Logout400.bukkit.FastWG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import me.Logout400.bukkit.FastWG.util.LangFile;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.UpdateSite;

/** FastWG as the stand-in server loads and enables it, driven by console lines. */
public class FastWGTest {
	/**
	 * Path, under plugins, of the region file that WorldGuardPlugin reads for world "world"; the
	 * tests write and read it directly.
	 */
	private static final String REGIONS = "WorldGuard/worlds/world/regions.yml";
	/**
	 * Created once for all tests; publish rewrites fastwg/index.html inside it.
	 */
	private static File site;
	/**
	 * A new, empty root for each test, so config and lang files from one test never reach the
	 * next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The Server passes this stream to the console and to every player it creates, so all their
	 * lines land here in order.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/**
	 * The proxy properties are JVM-wide system properties, so they are set once before any test.
	 * The fastwg folder must exist, because Files.writeString in publish does not create parent
	 * folders.
	 */
	@BeforeClass
	public static void startUpdateSite() throws IOException {
		site = Files.createTempDirectory("site").toFile();
		new File(site, "fastwg").mkdir();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(UpdateSite.start(site)));
	}

	/** Starts a server with every plug-in on the class path but those whose plugin.yml path holds a hidden name. */
	private void start(String... hidden) throws Exception {
		// The field is static and outlives each Server, so it is cleared before a new server
		// enables the plug-in.
		LangFile.langConfig = null;
		// Only getResources is filtered, which is how Server finds plugin.yml files. For example,
		// start("WorldGuard") drops any plugin.yml URL containing "WorldGuard", so that plug-in is
		// never created. With no names given, anyMatch is always false and every URL stays.
		ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
			@Override
			public Enumeration<URL> getResources(String name) throws IOException {
				List<URL> urls = Collections.list(super.getResources(name));
				urls.removeIf(url -> Arrays.stream(hidden).anyMatch(url.toString()::contains));
				return Collections.enumeration(urls);
			}
		};
		// Building the Server loads and enables the plug-ins at once, so their files already exist
		// when start returns.
		server = new Server(folder.getRoot(), new PrintStream(output, true), loader);
	}

	/**
	 * A RuntimeException inside console goes to standard error through printStackTrace, so it
	 * never appears in the returned text.
	 */
	private String run(String... lines) {
		output.reset();
		for (String line : lines) server.console(line);
		return output.toString();
	}

	/**
	 * Each plug-in's data folder is plugins/<name> under the server root.
	 */
	private File file(String path) {
		return new File(folder.getRoot(), "plugins/" + path);
	}

	private String read(String path) throws IOException {
		return Files.readString(file(path).toPath());
	}

	private void publish(String version) throws IOException {
		Files.writeString(new File(site, "fastwg/index.html").toPath(), version.replace('.', '\n'));
	}

	@Test
	public void enableWritesConfigAndLanguageDefaults() throws Exception {
		start();
		// This is an exact match, so key order, block style and the quoted '0.2' string all
		// matter.
		assertEquals("check-for-update: true\nlanguage: EN\nwand-id: 369\nversion: '0.2'\n", read("FastWG/config.yml"));
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(file("FastWG/lang_EN.yml"));
		for (String key : new String[] { "general.plugin-outdated", "commands.wand-set-success", "remove.cancel-error",
				"help.help-reload", "info.info-up-to-date" }) {
			assertTrue(key, lang.contains("messages." + key));
		}
	}

	@Test
	public void withoutWorldGuardFastWGDisablesItself() throws Exception {
		// With WorldGuard hidden, FastWG ends up not enabled. dispatchCommand then skips its
		// command and reports it as unknown, and no config is written.
		start("WorldGuard");
		assertEquals("Unknown command. Type \"/help\" for help.\n", run("/fwg help"));
		assertFalse(file("FastWG/config.yml").exists());
	}

	@Test
	public void helpListsTheCommandsAndAnythingElseAsksForHelp() throws Exception {
		start();
		String help = "[FastWG] /fwg info - shows info about plugin.\n"
				+ "[FastWG] /fwg wand - gives you a wand for deleting regions.\n"
				+ "[FastWG] /fwg toggle - turns on/off deleting regions.\n"
				+ "[FastWG] /fwg reload - reloads config and lang file.\n";
		// Both labels, fwg and fastwg, reach the same help, so the text appears twice.
		assertEquals(help + help, run("/fwg help", "/fastwg help"));
		// No argument, an unknown argument and extra words each give the same hint, one line per
		// command.
		assertEquals("[FastWG] Type /fwg help\n".repeat(3), run("/fwg", "/fwg nothing", "/fwg help me now"));
	}

	@Test
	public void infoComparesWithTheUpdateSite() throws Exception {
		start();
		publish("0.3.0");
		assertEquals("[FastWG] Version: 0.2\n[FastWG] Author: ExampleAuthor\n"
				+ "[FastWG] Website: http://updates.example/fastwg/\n[FastWG] Up to date: No\n", run("/fwg info"));
		// 0.2.0 against the installed 0.2 counts as up to date, and so does the older 0.1.9; only
		// 0.3.0 gave No.
		publish("0.2.0");
		assertTrue(run("/fwg info").endsWith("Up to date: Yes\n"));
		publish("0.1.9");
		assertTrue(run("/fwg info").endsWith("Up to date: Yes\n"));
	}

	@Test
	public void reloadReadsEditsAndRestoresMissingKeys() throws Exception {
		start();
		// Changing the lang file on disk changes the hint after reload, so reload reads the file
		// again.
		Files.writeString(file("FastWG/lang_EN.yml").toPath(), read("FastWG/lang_EN.yml").replace("Type /fwg", "Try /fwg"));
		// Only language is left in the config; the assertion below shows that reload writes the
		// missing wand-id default back.
		Files.writeString(file("FastWG/config.yml").toPath(), "language: EN\n");
		assertEquals("[FastWG] FastWG reloaded!\n[FastWG] Try /fwg help\n", run("/fwg reload", "/fwg"));
		assertTrue(read("FastWG/config.yml").contains("wand-id: 369"));
		// Bob is no operator, so fastwg.reload alone lets him reload; the perm line also creates
		// him.
		assertEquals("[Bob] [FastWG] FastWG reloaded!\n", run("perm Bob fastwg.reload", "Bob /fwg reload"));
	}

	@Test
	public void toggleSwitchesRemovingModeForPlayersWithPermission() throws Exception {
		start();
		// Each toggle r flips the mode: the first turns it on, the second turns it off.
		assertEquals("[Steve] [FastWG] Removing regions turned on!\n[Steve] [FastWG] Removing regions turned off!\n",
				run("op Steve", "Steve /fwg toggle r", "Steve /fwg toggle r"));
		// The console passes every permission check but is not a player, so toggle is refused.
		assertEquals("[FastWG] You must be in game!\n", run("/fwg toggle r"));
		assertEquals("[Steve] [FastWG] /fwg toggle [r|a]\n", run("Steve /fwg toggle"));
		// Alex comes into being on this line with no permissions.
		assertEquals("[Alex] [FastWG] You don't have enough permissions!\n", run("Alex /fwg toggle r"));
		// Per this assertion, fastwg.* grants toggle just as the exact permission does.
		assertEquals("[Bob] [FastWG] Removing regions turned on!\n[Ann] [FastWG] Removing regions turned on!\n",
				run("perm Bob fastwg.toggle", "Bob /fwg toggle r", "perm Ann fastwg.*", "Ann /fwg toggle r"));
	}

	@Test
	public void wandGivesTheConfiguredItem() throws Exception {
		start();
		// The default wand-id 369 is BLAZE_ROD. The wand goes into the inventory while the hand
		// stays empty, shown as AIR x 0.
		assertEquals("[Steve] [FastWG] You just received a wand!\nSteve holds AIR x 0; inventory [BLAZE_ROD x 1]\n",
				run("op Steve", "Steve /fwg wand", "Steve inv"));
		assertEquals("[Bob] [FastWG] You just received a wand!\n", run("perm Bob fastwg.wand", "Bob /fwg wand"));
	}

	@Test
	public void wandSetSavesTheItemInHandButNotAir() throws Exception {
		start();
		// The id 280 is STICK; the message names the item in lower case, with spaces instead of
		// underscores, as with "diamond sword" below.
		assertEquals("[Steve] [FastWG] Wand changed to stick.\n", run("op Steve", "Steve hold 280", "Steve /fwg wand set"));
		assertTrue(read("FastWG/config.yml").contains("wand-id: 280"));
		// Air is refused, and the saved id stays 280.
		assertEquals("[Steve] [FastWG] Wand can't be air!\n", run("Steve hold 0", "Steve /fwg wand set"));
		assertTrue(read("FastWG/config.yml").contains("wand-id: 280"));
		assertEquals("[Bob] [FastWG] Wand changed to diamond sword.\n",
				run("perm Bob fastwg.setwand", "Bob hold 276", "Bob /fwg wand set"));
	}

	@Test
	public void joiningOperatorIsToldOfANewerVersionOnly() throws Exception {
		start();
		publish("0.3.0");
		// Only Steve, an operator, is told. Alex has no fastwg.version permission, so "join Alex"
		// prints nothing.
		assertEquals("[Steve] [FastWG] New version is available! Type /fwg info\n", run("op Steve", "join Steve", "join Alex"));
		assertEquals("[Bob] [FastWG] New version is available! Type /fwg info\n", run("perm Bob fastwg.version", "join Bob"));
		publish("0.1.5");
		// An older published version gives no notice on join.
		assertEquals("", run("join Steve"));
		publish("0.3.0");
		// With check-for-update false and reloaded, even a newer version is not announced.
		Files.writeString(file("FastWG/config.yml").toPath(), "check-for-update: false\n");
		run("/fwg reload");
		assertEquals("", run("join Steve"));
	}

	/** Three regions in world "world", yard overlapping home, and operator Steve in removing mode holding the wand. */
	private void startInRemovingMode(String... hidden) throws Exception {
		start(hidden);
		// The region file is written after the plug-ins are enabled. This works because
		// getRegionManager reads the file again on every call.
		file("WorldGuard/worlds/world").mkdirs();
		// Bounds include the corners: home spans x and z 0 to 10 and yard spans 8 to 12, so 9 64 9
		// lies in both.
		Files.writeString(file(REGIONS).toPath(), "regions:\n"
				+ "  home: {min: [0, 0, 0], max: [10, 255, 10], owners: [Steve]}\n"
				+ "  yard: {min: [8, 0, 8], max: [12, 255, 12]}\n"
				+ "  market: {min: [20, 0, 20], max: [30, 255, 30], owners: [Alex, Notch]}\n");
		// 369 matches the default wand-id, and toggle r turns removing mode on.
		run("op Steve", "Steve /fwg toggle r", "Steve hold 369");
	}

	@Test
	public void secondLeftClickDeletesTheRegionAndSavesIt() throws Exception {
		startInRemovingMode();
		assertEquals("[Steve] [FastWG] Are you sure you want delete region home?\n"
				+ "[Steve] [FastWG] Left click = YES | Right click = NO\n", run("Steve left 5 64 5"));
		// 9 64 9 is in yard too: the click that deletes home picks no other region.
		assertEquals("[Steve] [FastWG] Region home deleted successfully!\n", run("Steve left 9 64 9"));
		// save rewrote the file without home, and the other regions remain.
		assertFalse(read(REGIONS).contains("home"));
		assertTrue(read(REGIONS).contains("market"));
		// Picked in world "world", confirmed by a click in "nether": world's market is deleted.
		file("WorldGuard/worlds/nether").mkdirs();
		Files.copy(file(REGIONS).toPath(), file("WorldGuard/worlds/nether/regions.yml").toPath());
		run("Steve left 25 64 25", "Steve left 25 64 25 nether");
		assertFalse(read(REGIONS).contains("market"));
		assertTrue(read("WorldGuard/worlds/nether/regions.yml").contains("market"));
	}

	@Test
	public void rightClickCancelsAPendingDeletion() throws Exception {
		startInRemovingMode();
		run("Steve left 25 64 25");
		// The left click left market pending; a right click cancels it, and the second right click
		// finds nothing left to cancel.
		assertEquals("[Steve] [FastWG] Canceled deleting region market!\n", run("Steve right 25 64 25"));
		assertEquals("[Steve] [FastWG] Any remove operation to cancel!\n", run("Steve right 25 64 25"));
		assertTrue(read(REGIONS).contains("market"));
	}

	@Test
	public void sneakingRightClickAsksEssentialsForTheOwners() throws Exception {
		startInRemovingMode();
		// Alex counts as online only because his hold line created him. Notch was never named, so
		// getPlayer gives null.
		assertEquals("[Steve] Alex is online\n[Steve] Notch is offline\n",
				run("Alex hold 1", "Steve sneak", "Steve right 25 64 25"));
		// Bob gets the same owner listing without being an operator, using the three permissions
		// granted here.
		assertEquals("[Bob] [FastWG] Removing regions turned on!\n[Bob] Alex is online\n[Bob] Notch is offline\n",
				run("perm Bob fastwg.toggle", "perm Bob fastwg.remove", "perm Bob fastwg.check", "Bob /fwg toggle r",
						"Bob hold 369", "Bob sneak", "Bob right 25 64 25"));
		// This builds a new server without Essentials. The helper rewrites the region file and
		// puts Steve back into removing mode there.
		startInRemovingMode("Essentials");
		assertEquals("[Steve] [FastWG] You need Essentials to do this!\n", run("Steve sneak", "Steve right 25 64 25"));
	}

	@Test
	public void wandNeitherBreaksNorPlacesInRemovingMode() throws Exception {
		startInRemovingMode();
		// Holding the wand in removing mode, both events end cancelled.
		assertEquals("Steve break: cancelled\nSteve place: cancelled\n", run("Steve break 5 64 5", "Steve place 5 64 5"));
		// With another item in hand, the break goes ahead.
		assertEquals("Steve break: done\n", run("Steve hold 1", "Steve break 5 64 5"));
		run("Steve hold 369", "Steve /fwg toggle r");
		// After toggling removing mode off, the wand no longer cancels anything.
		assertEquals("Steve break: done\nSteve place: done\n", run("Steve break 5 64 5", "Steve place 5 64 5"));
	}
}
