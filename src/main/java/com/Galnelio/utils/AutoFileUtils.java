package com.Galnelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers: reading a file whole, a size check before upload, saving a picture to the
 * gallery.
 */
public class AutoFileUtils {

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] fileToByteArray(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when the file exists and holds at most maxSize bytes. */
    public static boolean checkFileSizeOK(String path, long maxSize) {
        File file = new File(path);
        return file.exists() && file.length() <= maxSize;
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "img_" + System.currentTimeMillis(), null);
        return uri != null;
    }
}
