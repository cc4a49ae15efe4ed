/*
 * Drives the plug-in through the stub server to check what players see and get: the config written
 * on first start, the command executor, the two hologram lines and the XP on a kill, their removal
 * after some ticks, the reload command, and the MythicMobs chat patch with or without ProtocolLib.
 * JUnit builds a fresh instance for each test, so each test gets a new server, world, Steve and
 * zombie. writeConfigs runs before each test, then the test calls start, then it kills entities
 * through the server. holograms reads what the plug-in left in the world, and ticks drives its
 * scheduled removals.
 */
package fr.mivanix.xphologram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

// Loads the plug-in from target/classes by its plugin.yml, on the stand-in server of stubs/
public class XPHologramTest {

	/**
	 * The stub loader puts a plug-in's data folder beside the loaded folder and names it from
	 * plugin.yml, so target/classes gives target/ plus the plug-in's name.
	 */
	private final File config = new File("target/XP_Hologram/config.yml");
	private final Server server = new Server();
	private final World world = server.getWorld();
	private final Location spawn = new Location(world, 0, 64, 0);
	/**
	 * Steve is created before the zombie, so they are the world's entities 0 and 1 and the
	 * holograms of the first kill land at indexes 2 and 3.
	 */
	private final Player steve = new Player("Steve", spawn, "xphologram.reload");
	private final LivingEntity zombie = world.spawnEntity(spawn, EntityType.ZOMBIE);

	@Before
	public void writeConfigs() throws Exception {
		// Deleting the config makes every start a first start, even after the reload test has
		// rewritten it.
		config.delete();
		new File("target/MythicMobs").mkdirs();
		// The folder matches the one start gives the name-only MythicMobs plug-in, and the format
		// matches the chat text sent in the patch test.
		Files.write(new File("target/MythicMobs/config.yml").toPath(), "Configuration: {Compatibility: {SkillAPI: {XPMessageFormat: +<drops.xp> XP from <mob.name>}}}".getBytes());
	}

	private JavaPlugin start(String... otherPlugins) throws Exception {
		// Other plug-ins are added before this one loads, so onEnable already finds them.
		for (String name : otherPlugins)
			server.getPluginManager().addPlugin(name, new File("target", name));
		JavaPlugin plugin = (JavaPlugin) server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	private String holograms() {
		// Nameless stands would show as null; the names themselves hold brackets, so two lines
		// give "[[Steve killed ZOMBIE], + 5 xp !]".
		return world.getEntities().stream().filter(ArmorStand.class::isInstance).map(LivingEntity::getCustomName).collect(Collectors.toList()).toString();
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++)
			server.tick();
	}

	@Test
	public void firstStartWritesTheDefaultConfigAndRegistersTheCommand() throws Exception {
		JavaPlugin plugin = start();
		assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("  offset: -0.2f\n"));
		assertTrue(plugin.getCommand("xphologram").getExecutor() instanceof XPHologramCommand);
	}

	@Test
	public void mobKilledByAPlayerShowsTwoLinesAndGivesTheXP() throws Exception {
		start();
		// A death with no damager and a player killed by a mob must leave no hologram, which the
		// next assertion checks.
		server.kill(zombie, null, 5);
		server.kill(steve, zombie, 5);
		assertEquals("[]", holograms());
		// With the default config the orb's XP drops to 0 and the 5 go straight to Steve.
		assertEquals(0, server.kill(zombie, steve, 5).getDroppedExp());
		assertEquals(5, steve.getTotalExperience());
		assertEquals("[[Steve killed ZOMBIE], + 5 xp !]", holograms());
		ArmorStand line1 = (ArmorStand) world.getEntities().get(2);
		assertTrue(!line1.isVisible() && !line1.hasGravity() && line1.isMarker() && line1.isCustomNameVisible());
		// Spawn y 64 plus the stub's eye height 1.62 plus 0.5 puts the first line at 66.12, and
		// the second at 65.92.
		assertEquals(zombie.getEyeLocation().getY() + 0.5, line1.getLocation().getY(), 1e-6);
		assertEquals(line1.getLocation().getY() - 0.2, world.getEntities().get(3).getLocation().getY(), 1e-6);
		// With the default config, the holograms outlive 39 ticks and go on the 40th.
		ticks(39);
		assertEquals("[[Steve killed ZOMBIE], + 5 xp !]", holograms());
		ticks(1);
		assertEquals("[]", holograms());
	}

	@Test
	public void playerKilledByAPlayerShowsTheVictim() throws Exception {
		start();
		assertEquals(0, server.kill(new Player("Alex", spawn), steve, 7).getDroppedExp());
		assertEquals(7, steve.getTotalExperience());
		assertEquals("[[Steve killed Alex], + 7 xp !]", holograms());
	}

	@Test
	public void commandChecksThePermissionAndReloadsTheConfig() throws Exception {
		start();
		Player guest = new Player("Guest", spawn);
		server.dispatchCommand(guest, "xphologram reload");
		server.dispatchCommand(steve, "xphologram");
		server.dispatchCommand(steve, "xphologram help");
		// The new config keeps the XP on the drop, turns off player holograms, leaves line2 empty
		// and sets living-time 1, after which the holograms are gone within 20 ticks.
		Files.write(config.toPath(), ("config: {mob-hologram: {enable: true, drop-xp: true, living-time: 1, line1: '%mob_name% by %killer%', line2: ''},"
				+ " player-hologram: {enable: false}, offset: -0.5}").getBytes());
		server.dispatchCommand(steve, "xphologram rl");
		// The guest gets only the refusal, while Steve's two help replies come before the reload
		// notice at index 2.
		assertEquals("[§cYou don't have the permission to do that !]", guest.getMessages().toString());
		assertEquals(2, steve.getMessages().stream().filter(message -> message.startsWith("§dHelp : ")).count());
		assertEquals("§e[XP_Hologram] §r§aReload complete !", steve.getMessages().get(2));
		zombie.setCustomName("Bob");
		// drop-xp true leaves the 5 on the event, so Steve still has 0 after both kills.
		assertEquals(5, server.kill(zombie, steve, 5).getDroppedExp());
		server.kill(new Player("Alex", spawn), steve, 7);
		assertEquals(0, steve.getTotalExperience());
		assertEquals("[Bob by Steve]", holograms());
		ticks(20);
		assertEquals("[]", holograms());
	}

	@Test
	public void mythicMobsPatchShowsTheXPOfItsChatMessage() throws Exception {
		start("MythicMobs", "ProtocolLib");
		zombie.setCustomName("Skeleton King");
		// With the patch, the hologram waits for the chat message, so none shows before the next
		// tick.
		server.kill(zombie, steve, 3);
		PacketContainer chat = new PacketContainer(PacketType.Play.Server.CHAT);
		// The pieces of text join into "+25 XP from Skeleton King", which fits the MythicMobs
		// format with 25 as the XP, so the hologram shows 25 instead of the 3 dropped.
		chat.getChatComponents().write(0, WrappedChatComponent.fromJson("{\"extra\":[{\"color\":\"gold\",\"text\":\"+\"},{\"text\":\"25 XP from Skeleton King\"}],\"text\":\"\"}"));
		ProtocolLibrary.getProtocolManager().sendServerPacket(steve, chat);
		assertEquals("[]", holograms());
		server.tick();
		assertEquals("[[Steve killed ZOMBIE], + 25 xp !]", holograms());
	}

	@Test
	public void mythicMobsWithoutProtocolLibShowsTheDroppedXP() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The plug-in's warning goes to standard output, so the output is captured during start
		// and restored right after.
		System.setOut(new PrintStream(printed));
		start("MythicMobs");
		System.setOut(out);
		assertTrue(printed.toString().contains("[XP_Hologram] ProtocolLib is missing, patch for MythicMobs disabled."));
		server.kill(zombie, steve, 3);
		// Without the patch, the hologram still appears only after a tick, with the 3 dropped XP.
		server.tick();
		assertEquals("[[Steve killed ZOMBIE], + 3 xp !]", holograms());
	}
}
