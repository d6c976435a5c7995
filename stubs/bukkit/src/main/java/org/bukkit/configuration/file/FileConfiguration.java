// Stand-in for the Bukkit server API: a YAML tree read and written through SnakeYAML, with dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** The map that holds the last part of the path; with create, missing maps on the way are made. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && map != null; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map) && create) {
				child = new LinkedHashMap<String, Object>();
				map.put(keys[i], child);
			}
			map = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return map;
	}

	private Object get(String path) {
		Map<String, Object> map = section(path, false);
		return map == null ? null : map.get(path.substring(path.lastIndexOf('.') + 1));
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * A null value is stored under its key here and written out by save; Bukkit's set removes the
	 * key instead.
	 */
	public void set(String path, Object value) {
		section(path, true).put(path.substring(path.lastIndexOf('.') + 1), value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
