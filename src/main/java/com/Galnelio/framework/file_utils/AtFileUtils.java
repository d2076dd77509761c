/*
 * Saves images to the device gallery and to the app's media cache. The Bitmap overload writes a
 * JPEG to a fixed temp file in DirConst.mediaCacheDir() and passes it to the File overload. Below
 * API 29, that overload copies the file to outFileDir + outFileName and registers it with
 * MediaStore. On API 29 and later, it inserts a MediaStore row under
 * DirConst.sdcardPicturesDirForDB() and streams the bytes into it. Failures print a stack trace
 * and return null.
 */
package com.Galnelio.framework.file_utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.Galnelio.global_data.DirConst;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AtFileUtils {

    //保存bitmap到相册中
    public static File saveImageToSDCard(Bitmap bitmap, String outFileDir, String outFileName) {
        // Every call overwrites the same "tmp.jpg", so calls share this file. A failed JPEG
        // compression (quality 100) returns null before any gallery step.
        File downFile = new File(DirConst.mediaCacheDir() + "tmp.jpg");
        try {
            if (downFile.exists()) {
                downFile.delete();
            }
            downFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(downFile);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return null;
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return saveImageToSDCard(downFile, outFileDir, outFileName);
    }

    //保存文件到相册中
    public static File saveImageToSDCard(File downFile, String outFileDir, String outFileName) {
        MyLog.e("aa", "saveImageToSDCard() downFile = " + downFile.getAbsolutePath());
        MyLog.e("aa", "saveImageToSDCard() outFileDir = " + outFileDir);
        MyLog.e("aa", "saveImageToSDCard() outFileName = " + outFileName);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // outFileName is appended directly, so outFileDir must end with a separator.
                File outFile = new File(outFileDir + outFileName);
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                MyLog.e("AtFile", "saveImageToSDCard ...222 outFile = " + outFile.getAbsolutePath());
                FileUtils.copy(downFile, outFile);
                // The copied file's path and name are passed to insertImage so it appears in the
                // gallery.
                MediaStore.Images.Media.insertImage(GalnelioApplication.getAppContext().getContentResolver(), outFile.getAbsolutePath(),
                        outFile.getName(), null);
                return outFile;
            } else {
                //api >= 29
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, DirConst.sdcardPicturesDirForDB());
                // The MIME type comes from the source file's extension. The temp file from the
                // Bitmap overload is "tmp.jpg", giving image/jpeg.
                values.put(MediaStore.MediaColumns.MIME_TYPE, getPhotoMimeType(downFile));
                if (StringUtil.isNotEmpty(outFileName)) {
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, outFileName);
                }
                MyLog.e("AtFile", "saveImageToSDCard 1111 ...outFileName = " + outFileName);
                //查询文件
                Uri newImageUri = queryMediaImage28(outFileDir + outFileName + ".jpg");

                if (newImageUri == null) {
                    //没有相同文件名的db-data
                    MyLog.e("AtFile", "saveImageToSDCard_101 ...insert new db-data");
                    newImageUri = GalnelioApplication.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (newImageUri != null) {
                    MyLog.e("AtFile", "saveImageToSDCard_101 ...uri = " + newImageUri);
                    MyLog.e("AtFile", "saveImageToSDCard_101 ...uri = " + UriUtils.uri2File(newImageUri).getAbsolutePath());
                    OutputStream out = GalnelioApplication.getAppContext().getContentResolver().openOutputStream(newImageUri);
                    if (out != null) {
                        // If the copy fails, the new row is deleted so no empty gallery entry is
                        // left.
                        if (!writeFileFromIS(out, new FileInputStream(downFile))) {
                            GalnelioApplication.getAppContext().getContentResolver().delete(newImageUri, null, null);
                            return null;
                        }
                    }
                    return UriUtils.uri2File(newImageUri);
                } else {
                    MyLog.e("AtFile", "saveImageToSDCard_102 ...uri = " + newImageUri);
                    // If the insert returns null, one retry is made without DISPLAY_NAME. The
                    // retry passes null, which fails this check, so the recursion stops after one
                    // level.
                    if (StringUtil.isNotEmpty(outFileName)) {
                        return saveImageToSDCard(downFile, outFileDir, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.e("aa", "saveImageToSDCard() ---end  error ");
        return null;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1 (for example, 20000 bytes arrive as 8192,
     * 8192 and 3616). It closes both streams in every case and returns false if the copy throws.
     */
    private static boolean writeFileFromIS(final OutputStream os, final InputStream is) {

        try {
            byte[] data = new byte[8192];
            int len;
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty path becomes "tmp.jpg", and the path is appended to the cache directory as given.
     * Unlike the gallery overload, a failed compression still returns the (possibly empty) file.
     */
    public static File saveImageToAppCache(Bitmap bitmap, String path) {
        if (StringUtil.isEmpty(path)) {
            path = "tmp.jpg";
        }
        File downFile = new File(DirConst.mediaCacheDir() + path);
        try {
            if (downFile.exists()) {
                downFile.delete();
            }
            downFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(downFile);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return downFile;
    }


    /**
     * Matches the suffix case-insensitively, for example "IMG.PNG" gives image/png. Unknown
     * suffixes default to image/jpeg.
     */
    private static String getPhotoMimeType(File downFile) {
        String absPath = downFile.getAbsolutePath().toLowerCase();
        if (absPath.endsWith("jpg") || absPath.endsWith("jpeg")) {
            return "image/jpeg";
        } else if (absPath.endsWith("png")) {
            return "image/png";
        } else if (absPath.endsWith("gif")) {
            return "image/gif";
        } else {
            return "image/jpeg";
        }
    }

    private static Uri queryMediaImage28(String imagePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        File file = new File(imagePath);
        if (file.canRead() && file.exists()) {
            MyLog.i("AtFile", "query: path: $imagePath exists");
            Uri fileUri = Uri.fromFile(file);
            return fileUri;
        } else {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] columnProjection = new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA
            };
            String columnSelection = MediaStore.MediaColumns.DATA + " == ?";
            String[] args = new String[]{
                    imagePath
            };
            Cursor query = GalnelioApplication.getAppContext().getContentResolver().query(queryUri, columnProjection, columnSelection, args, null);
            // Only the first matching row is used.
            if (query.moveToNext()) {
                int idColumn = query.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                long id = query.getLong(idColumn);
                Uri uri = ContentUris.withAppendedId(queryUri, id);
                MyLog.i("AtFile", "query: path: $imagePath = " + imagePath);
                MyLog.i("AtFile", "query: path: $imagePath existsUri: " + uri);
                return uri;
            }
        }
        return null;
    }
}
