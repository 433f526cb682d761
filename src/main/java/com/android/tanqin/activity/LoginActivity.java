/*
 * Logs a user in with a phone number and an SMS verification code, then signs them in to a chat
 * server. "Get code" starts a background request and a 60-second countdown thread that posts each
 * remaining second to countdownHandler, which updates the button label and whether it can be
 * clicked. "Login" runs the app login and an area-list fetch on a worker thread. If the stored
 * auth status is "1", it starts the chat login and opens the main screen; otherwise it opens the
 * not-logged-in page. The chat login takes credentials from preferences or builds them from the
 * UID. On error code -1005 it creates a chat account and retries, and register accepts -1015 the
 * same way as success.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.BuildChatAccountUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.StringUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.exceptions.EaseMobException;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private String currentUsername;
    private String currentPassword;
    public ImageView imageView;

    private Button button;
    private TextView  getverticode;
    private EditText phonenumber,verticode;
    private TextView  userprotocal,save;

    public String phonenumberstr,verticodestr;

    
    /**
     * This handler is created as a field, so it is bound to the UI thread and may touch the views.
     * arg1 holds the seconds left. At 0 or below, the label is reset and the button can be clicked
     * again.
     */
    Handler countdownHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1<=0){
                getverticode.setText("获取验证码");
                getverticode.setClickable(true);
            }else{
                getverticode.setText("重发验证码(" + msg.arg1 + ")");
                getverticode.setClickable(false);
            }   
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_login);
	    initViews();
	    initData();
	    initHeader();
	}
	
	@Override
	public void initViews() {
	    button = (Button) findViewById(R.id.login);	 
	    getverticode = (TextView) findViewById(R.id.getverticode);
	    phonenumber = (EditText) findViewById(R.id.phonenumber);
	    verticode = (EditText) findViewById(R.id.verticode);
	    userprotocal = (TextView) findViewById(R.id.userprotocal);
	}
	
	@Override
	public void initData() {	
	    button.setOnClickListener(this);  
	    getverticode.setOnClickListener(this);
	    userprotocal.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
	    // These final locals shadow the public fields of the same names. The anonymous tasks below
	    // capture these locals, and the fields are left unchanged.
	    final String phonenumberstr = phonenumber.getText().toString();
	    final String verticodestr = verticode.getText().toString();
	    switch (view.getId()) {
	    case R.id.getverticode:
	        // The only check is that the number is not empty. No format check is done before the
	        // request.
	        if (!StringUtils.isEmpty(phonenumberstr)) {
	            // 获取验证码
	            putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
	                @Override
	                protected Boolean doInBackground(Void... params) {
	                    Boolean sent;
	                    try {
	                        // Any AppException counts as not sent, which makes onPostExecute show
	                        // the failure toast.
	                        sent = appManager.getVerticode(phonenumberstr, LoginActivity.this);
	                    } catch (AppException e) {
	                        e.printStackTrace();
	                        sent = false;
	                    }
	                    return sent;
	                }

	                @Override
	                protected void onPostExecute(Boolean result) {
	                    super.onPostExecute(result);
	                    if (!result) {
	                        ToastUtils.showLong(LoginActivity.this, "获取验证码失败!");
	                    }
	                }
	            });

	            // 设置验证码时间
	            new Thread() {
	                // Each pass sleeps one second and then posts the current value. The values
	                // sent are 60, 59, …, 0: 61 messages over about 61 seconds. The last message,
	                // with 0, restores the label. The countdown starts whether or not the request
	                // succeeds.
	                int secondsLeft = 60;

	                @Override
	                public void run() {
	                    while (secondsLeft >= 0) {
	                        try {
	                            Thread.sleep(1000);
	                        } catch (InterruptedException e) {
	                            e.printStackTrace();
	                        }
	                        Message msg = new Message();
	                        msg.arg1 = secondsLeft;
	                        countdownHandler.sendMessage(msg);
	                        secondsLeft--;
	                    }
	                }
	            }.start();
	        } else {
	            ToastUtils.showLong(this, "请输入手机号");
	        }

	        break;
	    case R.id.login:
	        // If the code is empty, nothing happens: no toast and no request.
	        if (!StringUtils.isEmpty(verticodestr)) {
	            putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
	                Boolean approved;

	                @Override
	                protected void onPreExecute() {
	                    super.onPreExecute();
	                    mLoadingDialog.show();
	                }

	                @Override
	                protected Boolean doInBackground(Void... params) {
	                    try {
	                        // The order matters. After login and the area-list fetch, the
	                        // auth-status preference is read, and only "1" counts as approved. A
	                        // blank value or an AppException from either call gives false.
	                        AppManager.login(LoginActivity.this, phonenumberstr, verticodestr, mApplication);
	                        appManager.getAreaList("021", "", mApplication, LoginActivity.this);
	                        if (PreferenceUtils.getPrefString(mApplication, BaseApplication.SYS_AUTH_STATUS, "")
	                                .equals("1")) {
	                            approved = true;
	                            // The chat login is started from the worker thread. Its callback
	                            // may finish this activity later, separately from the navigation
	                            // done in onPostExecute.
	                            login();
	                        } else {
	                            approved = false;
	                        }

	                    } catch (AppException e) {
	                        e.printStackTrace();
	                        approved = false;
	                    }
	                    return approved;
	                }

	                @Override
	                protected void onPostExecute(Boolean result) {
	                    super.onPostExecute(result);
	                    mLoadingDialog.dismiss();
	                    // Approved users go to the main tab screen and all others go to the
	                    // not-logged-in page. This activity is not finished here.
	                    if (!result) {
	                        Intent intent = new Intent(LoginActivity.this, UnLoginPageActivity.class);
	                        startActivity(intent);
	                    } else {
	                        Intent intent = new Intent(LoginActivity.this, MainTabHostActivity.class);
	                        startActivity(intent);
	                    }
	                }
	            });

	        }
	        break;
	    case R.id.userprotocal:
	        // 注册时的用户协议
	        UIHelper.startProtocalActivity(this);
	    }
	}

	/**
	 * With no network, it shows a toast and returns before any chat login. Stored chat credentials
	 * are preferred. If either one is blank, it is rebuilt from the "teacher" role and the current
	 * UID.
	 */
	public void login() {
	    if (!CommonUtils.isNetWorkConnected(this)) {
	        Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    currentUsername = PreferenceUtils.getPrefString(mApplication, BaseApplication.HXUSERNAME, "");
	    currentPassword = PreferenceUtils.getPrefString(mApplication, BaseApplication.HUANXINPWD, "");
	    if (TextUtils.isEmpty(currentUsername)) {
	        currentUsername = BuildChatAccountUtils.buildAccount("teacher", AppManager.getUID(this));
	    }
	    if (TextUtils.isEmpty(currentPassword)) {
	        currentPassword = BuildChatAccountUtils.buildPassWord("teacher", AppManager.getUID(this));
	    }
	    // 调用sdk登陆方法登陆聊天服务器
	    EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
	        @Override
	        public void onSuccess() {
	            // 登陆成功，保存用户名密码
	            BaseApplication.getInstance().setUserName(currentUsername);
	            BaseApplication.getInstance().setPassword(currentPassword);

	            runOnUiThread(new Runnable() {
	                public void run() {
	                }
	            });
	            // 更新当前用户的nickname
	            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
	                    BaseApplication.currentUserNick.trim());
	            // A failed nickname update is only logged. The login still counts as successful
	            // and the activity still finishes.
	            if (!updatenick) {
	                Log.e("LoginActivity", "update current user nick fail");
	            }
	            finish();
	        }

	        @Override
	        public void onProgress(int progress, String status) {

	        }

	        @Override
	        public void onError(final int code, final String message) {
	            runOnUiThread(new Runnable() {
	                public void run() {
	                    Toast.makeText(
	                            getApplicationContext(),
	                            getString(R.string.Login_failed)
	                                    + message, Toast.LENGTH_SHORT).show();
	                    // Only error code -1005 with a stored, non-empty UID leads to
	                    // registration. For every other error, only the toast is shown.
	                    if (code == -1005) {
	                        String uid = PreferenceUtils.getPrefString(LoginActivity.this, BaseApplication.SYS_UID, "");
	                        if (!uid.equals("")) {
	                            register(uid);
	                        }
	                    }
	                }
	            });
	        }
	    });
	}
	/**
	 * Account creation blocks, so it runs on a new thread. Saving the credentials and retrying
	 * login() are posted back to the UI thread. Nothing is done if the built name or password is
	 * empty.
	 */
	public void register(String userId) {
	    final String userName = BuildChatAccountUtils.buildAccount("teacher", userId);
	    final String userPwd = BuildChatAccountUtils.buildPassWord("teacher", userId);
	    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
	        new Thread(new Runnable() {
	            public void run() {
	                try {
	                    EMChatManager.getInstance().createAccountOnServer(userName, userPwd);
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            PreferenceUtils.setPrefString(mApplication, BaseApplication.HXUSERNAME, userName);
	                            PreferenceUtils.setPrefString(mApplication, BaseApplication.HUANXINPWD, userPwd);
	                            login();
	                        }
	                    });
	                } catch (final EaseMobException e) {
	                    runOnUiThread(new Runnable() {
	                        public void run() {
	                            int errorCode = e.getErrorCode();
	                            // Error -1015 is handled the same way as success: the credentials
	                            // are saved and the login is retried. Any other error code is
	                            // dropped without a message.
	                            if (errorCode == -1015) {
	                                PreferenceUtils.setPrefString(mApplication, BaseApplication.HXUSERNAME, userName);
	                                PreferenceUtils.setPrefString(mApplication, BaseApplication.HUANXINPWD, userPwd);
	                                login();
	                            }
	                        }
	                    });
	                }
	            }
	        }).start();
	    }
	}
	@Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message as not handled. Countdown messages go to
        // countdownHandler instead.
        return false;
    }
	
	@Override
	public void initHeader() {
	// The login screen has no save action or back arrow, so both header items are hidden.
	save = (TextView) findViewById(R.id.save);
	save.setVisibility(View.INVISIBLE);
	imageView = (ImageView) findViewById(R.id.myinfoback);
	imageView.setVisibility(View.INVISIBLE);
	}
}
