/*
 * Edits the teacher's avatar, name and address. Tapping the avatar opens a popup to take or choose
 * a photo. onActivityResult sends the picture to cropping, writes a round copy to a timestamped
 * path, shows it and, if an upload token is stored, uploads it and sets key on success. Tapping
 * next builds a MuserInfoEntity from key and the non-empty fields and sends it in a background
 * task. On success, the sent values are copied into the application's teacher details and the
 * screen closes.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.CropImageUtils;
import com.android.tanqin.utils.ImageUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.widget.SelectPicPopupWindow;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 类介绍：个人信息
 */

public class MyInitialSetting extends BaseActivity implements View.OnClickListener {

	/** 拍照 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	/** 选择照片 */
	private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
	private ImageView back;
	/**
	 * Log tag for the rotation message in setImageView.
	 */
	private static String tag = "MyInitialSetting";
	private ImageView avatur;
	private EditText teachername;
	private EditText teacheraddress;
	/**
	 * Built from the upload result; stays null until an upload succeeds.
	 */
	String key;
	/**
	 * Storage key of the latest upload attempt, of the form teacher/<uid>/logo/<uuid>.
	 */
	String upkey;
	/**
	 * A new instance is made on each next tap and read again in onPostExecute.
	 */
	MuserInfoEntity mMuserInfoEntity;
	private Button mNextBtn;
	SelectPicPopupWindow menuWindow;
	private static String picFileFullName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setmyinfo);
		initViews();
		initData();
		initHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			this.finish();
			break;
		case R.id.avature:
			menuWindow = new SelectPicPopupWindow(MyInitialSetting.this,
					itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(
					(View) MyInitialSetting.this.findViewById(R.id.setmyinitinfo),
					android.view.Gravity.CENTER_HORIZONTAL,
					0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.myinfonext:
			mMuserInfoEntity = new MuserInfoEntity();
			// key is only set once a cropped image's upload succeeded. Otherwise the cover is
			// left unchanged.
			if (key != null && !key.equals("")) {
				mMuserInfoEntity.setCover(key);
			}
			// A blank field is left unset, so the request carries only what was typed.
			if (teachername.getText().toString() != null
					&& !teachername.getText().toString().equals("")) {
				mMuserInfoEntity.setUsername(teachername.getText().toString());
			}
			if (teacheraddress.getText().toString() != null
					&& !teacheraddress.getText().toString().equals("")) {
				mMuserInfoEntity.setAddress(teacheraddress.getText().toString());
			}

			// The profile in memory takes the sent values and the screen closes only once the
			// server has them. A failure is told and the screen stays.
			putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					Boolean saved;
					try {
						// An AppException counts the same as a failed save.
						saved = AppManager.muserUserInfo(mMuserInfoEntity,
								mApplication, MyInitialSetting.this);
					} catch (AppException e) {
						e.printStackTrace();
						saved = false;
					}

					return saved;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (!result) {
						toast("保存失败！");
						return;
					}
					// Only values that were sent are copied, so a blank field does not wipe an
					// existing detail.
					if (mMuserInfoEntity.getCover() != null) {
						mApplication.mTeacherDetailList.setCover(mMuserInfoEntity.getCover());
					}
					if (mMuserInfoEntity.getUsername() != null) {
						mApplication.mTeacherDetailList.setUsername(mMuserInfoEntity.getUsername());
					}
					if (mMuserInfoEntity.getAddress() != null) {
						mApplication.mTeacherDetailList.setAddress(mMuserInfoEntity.getAddress());
					}
					MyInitialSetting.this.finish();

				}
			});
			break;
		default:
			break;
		}
	}

	/** 为弹出窗口实现监听类 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takepicture:
				CropImageUtils.takeFromCamera(MyInitialSetting.this, 0,
						CropImageUtils.fileName);
				break;
			case R.id.albumselect:
				CropImageUtils.takeFromGallery(MyInitialSetting.this, 0);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void initViews() {
		mNextBtn = (Button) findViewById(R.id.myinfonext);
		back = (ImageView) findViewById(R.id.myinfoback);
		avatur = (ImageView) findViewById(R.id.avature);
		teachername = (EditText) findViewById(R.id.teachername);
		teacheraddress = (EditText) findViewById(R.id.teacheraddress);
	}

	@Override
	public void initData() {
		mNextBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		avatur.setOnClickListener(this);
		// A locally stored avatar path is shown first, and then the stored cover is loaded into
		// the same view.
		if (PreferenceUtils.getPrefString(MyInitialSetting.this, "avaturpath",
				null)!=null) {
			setImageView(PreferenceUtils.getPrefString(MyInitialSetting.this,
					"avaturpath", ""));
		}
		imageLoader.displayImage(mApplication.mTeacherDetailList.getCover(),
				avatur, options, animateFirstListener);
		if (mApplication.mTeacherDetailList.getUsername() != null
				&& !mApplication.mTeacherDetailList.getUsername().equals("")) {
			teachername.setText(mApplication.mTeacherDetailList.getUsername());
		}
		if (mApplication.mTeacherDetailList.getAddress() != null
				&& !mApplication.mTeacherDetailList.getAddress().equals("")) {
			teacheraddress
					.setText(mApplication.mTeacherDetailList.getAddress());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored for every request code.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0: // 拍照或从相册选择后进行剪裁
				CropImageUtils.cropPicture(data, MyInitialSetting.this);
				break;
			case CropImageUtils.CROP_REQUEST_CODE: // 剪裁完成
				// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常
				if (CropImageUtils.cropImageUri != null) {
					String realPath = getRealPathFromURI(CropImageUtils.cropImageUri);
					// The timestamp gives each crop its own file name.
					String roundPath = "/data/data/com.android.tanqin.activity/head/round"
							+ System.currentTimeMillis() + ".png";
					try {
						// An IOException is only logged, and the steps below still run with
						// roundPath.
						ImageUtils.saveBackgroundImage(mApplication, roundPath,
								ImageUtils.toRoundBitmap(realPath), 50);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Saves the unrounded path; initData shows it again on the next open.
					PreferenceUtils.setPrefString(MyInitialSetting.this,
							"avaturpath", realPath);
					setImageView(roundPath);
					appManager.getQiniuToken("", MyInitialSetting.this,
							mApplication);

					// The token is read back from preferences under upToken. If it is empty, no
					// upload starts and key keeps its previous value.
					String token = PreferenceUtils.getPrefString(
							MyInitialSetting.this, "upToken", "");
					if (token != null && !token.equals("")) {
						// Both halves of the UUID come from the current time in milliseconds.
						upkey = "teacher/"
								+ AppManager.getUID(MyInitialSetting.this)
								+ "/logo/"
								+ new UUID(System.currentTimeMillis(),
										System.currentTimeMillis());
						appManager.upLoadImage(upkey, roundPath, this, new UpCompletionHandler() {
							@Override
							public void complete(String uploaded, ResponseInfo info, JSONObject response) {
								// A failed upload leaves key unchanged, so the next tap sends the
								// previous cover or none.
								if (info.isOK()) {
									key = "http://media.example/" + uploaded;
								}
							}
						});
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Decodes the file and turns it by its EXIF rotation before showing it. A degree of 0 shows
	 * the bitmap as decoded.
	 */
	private void setImageView(String realPath) {
		Bitmap bmp = BitmapFactory.decodeFile(realPath);
		int degree = readPictureDegree(realPath);
		if (degree <= 0) {
			avatur.setImageBitmap(bmp);
		} else {// 需要处理旋转
			Log.e(tag, "rotate:" + degree);
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			Bitmap newBMP = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
					bmp.getHeight(), matrix, true);
			avatur.setImageBitmap(newBMP);
		}

	}

	/**
	 * Reads the MediaStore DATA column for the URI. Any exception, such as a missing column, falls
	 * back to the URI's own path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String realPath;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			realPath = cursor.getString(columnIndex);
		} catch (Exception e) {
			realPath = contentUri.getPath();
		}
		return realPath;
	}

	/**
	 * Maps an EXIF orientation to 90, 180 or 270 degrees. Any other orientation, or a file that
	 * cannot be read, gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void initHeader() {
		// Sets the title, hides the search box and save view, and makes back call onClick, which
		// finishes.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("我的资料");
		mSaveTextView = (TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);

	}

}
