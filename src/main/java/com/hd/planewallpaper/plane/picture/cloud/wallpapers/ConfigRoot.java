package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

/**
 * The remote config's root: its count "those" and the config itself.
 */
public class ConfigRoot {
	public long those;
	public Config covington;
}
