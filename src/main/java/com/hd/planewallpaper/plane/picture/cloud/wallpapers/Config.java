package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

/**
 * The config, stored as JSON under "emule" and in the remote config. The siraj slots hold
 * "maxShows,waitTime,maxClicks,startFrom,frequency,limitShows,network,adId", read by AdSlot.
 */
public class Config {
	public long broker, appears, duplex, flag, originals;
	public String along, ascii, deserve, indrakanta;
	public String siraj11, siraj12, siraj21, siraj22, siraj31, siraj32, siraj41, siraj42;
}
