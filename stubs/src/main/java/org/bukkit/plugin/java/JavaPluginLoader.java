// Stand-in for the Bukkit API's plugin loader: reads plugin.yml from a plugin jar (or a classes folder) and
// makes its main class through a class loader of its own, with its data folder plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

	private JavaPluginLoader() {
	}

	public static JavaPlugin load(Server server, File serverFolder, File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(server, description, new File(serverFolder, "plugins/" + description.getName()), file);
		plugin.onLoad();
		return plugin;
	}
}
