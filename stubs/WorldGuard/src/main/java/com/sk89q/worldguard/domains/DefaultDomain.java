// Stand-in for WorldGuard: the player names of a region's owners.
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DefaultDomain {
	private final List<String> names;

	public DefaultDomain(List<String> names) {
		this.names = names;
	}

	public Set<String> getPlayers() {
		return new LinkedHashSet<String>(names);
	}
}
