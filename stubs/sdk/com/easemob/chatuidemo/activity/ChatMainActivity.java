// Stand-in for the Easemob demo UI (not served by any registry; no run may reach its chat server).
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Easemob demo UI's conversation list (the Easemob SDK is not served by any
 * registry, and no run may reach its chat server). A plain screen: the stand-in keeps no
 * conversations, so the list is empty.
 */
public class ChatMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(this);
		title.setTextSize(20);
		title.setText("消息");
		layout.addView(title);

		TextView empty = new TextView(this);
		empty.setPadding(0, padding, 0, 0);
		empty.setText("暂无会话");
		layout.addView(empty);

		setContentView(layout);
	}
}
