// Stand-in for WorldGuard: a region's id and owners.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;

/**
 * Concrete here; WorldGuard's ProtectedRegion is abstract.
 */
public class ProtectedRegion {
	private final String id;
	private final DefaultDomain owners;

	public ProtectedRegion(String id, DefaultDomain owners) {
		this.id = id;
		this.owners = owners;
	}

	public String getId() {
		return id;
	}

	public DefaultDomain getOwners() {
		return owners;
	}
}
