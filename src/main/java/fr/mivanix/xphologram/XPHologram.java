/*
 * Shows floating text near a creature or player killed by a player, then removes it after a set
 * number of seconds. onEnable loads config.yml, writing a default file on first run, and detects
 * MythicMobs and ProtocolLib. It starts the MythicMobs patch only when both plugins are present
 * and mob holograms are on, then registers the death listener and the command executor.
 * onEntityDeath fills the placeholders and passes each non-empty line through createHologram and
 * then hologramTimer. For MythicMobs kills it waits one tick and reads kill text stored under the
 * killer in hm, which other code reaches through getHM.
 */
package fr.mivanix.xphologram;

import fr.mivanix.xphologram.patchs.MythicMobsPatch;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class XPHologram extends JavaPlugin implements Listener {
	
	// MythicMobs | SkillAPI Patch Vars
	private boolean mythicmobs = false;
	private boolean protocolLib = false;
	/**
	 * Pieces of the MythicMobs XP message format: index 0 is the text before <drops.xp>, and index
	 * 1 is the text between <drops.xp> and <mob.name>.
	 */
	private String[] mmXPGained;
	/**
	 * Keyed by killer; an entry is removed only when its mob name matches the dead entity.
	 */
	private HashMap<Player, String> hm = new HashMap <Player, String>();
	
	// Configs Vars 
	private File configFile;
	private YamlConfiguration config;
	
	/**
	 * These initial values are used on first run, because the branch that writes a fresh
	 * config.yml does not read it back.
	 */
	private boolean playerH = true;
	private boolean mobH = true;
	
	private boolean mobXP = false;
	private boolean playerXP = false;
	
	private double playerTime = 2;
	private double mobTime = 2;
	
	/**
	 * Gap between line one and line two; with -0.2, line two sits 0.2 blocks below line one.
	 */
	private float offset = -0.2f;
	
	private String mobL1 = "[%killer% killed %mob_type%]";
	private String mobL2 = "+ %xp% xp !";
	private String playerL1 = "[%killer% killed %victim%]";
	private String playerL2 = "+ %xp% xp !";
	
	@Override
	public void onEnable() {
		// Must run first, because it sets mythicmobs, protocolLib and mmXPGained, which are read
		// just below.
		loadConfiguration();
		
		// MythicMobs SkillAPI Patch
		if (mythicmobs && mobH) {
			if (protocolLib) {
				new MythicMobsPatch(this, mmXPGained).patch();
			} else
				System.out.println("[XP_Hologram] ProtocolLib is missing, patch for MythicMobs disabled.");
		}
		
		getServer().getPluginManager().registerEvents(this, this);
		
		// Command reload config
		getCommand("xphologram").setExecutor(new XPHologramCommand(this));
	}
	
	/**
	 * Called from onEnable and from the reload command. Reloading rescans plugins, but the two
	 * detection flags are only ever set to true, never back to false.
	 */
	public void loadConfiguration() {
		if (!getDataFolder().exists())
			getDataFolder().mkdir();
		
		configFile = new File(getDataFolder() + File.separator + "config.yml");
		
		// The defaults are written as text so the comments survive; the fields keep their current
		// values.
		if (!configFile.exists()) {		
			try {
				configFile.createNewFile();
				BufferedWriter bw = new BufferedWriter(new FileWriter(configFile));
				bw.newLine();
				bw.write("  # # # # # # # # # # # # CONFIG INFOS  # # # # # # # # # # # # # # #\n");
				bw.write("  # If drop-xp is turned off, the xp will be given to the killer    #\n");
				bw.write("  # Living time of the hologram in sec                              #\n");
				bw.write("  # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #\n");
				bw.write("config:\n\n");
				bw.write("  mob-hologram:\n");
				bw.write("    enable: true\n");
				bw.write("    drop-xp: false\n");
				bw.write("    living-time: 2\n");
				bw.write("    # Set the mob hologram name. You can use %killer%, %mob_type%, %mob_name% and %xp%.\n");
				bw.write("    line1: '[%killer% killed %mob_type%]'\n");
				bw.write("    line2: '+ %xp% xp !'\n\n");
				bw.write("  player-hologram:\n");
				bw.write("    enable: true\n");
				bw.write("    drop-xp: false\n");
				bw.write("    living-time: 2\n");
				bw.write("    # Set the player hologram name. You can use %killer%, %victim% and %xp%\n");
				bw.write("    line1: '[%killer% killed %victim%]'\n");
				bw.write("    line2: '+ %xp% xp !'\n\n");
				bw.write("  # Offset between line1 and line2\n");
				bw.write("  offset: -0.2f\n\n");
				bw.write("  # # # # # # # # # # MythicMobs | SkillAPI Patch # # # # # # # # # #\n");
				bw.write("  # - Depends : ProtocolLib                                         #\n");
				bw.write("  # - You must enable the SkillAPI message from MythicMobs' config  #\n");
				bw.write("  # (If you use MythicMobs, the \"drop-xp\" parameter will be false)  #\n");
				bw.write("  # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #");
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			config = YamlConfiguration.loadConfiguration(configFile);
			ConfigurationSection configSection = config.getConfigurationSection("config");
			
			mobH = configSection.getBoolean(".mob-hologram.enable");
			mobXP = configSection.getBoolean(".mob-hologram.drop-xp");
			mobTime = configSection.getDouble(".mob-hologram.living-time");
			mobL1 = configSection.getString(".mob-hologram.line1");
			mobL2 = configSection.getString(".mob-hologram.line2");
			
			playerH = configSection.getBoolean(".player-hologram.enable");
			playerXP = configSection.getBoolean(".player-hologram.drop-xp");
			playerTime = configSection.getDouble(".player-hologram.living-time");
			playerL1 = configSection.getString(".player-hologram.line1");
			playerL2 = configSection.getString(".player-hologram.line2");
			
			// Read as a string so the "-0.2f" form parses, since Float.parseFloat accepts a
			// trailing f; a missing key gives null and throws.
			offset = Float.parseFloat(configSection.getString(".offset"));
		}

		for (Plugin p : getServer().getPluginManager().getPlugins()) {
			if (p.getDescription().getName().equals("MythicMobs")) {
				mythicmobs = true;
				loadMythicMobsConfig(p);
			} else if (p.getDescription().getName().equals("ProtocolLib")) {
				protocolLib = true;
			}
		}
	}
	
	// Load the SkillAPICompatiblityPatch config from MythicsMob's config file
	private void loadMythicMobsConfig(Plugin pl) {
		File mmConfigFile = new File(pl.getDataFolder() + File.separator + "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(mmConfigFile);
		
		// Example: "Gained <drops.xp> XP from <mob.name>" is cut before <mob.name>, then split at
		// <drops.xp>, giving ["Gained ", " XP from "].
		mmXPGained = config.getString("Configuration.Compatibility.SkillAPI.XPMessageFormat").split("<mob.name>")[0].split("<drops.xp>");
	}
	
	/**
	 * Only deaths whose last damage came from an entity and that have a player killer produce
	 * holograms.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		LivingEntity entity = e.getEntity();
		if (entity instanceof Player) {
			if (!playerH)
				return;
		}
		
		if (!(entity.getLastDamageCause() instanceof EntityDamageByEntityEvent) || !(entity.getKiller() instanceof Player))
			return;
		
		Player p = entity.getKiller();
		
		// Starts 1.5 below the eyes; createHologram lifts it by 2, so line one appears 0.5 above
		// the eyes.
		Location loc = entity.getEyeLocation().add(0, -1.5, 0);
		
		if (entity instanceof Player) {
			if (!playerH)
				return;
			if (playerL1 != null && playerL1.length() != 0)
				hologramTimer(createHologram(loc, playerL1.replaceAll("%xp%", e.getDroppedExp()+"").replaceAll("%killer%", p.getName()).replaceAll("%victim%", entity.getName())), playerTime);

			// createHologram already moved loc up by 2 for line one, so the -2 cancels that before
			// the offset is applied.
			if (playerL2 != null && playerL2.length() != 0)
				hologramTimer(createHologram(loc.add(0, offset-2, 0), playerL2.replaceAll("%xp%", e.getDroppedExp()+"").replaceAll("%killer%", p.getName()).replaceAll("%victim%", entity.getName())), playerTime);
			
			// When drop-xp is false, the XP goes straight to the killer and the drop is zeroed so
			// it isn't given twice.
			if (!playerXP) {
				p.giveExp(e.getDroppedExp());
				e.setDroppedExp(0);
			}
		} else {
			if (!mobH)
				return;
			
			if (!mythicmobs) {
				// Unnamed mobs have no custom name, fall back to their default name
				String mobName = entity.getCustomName() != null ? entity.getCustomName() : entity.getName();
				if (mobL1 != null && mobL1.length() != 0)
					hologramTimer(createHologram(loc, mobL1.replaceAll("%xp%", e.getDroppedExp()+"").replaceAll("%killer%", p.getName()).replaceAll("%mob_type%", entity.getType().toString()).replace("%mob_name%", mobName)), mobTime);

				if (mobL2 != null && mobL2.length() != 0)
					hologramTimer(createHologram(loc.add(0, offset-2, 0), mobL2.replaceAll("%xp%", e.getDroppedExp()+"").replaceAll("%killer%", p.getName()).replaceAll("%mob_type%", entity.getType().toString()).replace("%mob_name%", mobName)), mobTime);
				
				if (!mobXP) {
					p.giveExp(e.getDroppedExp());
					e.setDroppedExp(0);
				}
			} else {
				// Runs one tick later so an entry for this killer can appear in hm first; this
				// branch never redirects XP, so drop-xp has no effect here.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						if (hm.containsKey(p)) {
							// Example: with the pieces above, "Gained 15 XP from Zombie" splits
							// into "Gained 15" and "Zombie"; the first part split at "Gained "
							// gives 15.
							String name = hm.get(p).split(Pattern.quote(mmXPGained[1]))[1];
							// If the name doesn't match, the entry stays in hm and no hologram is
							// shown for this death.
							if (entity.getName().equals(name)) {
								int xp = Integer.parseInt(hm.get(p).split(Pattern.quote(mmXPGained[1]))[0].split(Pattern.quote(mmXPGained[0]))[1]);
								if (mobL1 != null && mobL1.length() != 0)
									hologramTimer(createHologram(loc, mobL1.replaceAll("%xp%", xp+"").replaceAll("%killer%", p.getName()).replaceAll("%mob_type%", entity.getType().toString()).replace("%mob_name%", name)), mobTime);
  
								if (mobL2 != null && mobL2.length() != 0)
									hologramTimer(createHologram(loc.add(0, offset-2, 0), mobL2.replaceAll("%xp%", xp+"").replaceAll("%killer%", p.getName()).replaceAll("%mob_type%", entity.getType().toString()).replace("%mob_name%", name)), mobTime);
								
								hm.remove(p);
							}
						} else {
							// With no stored entry, falls back to the vanilla dropped XP and the
							// entity's name.
							if (mobL1 != null && mobL1.length() != 0)
								hologramTimer(createHologram(loc, mobL1.replaceAll("%xp%", e.getDroppedExp()+"").replaceAll("%killer%", p.getName()).replaceAll("%mob_type%", entity.getType().toString()).replace("%mob_name%", entity.getName())), mobTime);

							if (mobL2 != null && mobL2.length() != 0)
								hologramTimer(createHologram(loc.add(0, offset-2, 0), mobL2.replaceAll("%xp%", e.getDroppedExp()+"").replaceAll("%killer%", p.getName()).replaceAll("%mob_type%", entity.getType().toString()).replace("%mob_name%", entity.getName())), mobTime);
						}
					}
				}.runTaskLater(this, 1);
			}
		}
	}
	
	/**
	 * Returns the live map itself, so changes made by callers are seen by the death handler.
	 */
	public HashMap<Player, String> getHM() {
		return hm;
	}
	
	// Create an armor stand on top of the loc
	public ArmorStand createHologram(Location loc, String name) {
		// Location.add changes the caller's loc as well, which the second line's -2 relies on. The
		// invisible, gravity-free marker stand shows only its name.
		Location locPatch = loc.add(0, 2, 0);
		ArmorStand as = (ArmorStand) locPatch.getWorld().spawnEntity(locPatch, EntityType.ARMOR_STAND);	
		as.setVisible(false);
		as.setGravity(false);
		as.setMarker(true);
		as.setCanPickupItems(false);
		as.setCustomName(name);
		as.setCustomNameVisible(true);
		
		return as;
	}
	
	// Timer to removing hologram
	public BukkitTask hologramTimer(ArmorStand as, double duration) {
		// Seconds become ticks at 20 per second: 2 gives 40 ticks; the cast truncates, so 0.01
		// gives 0.
		return new BukkitRunnable() {
			
			@Override
			public void run() {
				as.remove();
			}
		}.runTaskLater(this, (long) (20*duration));
	}
	
}
