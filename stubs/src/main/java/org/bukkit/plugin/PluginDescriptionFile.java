// Stand-in for the Bukkit API: a plugin's plugin.yml (name, version, main class, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<?, ?> values;

	public PluginDescriptionFile(InputStream stream) {
		values = (Map<?, ?>) new Yaml().load(stream);
	}

	/**
	 * A missing name, version or main gives "null", whereas Bukkit rejects that plugin.yml.
	 */
	public String getName() {
		return String.valueOf(values.get("name"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	public Map<?, ?> getCommands() {
		return values.get("commands") == null ? Collections.emptyMap() : (Map<?, ?>) values.get("commands");
	}
}
