package com.android.tanqin.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 类说明：打开相册或相机选一张照片。结果回到界面的 onActivityResult：相机为 100，相册为 200（data 带图片的 Uri）。
 */
public class PhotoUtils {

	public static final int CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int PICK_IMAGE_REQUEST_CODE = 200;

	public static void openAlbum(Activity activity) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
	}

	public static void takePicture(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE_REQUEST_CODE);
	}
}
