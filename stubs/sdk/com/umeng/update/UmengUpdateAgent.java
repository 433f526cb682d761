// Stand-in for the Umeng update SDK (not served by any registry): it never finds an update.
package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (the SDK is not served by any registry, and
 * no run may reach its update server). It takes the settings the app makes and never finds an
 * update, so update() shows nothing.
 */
public class UmengUpdateAgent {

	public static void setDefault() {
	}

	public static void setSlotId(String id) {
	}

	/** Checks for a new version of the app: the stand-in finds none. */
	public static void update(Context context) {
	}
}
