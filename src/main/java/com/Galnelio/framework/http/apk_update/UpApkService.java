/*
 * Downloads an upgrade package in a started service and mirrors its progress in a custom
 * notification. onStart reads the down_url extra and calls downApkAndNotify. When no download is
 * running, that spawns a thread which streams the response into a fixed file under the app's
 * external Downloads directory and updates a shared progress value. A handler created with the
 * service polls that value every 400 ms to redraw the notification. At 100 it points the
 * notification at the installer and starts install. On an exception it shows a retry notification
 * whose tap restarts this service with the same URL.
 */
package com.Galnelio.framework.http.apk_update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.Galnelio.auto.R;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/*
 * 软件升级，程序内自动下载升级包，下载完成之后，弹窗引导用户安装升级包
 * */
public class UpApkService extends Service {

    /**
     * Channel id, also set on the builder so posts go to the channel created in
     * initDownNotification.
     */
    private String id = "my_channel_dnf_apk";          // 必须确保唯一性
    private String name = AppUtils.getAppName();       // 必须确保唯一性

    private Context mContext;
    /**
     * Static, so isIdle reports a running download from any instance. It is cleared when a
     * download thread starts and set again on success or exception.
     */
    private static boolean mIdle = true;
    private Notification notification;
    private RemoteViews mContentView;
    private NotificationManager mNotifManager;
    private NotificationCompat.Builder mDownNotification;
    private PendingIntent mEmptyPendingIntent;
	/**
	 * Percent from 0 to 100, written by the download thread and read by the handler.
	 */
	private int mDownProgress = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mContext = this;
        initDownNotification(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A restart with no intent, or with a null or empty URL, does nothing.
        if (null == intent) return;
        String downUrl = intent.getStringExtra("down_url");
        if (null == downUrl || downUrl.equals("")) return;

        MyLog.e("", "dev, service, down_url = " + downUrl + "; mIdle=" + mIdle);
        downApkAndNotify(downUrl);
    }

    @Override
    public void onDestroy() {

    }


    public void initDownNotification(Context context) {
        mNotifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on earlier versions the channel id set on the
        // builder is not used for a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifManager.createNotificationChannel(mChannel);
        }

        mDownNotification = new NotificationCompat.Builder(context);
        mDownNotification.setWhen(System.currentTimeMillis());
        mDownNotification.setSmallIcon(android.R.drawable.stat_sys_download);
        mDownNotification.setChannelId(id);
        mDownNotification.setOnlyAlertOnce(true);
        mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_transfer);
        // An Intent with no target, used as the content intent while the download runs.
        mEmptyPendingIntent =  PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    public void updateDownNotification(Context context, int prg, PendingIntent pendingIntent) {
        mContentView.setTextViewText(R.id.notificationTitle, "示例应用升级包下载");
        mContentView.setTextViewText(R.id.notificationPercent, prg + "%");
        mContentView.setProgressBar(R.id.notificationProgress, 100, prg, false);
        mDownNotification.setCustomContentView(mContentView);
        mDownNotification.setContentIntent(pendingIntent);
        mDownNotification.setTicker("示例应用");
        notification = mDownNotification.build();
        // Every update reuses one RemoteViews and builder and posts under id 1010, replacing the
        // previous notification; auto-cancel removes it once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		if(null != mNotifManager) mNotifManager.notify(1010, notification);
    }

    public void errorDownNotification(Context context, int prg, PendingIntent pendingIntent) {
        // Same layout and id as the progress notification, so the failure replaces it and keeps
        // the last percentage.
        mContentView.setTextViewText(R.id.notificationTitle, "升级包下载失败，请点击重试");
        mContentView.setTextViewText(R.id.notificationPercent, prg + "%");
        mContentView.setProgressBar(R.id.notificationProgress, 100, prg, false);
        mDownNotification.setCustomContentView(mContentView);
        mDownNotification.setContentIntent(pendingIntent);
        mDownNotification.setTicker("示例应用");
        notification = mDownNotification.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if(null != mNotifManager) mNotifManager.notify(1010, notification);
    }

    public static boolean isIdle() {
        return mIdle;
    }

    Handler mNotifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is the progress poll; what 1 is the failure, with the URL in obj.
            switch (msg.what) {
                case 0:
                    MyLog.i(this.getClass().getSimpleName(), "mDownProgress:" + mDownProgress);
                    // Below 100 it redraws and reschedules itself in 400 ms. Polls may show 0, 35
                    // and 80, and at 100 the loop stops, the tap opens the installer and install
                    // starts.
                    if (mDownProgress < 100) {
                        updateDownNotification(mContext, mDownProgress, mEmptyPendingIntent);
                        mNotifyHandler.sendEmptyMessageDelayed(0, 400);
                        // 重复发送消息，更新进度
                    } else {
                        updateDownNotification(mContext, mDownProgress, PendingIntent.getActivity(mContext, 0, IntentUtils.getInstallAppIntent(getDownloadsApkFile()), PendingIntent.FLAG_IMMUTABLE));
                        installApk(mContext);  // 下载完成，开始安装
                    }
                    break;
                case 1:
                    // The retry tap restarts this service with the same down_url, which passes
                    // through onStart and the idle check again.
                    Intent intent = new Intent(mContext, UpApkService.class);
                    intent.setAction("com.Galnelio.framework.http.apk_update.UpApkService");
                    intent.putExtra("down_url", (String) msg.obj);
                    errorDownNotification(mContext, mDownProgress, PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    break;
                default:
                    break;
            }
        }
    };

    public void downApkAndNotify(final String downUrl) {
        // Calls made while a download is running are ignored.
        if (mIdle) {
            mIdle = false;
            new Thread() {
                public void run() {  // 更新通知循环线程
                    // Progress resets and the first poll is queued 400 ms ahead before the request
                    // is made.
                    mDownProgress = 0;
                    Message message = mNotifyHandler.obtainMessage();
                    message.what = 0;
					mNotifyHandler.sendMessageDelayed(message, 400);
                    FileOutputStream fos = null;
                    CloseableHttpClient httpClient = null;
                    CloseableHttpResponse httpResponse = null;
                    try {
                        httpClient = HttpClients.createDefault();

                        HttpGet httpGet = new HttpGet(downUrl);
                        httpResponse = httpClient.execute(httpGet);

                        HttpEntity entity = httpResponse.getEntity();
                        // When the server sends no length this is negative, so progress stays 0
                        // until the loop ends and sets 100.
                        long contentLen = entity.getContentLength();
                        InputStream is = entity.getContent();

                        if (is != null) {
                            String rootPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                            makeRootDirectory(rootPath);

                            // Each download overwrites this fixed file name.
                            File file = new File(rootPath + "/exampleandroid.apk");
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            long count = 0;
                            while ((ch = is.read(buf)) != -1) {
                                fos.write(buf, 0, ch);
                                count += ch;
                                if (contentLen > 0) {
                                    // Integer percent of bytes read, e.g. 524288 of 2097152 bytes
                                    // gives 25. Multiplying before dividing avoids truncating the
                                    // fraction to 0.
                                    mDownProgress = (int) (count * 100 / contentLen);
                                }
                            }
                            // Set to 100 after the stream ends, which ends the poll loop and
                            // triggers install.
                            mDownProgress = 100;
                        }
                        fos.flush();
                        if (fos != null) {
                            fos.close();
                        }
                        mIdle = true;
                    } catch (Exception e) {
                        // Removes the queued progress poll before posting the failure, so a later
                        // redraw cannot replace the error notification.
                        mNotifyHandler.removeMessages(0);
                        e.printStackTrace();
                        mIdle = true;
                        Message errorMessage = mNotifyHandler.obtainMessage();
                        errorMessage.what = 1;
                        errorMessage.obj = downUrl;
                        mNotifyHandler.sendMessage(errorMessage);
                    } finally {
                        // Each close has its own catch, so one failing close does not skip the
                        // others.
                        try {
                            if (fos != null) fos.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            if (httpResponse != null) httpResponse.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            if (httpClient != null) httpClient.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }.start();
        }
    }

    public void installApk(Context context) {
        // Hands the downloaded file to the system installer through AppUtils; the context argument
        // is not read.
        AppUtils.installApp(getDownloadsApkFile());
    }


    private File getDownloadsApkFile() {
        return mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/exampleandroid.apk");
    }

    /**
     * Creates only the last missing directory level; any exception is swallowed.
     */
    public void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            ;
        }
    }
}
