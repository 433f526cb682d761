/*
 * Empty subclass; all of its behavior comes from the inherited WXCallbackActivity.
 */
package com.android.tanqin.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
