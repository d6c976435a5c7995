// Stand-in for WorldGuard: the regions at one place.
package com.sk89q.worldguard.protection;

import java.util.ArrayList;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
