package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

/**
 * The remote config's root: its count "those" and the config itself.
 */
public class suburban {
	public long those;
	public revocation covington;
}
