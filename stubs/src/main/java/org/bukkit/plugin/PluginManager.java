// Stand-in for the Bukkit API: the enabled plugins, and their listeners' @EventHandler methods called in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {

		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Listener listener, Method method, EventHandler annotation) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(listener, method, annotation));
			}
		}
		// Only the priority is used, so cancelled events still reach every handler, whereas Bukkit
		// skips handlers marked ignoreCancelled.
		handlers.sort(Comparator.comparing((Handler handler) -> handler.annotation.priority()));
	}

	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
				(e.getCause() == null ? e : e.getCause()).printStackTrace(System.out);
			}
		}
	}

	public void enablePlugin(JavaPlugin plugin) {
		System.out.println("[" + plugin.getDescription().getName() + "] Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		System.out.println("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		// The plugin's listeners stay registered here, whereas Bukkit unregisters them when it
		// disables the plugin.
		plugin.onDisable();
		plugins.remove(plugin);
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins);
	}
}
