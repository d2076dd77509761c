/*
 * Once startListen has registered an observer on the external images collection, each change
 * notification queries the newest image by date added, tests its path and age with isScreenShot,
 * and passes it to the listener only if it is not the path reported last time. Notifications
 * arrive on the main looper, and the observer stays registered until stopListen is called.
 */
package com.Galnelio.framework.image_pick;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store while started and tells the listener when a new image whose path
 * names it a screenshot appears (added within the last 10 seconds).
 */
public class ScreenShotListenManager {

    /**
     * Each key is matched as a substring of the path after the path is lower-cased, so all keys
     * are lower case.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /**
     * In seconds, like DATE_ADDED, and applied on both sides of now, because isScreenShot compares
     * the absolute difference.
     */
    private static final long MAX_AGE_SEC = 10;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /**
     * Repeated notifications for the same newest image report it only once.
     */
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second start does nothing, so at most one observer is registered at a time.
        if (mObserver != null) {
            return;
        }
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewImage();
            }
        };
        // Passing true also notifies for changes to individual image URIs under the collection.
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void checkNewImage() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            // The descending sort puts the newest image in the first row, and only that row is
            // read.
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // Milliseconds are divided down to seconds to match DATE_ADDED: added 100 and now 108
            // gives 8, which passes, while now 111 gives 11, which fails.
            if (isScreenShot(path, added, System.currentTimeMillis() / 1000) && !path.equals(mLastPath)) {
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (Exception e) {
            // Any failure during the query or read is printed and that change is ignored.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static boolean isScreenShot(String path, long addedSec, long nowSec) {
        if (path == null || Math.abs(nowSec - addedSec) > MAX_AGE_SEC) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String key : KEYWORDS) {
            if (lower.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
