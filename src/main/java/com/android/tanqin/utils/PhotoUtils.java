package com.android.tanqin.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 类说明：打开相册或相机选一张照片。结果回到界面的 onActivityResult：相机为 100，相册为 200（data 带图片的 Uri）。
 */
public class PhotoUtils {

	public static void openAlbum(Activity activity) {
		if (activity == null) {
			return;
		}
		CropImageUtils.takeFromGallery(activity, 200);
	}

	public static void takePicture(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
	}
}
