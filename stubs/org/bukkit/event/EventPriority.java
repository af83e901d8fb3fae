// Stand-in for the Bukkit server API: the priority a handler declares.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH
}
