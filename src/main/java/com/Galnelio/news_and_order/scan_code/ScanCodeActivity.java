/*
 * Opens the camera when the preview surface is created and releases it when the surface goes away
 * or the page is destroyed. Each preview frame is decoded as a QR code, and the first hit sets
 * isChecking so that later frames are dropped until the server answers. On success a toast shows
 * and the page closes. A rejection shows the server's message and clears the flag, and a request
 * error clears it silently, so in both cases scanning resumes.
 */
package com.Galnelio.news_and_order.scan_code;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫码交车 / 扫码还车: reads the other party's code from the camera preview and has the server check
 * it for the order (type 1: the owner scans the renter's pick-up code; type 2: the renter scans the
 * owner's return code). A valid code closes the page; a wrong one is told and scanning goes on.
 */
public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Created in onCreate around the preview view.
     */
    private AutoHttpService mAutoHttpService;
    private String mOrderNo;
    /**
     * Read from the launch intent, false when absent. It selects the title, the server type "1" or
     * "2" and the success text.
     */
    private boolean isOwner;
    private Camera mCamera;
    /** True while a read code is being checked; frames are skipped meanwhile. */
    private boolean isChecking = false;

    /**
     * Started as a plain activity, so the outcome is not returned to the caller.
     */
    public static void startThisAct(Activity activity, String orderNo, boolean isOwner) {
        Intent intent = new Intent(activity, ScanCodeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("isOwner", isOwner);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        mAutoHttpService = new AutoHttpService(findViewById(R.id.scan_preview));
        mOrderNo = getIntent().getStringExtra("orderNo");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        ((TextView) findViewById(R.id.title_back_b)).setText(isOwner ? "扫描取车码" : "扫描还车码");
        // Only finishes the page; the camera is released by surfaceDestroyed or onDestroy.
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SurfaceView) findViewById(R.id.scan_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none. The next call then throws, which lands in the catch and shows
            // the toast.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // From here on, frames arrive through onPreviewFrame until releaseCamera clears the
            // callback.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera whenever the surface is torn down, and a later
        // surfaceCreated opens it again.
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive during a check are dropped, not queued, so each check sends exactly
        // one code.
        if (isChecking || data == null) {
            return;
        }
        try {
            // Preview frames default to NV21, whose first width*height bytes form the luminance
            // plane that PlanarYUVLuminanceSource reads. The crop is the whole frame; e.g.
            // 1280x720 reads 921600 bytes.
            Camera.Size size = camera.getParameters().getPreviewSize();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            // decode throws when a frame holds no code or an unreadable one, and every such case
            // ends in the catch below.
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            checkCode(code);
        } catch (Exception e) {
            // No code in this frame: wait for the next one.
        }
    }

    private void checkCode(String code) {
        // Set before the request goes out, so frames that arrive while it is in flight are
        // skipped.
        isChecking = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        params.put("orderNo", mOrderNo);
        // The type follows from isOwner alone.
        params.put("type", isOwner ? "1" : "2");
        params.put("code", code);
        // Every answer comes back here: a wrong code is told and scanning goes on.
        List<String> answers = new ArrayList<>();
        answers.add(AutoHttpService.Take_By_Caller_All);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v56/validate/getOrReturnCarCode", params, true, answers, new HttpReqCallback() {
            @Override
            public void onResponse(String res) {
                // Parsed on the callback's thread, then moved to the UI thread for the toasts,
                // finish and the flag.
                final BaseParser parser = new BaseParser(res);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parser.isSucessed()) {
                            ToastUtil.show(isOwner ? "交车成功" : "还车成功");
                            // isChecking stays true, so no further frame is sent while the page
                            // closes.
                            finish();
                        } else {
                            ToastUtil.show(parser.resMsg);
                            isChecking = false;
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // Clearing the flag lets the next decoded frame start a new request.
                isChecking = false;
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame reaches onPreviewFrame after
            // release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulled so that a second call, such as surfaceDestroyed followed by onDestroy, does
            // nothing.
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases before super in case the surface was not destroyed first.
        releaseCamera();
        super.onDestroy();
    }
}
