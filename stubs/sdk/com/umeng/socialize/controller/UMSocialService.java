// Stand-in for the Umeng share SDK (not served by any registry; no run may reach the share platforms).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

/**
 * Stand-in for the Umeng share SDK's share service (the SDK is not served by any registry, and no
 * run may reach the share platforms). openShare shows the text and media to share and the
 * platforms left in the config, in a dialog; choosing a platform only closes it.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		this.shareMedia = media;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean directShare) {
		StringBuilder text = new StringBuilder(shareContent == null ? "" : shareContent);
		if (shareMedia != null) {
			text.append(text.length() > 0 ? "\n" : "").append(shareMedia.describe());
		}
		TextView content = new TextView(activity);
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, 0);
		content.setText(text);
		List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setView(content)
				.setItems(names, null).setNegativeButton("取消", null).show();
	}
}
