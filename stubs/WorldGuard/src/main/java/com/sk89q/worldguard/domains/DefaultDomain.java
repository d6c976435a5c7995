// Stand-in for WorldGuard: the player names of a region's owners.
package com.sk89q.worldguard.domains;

import java.util.List;

public class DefaultDomain {
	private final List<String> names;

	public DefaultDomain(List<String> names) {
		this.names = names;
	}

	/** The names joined by ", ". */
	public String toUserFriendlyString() {
		return String.join(", ", names);
	}
}
