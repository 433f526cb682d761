/*
 * Ignores a null activity and otherwise hands off to CropImageUtils with fixed request codes.
 */
package com.android.tanqin.utils;

import android.app.Activity;

/**
 * 类说明：打开相册或相机选一张照片。结果回到界面的 onActivityResult：相机为 100（照片存入缓存目录的 CropImageUtils.fileName），相册为 200（data 带图片的 Uri）。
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
		// Uses the shared fileName so that cropPicture finds this photo when the camera result has
		// no data.
		CropImageUtils.takeFromCamera(activity, 100, CropImageUtils.fileName);
	}
}
