// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's WeChat callback screen (the SDK is not served by any
 * registry). WeChat never calls back here, so it is a plain Activity.
 */
public class WXCallbackActivity extends Activity {
}
