/*
 * Downloads a file from a URL on a shared executor and reports the result through AtDownloadCb,
 * either on the UI thread or on the worker thread, as chosen in the constructor. The
 * one-argument-URL form derives a file name from the URL and places it in the media cache
 * directory; the other form takes a full target path. An optional Wi-Fi-only mode fails at once
 * when Wi-Fi is not connected.
 */
package com.Galnelio.framework.image_load;

import android.content.Context;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.core_thread.MyExecutorService;
import com.Galnelio.framework.http.HttpDownload;
import com.Galnelio.global_data.DirConst;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.NetworkUtils;

import java.io.File;

/**
 * 类描述：文件下载 工具类
 */
public class AtDownloadUtils {

    private Context mContext;
    private boolean isUiThread = true;
    private boolean isOnlyWifi = false;


    public AtDownloadUtils(Context context) {
        this.mContext = context;
    }

    public AtDownloadUtils(Context context, boolean isUiThread) {
        this.mContext = context;
        this.isUiThread = isUiThread;
    }

    public void setOnlyWifi() {
        isOnlyWifi = true;
    }

    public void download (final String url, final AtDownloadCb cb) {
        if (isOnlyWifi) {
            if (!NetworkUtils.isWifiConnected()) {
                // This failure is reported synchronously on the caller's thread, even when
                // isUiThread is set.
                cb.onFailed();
                return;
            }
        }


        // An empty URL returns without calling either callback method, unlike the Wi-Fi check
        // above.
        if (StringUtil.isEmpty(url)) {
            return;
        }

        // E.g. ".../img/a.jpg?w=100" gives "a.jpg"; a "?" at position 0 is kept because only an
        // index above 0 trims.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        int index = fileName.indexOf("?");
        if(index > 0 ){
            fileName = fileName.substring(0, index);
        }


        download(url, DirConst.mediaCacheDir() + fileName, cb);
    }

    public void download(final String urlP, final String dirname, final AtDownloadCb cb) {
        // The URL is passed through checkImgUrl first, and dirname is the full file path, not a
        // directory.
        final String url = AtzucheReleaseSwitch.checkImgUrl(urlP);
        MyLog.e("aa", "real - downFile,---002 download () url = " + url);
        MyLog.e("aa", "real - downFile, download () filePath = " + dirname);

        MyExecutorService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final File downFile = new HttpDownload().downFile(url, dirname, true);
                MyLog.e("aa", "real - downFile, download---ok");
                // A null file from downFile counts as failure in both branches.
                if (isUiThread) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downFile != null) {
                                cb.onSuccess(downFile);
                            } else {
                                cb.onFailed();
                            }
                        }
                    });
                } else {
                    if (downFile != null) {
                        cb.onSuccess(downFile);
                    } else {
                        cb.onFailed();
                    }
                }
            }
        });
    }


    public interface AtDownloadCb{
        void onSuccess(File file);
        void onFailed();
    }

}
