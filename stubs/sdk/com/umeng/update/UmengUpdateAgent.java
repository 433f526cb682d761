package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (the SDK is not served by any registry, and
 * no run may reach its update server). It keeps the settings the app makes and never finds an
 * update, so update() shows nothing.
 */
public class UmengUpdateAgent {
	private static String slotId;

	/** Back to the default settings. */
	public static void setDefault() {
		slotId = null;
	}

	public static void setSlotId(String id) {
		slotId = id;
	}

	/** Checks for a new version of the app: the stand-in finds none. */
	public static void update(Context context) {
	}
}
