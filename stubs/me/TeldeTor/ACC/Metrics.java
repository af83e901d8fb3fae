// Stand-in for the MCStats stats class: the stats server can't be reached from here, so nothing is sent.
package me.TeldeTor.ACC;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
