// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's UMediaObject (the SDK is not served by any registry): the
 * media shared beside the text, with its address and title (the panel shows no thumbnail).
 */
public abstract class UMediaObject {
	protected String url;
	protected String title;

	protected UMediaObject(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
	}

	/** What the share panel shows for this media. */
	public String describe() {
		return (title == null ? "" : title + "\n") + url;
	}
}
