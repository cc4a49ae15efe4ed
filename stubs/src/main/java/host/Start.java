// The example start: does a server's part on the stand-in for the plug-in jar that it is given.
package host;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Start {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginManager pluginManager = server.getPluginManager();
		pluginManager.enablePlugin(pluginManager.loadPlugin(new File(args[0])));
		World world = server.getWorld();
		Location spawn = new Location(world, 0, 64, 0);
		Player steve = new Player("Steve", spawn);
		server.kill(world.spawnEntity(spawn, EntityType.ZOMBIE), steve, 5);
		server.kill(new Player("Alex", spawn), steve, 7);
		for (LivingEntity entity : world.getEntities())
			if (entity instanceof ArmorStand)
				System.out.println("Hologram '" + entity.getCustomName() + "' at height " + String.format("%.2f", entity.getLocation().getY()));
		System.out.println("Steve's XP: " + steve.getTotalExperience());
		int ticks = 0;
		while (world.getEntities().stream().anyMatch(entity -> entity instanceof ArmorStand)) {
			server.tick();
			ticks++;
		}
		System.out.println("After " + ticks + " ticks, no hologram is left");
		Player admin = new Player("Admin", spawn, "xphologram.reload");
		server.dispatchCommand(new Player("Guest", spawn), "xphologram");
		server.dispatchCommand(admin, "xphologram");
		server.dispatchCommand(admin, "xphologram reload");
	}
}
