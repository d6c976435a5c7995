/*
 * Drives the Heads plug-in through console lines on a new test Server for each test. It checks
 * what the console and players are told and what the player's hand holds afterwards.
 */
package me.Logout400.bukkit.Heads;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Heads as the stand-in server loads and enables it, driven by console lines. */
public class HeadsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/**
	 * A fresh server and folder for each test, so operators and held items never carry over.
	 */
	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(output, true), getClass().getClassLoader());
	}

	private String run(String... lines) {
		output.reset();
		for (String line : lines) server.console(line);
		return output.toString();
	}

	@Test
	public void headSetsTheSkullOwnerOfTheItemInHand() {
		// 397:3 makes a SKULL_ITEM with damage value 3. /head records Notch as SkullOwner in the
		// item's NBT tag, which inv prints.
		assertEquals("[Steve] [Heads] Head skin set to Notch's skin\n"
				+ "Steve holds SKULL_ITEM:3 x 1 {SkullOwner=Notch}; inventory []\n",
				run("op Steve", "Steve hold 397:3", "Steve /head Notch", "Steve inv"));
	}

	@Test
	public void headRefusesConsoleWrongArgumentsNoPermissionAndNoSkull() {
		assertEquals("[Heads] You must be in game!\n", run("/head Notch"));
		// Alex has no permission, yet a missing nick still gets the usage line, so arguments are
		// checked before permissions.
		assertEquals("[Alex] [Heads] Use: /head [nick]\n", run("Alex /head"));
		assertEquals("[Alex] [Heads] You don't have enough permissions!\n", run("Alex hold 397", "Alex /head Notch"));
		// Stone is refused, and the hand keeps the stone unchanged.
		assertEquals("[Steve] [Heads] You must hold head in hand!\nSteve holds STONE x 1; inventory []\n",
				run("op Steve", "Steve hold 1", "Steve /head Notch", "Steve inv"));
	}
}
