/*
 * Fetches splash-screen content from the server, downloads its media to local files, and stores
 * the result through OtherMMKV so a later launch can show it. reqSplashData sends the request; a
 * successful parse goes to preDownload. preDownload saves the bean at once when the show flag is
 * off or the media matches the cached entry, and otherwise downloads the media and saves only
 * after the files exist. readCache and writeCache hold one shared lock, so readCache's read,
 * decrement and write of the play count cannot interleave with a download callback's write. After
 * a new entry is stored, files of the previous entry that it no longer references are deleted.
 */
package com.Galnelio.splash;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.AtDownloadUtils;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashCacheTool {

    /**
     * Monitor for every cache read and write. It is an interned string literal, so any code that
     * synchronizes on an equal literal shares this monitor.
     */
    private static final String LOCK = "SplashNextTool";

    /**
     * Sends the screen width and full activity height so the server can size the content. The
     * result arrives through the callback, and nothing is returned.
     */
    public static void reqSplashData(SplashActivity activity) {
        List<String> tagValues = new ArrayList<String>();
        tagValues.add("all");

        HashMap<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("width", DensityUtil.getScreenWidth(activity));
        postValues.put("height", CommonUtils.getFullActivityHeight(activity));

        // Errors only log, so a failed request leaves the last stored splash in place.
        activity.mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/screen/getScreenContent", postValues, false, tagValues, new HttpReqCallback() {
            @Override
            public void onResponse(String data) {
                MyLog.i("app_init", "app_init, readSplashData = " + data);
                final SplashDataParse dataParse = new SplashDataParse(data);
                // A parse that does not report success never reaches preDownload, and the cached
                // entry stays as it was.
                if (dataParse.isSucessed()) {
                    preDownload(activity, dataParse.splashDataBean);
                }
            }

            @Override
            public void onErrorResponse() {
                MyLog.i("app_init", "app_init, readSplashData error");
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Replaces any earlier entry with the whole bean, including local file paths and the remaining
     * play count.
     */
    private static void writeCache(SplashDataBean splashData) {
        synchronized (LOCK) {
            MyLog.e("aa", "real - downFile, writeCache -b  splashData = " + splashData);
            OtherMMKV.getInstance().setSplashData(splashData);
        }
    }

    /***
     * @param isShow 是否是启动页要读取缓存
     */
    public static SplashDataBean readCache(boolean isShow) {
        // With isShow true, reading is also consuming a play; with false, the stored bean comes
        // back untouched.
        synchronized (LOCK) {
            SplashDataBean splashData = OtherMMKV.getInstance().getSplashData();
            // A playable bean loses one play, which is saved before returning, e.g. displayMaxNum
            // 3 is stored as 2. A bean that cannot play gives null, but the stored entry is not
            // removed.
            if (splashData != null && isShow) {
                if (splashData.isCanPlay()) {
                    splashData.played();//更新剩余播放次数；
                    // writeCache takes the same lock again, which is allowed because Java monitors
                    // are reentrant.
                    writeCache(splashData);
                } else {
                    splashData = null;
                }
            }
            return splashData;
        }
    }

    private static void preDownload(SplashActivity activity, SplashDataBean splashData) {
        // A show flag other than "1" is stored at once with no download, so switching the splash
        // off takes effect without fetching media.
        if (splashData != null && splashData.isCmdNotShow()) {
            MyLog.e("aa", "real - downFile, preDownload isNeedShow = false ; 直接保存数据");
            writeCache(splashData);//缓存至maMKV；
            return;
        }

        // A null bean, or one with no media URL, is dropped: nothing is written and the previous
        // cache stays.
        if (splashData != null && StringUtil.isNotEmpty(splashData.getUrl())) {
            // Reads with isShow false so the comparison does not spend a play.
            SplashDataBean lastSd = readCache(false);
            // isSame also requires the old local files. On a match, the new settings keep the old
            // files and remaining count, so the same media is neither downloaded again nor given a
            // fresh count.
            if (lastSd != null && splashData.isSame(lastSd)) {
                splashData.merge(lastSd);// 沿用旧数据的本地文件和剩余播放次数；
                MyLog.e("aa", "real - downFile, preDownload isSameVideoWith old  剩余播放次数 = " + splashData.displayMaxNum);
                writeCache(splashData);//缓存至maMKV；
                return;
            }
            if (splashData.isCmdNotShow()) {
                MyLog.e("aa", "real - downFile, preDownload isNeedShow = false ; 直接保存数据");
                writeCache(splashData);//缓存至maMKV；
                return;
            }

            // One downloader instance serves both the media download and the cover download.
            final AtDownloadUtils atDownloadUtils = new AtDownloadUtils(activity, false);
            // Content type "2" is downloaded on wifi only; the bean is saved only once both the
            // media and its cover are on disk.
            if ("2".equals(splashData.contentType)) {//视频
                atDownloadUtils.setOnlyWifi();//仅限wifi下载
                atDownloadUtils.download(splashData.getUrl(), new AtDownloadUtils.AtDownloadCb() {
                    @Override
                    public void onSuccess(final File downFile_splash) {
                        if (downFile_splash != null) {
                            if ("2".equals(splashData.contentType)) {
                                // The cover download is chained inside the media callback, so it
                                // starts only after the media file is in hand.
                                atDownloadUtils.download(splashData.getCoverImgUrl(), new AtDownloadUtils.AtDownloadCb() {
                                    // 下载启动页封面图片
                                    @Override
                                    public void onSuccess(final File downFile_cover) {
                                        if (downFile_cover != null) {
                                            splashData.localFilePath_resUrl = downFile_splash.getAbsolutePath();
                                            splashData.localFilePath_cover = downFile_cover.getAbsolutePath();
                                        } else {
                                            // With no cover file nothing is written, so the old
                                            // cache and its files stay in effect.
                                            return;
                                        }
                                        // The new entry is written before old files are deleted,
                                        // so the cache is never left pointing at a removed file.
                                        writeCache(splashData);
                                        // An old path is deleted only when it differs from the new
                                        // one, because an equal path is the file just recorded.
                                        if (lastSd != null) {
                                            if (!StringUtil.equals(lastSd.localFilePath_resUrl, splashData.localFilePath_resUrl)) {
                                                FileUtils.delete(lastSd.localFilePath_resUrl);
                                            }
                                            if (!StringUtil.equals(lastSd.localFilePath_cover, splashData.localFilePath_cover)) {
                                                FileUtils.delete(lastSd.localFilePath_cover);
                                            }
                                        }
                                    }

                                    // A failed cover download stores nothing, so a video entry is
                                    // never saved without its cover.
                                    @Override
                                    public void onFailed() {
                                    }
                                });
                            } else {
                                splashData.localFilePath_resUrl = downFile_splash.getAbsolutePath();
                                splashData.localFilePath_cover = "";
                                writeCache(splashData);//缓存至maMKV；
                                if (lastSd != null) {
                                    if (!StringUtil.equals(lastSd.localFilePath_resUrl, splashData.localFilePath_resUrl)) {
                                        FileUtils.delete(lastSd.localFilePath_resUrl);
                                    }
                                    if (!StringUtil.equals(lastSd.localFilePath_cover, splashData.localFilePath_cover)) {
                                        FileUtils.delete(lastSd.localFilePath_cover);
                                    }
                                }
                            }
                        }
                    }

                    // Only logs, and the previous entry stays in effect.
                    @Override
                    public void onFailed() {
                        MyLog.e("aa", "real - downFile, onFailed（） ; url -= " + splashData.getUrl());
                    }
                });
            } else {//图片
                // Any other content type is a single image, fetched with no wifi restriction.
                atDownloadUtils.download(splashData.getUrl(), new AtDownloadUtils.AtDownloadCb() {
                    @Override
                    public void onSuccess(final File downFile_splash) {
                        if (downFile_splash != null) {
                            splashData.localFilePath_resUrl = downFile_splash.getAbsolutePath();
                            // An empty cover path means a differing cover path from an older video
                            // entry is deleted below.
                            splashData.localFilePath_cover = "";
                            writeCache(splashData);//缓存至maMKV；
                            if (lastSd != null) {
                                if (!StringUtil.equals(lastSd.localFilePath_resUrl, splashData.localFilePath_resUrl)) {
                                    FileUtils.delete(lastSd.localFilePath_resUrl);
                                }
                                if (!StringUtil.equals(lastSd.localFilePath_cover, splashData.localFilePath_cover)) {
                                    FileUtils.delete(lastSd.localFilePath_cover);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        MyLog.e("aa", "real - downFile, onFailed（） ; url -= " + splashData.getUrl());
                    }
                });
            }
        }
    }
}
