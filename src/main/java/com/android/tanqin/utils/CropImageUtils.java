/*
 * Starts the camera, gallery and crop screens with startActivityForResult, and shares file
 * locations through static fields. The camera writes to a cache file named by fileName.
 * cropPicture crops either the Uri returned in data or that same file, and writes a 300x300 PNG to
 * a new cropImageUri. Read cropImageUri when request code 2 returns, before another crop replaces
 * it.
 */
package com.android.tanqin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 类说明：拍照或从相册选图，再剪裁成正方形。剪裁的结果回到界面的 onActivityResult，请求码为 2，图片在 cropImageUri。
 */
public class CropImageUtils {

	/** 剪裁完成的请求码 */
	public static final int CROP_REQUEST_CODE = 2;
	/** 拍照保存的文件名（在缓存目录中） */
	public static String fileName = "camera.jpg";
	/** 剪裁后图片的位置 */
	public static Uri cropImageUri;

	/** 缓存目录中名为 name 的文件：拍照保存在这里 */
	public static File cacheFile(Context context, String name) {
		// The external cache dir can be null, for example when shared storage is unavailable; the
		// internal cache dir is then used instead.
		File dir = context.getExternalCacheDir();
		return new File(dir != null ? dir : context.getCacheDir(), name);
	}

	public static void takeFromCamera(Activity activity, int requestCode, String fileName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to this file instead of returning it in the result
		// Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile(activity, fileName)));
		activity.startActivityForResult(intent, requestCode);
	}

	public static void takeFromGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 剪裁选中的图片；相机的结果不带 data，这时剪裁拍照保存的文件
	 */
	public static void cropPicture(Intent data, Activity activity) {
		// A gallery result carries the picked Uri in data. A camera result started with
		// EXTRA_OUTPUT carries none, so the saved camera file is cropped instead.
		Uri source = data != null && data.getData() != null ? data.getData()
				: Uri.fromFile(cacheFile(activity, fileName));
		// The timestamp gives each crop a new file name, so a new result never reuses an earlier
		// Uri.
		cropImageUri = Uri.fromFile(cacheFile(activity, "crop" + System.currentTimeMillis() + ".png"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with a 300x300 output gives a square. With return-data false, the cropper
		// writes to EXTRA_OUTPUT and returns no bitmap in the Intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		activity.startActivityForResult(intent, CROP_REQUEST_CODE);
	}
}
