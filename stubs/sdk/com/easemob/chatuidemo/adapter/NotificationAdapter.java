// Stand-in for the Easemob demo UI (not served by any registry; no run may reach its chat server).
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for the Easemob demo UI's message adapter (the Easemob SDK is not served by any
 * registry, and no run may reach its chat server). It lists the messages of one conversation
 * (username, chat type); the stand-in receives no messages, so it has no rows.
 */
public class NotificationAdapter extends BaseAdapter {
	public NotificationAdapter(Context context, String username, int chatType) {
	}

	/** Shows the conversation's messages again. */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
