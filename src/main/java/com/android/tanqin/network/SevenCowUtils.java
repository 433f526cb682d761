/*
 * Wraps Qiniu cloud uploads: one UploadManager is built lazily from a configuration that reads the
 * static recorder and keyGen, and uploadFile sends a file under a given key and token. getToken
 * fetches an upload token from the app server and, through JsonResolveUtils.resolveToken, saves it
 * to preferences, where upLoadImage reads it back. getToken must therefore succeed before
 * upLoadImage can do anything.
 */
package com.android.tanqin.network;

import android.content.Context;
import android.util.Log;

import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 类说明:七牛工具类
 */
public class SevenCowUtils {

	private static UploadManager uploadManager;
	public static Recorder recorder;
	public static KeyGenerator keyGen;

	
	/**
	 * Sets the shared recorder to one that stores nothing and whose get always returns null, so no
	 * earlier chunk progress is read back. It only takes effect if it runs before the first
	 * getUpManager call.
	 */
	public void initRecorder() {
		recorder = new Recorder() {
				@Override
				public void set(String s, byte[] bytes) {

				}

				@Override
				public byte[] get(String s) {
					return null;
				}

				@Override
				public void del(String s) {

				}
			};
	}

	public static Configuration buildConfig() {
		// Files above 512 KB are sent in 256 KB chunks, so a 1 MB file goes up as four pieces.
		Configuration config = new Configuration.Builder()
				.chunkSize(256 * 1024) // 分片上传时，每片的大小：256K
				.putThreshhold(  512 * 1024)   // 启用分片上传阀值：512K
				.connectTimeout(10) // 链接超时：10秒
				.responseTimeout(60) // 服务器响应超时：60秒
				.recorder(recorder) // recorder分片上传时，已上传片记录器
				.recorder(recorder, keyGen) // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
				.build();
		return  config;
	}

	public static UploadManager getUpManager() {
		// The manager is created once and cached, so the recorder and keyGen in force at that
		// first call stay in it.
		if (uploadManager == null) {
			uploadManager = new UploadManager(buildConfig());
		}

		return uploadManager;
	}

	public static void uploadFile(File file, String key, String token, final Context context,
			final UpCompletionHandler done) {
		uploadManager=getUpManager();
		uploadManager.put(file, key, token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key,
										 ResponseInfo info,
										 JSONObject response) {
						Log.i("qiniu", info.toString());
						// A failed upload shows a short toast, but done is still called with the
						// same arguments, so done must not be null.
						if (!info.isOK()) {
							ToastUtils.showShort(context, "图片上传失败");
						}
						done.complete(key, info, response);
					}
				}, null);

	}

	/**
	 * 获取七牛token
	 *
	 * @param fileKey
	 *            上传文件的key
	 * @param context
	 *            用于读取用户ID和客户端系统token
	 */

	public static String getToken(String fileKey,Context context) {
		String result;
		Map<String, String> params=new HashMap<String, String>();
		String uid=PreferenceUtils.getPrefString(context,BaseApplication.SYS_UID,"");
		String systoken=PreferenceUtils.getPrefString(context,"systoken","");
		params.put("uid",uid);
		params.put("token",systoken);
		params.put("fileKey",fileKey);
		result= NetWorkUtils.post("https://api.pianoapp.example/apiServer/getUpToken",params,context);
		JsonResolveUtils.resolveToken(result,context);
		return result;
	}

	//外界调用的方法,开始上传图片
	public static void upLoadImage(File file,Context context,String key,UpCompletionHandler done){
		String upToken= PreferenceUtils.getPrefString(context,BaseApplication.QINIU_TOKEN,"");
		// With no cached token the call returns silently and done is never invoked.
		if(upToken!=null&&!upToken.isEmpty()){
			uploadFile(file,key,upToken,context,done);
		}
	}
}
