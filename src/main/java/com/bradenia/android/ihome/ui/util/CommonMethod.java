/*
 * Stateless static helpers for images: PNG save and delete in app private files, camera photo
 * names, EXIF rotation, a crop request, Uri decoding and a centred round crop. picFile builds
 * every stored path, so save and delete agree on the gateway-prefixed name.
 */
package com.bradenia.android.ihome.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import com.bradenia.android.ihome.channel.core.ChannelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共方法：图片的保存、删除、裁剪和圆形处理
 */
public class CommonMethod {

	/** 裁剪结果的请求码，与调用者的 AFTER_CROP 一致 */
	private static final int AFTER_CROP = 3;

	// 图片文件名 = 网关id + name，读取处（ResourcesMap、HomePageShortcur、ScenarioActivityTV）同样加网关id前缀
	private static File picFile(Context context, String name) {
		// The leading empty string makes the whole expression a string whatever the gateway id's
		// type.
		return new File(context.getFilesDir(), ""
				+ ChannelManager.getChannel().getAccount().getGatewayId() + name);
	}

	// 保存图片到应用私有目录
	public static void saveBitmap(Context context, Bitmap bitmap, String name) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(picFile(context, name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			// An IOException is printed and swallowed, so the method returns normally either way.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// 删除保存的图片
	public static void delPicFile(Context context, String name) {
		File file = picFile(context, name);
		if (file.exists()) {
			file.delete();
		}
	}

	// 拍照图片的文件名
	public static String getPhotoFileName() {
		// The quoted IMG is literal text, so the name is IMG_ followed by the date and time to the
		// second in the default time zone; two calls within one second give the same name.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return format.format(new Date()) + ".jpg";
	}

	// 读取照片的旋转角度
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Any other orientation, including mirrored ones, counts as 0 degrees, as does an
			// unreadable file below.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	// 调用系统裁剪
	public static void startPhotoZoom(Activity activity, Uri uri) {
		// The default crop is 167 by 288, used both as the aspect ratio and as the output size.
		startPhotoZoom(activity, uri, 167, 288);
	}

	public static void startPhotoZoom(Activity activity, Uri uri, int outputX,
			int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", outputX);
		intent.putExtra("aspectY", outputY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, AFTER_CROP);
	}

	// 由Uri读取图片
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable Uri returns null, and decodeStream also returns null for
			// data it cannot decode, so callers must check the result.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// 把图片裁成圆形
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first so that SRC_IN then keeps the photo's pixels only where the
		// circle is opaque.
		canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The source square is centred; for example a 300 by 200 image gives side 200, left 50 and
		// top 0.
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
				new Rect(0, 0, side, side), paint);
		return output;
	}
}
