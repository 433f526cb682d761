package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's UMediaObject (the SDK is not served by any registry): the
 * media shared beside the text, with its address, title and thumbnail address.
 */
public abstract class UMediaObject {
	protected String url;
	protected String title;
	protected String thumb;

	protected UMediaObject(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/** What the share panel shows for this media. */
	public String describe() {
		return (title == null ? "" : title + "\n") + url;
	}
}
