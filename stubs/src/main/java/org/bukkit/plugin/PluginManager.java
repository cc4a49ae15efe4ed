// Stand-in for the Bukkit server API: plug-ins and their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Server server;
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	// From a jar or a classes folder; its data folder is named after it, beside it
	public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(new Yaml().load(in));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(file.getAbsoluteFile().getParentFile(), description.getName()));
		plugins.add(plugin);
		return plugin;
	}

	// A plug-in present by its name and data folder alone
	public void addPlugin(String name, File dataFolder) {
		JavaPlugin plugin = new JavaPlugin() {
		};
		plugin.init(server, new PluginDescriptionFile(Collections.singletonMap("name", name)), dataFolder);
		plugins.add(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	// Calls each @EventHandler method that takes this kind of event
	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			// Public methods only; Bukkit also finds non-public handlers.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						// A handler's exception stops the call; Bukkit logs it and goes on.
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
