/*
 * Downloads an APK over HTTPS on a background thread and shows its progress in a custom
 * notification and through callbacks. downApkAndNotify starts a worker that writes the file and
 * updates mDownProgress. A Handler on the thread that built the object polls that value every 400
 * ms and refreshes the notification until it reaches 100. It then sets the install intent as the
 * tap action and starts installation. On failure the worker posts message 1, which stops polling
 * and shows a retry notification whose tap starts a service with the URL.
 */
package com.Galnelio.framework.http.apk_update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.Galnelio.auto.R;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.ssl.SSLContexts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.net.ssl.SSLContext;

public class ApkDownloadUtils {

    private final String TAG = "ApkDownloadUtils";

    private Context mContext;
    /**
     * Static, so it is shared by all instances: it is cleared when a download starts and set again
     * on finish or error. While it is false, downApkAndNotify does nothing.
     */
    private static boolean mIdle = true;
    private ApkDownlaodCb mApkDownlaodCb;

    //----------------notification
    private String id = "my_channel_dnf_apk";
    private String name = AppUtils.getAppName();
    private NotificationManager mNotifManager;
    private Notification notification;
    private RemoteViews mContentView;
    private NotificationCompat.Builder mDownNotification;
    /**
     * Percentage from 0 to 100, written by the worker thread and read by the handler.
     */
    private int mDownProgress = 0;
    private PendingIntent mEmptyPendingIntent;
    //----------------notification end

    private boolean mEnable = false;

    /**
     * Message 0 is a progress poll and message 1 is a download error. The no-argument Handler
     * binds to the Looper of the constructing thread.
     */
    Handler mNotifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                    MyLog.i(TAG, "mDownProgress:" + mDownProgress);
                    // After cancel() the poll returns without rescheduling, so notification
                    // updates stop.
                    if(!mEnable){
                        return;
                    }
                    if(mApkDownlaodCb != null) {
                        mApkDownlaodCb.downProgress(mDownProgress);
                    }
                    // Below 100 the handler redraws and queues itself again in 400 ms, so one
                    // message keeps the loop alive. For example, at 37 it shows 37% and checks
                    // again later.
                    if (mDownProgress < 100) {
                        updateDownNotification(mContext,mDownProgress,mEmptyPendingIntent);
                        mNotifyHandler.sendEmptyMessageDelayed(0, 400);
                    } else {
                        // At 100 the tap action becomes the install intent for the downloaded
                        // file. Installation then starts directly if the object is still enabled.
                        updateDownNotification(mContext,mDownProgress,PendingIntent.getActivity(mContext, 0,IntentUtils.getInstallAppIntent(getDownloadsApkFile()), PendingIntent.FLAG_IMMUTABLE));
                        if(mEnable) {
                            installApk();
                        }
                        if(mApkDownlaodCb != null)
                        {
                            mApkDownlaodCb.installApk();
                        }
                    }
                    break;
                case 1:
                    if(mApkDownlaodCb != null) {
                        mApkDownlaodCb.downError();
                    }
                    // The retry tap targets a service in this app's package, identified by this
                    // action, with the failed URL as the down_url extra.
                    Intent intent = new Intent();
                    intent.setAction("com.Galnelio.framework.http.apk_update.ApkDownloadUtils");
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("down_url",(String)msg.obj);
                    errorDownNotification(mContext,mDownProgress,PendingIntent.getService(mContext,
                            0,intent,PendingIntent.FLAG_IMMUTABLE));
                    break;
            }
        }
    };

    /**
     * Delay before the first progress poll; it is reset to 0 on each start so the first poll runs
     * immediately.
     */
    int delayTime = 0;
    /**
     * Must be created on a thread with a Looper because of the Handler field. It also builds the
     * notification pieces used by the update methods.
     */
    public ApkDownloadUtils(Context context,ApkDownlaodCb apkDownlaodCb){
        mContext = context;
        mApkDownlaodCb = apkDownlaodCb;
        mEnable = true;
        initDownNotification(mContext);
    }

    /**
     * Only clears the flag: polling stops at its next tick, and the worker closes its client on
     * the next chunk read.
     */
    public void cancel()
    {
        mEnable = false;
    }
    //notification
    public void initDownNotification(Context context)
    {

        mNotifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from Android 8.0 (API 26), which is why creation is guarded
        // here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifManager.createNotificationChannel(mChannel);
        }
        mDownNotification = new NotificationCompat.Builder(context);
        mDownNotification.setWhen(System.currentTimeMillis());
        mDownNotification.setSmallIcon(android.R.drawable.stat_sys_download);
        mDownNotification.setChannelId(id);
        // Prevents the updates every 400 ms from alerting again after the first one.
        mDownNotification.setOnlyAlertOnce(true);

        mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_transfer);
        // Tap action that opens nothing, used while the download is in progress.
        mEmptyPendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Progress and error use the same id 1010, so each call replaces the shown notification
     * instead of adding another.
     */
    public void updateDownNotification(Context context,int percent,PendingIntent pendingIntent)
    {
        mContentView.setTextViewText(R.id.notificationTitle,"示例出行升级包下载");
        mContentView.setTextViewText(R.id.notificationPercent,percent + "%");
        mContentView.setProgressBar(R.id.notificationProgress,100,percent,false);
        mDownNotification.setCustomContentView(mContentView);
        mDownNotification.setContentIntent(pendingIntent);
        mDownNotification.setTicker("示例出行");
        this.notification = mDownNotification.build();
        // Auto-cancel dismisses the notification when the user taps it.
        this.notification.flags = this.notification.flags | Notification.FLAG_AUTO_CANCEL;

        if (mNotifManager != null)
        {
            mNotifManager.notify(1010, this.notification);
        }
    }

    /**
     * Reuses the progress layout with a different title and keeps the bar at the last percentage
     * reached.
     */
    public void errorDownNotification(Context context,int percent,PendingIntent pendingIntent)
    {
        mContentView.setTextViewText(R.id.notificationTitle,"升级包下载失败，请点击重试");
        mContentView.setTextViewText(R.id.notificationPercent,percent + "%");
        mContentView.setProgressBar(R.id.notificationProgress,100,percent,false);
        mDownNotification.setCustomContentView(mContentView);
        mDownNotification.setContentIntent(pendingIntent);
        mDownNotification.setTicker("示例出行");
        this.notification = mDownNotification.build();
        this.notification.flags = this.notification.flags | Notification.FLAG_AUTO_CANCEL;

        if (mNotifManager != null)
        {
            mNotifManager.notify(1010, this.notification);
        }
    }

    // down apk
    public void downApkAndNotify(String url) {
        // A call while a download is running is ignored, not queued.
        if(mIdle){
            mIdle = false;
            delayTime = 0;
            new Thread(){
                @Override
                public void run() {
                    CloseableHttpClient httpClient = null;
                    FileOutputStream fos = null;
                    try {
                        // Resets progress and posts the first poll, which then keeps rescheduling
                        // itself.
                        mDownProgress = 0;
                        Message msg = mNotifyHandler.obtainMessage();
                        msg.what = 0;
                        mNotifyHandler.sendMessageDelayed(msg,delayTime);
                        delayTime = 400;

                        // Uses the platform's default TLS context and trust settings.
                        SSLContext sslcontext = SSLContexts.createDefault();
                        SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(
                                sslcontext);
                        httpClient = HttpClients.custom()
                                .setSSLSocketFactory(sslConnectionSocketFactory)
                                .build();

                        HttpGet httpGet = new HttpGet(url);
                        HttpResponse response = httpClient.execute(httpGet);
                        int statusCode = response.getStatusLine().getStatusCode();
                        // A non-2xx status is thrown as an exception so it follows the same error
                        // path as network failures.
                        if (statusCode < 200 || statusCode >= 300) {
                            throw new Exception("download failed, status " + statusCode);
                        }


                        HttpEntity entity = response.getEntity();
                        // Content length is -1 when unknown. Progress then stays at 0 until it is
                        // set to 100 at the end.
                        long fileSize = entity.getContentLength();
                        InputStream is = entity.getContent();

                        if (is != null) {
                            File outPutFile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            makeRootDirectory(outPutFile.toString());
                            // Fixed file name, so each download overwrites the previous file.
                            File file = new File(outPutFile +"/atzucheandroid.apk");
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int len = 0;
                            long total = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                total += len;
                                if (fileSize > 0) {
                                    // Long arithmetic keeps the product from overflowing, for
                                    // example 5,242,880 × 100 / 20,971,520 = 25.
                                    mDownProgress = (int) (total * 100 / fileSize);
                                }
                                // After cancel(), the client is closed on each chunk to end the
                                // transfer.
                                if(!mEnable){
                                    if(httpClient != null) {
                                        httpClient.close();
                                    }
                                }
                            }
                        }
                        fos.flush();
                        if (fos != null) {
                            fos.close();
                        }
                        // Setting 100 makes the next poll switch to the install step.
                        mDownProgress = 100;
                        mIdle = true;
                    } catch (Exception e) {
                        Message msg = mNotifyHandler.obtainMessage();
                        msg.what = 1;
                        // Removing pending polls keeps a later progress redraw from replacing the
                        // error notification.
                        mNotifyHandler.removeMessages(0);
                        e.printStackTrace();
                        mIdle = true;
                        msg.obj = url;
                        mNotifyHandler.sendMessage(msg);
                    }finally {
                        // Closes the stream and client on every path; a stream already closed
                        // above is closed again here.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if(httpClient != null){
                            try {
                                httpClient.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }.start();
        }
    }

    /**
     * These callbacks run on the Handler's thread.
     */
    public interface ApkDownlaodCb{
        public  void downProgress(int progress);
        public void downError();
        public void installApk();
    }

    /**
     * Installs from the same path the worker wrote to.
     */
    public void installApk(){
        AppUtils.installApp(getDownloadsApkFile());
    }

    // downloaded apk file in the app's external downloads dir
    private File getDownloadsApkFile() {
        // Resolves to the app-specific external Downloads directory plus atzucheandroid.apk,
        // matching the worker's output path.
        return mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/atzucheandroid.apk");
    }

    //create the folder if it does not exist
    public void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            // mkdir creates only the last path segment, and any failure, including an exception,
            // is ignored.
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

}
