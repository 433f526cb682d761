// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Umeng share SDK's SocializeConfig (the SDK is not served by any registry):
 * the platforms the share panel still offers. All are offered until removed.
 */
public class SocializeConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

	public void removePlatform(SHARE_MEDIA... medias) {
		platforms.removeAll(Arrays.asList(medias));
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}
}
