// Stand-in for WorldGuard: the regions of one world, read from and saved to a plain YAML file:
// regions: {ID: {min: [X, Y, Z], max: [X, Y, Z], owners: [NAME, ...]}, ...}
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

@SuppressWarnings("unchecked")
public class RegionManager {
	private final File file;
	private Map<String, Map<String, Object>> regions = new LinkedHashMap<String, Map<String, Object>>();

	/** A missing file holds no regions. */
	public RegionManager(File file) {
		this.file = file;
		try (FileReader reader = new FileReader(file)) {
			Map<String, Object> yaml = new Yaml().load(reader);
			if (yaml != null && yaml.get("regions") != null) regions = (Map<String, Map<String, Object>>) yaml.get("regions");
		} catch (IOException e) {
			// no file yet: no regions
		}
	}

	/** The regions whose box, corners included, holds the location. */
	public ApplicableRegionSet getApplicableRegions(Location location) {
		ApplicableRegionSet set = new ApplicableRegionSet();
		int[] point = { location.getX(), location.getY(), location.getZ() };
		for (Map.Entry<String, Map<String, Object>> region : regions.entrySet()) {
			List<Number> min = (List<Number>) region.getValue().get("min");
			List<Number> max = (List<Number>) region.getValue().get("max");
			boolean inside = true;
			for (int i = 0; i < 3; i++) {
				inside &= min.get(i).intValue() <= point[i] && point[i] <= max.get(i).intValue();
			}
			if (inside) {
				List<String> owners = (List<String>) region.getValue().getOrDefault("owners", List.of());
				set.add(new ProtectedRegion(region.getKey(), new DefaultDomain(owners)));
			}
		}
		return set;
	}

	public void removeRegion(String id) {
		regions.remove(id);
	}

	public void save() throws ProtectionDatabaseException {
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			new Yaml().dump(Map.of("regions", regions), writer);
		} catch (IOException e) {
			throw new ProtectionDatabaseException(e);
		}
	}
}
