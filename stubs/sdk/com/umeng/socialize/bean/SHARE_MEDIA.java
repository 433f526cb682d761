// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (the SDK is not served by any registry).
 * The platforms the share panel offers, with the names it shows.
 */
public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博"), TENCENT("腾讯微博"), RENREN("人人网"), DOUBAN("豆瓣");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
