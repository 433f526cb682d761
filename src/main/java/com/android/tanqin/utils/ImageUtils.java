/*
 * Decodes an image file into a circular bitmap cut from its centred square. Also writes a bitmap
 * to a PNG file, creating the parent directories first.
 */
package com.android.tanqin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明：图片工具类
 */
public class ImageUtils {

	/**
	 * 读出图片，取中间的正方形剪成圆形
	 */
	public static Bitmap toRoundBitmap(String path) throws IOException {
		Bitmap source = BitmapFactory.decodeFile(path);
		// decodeFile returns null for a missing or undecodable file; that becomes an IOException,
		// so callers handle a single kind of failure.
		if (source == null) {
			throw new IOException("cannot read image " + path);
		}
		// The largest square that fits; e.g. a 400x300 source gives size 300.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The opaque circle is drawn first as a mask; with SRC_IN, the source then keeps only the
		// pixels inside it.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offsets centre the source: for 400x300, x = (300-400)/2 = -50 and y = 0, so 50 px
		// are cut from each side.
		canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
		return round;
	}

	/**
	 * 把图片存为 PNG，目录不存在时先建好
	 */
	public static void saveBackgroundImage(Context context, String path, Bitmap bitmap, int quality)
			throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// Throws only when the parent is missing and cannot be created; an existing directory
		// passes.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the encoder ignores quality.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
		} finally {
			out.close();
		}
	}
}
