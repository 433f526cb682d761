// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's UMVideo (the SDK is not served by any registry): a video by
 * its address.
 */
public class UMVideo extends UMediaObject {

	public UMVideo(String videoUrl) {
		super(videoUrl);
	}
}
