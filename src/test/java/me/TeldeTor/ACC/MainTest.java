/*
 * Runs the plug-in end to end through the Server stub and checks what it prints. Before each test,
 * the config file is deleted, standard output is redirected into a buffer, and a fresh server
 * loads and enables the plug-in, with alice made an operator. The command and chat helpers push a
 * line through the server and read the buffer back. Reading empties the buffer, so each assertion
 * sees only the output of its own step.
 */
package me.TeldeTor.ACC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in as the server loads it: commands through dispatchCommand, chat through its listener. */
public class MainTest {
	/**
	 * Relative to the working directory; deleting it first means no styles saved by an earlier
	 * test reach this one.
	 */
	private final File config = new File("plugins/ACC/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, put back after each test so later output is not swallowed by the
	 * buffer.
	 */
	private final PrintStream console = System.out;
	private Server server;
	private Player alice;

	@Before
	public void start() throws Exception {
		config.delete();
		// Autoflush and UTF-8 so the § codes read back intact in printed.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		alice = server.player("alice");
		alice.setOp(true);
	}

	@After
	public void restoreOutput() {
		System.setOut(console);
	}

	private String command(CommandSender sender, String line) throws Exception {
		server.dispatchCommand(sender, line);
		return printed();
	}

	private String chat(Player player, String message) throws Exception {
		server.chat(player, message);
		// Trimmed to drop the newline that println adds, so chat lines can be compared exactly;
		// command output is only searched, so it stays untrimmed.
		return printed().trim();
	}

	private String printed() throws Exception {
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	private String configText() throws Exception {
		return new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void enablingWritesTheConfigAndDisablingSavesStyles() throws Exception {
		assertTrue(config.exists());
		command(alice, "color set red");
		// A set is held in memory only; the file changes when disable saves it, with the colour
		// stored as an & code.
		assertFalse(configText().contains("alice"));
		server.disable();
		assertTrue(configText().contains("alice: '&c'"));
		// A second server rereads the saved file, so alice's style survives the restart.
		server = new Server();
		assertEquals("<alice> §chi", chat(alice, "hi"));
	}

	@Test
	public void helpAndListsAnswer() throws Exception {
		assertTrue(command(alice, "color").contains("View this help page"));
		assertTrue(command(alice, "c lc").contains("§cRed§f"));
		assertTrue(command(alice, "c lt").contains("§lBold/B§r"));
		assertTrue(command(alice, "color foo").contains("Unknown Command! Do /color for help."));
		// Too many arguments gives a differently worded message from an unknown subcommand.
		assertTrue(command(alice, "color set red bold x").contains("Unknown command! Do /color for help"));
	}

	@Test
	public void setStoresColourAndType() throws Exception {
		command(alice, "color set RED");
		assertEquals("<alice> §chi", chat(alice, "hi"));
		command(alice, "color set red B");
		assertEquals("<alice> §c§lhi", chat(alice, "hi"));
		command(alice, "color set gold bold");
		assertEquals("<alice> §6§lhi", chat(alice, "hi"));
		assertTrue(command(alice, "color set foo").contains("Unknown Color!"));
		assertEquals("<alice> §6§lhi", chat(alice, "hi"));
		// An unknown colour with a type still applies the type: italic alone replaces gold bold.
		command(alice, "color set foo I");
		assertEquals("<alice> §ohi", chat(alice, "hi"));
		assertTrue(command(alice, "color set").contains("/color set <color> [Type]"));
	}

	@Test
	public void chatGetsTheStoredStyleOnlyWhereItShould() throws Exception {
		command(alice, "color set red");
		assertEquals("<alice> §chi", chat(alice, "hi"));
		// Lines that start with a colour code get no stored style, and & is not turned into §.
		assertEquals("<alice> &4hi", chat(alice, "&4hi"));
		assertEquals("<alice> §4hi", chat(alice, "§4hi"));
		Player bob = server.player("bob");
		bob.addPermission("ACC.color");
		command(bob, "color set red");
		// Permission to set a style does not colour chat; ACC.chat is needed for that.
		assertEquals("<bob> hi", chat(bob, "hi"));
		bob.addPermission("ACC.chat");
		assertEquals("<bob> §chi", chat(bob, "hi"));
		Player carol = server.player("carol");
		carol.setOp(true);
		assertEquals("<carol> hi", chat(carol, "hi"));
	}

	@Test
	public void reloadDropsUnsavedSetsAndRereadsTheFile() throws Exception {
		command(alice, "color set red");
		assertTrue(command(alice, "color reload").contains("Succesfully Reloaded The Config"));
		// Reload rereads the file, so the unsaved red is dropped.
		assertEquals("<alice> hi", chat(alice, "hi"));
		Files.write(config.toPath(), "alice: '&a'\n".getBytes(StandardCharsets.UTF_8));
		command(alice, "c r");
		assertEquals("<alice> §ahi", chat(alice, "hi"));
	}

	@Test
	public void onlyPlayersWithAccessMaySet() throws Exception {
		// A method reference stands in for the console, which is not a Player.
		assertTrue(command(System.out::println, "color").contains("You have to be a player to perform this command"));
		Player bob = server.player("bob");
		bob.addPermission("ACC.chat");
		assertTrue(command(bob, "color set red").contains("You Do Not Have Access To This Command!"));
		assertEquals("<bob> hi", chat(bob, "hi"));
		bob.addPermission("ACC.color");
		command(bob, "color set red");
		assertEquals("<bob> §chi", chat(bob, "hi"));
	}
}
