// Stand-in for the Bukkit server API: only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), AQUA('b'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
