/*
 * Identity certificate screen. Tapping the photo opens ChoosePictureDialog, and onActivityResult
 * takes the picture returned by the camera or the gallery, resolves it to a file path and shows it
 * upright according to its EXIF orientation. The finish button submits a User built from stored
 * preferences through appManager.ModifyInfo, and moves on to HomeActivity only when that succeeds.
 * The header's back arrow closes the screen.
 */
package com.android.tanqin.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tanqin.activity.HomeActivity;
import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.User;
import com.android.tanqin.utils.CropImageUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.widget.ChoosePictureDialog;

import java.io.IOException;

public class MyInitialSetting4 extends BaseActivity implements View.OnClickListener {
	/**
	 * Its switch has no cases, so every message sent to this handler is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		
			}

		}

	};
	private Button mNextBtn;
	/**
	 * onActivityResult compares the request code with these to tell a camera result (100) from a
	 * gallery pick (200).
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * Static, so the last captured path is shared by every instance of this screen.
	 */
	private static String picFileFullName;
	private static String tag = "MyInitialSetting4";
	private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
	private ImageView back;
	private ImageView midphoto;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setid_certificate);

		initViews();
		initData();
		 initHeader();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();

			break;
		case R.id.idphoto:
			ChoosePictureDialog pictureDialog = new ChoosePictureDialog(this);
			pictureDialog.show();
			break;
		case R.id.idfinish:
			// The submitted User carries only uid and the sign-in token from preferences, or empty
			// strings when they are absent. The home screen starts only once ModifyInfo succeeds.
			user = setUserInfo();
			if (appManager.ModifyInfo(user, this)) {
				intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
			} else {
				toast("提交失败！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Also replaces the user field, so that field holds the most recently built User.
	 */
	private User setUserInfo() {
		user = new User();
		user.setUid(PreferenceUtils.getPrefString(this, "uid", ""));
		user.setToken(PreferenceUtils.getPrefString(this, "systoken", ""));
		return user;
	}

	@Override
	public void initViews() {
		mNextBtn = (Button) findViewById(R.id.idfinish);
		midphoto = (ImageView) findViewById(R.id.idphoto);

	}

	@Override
	public void initData() {
		mNextBtn.setOnClickListener(this);
		midphoto.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {// 拍照返回结果
			if (resultCode == RESULT_OK) {
				// PhotoUtils has the camera save its picture to this cache file.
				picFileFullName = CropImageUtils.cacheFile(this, CropImageUtils.fileName).getPath();
				Log.e(tag, "获取图片成功，path=" + picFileFullName);
				toast("获取图片成功，path=" + picFileFullName);
				setImageView(picFileFullName);
			} else if (resultCode != RESULT_CANCELED) {
				// Reached for any camera result other than OK or CANCELED; a cancelled capture
				// does nothing at all.
				Log.e(tag, "拍照失败");
			}
		} else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {// 从相册选择返回结果
			// A cancelled or failed gallery pick falls through with no log and no toast.
			if (resultCode == RESULT_OK) {
				// 从相册获取图片并显示
				Uri uri = data.getData();
				// A result without a data URI is only logged, and the photo view keeps its
				// previous image.
				if (uri != null) {
					String realPath = getRealPathFromURI(uri);
					Log.e(tag, "获取图片成功，path=" + realPath);
					toast("获取图片成功，path=" + realPath);
					setImageView(realPath);
				} else {
					Log.e(tag, "从相册获取图片失败");
				}
			}
		}

	}

	/**
	 * 将图片显示在imageview
	 * 
	 * @param realPath
	 */
	private void setImageView(String realPath) {

		// 显示图片
		Bitmap bmp = BitmapFactory.decodeFile(realPath);
		// The file is decoded at full size and then turned by the EXIF angle; an angle of 0 shows
		// the bitmap unchanged. For example, a 4000x3000 photo tagged ROTATE_90 becomes a
		// 3000x4000 bitmap, filtered because the last createBitmap argument is true.
		int degree = readPictureDegree(realPath);
		if (degree <= 0) {
			// 不需要旋转
			midphoto.setImageBitmap(bmp);
		} else {
			Log.e(tag, "rotate:" + degree);
			// 需要旋转
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0,
					bmp.getWidth(), bmp.getHeight(), matrix, true);
			midphoto.setImageBitmap(resizedBitmap);

		}
	}

	/**
	 * Maps a content URI to a file path through the MediaStore DATA column of the first row. Any
	 * exception falls back to the URI's own path component, for example a null cursor, a missing
	 * column, or an empty result where getString fails.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String realPath;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			realPath = cursor.getString(column_index);
		} catch (Exception e) {
			realPath = contentUri.getPath();
		}
		return realPath;
	}

	/*
	 * 读取图片EXIF信息中的旋转角度
	 */
	public static int readPictureDegree(String path) {
		// Only the three rotate tags give an angle. Every other orientation, including the
		// mirrored ones, and any unreadable file return 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL); // 获取图片的旋转方向
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:

				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Short toast used for the picked-path messages and for the submit failure.
	 */
	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void initHeader() {
		// Same header setup as MyInitialSetting3 but with this screen's title. The back arrow
		// reaches onClick's myinfoback case, which finishes the activity.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("身份认证");
		mSaveTextView = (TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
	}
}
