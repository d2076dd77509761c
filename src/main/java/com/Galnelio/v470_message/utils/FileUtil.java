/*
 * Builds absolute paths for chat attachments, either in the app's cache directory or in its
 * external files directory for a given type. It can also check whether such a file already exists.
 * Every call reads the directory again from the application context.
 */
package com.Galnelio.v470_message.utils;

import android.content.Context;

import com.Galnelio.main_v60.GalnelioApplication;

import java.io.File;

/**
 * 聊天附件的保存位置：缓存目录，或应用的某类公共目录（如 Environment.DIRECTORY_DOWNLOADS）
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 缓存目录中该文件的完整路径
     */
    public static String getCacheFilePath(String fileName) {
        return new File(GalnelioApplication.getAppContext().getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        // isFile is used, so a directory with this name counts as no file.
        return new File(getCacheFilePath(fileName)).isFile();
    }

    /**
     * 该类目录（Environment.DIRECTORY_*）中该文件的完整路径
     */
    public static String getFilePath(String fileName, String type) {
        return new File(GalnelioApplication.getAppContext().getExternalFilesDir(type), fileName).getAbsolutePath();
    }

    /**
     * 该类目录（Environment.DIRECTORY_*）中是否已有此文件
     */
    public static boolean isFileExist(String fileName, String type) {
        Context context = GalnelioApplication.getAppContext();
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when external storage is unavailable, and that case
        // counts as the file not existing.
        return dir != null && new File(dir, fileName).isFile();
    }
}
