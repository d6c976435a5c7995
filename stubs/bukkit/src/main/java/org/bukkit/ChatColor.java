// Stand-in for the Bukkit server API: the chat colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GRAY('7'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** The text without colour codes, as a console shows it. */
	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
