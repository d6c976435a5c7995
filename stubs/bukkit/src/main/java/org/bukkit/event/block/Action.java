// Stand-in for the Bukkit server API: the clicks the stand-in console can make.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
