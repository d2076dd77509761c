/*
 * Uploads stored tracking logs when the app's process changes foreground state. A process
 * lifecycle observer logs appStart and appEnd events. The first foreground entry schedules a check
 * 20 seconds later, and each background entry checks at once. A check packs the latest storage
 * chunk with LogChunkUtil and hands it to UploadClient. UploadClient may AES-encrypt the body,
 * gzip it through an interceptor, and post it asynchronously with OkHttp. The chunk is deleted
 * only on a success callback. The isUploading flag keeps a second check from starting while a post
 * is running.
 */
package com.cytavel.hiubt.upload;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.cytavel.android.component.logger.core.HiLogger;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.hiubt.HiUbtAgent;
import com.cytavel.hiubt.storage.UbtLogChunk;
import com.cytavel.hiubt.storage.UbtLogStorage;
import com.cytavel.hiubt.support.HiUbtAppStartHelper;
import com.cytavel.hiubt.utils.AESUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.json.JSONObject;

public class UBTPostManager {
    
    private String TAG = "UBTPostManager";
    private Context mContext;
    private UploadClient uploadClient;
    private UbtLogStorage mUbtLogStorage;
    
    /**
     * Set at the start of every client upload and cleared on each completion path. checkUpload
     * skips while it is true.
     */
    private AtomicBoolean isUploading = new AtomicBoolean(false);
    
    /**
     * 是否是APP第一次启动
     */
    private boolean isFirstActivityStart = true;
    
    /**
     * 是否已经上传过日志
     */
    private boolean isUploadedInAppLifecycle = false;
    
    public UBTPostManager(Context context, String serverUrl, UbtLogStorage ubtLogStorage) {
        this.mContext = context;
        this.uploadClient = new UploadClient(serverUrl);
        this.mUbtLogStorage = ubtLogStorage;
        
        try {
            // If registering the observer throws, the error is printed and the manager is still
            // built, but nothing triggers checkUpload.
            observeAppLifecycle();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    
    
    /**
     * Time of the latest foreground entry. appEnd uses it to compute the duration.
     */
    private long startTimestamp;
    /**
     * True from a background entry until the next foreground entry. It is written from lifecycle
     * callbacks and read when appStart is reported.
     */
    private volatile boolean onBackground = false;

    private void observeAppLifecycle() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener() {
            
            @Override
            void onEnterForeground() {
                super.onEnterForeground();
                
                // Only the first foreground entry in the process schedules the delayed check.
                if (isFirstActivityStart) {
                    isFirstActivityStart = false;
                    initDelayUpload();
                }
                boolean bFirst = HiUbtAppStartHelper.isFirstStartToday(mContext);
                // This must come before onBackground is reset below, because it reports whether
                // this start follows a background period.
                HiUbtAgent.onAppStart(mContext, bFirst, onBackground);

                startTimestamp = System.currentTimeMillis();
                onBackground = false;
            }

            @Override
            void onEnterBackground() {
                super.onEnterBackground();
                // Reports appEnd using the timestamp from the last foreground entry, then tries to
                // upload what was collected.
                HiUbtAgent.onAppEnd(mContext, startTimestamp);
                onBackground = true;
                checkUpload();
            }
            
            /**
             * 初始化延时检查上传任务
             */
            private void initDelayUpload() {
                // Posts to the current thread's looper after 20,000 ms. The run is skipped if any
                // upload has started, since upload() sets isUploadedInAppLifecycle.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUploadedInAppLifecycle) {
                            checkUpload();
                        }
                    }
                }, 20000);
            }
        });
    }
    
    //检查是否可以上传
    private void checkUpload() {
        // With tracking disabled, nothing is flushed or sent.
        if(!HiUBT.getInstance().isTrackEnable()){
            return ;
        }

         mUbtLogStorage.flush();
        
        final UbtLogChunk latestUbtLogChunk = mUbtLogStorage.getLatestUbtLogs(-1);
        int logCounts = latestUbtLogChunk.getLogCounts();
        
        // A running upload or an empty chunk ends the check. The records stay stored for the next
        // background entry.
        if (!isUploading() && logCounts > 0){
            byte[] postBody = LogChunkUtil.convertLogChuckToUploadBytes(latestUbtLogChunk);
            if (HiUBT.getInstance().isDebug()) {
                HiLogger.d("UBTLog", "开始上传:日志数量" + logCounts);
            }
            upload(postBody, new UploadCallback() {
                @Override
                public void uploadSuccess() {
                    if (HiUBT.getInstance().isDebug()) {
                        HiLogger.d("hiubt_dev", "上传成功，删除chunk");
                    }
                    // The chunk is deleted only after a success callback, so a failed upload
                    // leaves its records for a later check.
                    latestUbtLogChunk.delete();
                }

                @Override
                public void uploadFailed(int code) {
                    if (HiUBT.getInstance().isDebug()) {
                        HiLogger.d("hiubt_dev", "上传失败");
                    }
                }
            });
        }
    }

    
    public void upload(byte[] postBody, final UploadCallback uploadCallback) {
        // Once any upload starts in this process, the delayed 20-second check does nothing.
        isUploadedInAppLifecycle = true;
        uploadClient.upload(postBody, uploadCallback);
    }

    public boolean isUploading() {
        return isUploading.get();
    }

    /**
     * Each upload invokes exactly one of these. Network results arrive on OkHttp's callback
     * thread, not the caller's.
     */
    public interface UploadCallback {

        void uploadSuccess();

        void uploadFailed(int errorCode);
    }
    
    /**
     * Posts bodies to one fixed server URL through an OkHttpClient built on first use.
     */
    private class UploadClient {
        
        private final MediaType MEDIA_TYPE_PB = MediaType.parse("application/protobuf");
        
        private OkHttpClient okHttpClient;
        
        private String serverUrl;
        
        public UploadClient(String serverUrl) {
            this.serverUrl = serverUrl;
        }
        
        public void upload(byte[] contents, final UploadCallback uploadCallback) {

            // The flag is set before the early return below, so every path clears it again.
            isUploading.set(true);
            
            // Empty bodies, including the one LogChunkUtil returns for oversize requests, report
            // success without any network call.
            if(contents == null || contents.length == 0){
                uploadCallback.uploadSuccess();
                isUploading.set(false);
                return ;
            }
            
            String url = serverUrl;

            RequestBody body;
            // With encryption on, the body is the AES-encrypted string. If encryption throws, or
            // is off, the raw bytes are sent and "chaos=true" in the URL is switched to
            // "chaos=false".
            if (HiUBT.getInstance().isNeedEncrypt()) {
                try {
                    body = RequestBody.create(MEDIA_TYPE_PB, AESUtils.encryptToString(contents, "<AES_KEY>"));
                }catch (Throwable ex) {
                    url = url.replace("chaos=true", "chaos=false");
                    body = RequestBody.create(MEDIA_TYPE_PB, contents);
                }
            } else {
                url = url.replace("chaos=true", "chaos=false");
                body = RequestBody.create(MEDIA_TYPE_PB, contents);
            }

            // The gzip headers match GzipRequestInterceptor, which compresses every request that
            // has a body.
            Request request = new Request.Builder().url(url)
                    .post(body)
                    .header("connection", "keep-alive")
                    .header("Content-Type", "application/protobuf")
                    .header("Accept-Charset", "utf-8")
                    .header("Content-Encoding", "gzip")
                    .header("Is-Content-Encoded", "true")
                    .build();

            getOkHttpClient().newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // -1001 is reported for network-level failures. Server-side failures report
                    // the JSON code, or 0.
                    uploadCallback.uploadFailed(-1001);
                    if (HiUBT.getInstance().isDebug()) {
                        HiLogger.w("UBTLog", "数据上传失败");
                        e.printStackTrace();
                    }
                    isUploading.set(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    boolean upLoadSuccess = false;
                    int code = 0;
                    // Success needs an HTTP 2xx response whose JSON body has "code" 200. For
                    // example, HTTP 200 with {"code":500} fails with 500, and a non-JSON body
                    // fails with 0.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            String respStr = response.body().string();
                            JSONObject jsonObject = new JSONObject(respStr);
                            code = jsonObject.optInt("code");
                            upLoadSuccess = code == 200;
                        } catch (Exception ex) {
                            if (HiUBT.getInstance().isDebug()) {
                                HiLogger.e("UBTLog", "ubt日志上传失败");
                                ex.printStackTrace();
                            }
                            code = 0;
                            upLoadSuccess = false;
                        }
                    }

                    // The body is closed on every path so the connection is released, even when it
                    // was not read.
                    if (response.body() != null) {
                        response.body().close();
                    }

                    if (upLoadSuccess) {
                        uploadCallback.uploadSuccess();
                    } else {
                        uploadCallback.uploadFailed(code);
                    }

                    isUploading.set(false);
                }
            });
        }
        
        
        /**
         * 返回OkHttpClient
         */
        private synchronized Call.Factory getOkHttpClient() {
            // The method's lock builds the client once. Later calls reuse it with 10-second
            // timeouts and the gzip interceptor.
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new GzipRequestInterceptor())
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();
            }
            
            return okHttpClient;
        }
        
    }
    
    /**
     * Replaces each request body with one that gzip-compresses the bytes as they are written.
     */
    static class GzipRequestInterceptor implements Interceptor {
        
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests with no body pass through unchanged.
            if (originalRequest.body() == null) {
                return chain.proceed(originalRequest);
            }
            Request compressedRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), gzip(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }
        
        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }
                
                @Override
                public long contentLength() {
                    // Reporting -1 makes OkHttp stream the body with chunked transfer encoding
                    // instead of a fixed length.
                    return -1; // We don't know the compressed length in advance!
                }
                
                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink writes the gzip trailer. Without it, the server would
                    // receive an incomplete stream.
                    gzipSink.close();
                }
            };
        }
    }
}
