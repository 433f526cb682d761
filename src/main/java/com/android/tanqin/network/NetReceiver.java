/*
 * Handles connectivity-change broadcasts for the FindTeacherActivity given at construction. Each
 * check result is printed, and when no network is connected it shows a long toast and sends a
 * message with what = 0 to that activity's mHandler.
 */
package com.android.tanqin.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.widget.Toast;

import com.android.tanqin.activity.FindTeacherActivity;
import com.android.tanqin.utils.NetUtils;

//自定义广播接收者
public class NetReceiver extends BroadcastReceiver{
	//注册本接收者的看看同行界面
	private final FindTeacherActivity mFindTeacherActivity;

	public NetReceiver(FindTeacherActivity activity) {
		mFindTeacherActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		//系统网络的状态发送变化时,一定只可能是这个常量action值
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean netConnected = NetUtils.isNetworkConnected(context);
			System.out.println("网络状态：" + netConnected);
			//查看是否是wifi网络连接
			System.out.println("wifi状态：" + NetUtils.isWifiConnected(context));
			//查看是否是移动网络连接
			System.out.println("移动网络状态：" + NetUtils.isMobileConnected(context));
			//当前网络的连接类型
			System.out.println("网络连接类型：" + NetUtils.getConnectedType(context));

			if(!netConnected){
				//当前没有网络
				Toast.makeText(context, "已经断开网络", Toast.LENGTH_LONG).show();
				// The activity's mHandler must be set before any disconnect arrives, because it is
				// used directly with no null check.
				Message msg=new Message();
				msg.what=0;
				mFindTeacherActivity.mHandler.sendMessage(msg);
			}
		}
	}
}
