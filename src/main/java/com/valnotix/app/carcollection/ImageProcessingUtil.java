/*
 * Bitmap helpers built on a two-pass decode. A bounds-only pass fills outWidth and outHeight, a
 * sample size is worked out from them, then a second pass decodes the shrunken image.
 * getSmallBitmap and save chain this with an EXIF-based rotation, and getIcon adds a centre square
 * crop. The remaining methods handle files: deleting, checking existence, naming timestamped JPEGs
 * and asking the media scanner to index a file.
 */
package com.valnotix.app.carcollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于处理网络或出来图片的工具类，提供了，关闭连接，从某处获取图片、切除部分图片、压缩等方法
 *
 */
public class ImageProcessingUtil {
	
	/**
	 * options must already hold the bounds from a decode with inJustDecodeBounds set. For a
	 * 3000x4000 image and a 600x600 target, the width ratio rounds to 5 and the height ratio to
	 * round(6.67)=7, so the result is 7. An image within the target in both dimensions gets 1.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
			    // Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math.round((float) height / (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);
				// Choose the largest ratio as inSampleSize value
				inSampleSize =  heightRatio < widthRatio ?  widthRatio :  heightRatio;
			}
			return inSampleSize;
	}
	
	public static void deleteTempFile(String path){
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	public static Boolean fileIsTrue(String path){
		if (TextUtils.isEmpty(path)) {
			return false;
		} else {
			if (new File(path).exists()) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * 显示在图像的图库。我们必须使用到的媒体扫描器，扫描我们的JPEG文件。扫描的路径被存储在
	 * file Uri中,新创建的图像文件。完成这项任务。让我们创建一个意图，然后发送此文件到媒体扫描仪。
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static void galleryAddPic(Context img, String filePath) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(filePath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		img.sendBroadcast(mediaScanIntent);
	}

	/**
	 * 在指定目录下生成以当前时间命名的图片文件
	 * 
	 * @param albumName
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static File getAlbumDir(String albumName) {
		// Only the directory is created, not the file. Two calls within the same second return the
		// same name.
		String imageFileName = new SimpleDateFormat(
				"yyyyMMdd_HHmmss").format(new Date());
		imageFileName = "img_" + imageFileName + ".jpg";
		File dir = new File(albumName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(albumName, imageFileName);
	}

	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass returns no bitmap and only fills the bounds used on the next line.
		BitmapFactory.decodeFile(filePath, options);
		// 压缩比例
		options.inSampleSize = calculateInSampleSize(options, 600, 600);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		return autoFixOrientation(bitmap, filePath);
	}

	public static Bitmap autoFixOrientation(Bitmap bitmap, String imagePath) {
		int digree = 0;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			// A missing orientation tag makes parseInt throw, and the catch then returns the
			// bitmap unrotated. Values other than the three rotations, such as flips, leave the
			// angle at 0.
			int ori = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				digree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				digree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				digree = 270;
				break;
			}
		} catch (Exception e) {
			return bitmap;
		}
		if (digree != 0) {
			Matrix m = new Matrix();
			m.preRotate(digree);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		}
		return bitmap;
	}

	/**
	 * 读取图片并裁剪出居中的正方形缩略图
	 * 
	 * @param filePath
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap getIcon(final String filePath,final int width,final int heigth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Integer division, so width and heigth must be non-zero. Taking the smaller ratio keeps
		// both sides at or above the target. For example, 4000x3000 with 200x200 gives ratios 20
		// and 15, so 15 is used and the decode is about 266x200.
		int widthRatio = options.outWidth / width;
		int heightRatio = options.outHeight / heigth;
		if (widthRatio > heightRatio) {
			options.inSampleSize = heightRatio;
		} else {
			options.inSampleSize = widthRatio;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null) {
			return null;
		}
		if (bitmap.getHeight() > bitmap.getWidth()) {
			int dx = (bitmap.getHeight() - bitmap.getWidth()) / 2;
			bitmap = Bitmap.createBitmap(bitmap, 0, dx, bitmap.getWidth(),
					bitmap.getWidth());
		} else {
			// The crop is centred on the longer side. For a 266x200 bitmap the offset is 33,
			// giving a 200x200 square.
			int dx = (bitmap.getWidth() - bitmap.getHeight()) / 2;
			bitmap = Bitmap.createBitmap(bitmap, dx, 0, bitmap.getHeight(),
					bitmap.getHeight());
		}

		return bitmap;
	}
	/**
	 * 压缩图片并以JPEG格式覆盖保存到原路径
	 * @param filePath
	 * @param quality
	 */
	public static void save(String filePath,int quality) {
		try {
			// The whole image is decoded before the output stream opens, because opening it
			// truncates the very file being read.
			Bitmap bitmap = getSmallBitmap(filePath);
			if (bitmap == null) {
				Log.e("error", "cannot decode " + filePath);
				return;
			}
			FileOutputStream outStream = new FileOutputStream(filePath);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
			} finally {
				outStream.close();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
	}
}
