// Stand-in for the Bukkit server API: the command handed to onCommand; the plug-in reads the label instead.
package org.bukkit.command;

public class Command {
}
