// Stand-in for the Easemob demo UI (not served by any registry; no run may reach its chat server).
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the Easemob demo UI's chat screen (the Easemob SDK is not served by any registry,
 * and no run may reach its chat server). A plain screen that shows the chat partner the caller
 * passes: extras "userId" (the student's id), "nickname" and "mAvatur" (avatar address).
 * Single chat; no messages are sent or received.
 */
public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = getIntent().getStringExtra("userId");
		String nickname = getIntent().getStringExtra("nickname");
		String avatar = getIntent().getStringExtra("mAvatur");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);

		ImageView avatarView = new ImageView(this);
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		layout.addView(avatarView, new LinearLayout.LayoutParams(size, size));
		if (avatar != null && avatar.length() > 0 && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(avatar, avatarView);
		}

		TextView title = new TextView(this);
		title.setTextSize(20);
		title.setText(nickname == null || nickname.length() == 0 ? "聊天" : nickname);
		layout.addView(title);

		TextView id = new TextView(this);
		id.setText("学生编号：" + (userId == null ? "" : userId));
		layout.addView(id);

		TextView empty = new TextView(this);
		empty.setPadding(0, padding, 0, 0);
		empty.setText("暂无消息");
		layout.addView(empty);

		setContentView(layout);
	}
}
