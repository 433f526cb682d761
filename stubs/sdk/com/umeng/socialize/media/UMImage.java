// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's UMImage (the SDK is not served by any registry): an image
 * by its address, with the page a tap on it opens.
 */
public class UMImage extends UMediaObject {
	private String targetUrl;

	public UMImage(Context context, String imageUrl) {
		super(imageUrl);
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String describe() {
		return super.describe() + (targetUrl == null ? "" : "\n" + targetUrl);
	}
}
