/*
 * Decodes an image behind a content URI into a bitmap of exactly the requested width and height,
 * cropped to its center and scaled to fill it. It reads the bounds first, swaps them for 90 or 270
 * degree EXIF orientation, and picks a power-of-two sample size so the decoded image stays at
 * least as large as the target where it can. It then decodes again, rotates, and draws the middle
 * region onto a new ARGB_8888 bitmap. Orientation lookup through the nested helpers runs only from
 * API level 5 on, and an unopenable stream, undecodable data or an out-of-memory decode yields
 * null.
 */
package VelneLor.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

	static public Bitmap loadImage(Context context, Uri uri, int width, int height){
		ContentResolver resolver = context.getContentResolver();
		Orientation orientation = null;
		// Parses the string SDK field, which every API level has, to decide whether the EXIF
		// helpers may be called.
		int lv = Integer.valueOf(Build.VERSION.SDK);
		if(Build.VERSION_CODES.ECLAIR <= lv) orientation = Lv5.getOrientation(context, uri);
		Bitmap bitmap = null;

		InputStream is;
		try {
			is = resolver.openInputStream(uri);
		} catch (FileNotFoundException e) {
			return bitmap;
		}

		Rect rectClip = new Rect();
		Rect rectDst = new Rect();
		int widthDst = width;
		int heightDst = height;

		// 1.　元イメージ画像サイズを取得(BitmapFactory.decodeStream)
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels; the stream is
		// consumed, so the real decode reopens the URI.
		BitmapFactory.decodeStream(is, null, options);
		try { is.close(); } catch (IOException e) { }
		// A zero size means the data could not be decoded as an image.
		if(options.outHeight == 0 || options.outWidth == 0){
			return null;
		}

		// 2.　元イメージ画像の縮小率を決定(1, 2, 4, 8,...)
		int widthOrg = options.outWidth;
		int heightOrg = options.outHeight;
		if(Build.VERSION_CODES.ECLAIR <= lv && orientation != null){
			if(Lv5.isRotate90or270(orientation)){
				// Sizes are swapped so the crop below is computed on the image as it will look
				// after rotating.
				widthOrg = options.outHeight;
				heightOrg = options.outWidth;
			}
		}
		int sampleTmp;
		if(widthOrg >= widthDst && heightOrg >= heightDst){
			int sampleX = widthOrg / widthDst;
			int sampleY = heightOrg / heightDst;
			sampleTmp = Math.min(sampleX, sampleY);
		}else sampleTmp = 1;
		int sample = 1;
		// Rounds down to a power of two. Example: 3200x2000 into 400x200 gives ratios 8 and 10,
		// minimum 8, so sample 8; a minimum of 6 would give 4, and a source smaller than the
		// target keeps 1.
		for(int i=2; i<=sampleTmp; i*=2){
			sample = i;
		}

		// 3. イメージの切り出し領域を決定
		rectDst.set(0, 0, widthDst, heightDst);
		int widthSrc = widthOrg / sample;
		int heightSrc = heightOrg / sample;
		float scaleX = (float)widthSrc / (float)widthDst;
		float scaleY = (float)heightSrc / (float)heightDst;
		// The smaller ratio makes the clip match the target's aspect ratio and fit inside the
		// source. Continuing the example: source 400x250, scales 1.0 and 1.25, scale 1.0, clip
		// 400x200 starting 25 pixels from the top.
		float scale = Math.min(scaleX, scaleY);
		int widthClip = (int)(widthDst * scale);
		int heightClip = (int)(heightDst * scale);
		rectClip.left = (widthSrc - widthClip)/2;
		rectClip.top = (heightSrc - heightClip)/2;
		rectClip.right = rectClip.left + widthClip;
		rectClip.bottom = rectClip.top + heightClip;

		// 4. 画像を読み込み
		{
			InputStream isClip;
			try {
				isClip = resolver.openInputStream(uri);
			} catch (FileNotFoundException e) {
				throw new RuntimeException(); // can not occured
			}
			BitmapFactory.Options optionsSample = new BitmapFactory.Options();
			optionsSample.inSampleSize = sample;

			Bitmap bmpTmp;
			try{
				bmpTmp = BitmapFactory.decodeStream(isClip, null, optionsSample);
			}catch(OutOfMemoryError e){
				// Out of memory ends with null; the finally block still closes the stream.
				return bitmap;
			}finally{
				try { isClip.close(); } catch (IOException e) { }
			}

			if(Build.VERSION_CODES.ECLAIR <= lv && orientation != null){
				Bitmap bmpRotate = Lv5.rotate(bmpTmp, orientation);
				// Null means no rotation applies (normal or other orientations), so the decoded
				// bitmap is kept as is.
				if(bmpRotate != null){
					bmpTmp.recycle();
					bmpTmp = bmpRotate;
				}
			}

			bitmap = Bitmap.createBitmap(widthDst, heightDst, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Draws the centered clip scaled into the whole target, cropping and resizing in one
			// step.
			canvas.drawBitmap(bmpTmp, rectClip, rectDst, null);
			bmpTmp.recycle();
		}
		return bitmap;
	}

	static class Lv5{
		/**
		 * Gets the file path from the MediaStore DATA column and reads its EXIF tag; returns null
		 * if the query fails, the URI has no row or the file cannot be read, and a file without
		 * the tag gives ORIENTATION_NORMAL.
		 */
		static Orientation getOrientation(Context context, Uri uri){
			Orientation orientation = null;
			ContentResolver resolver = context.getContentResolver();
			{
				String filename=null;
				String[] columns = { MediaStore.Images.Media.DATA };
				Cursor cursor = resolver.query(uri, columns, null, null, null);
				if(cursor == null){
					return orientation;
				}
				int count = cursor.getCount();
				if(1 <= count){
					cursor.moveToFirst();
					filename = cursor.getString(0);
				}
				cursor.close();
				if(filename != null){
					ExifInterface exif;
					try {
						exif = new ExifInterface(filename);
					} catch (IOException e) {
						return orientation;
					}
					orientation = new Orientation();
					orientation.m_value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				}
			}
			return orientation;
		}

		static boolean isRotate90or270(Orientation orientation){
			switch(orientation.m_value){
			case ExifInterface.ORIENTATION_ROTATE_90:
			case ExifInterface.ORIENTATION_ROTATE_270:
				return true;
			}
			return false;
		}

		static Bitmap rotate(Bitmap bmpOrg, Orientation orientation){
			Bitmap bmpRotate;
			float degrees;
			switch(orientation.m_value){
			case ExifInterface.ORIENTATION_NORMAL:
				return null;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90.0f;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180.0f;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270.0f;
				break;
			default:
				return null;
			}
			int width = bmpOrg.getWidth();
			int height= bmpOrg.getHeight();

			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			// createBitmap fits the result to the rotated bounds, so 90 and 270 degrees swap width
			// and height, matching the swap made before cropping.
			bmpRotate = Bitmap.createBitmap(bmpOrg, 0, 0, width, height, matrix, true);
			return bmpRotate;
		}
	}
	static class Orientation{
		/**
		 * Holds an ExifInterface orientation constant; a null Orientation stands for an unknown
		 * orientation.
		 */
		public int m_value;
	}
}
