/*
 * Handles /xphologram: senders without xphologram.reload get a refusal, and "reload" or "rl" in
 * any case reruns the plugin's loadConfiguration. No arguments or any other argument shows the
 * help line.
 */
package fr.mivanix.xphologram;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class XPHologramCommand implements CommandExecutor {
	
	private String help = "§dHelp : §r§e/xphologram reload§r§d : Reload the configuration file.";
	private String noPerm = "§cYou don't have the permission to do that !";
	private String reloadComplete = "§e[XP_Hologram] §r§aReload complete !";
	
	private final String perm = "xphologram.reload";
	
	private XPHologram main;
	
	public XPHologramCommand(XPHologram main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {		
		if (!sender.hasPermission(perm)) {
			sender.sendMessage(noPerm);
			// Every path returns true, so Bukkit never prints the command's usage text.
			return true;
		}
		
		if (args.length == 0) {
			sender.sendMessage(help);
			return true;
		}
		
		if (args[0].equalsIgnoreCase("rl") || args[0].equalsIgnoreCase("reload")) {
			main.loadConfiguration();
			sender.sendMessage(reloadComplete);
		} else
			sender.sendMessage(help);
		
		return true;
	}

}
