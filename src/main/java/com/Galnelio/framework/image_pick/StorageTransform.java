/*
 * Writes images into the app's external files storage and decodes Base64 image data. bitmapSave
 * encodes a Bitmap and storageExternalFilesDir copies a content URI's bytes. Both first call
 * makeRootDirectory to create the parent folders and an empty target file, then stream through a
 * 1024-byte buffer and return the absolute path, or an empty string when an exception is caught.
 */
package com.Galnelio.framework.image_pick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * sd卡操作--保存图片至应用的外部存储目录
 *
 */
public class StorageTransform {
	private final static String TAG = StorageTransform.class.toString();

	/**
	 * @param bmpData      bitmap的数据
	 * @param dirName      存储的目录
	 * @param perfixName   存储的文件名(不含后缀)
	 * @return 返回文件的绝对路径
	 */
	public static String bitmapSave(Bitmap bmpData, String dirName, String perfixName) {
		// An empty or null dirName selects the root of the app's external files directory.
		File imgFile = GalnelioApplication.getAppContext().getExternalFilesDir(StringUtil.isNotEmpty(dirName) ? dirName : "");
		if (!imgFile.exists()) {
			imgFile.mkdir();
		}

		try {
			// Without a prefix, the file is named after the current time in milliseconds, with a
			// .jpg suffix.
			File dirPath = new File(imgFile.getAbsolutePath() + File.separator
									+ (StringUtil.isNotEmpty(perfixName) ? perfixName : System.currentTimeMillis() )
									+ ".jpg");
			MyLog.i(TAG, "dirPath:" + dirPath.toString());
			makeRootDirectory(dirPath.toString());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole image is encoded into memory as PNG at quality 100 before anything is
			// written to disk.
			bmpData.compress(Bitmap.CompressFormat.PNG, 100, baos);

			InputStream is = new ByteArrayInputStream(baos.toByteArray());
			FileOutputStream os = new FileOutputStream(dirPath);
			try {
				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}

				os.flush();
			} finally {
				is.close();
				os.close();
			}

			return dirPath.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 将Uri对应的图片拷贝到应用外部存储的图片目录
	 * @param insideFileUri
	 * @param orgPicName
	 * @return		返回拷贝后的文件路径,失败返回空字符串
	 */
	public static String storageExternalFilesDir(Uri insideFileUri, String orgPicName) {
		String liunx_orgPicName = orgPicName;
		MyLog.i(TAG, "Uri:" + insideFileUri + " path:" + orgPicName);

		// Copies always go to the app's Pictures folder under external files.
		File imgFile = GalnelioApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		MyLog.i(TAG, "imgFile:" + imgFile);
		if (!imgFile.exists()) {
			imgFile.mkdir();
		}

		// Only the part from the last slash is kept. For "a/b/c.jpg", index 3 gives "/c.jpg",
		// while an empty name or one with no slash, such as "c.jpg", falls back to
		// "/<millis>.jpg".
		int sufIndex = StringUtil.isEmpty(liunx_orgPicName) ? -1 : liunx_orgPicName.lastIndexOf("/");
		liunx_orgPicName = sufIndex > -1 ? liunx_orgPicName.substring(sufIndex) : "/" + System.currentTimeMillis() + ".jpg";
		try {
			File dirPath = new File(imgFile.getAbsolutePath() + File.separator
									+ liunx_orgPicName);
			MyLog.i(TAG, "dirPath:" + dirPath.toString());
			makeRootDirectory(dirPath.toString());

			// Both streams are closed in nested finally blocks, so the input closes even when
			// opening or writing the output fails.
			InputStream is = GalnelioApplication.getAppContext().getContentResolver().openInputStream(insideFileUri);
			try {
				FileOutputStream os = new FileOutputStream(dirPath);
				try {
					int len = 0;
					byte[] buffer = new byte[1024];
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}

					os.flush();
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}

			return dirPath.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	// 创建多层文件夹并创建文件
	public static void makeRootDirectory(String filePath) {
		File file = null;
		file = new File(filePath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap base64ToBitmap(String base64Data) {
		// Base64.decode throws on malformed input, and decodeByteArray returns null when the bytes
		// are not an image it can read.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
