/*
 * Stand-in for the Easemob demo UI's helper (com.easemob.chatuidemo.utils.CommonUtils): the demo
 * module is not served by any registry, so this file carries only the member the app calls.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.android.tanqin.utils.NetUtils;

public class CommonUtils {

    /** Whether a network is connected. */
    public static boolean isNetWorkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }
}
