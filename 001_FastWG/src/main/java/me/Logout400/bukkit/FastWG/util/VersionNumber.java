package me.Logout400.bukkit.FastWG.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jline.internal.Log;

/**
 * A version "major.minor.patch"; missing parts are 0.
 */
public class VersionNumber {
	public int[] version = new int[3];
	
	public VersionNumber(String versionString) {
		String[] parts = versionString.split("\\.");
		for (int i = 0; i < parts.length && i < 3; i++) {
			version[i] = Integer.parseInt(parts[i].trim());
		}
	}
	
	/**
	 * The lines of the page at url. On failure it logs and returns the lines read so far.
	 */
	public List<String> readURL(String url) {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException ex) {
			Log.warn("Error when reading " + url);
		}
		return lines;
	}
}
