// Stand-in for the Bukkit server API: the plug-in's plugin.yml, read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A missing name, version or main gives the text "null" here, where Bukkit throws
 * InvalidDescriptionException.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> fields;

	public PluginDescriptionFile(InputStream in) {
		fields = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(fields.get("name"));
	}

	public String getVersion() {
		return String.valueOf(fields.get("version"));
	}

	public String getMain() {
		return String.valueOf(fields.get("main"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) fields.get("commands");
	}
}
