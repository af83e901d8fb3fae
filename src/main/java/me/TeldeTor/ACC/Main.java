/*
 * Lets players pick a chat color and an optional formatting style with /color (label c), and
 * stores the pick in the plugin config under the player's name as &-style codes. Each later chat
 * message from that player is prefixed with those codes turned into § codes. onEnable loads the
 * default config and registers this class for chat events, onCommand writes picks through
 * changeColor, onPlayerChat reads them back, and onDisable writes the config to disk. The command
 * and chat handlers both synchronize on the plugin instance because both touch the shared config.
 */
package me.TeldeTor.ACC;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener {

	public final Logger logger = Logger.getLogger("Minecraft");
	
	File file = new File(getDataFolder(), "config.yml");
	
	/**
	 * Overwrites any earlier pick for this player name in memory only; the file is written by
	 * saveConfig in loadConfiguration or onDisable. The confirmation swaps & for § so the player
	 * sees the chosen style on the tail of the message, e.g. "&c&l" shows it in bold red.
	 */
	public void changeColor(String colorcode, Player player){
		getConfig().set(player.getName(), colorcode);
		player.sendMessage(ChatColor.GREEN + "Your chat color has been successfully changed to " + colorcode.replace("&", "§") + "this.");
	}
	
    @Override
    public void onEnable() {
        try {
        	// Creating and starting Metrics sits in a try, so an IOException only prints a line
        	// and enabling carries on.
        	Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			System.out.println("Error Submitting stats!");
		}
        
        PluginDescriptionFile pdfFile = this.getDescription();
        
        // Runs before the listener is registered, so the defaults are in place when the first chat
        // event reads the config.
        loadConfiguration();
        
        // Registers this class as its own listener; without it onPlayerChat is never called.
        this.getServer().getPluginManager().registerEvents(this, this);
        this.logger.info(pdfFile.getName() + " V." + pdfFile.getVersion() + " Has Been Enabled");
    }
    
    @Override
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        
        try {
        	// Picks made with /color set since the last save reach the file here. A failure is
        	// logged and disabling continues.
        	this.saveConfig();
        	this.logger.info(pdfFile.getName() + " V." + pdfFile.getVersion() + " Has successfully saved the config");
        } catch (Exception e) {
        	this.logger.info(pdfFile.getName() + " V." + pdfFile.getVersion() + " CANNOT SAVE THE CONFIG");
		}
        
        this.logger.info(pdfFile.getName() + " V." + pdfFile.getVersion() + " Has Been Disabled");
        
        
    }
    
    public void loadConfiguration() {
        // copyDefaults(true) fills keys missing from the data-folder config with the bundled
        // defaults, and saveConfig then writes the merged result, creating the file on first run.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    
    @Override
    public synchronized boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
        	Player player = (Player) sender;
        	
        	if (commandLabel.equalsIgnoreCase("color") || commandLabel.equalsIgnoreCase("c")) {        		
        		if (!player.hasPermission("ACC.color") && !player.isOp()) {
        			player.sendMessage(ChatColor.RED + "You Do Not Have Access To This Command!");
        		}
        		else if(args.length == 1){
        			if (args[0].equalsIgnoreCase("listcolors") || args[0].equalsIgnoreCase("lc")) {
        				player.sendMessage(ChatColor.RED + "--------------------" + ChatColor.GOLD + "AdminColorChat" + ChatColor.RED + "--------------------");
        				player.sendMessage("§0Black§f, §1DarkBlue§f, §2DarkGreen§f, §3DarkAqua§f, §4DarkRed§f, §5DarkPurple§f, §6Gold§f, §7Gray§f, §8DarkGray§f, §9Blue§f, §aGreen§f, §bAqua§f, §cRed§f, §dLightPurple§f, §eYellow§f, §fWhite.");
        			}else if(args[0].equalsIgnoreCase("set")){
        				player.sendMessage(ChatColor.RED + "/color set <color> [Type]");
        			}else if(args[0].equalsIgnoreCase("listtypes") || args[0].equalsIgnoreCase("lt")){
        				player.sendMessage(ChatColor.RED + "--------------------" + ChatColor.GOLD + "AdminColorChat" + ChatColor.RED + "--------------------");
        				player.sendMessage("§k_§rObfuscated/O§k_§r, §lBold/B§r, §mStrikethrough/ST§r, §oItalic/I§r, §nUnderlined§r.");
        			}else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")){
        				// reloadConfig rereads the file, so picks set since the last save are
        				// replaced by what the file holds.
        				this.reloadConfig();
        				player.sendMessage(ChatColor.GREEN + "Succesfully Reloaded The Config");
        			}else{
        				player.sendMessage("Unknown Command! Do /color for help.");
        			}
        		}else if(args.length == 2){
        			if (args[0].equalsIgnoreCase("set")) {
        				// Stays null when the color name is unknown, so the check below skips
        				// changeColor and only the error is sent. Names match case-insensitively,
        				// e.g. "darkred" gives "&4".
        				String color = null;
        				if(args[1].equalsIgnoreCase("Black")){
        					color = "&0";
        				}else if(args[1].equalsIgnoreCase("DarkBlue")){
        					color = "&1";
        				}else if(args[1].equalsIgnoreCase("DarkGreen")){
        					color = "&2";
        				}else if(args[1].equalsIgnoreCase("DarkAqua")){
        					color = "&3";
        				}else if(args[1].equalsIgnoreCase("DarkRed")){
        					color = "&4";
        				}else if(args[1].equalsIgnoreCase("DarkPurple")){
        					color = "&5";
        				}else if(args[1].equalsIgnoreCase("Gold")){
        					color = "&6";
        				}else if(args[1].equalsIgnoreCase("Gray")){
        					color = "&7";
        				}else if(args[1].equalsIgnoreCase("DarkGray")){
        					color = "&8";
        				}else if(args[1].equalsIgnoreCase("Blue")){
        					color = "&9";
        				}else if(args[1].equalsIgnoreCase("Green")){
        					color = "&a";
        				}else if(args[1].equalsIgnoreCase("Aqua")){
        					color = "&b";
        				}else if(args[1].equalsIgnoreCase("Red")){
        					color = "&c";
        				}else if(args[1].equalsIgnoreCase("LightPurple")){
        					color = "&d";
        				}else if(args[1].equalsIgnoreCase("Yellow")){
        					color = "&e";
        				}else if(args[1].equalsIgnoreCase("White")){
        					color = "&f";
        				}else{
        					player.sendMessage(ChatColor.RED + "Unknown Color! Do /color listcolors");
        				}
        				if(color == null){
        					
        				}else{
        					changeColor(color, player);
        				}
        			}else{
        				player.sendMessage("Unknown command! Do /color for help");
        			}
        		}else if(args.length == 3){
        			if (args[0].equalsIgnoreCase("set")) {
        				String color = null;
        				if(args[1].equalsIgnoreCase("Black")){
        					color = "&0";
        				}else if(args[1].equalsIgnoreCase("DarkBlue")){
        					color = "&1";
        				}else if(args[1].equalsIgnoreCase("DarkGreen")){
        					color = "&2";
        				}else if(args[1].equalsIgnoreCase("DarkAqua")){
        					color = "&3";
        				}else if(args[1].equalsIgnoreCase("DarkRed")){
        					color = "&4";
        				}else if(args[1].equalsIgnoreCase("DarkPurple")){
        					color = "&5";
        				}else if(args[1].equalsIgnoreCase("Gold")){
        					color = "&6";
        				}else if(args[1].equalsIgnoreCase("Gray")){
        					color = "&7";
        				}else if(args[1].equalsIgnoreCase("DarkGray")){
        					color = "&8";
        				}else if(args[1].equalsIgnoreCase("Blue")){
        					color = "&9";
        				}else if(args[1].equalsIgnoreCase("Green")){
        					color = "&a";
        				}else if(args[1].equalsIgnoreCase("Aqua")){
        					color = "&b";
        				}else if(args[1].equalsIgnoreCase("Red")){
        					color = "&c";
        				}else if(args[1].equalsIgnoreCase("LightPurple")){
        					color = "&d";
        				}else if(args[1].equalsIgnoreCase("Yellow")){
        					color = "&e";
        				}else if(args[1].equalsIgnoreCase("White")){
        					color = "&f";
        				}else{
        					player.sendMessage("Unknown Color! Do /color listcolors");
        				}
    					// The style is checked even when the color was unknown. "/color set Foo
    					// Bold" sends the unknown-color message yet still stores "&l" alone, while
    					// "/color set Red B" stores "&c&l".
    					if(args[2].equalsIgnoreCase("Bold") || args[2].equalsIgnoreCase("B")){
    						color = (color == null ? "&l" : color + "&l");
    					}else if(args[2].equalsIgnoreCase("Underlined") || args[2].equalsIgnoreCase("UL")){
    						color = (color == null ? "&n" : color + "&n");
    					}else if(args[2].equalsIgnoreCase("Italic") || args[2].equalsIgnoreCase("I")){
    						color = (color == null ? "&o" : color + "&o");
    					}else if(args[2].equalsIgnoreCase("Strikethrough") || args[2].equalsIgnoreCase("ST")){
    						color = (color == null ? "&m" : color + "&m");
    					}else if(args[2].equalsIgnoreCase("Obfuscated") || args[2].equalsIgnoreCase("O")){
    						if(color == null){
    							color = "&k";
    						}else{
    							color += "&k";
    						}
    					}else{
    						player.sendMessage("Unknow Type! Do /color listtypes");
    					}
    					// Nothing is stored only when both the color and the style were unknown.
    					if(color == null){
    						
    					}else{
    						changeColor(color, player);
    					}
        			}
        		}else if(args.length >= 4){
        			player.sendMessage("Unknown command! Do /color for help");
        		}else{
        			// Reached only with zero arguments.
        			player.sendMessage(ChatColor.RED + "--------------------" + ChatColor.GOLD + "AdminColorChat" + ChatColor.RED + "--------------------");
    		    	player.sendMessage(ChatColor.GOLD + "/color set <color> [Type]" + ChatColor.AQUA + "  - Change your chat color and type(optional)");
    		    	player.sendMessage(ChatColor.GOLD + "/color listcolors or /c lc" + ChatColor.AQUA + "  - View all the colors");
    		    	player.sendMessage(ChatColor.GOLD + "/color listtypes or /c lt" + ChatColor.AQUA + "  - View all the types");
    		    	player.sendMessage(ChatColor.GOLD + "/color reload or /c r" + ChatColor.AQUA + "  - Reload this plugin");
    		    	player.sendMessage(ChatColor.GOLD + "/color or /c" + ChatColor.AQUA + "  - View this help page");
        		}
        	}
        } else {
            sender.sendMessage(ChatColor.RED + "You have to be a player to perform this command");
        }
        // Every path has sent its own reply, so the command is reported as handled.
        return true;
    }
    
    /**
     * HIGH priority runs after LOW and NORMAL handlers, so their message changes are seen before
     * the prefix is added. Chat arrives off the main thread, so it shares onCommand's lock on the config.
     */
    @EventHandler(priority = EventPriority.HIGH )
    public synchronized void onPlayerChat(AsyncPlayerChatEvent event) {
    	Player player = event.getPlayer();
    	// Messages that already carry & or § codes pass through unchanged, as do senders lacking
    	// both ACC.chat and op.
    	if((event.getMessage().contains("&") || event.getMessage().contains("§")) || (!player.hasPermission("ACC.chat") && !player.isOp())) {
    		
    	}else{
    		if(this.getConfig().getString(player.getName()) == null){   			
    		}else{
    			// The stored codes become § codes and are prepended, e.g. a stored "&c&l" turns
    			// "hi" into "§c§lhi". Players with no entry get null from getString and are
    			// skipped by the check above.
    			event.setMessage(this.getConfig().getString(player.getName()).replace("&", "§")+event.getMessage());
    		}
    	}
    }
}
