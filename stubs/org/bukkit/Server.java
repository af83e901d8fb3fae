// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names, passes it commands and chat, and
// reads console lines: "op NAME", "perm NAME NODE", "NAME: /command", "NAME: chat text", "/command", "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = System.out::println;
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	/** Loads the plug-in's main class and enables it. */
	public Server() throws ReflectiveOperationException {
		description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line.trim());
		}
		server.disable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void disable() {
		plugin.onDisable();
	}

	/** Runs a command line, without its slash, as the plug-in's command named by it or by an alias. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			List<?> aliases = (List<?>) command.getValue().getOrDefault("aliases", Collections.emptyList());
			// Unlike Bukkit, this stub ignores the permission entry in plugin.yml and sends no
			// usage text when onCommand returns false.
			if (command.getKey().equalsIgnoreCase(words[0]) || aliases.contains(words[0].toLowerCase())) {
				plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				return true;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}

	/** Sends a chat line through the registered listeners and shows it as it ends up. */
	public void chat(Player player, String message) throws ReflectiveOperationException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		System.out.println("<" + player.getName() + "> " + event.getMessage());
	}

	private void console(String line) throws ReflectiveOperationException {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
		} else if (words[0].endsWith(":")) {
			Player player = player(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(words[0].length()).trim();
			if (text.startsWith("/")) {
				dispatchCommand(player, text.substring(1));
			} else {
				chat(player, text);
			}
		} else if (words[0].equals("op") && words.length == 2) {
			player(words[1]).setOp(true);
		} else if (words[0].equals("perm") && words.length == 3) {
			player(words[1]).addPermission(words[2]);
		} else {
			System.out.println("Unknown console line: op NAME, perm NAME NODE, NAME: /command, NAME: text, /command, stop");
		}
	}
}
