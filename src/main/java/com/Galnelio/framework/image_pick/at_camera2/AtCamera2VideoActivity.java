/*
 * Records a video through AtCamera2VideoHelper and hands the file path back to the calling
 * activity. Callers open it with startThisActForResult and a car type. Once camera, audio and
 * storage permissions are granted and storage is mounted, it picks an output path and builds the
 * helper on the texture view. mTakePicMode is shared by onClick, changeBtnStatus and the helper's
 * error callback; it moves from 0 to 2 when recording starts and to 3 when it stops. The confirm
 * dialog then either returns the path with RESULT_OK or resets to 0 for another take.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供预览和录制视频功能
 * 使用方法：AtCamera2VideoActivity.startThisActForResult()
 */
public class AtCamera2VideoActivity extends BaseActivity {
    /**
     * Car-type keys passed as the carType extra; getRemindStr and getPromptDrawable switch on
     * these exact strings.
     */
    public static final String CAR_HEAD = "car_head";
    public static final String CAR_BODY = "car_body";
    public static final String CAR_BEHIND = "car_behind";
    public static final String CAR_CENTRAL_CONTROL = "car_central_control";
    public static final String CAR_BACK_SEAT = "car_back_seat";
    public static final String CAR_RIGHT_SIDE = "right_side";

    /**
     * Result extra key holding the .mp4 path when the activity finishes with RESULT_OK.
     */
    public static final String RET_VIDEO_PATH = "ret_video_path";

    @BindView(R.id.textureView)
    AutoFitTextureView textureView;

    @BindView(R.id.btn_take)
    ImageView takeImg;

    @BindView(R.id.btn_take_ok)
    ImageView takeOkImg;

    @BindView(R.id.btn_take_repeat)
    View takeRepeatView;


    /**
     * Output path for the current video, set by createOriImageFile and handed to the helper
     * through getVideoFilePath. A retake keeps the same path, because only initSDPath sets it.
     */
    private String mPicPath;
    /**
     * Pulse animation for the take button, built on first use in mode 1 and reused after that.
     */
    private Animation takeImgAnim = null;
    private String mCarType;


    /**
     * onClick reads this to decide whether a tap starts or stops recording. Only changeBtnStatus
     * and the stop branch of onClick write it.
     */
    private volatile byte mTakePicMode = 0; //0-拍摄模式，1-预览模式，2-视频录制中，3-视频录制后


    /**
     * Stays null until permissions are granted and initCamera runs. The stop branch in onClick
     * needs no null check, because mode 2 is only reached once the helper exists.
     */
    private AtCamera2VideoHelper atCamera2VideoHelper;


    /**
     * 相机拍摄视频-打开页面-requestCode-CAR_RIGHT_SIDE # CAR_BODY etc
     */
    public static void startThisActForResult(Activity activity, int requestCode, String carType) {
        // The requestCode comes back in the caller's onActivityResult; carType is expected to be
        // one of the CAR_ constants.
        Intent intent = new Intent(activity, AtCamera2VideoActivity.class);
        intent.putExtra("carType", carType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is hidden before the layout is set. ButterKnife.bind must follow
        // setContentView so the ids resolve against the inflated view.
        super.onCreate(savedInstanceState);
        ImmersionBarUtils.hideStatusBar(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_camera2, null);
        setContentView(view);
        ButterKnife.bind(this);

        initSDPath();
    }


    /**
     * 初始化存放目录
     */
    private void initSDPath() {
        // Camera and audio permissions are needed to record, and storage permissions to write the
        // file. Only onSucessed continues, so on denial the helper stays null and the take button
        // does nothing.
        AutoPermissionUtils autoPermissionUtils = new AutoPermissionUtils(this);
        autoPermissionUtils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                // The storage check, the file setup and the helper creation all run on the UI
                // thread, where the helper is built against textureView.
                HandlerUtils.runOnUiThread(() -> {
                    String state = Environment.getExternalStorageState();
                    // Without mounted external storage no path or helper is created, and the take
                    // button then stays inert.
                    if (StringUtil.isNotEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
                        createOriImageFile();
                        initCamera();
                    } else {
                        ToastUtil.show("内存卡不存在");
                    }
                });
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onEverReject() {

            }
        }, "示例出行需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }


    /**
     * 创建视频文件
     */
    private File createOriImageFile() {
        // The name has one-second resolution, so two calls within the same second yield the same
        // path, <external pictures dir>/at/<timestamp>.mp4.
        String imageFileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        String fullPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/at/" + imageFileName + ".mp4";
        MyLog.i(this.getClass().getSimpleName(), fullPath);
        File file = new File(fullPath);
        // Only the parent directories are created here; the .mp4 itself is not.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        mPicPath = fullPath;
        return file;
    }

    private void initCamera() {
        // carType is read here, after permissions are granted, and stays null if the extra is
        // missing.
        Intent intent = getIntent();
        if (intent != null) {
            mCarType = intent.getStringExtra("carType");
        }

        AtCamera2VideoHelper.ICamera2Callback callback = new AtCamera2VideoHelper.ICamera2Callback() {
            @Override
            public void error() {
                // On a helper failure the buttons go back to mode 0 and reTakePic resumes the
                // helper, so the user can try again.
                ToastUtil.show("拍摄失败，请重试...");
                changeBtnStatus((byte) 0);
                reTakePic();
            }

            @Override
            public String getVideoFilePath() {

                return mPicPath;
            }
        };

        atCamera2VideoHelper = new AtCamera2VideoHelper(this, textureView, callback);

    }


    @OnClick({R.id.btn_close, R.id.btn_take, R.id.btn_take_ok, R.id.btn_take_repeat})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_take) {
            // Recording starts only from mode 0 with a ready helper. The UI switches to mode 2
            // before the helper call, so the ok and repeat buttons appear at once.
            if (mTakePicMode == 0 && atCamera2VideoHelper != null) {
                changeBtnStatus((byte) 2);
                atCamera2VideoHelper.startRecordingVideo();
            }
        } else if (view.getId() == R.id.btn_take_ok) {
            // Stops recording only if one is running, and sets mode 3 directly instead of calling
            // changeBtnStatus, so the ok and repeat buttons stay visible. The dialog opens in
            // every mode.
            if (mTakePicMode == 2) {
                mTakePicMode = 3;
                atCamera2VideoHelper.stopRecordingVideo();
            }
            showConfirmDialog();

        } else if (view.getId() == R.id.btn_take_repeat) {
            reTakePic();
        }
    }

    /**
     * 改变拍照按钮显示状态
     *
     * @param mode 模式
     */
    private void changeBtnStatus(byte mode) {
        // Mode 2 hides the take button and shows ok and repeat. Mode 1 pulses the take button. Any
        // other value, including 0 and 3, restores the take button and hides the other two.
        mTakePicMode = mode;
        if (2 == mode) {
            if (takeImgAnim != null) {
                takeImgAnim.cancel();
                takeImg.clearAnimation();
            }
            takeOkImg.setVisibility(View.VISIBLE);
            takeImg.setVisibility(View.GONE);
            takeRepeatView.setVisibility(View.VISIBLE);
        } else if (1 == mode) {
            if (takeImgAnim == null) {
                // Scales from 60% to full size around the view's centre over 800 ms; setFillAfter
                // keeps the last frame once it ends.
                takeImgAnim = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

                takeImgAnim.setDuration(800);
                takeImgAnim.setRepeatCount(Integer.MIN_VALUE);
                takeImgAnim.setFillAfter(true);
            }
            takeImg.startAnimation(takeImgAnim);

        } else {
            if (takeImgAnim != null) {
                takeImgAnim.cancel();
                takeImg.clearAnimation();
            }
            takeOkImg.setVisibility(View.GONE);
            takeImg.setVisibility(View.VISIBLE);
            takeRepeatView.setVisibility(View.GONE);
        }
    }

    /**
     * 弹框确认
     */
    private void showConfirmDialog() {
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("请确认您已按提示规则拍摄，好的图片可以提高您的爱车租出成功率哦！", null, null);
        V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("确认上传", "重新拍摄");
        // The colour of the confirm buttons follows the stored user mode: green in renter mode,
        // blue otherwise.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            btnData.setGreenMode();
        } else {
            btnData.setBuleMode();
        }
        V460DialogTool.showDialogAndChangeWidth(this, 0.7f, titleMsgData, null, btnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // Confirm returns the path to the caller under RET_VIDEO_PATH and closes the
                // screen. Cancel resets for a new take, and back does nothing.
                Intent intent = new Intent();
                intent.putExtra(RET_VIDEO_PATH, mPicPath);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {
                reTakePic();
            }

            @Override
            public void onBack() {

            }
        });
    }

    /**
     * 重新拍摄
     */
    private void reTakePic() {
        // Resets the buttons to mode 0, then lets the helper resume so another recording can
        // start.
        changeBtnStatus((byte) 0);
        if (atCamera2VideoHelper != null) {
            atCamera2VideoHelper.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before permissions are granted the helper does not exist, so this step is skipped.
        if (atCamera2VideoHelper != null) {
            reTakePic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onDestroy calls the same helper method, so onPause is the only teardown the helper
        // receives from this activity.
        if (atCamera2VideoHelper != null) {
            atCamera2VideoHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (atCamera2VideoHelper != null) {
            atCamera2VideoHelper.onPause();
        }
    }


    /**
     * 获取提示界面图片
     */
    private int getPromptDrawable(String promptType) {
        // Returns 0 for central control, back seat and unknown types, which AtCamera2RemindView
        // treats as no icon. A null type throws NullPointerException in the switch.
        int res = 0;

        switch (promptType) {
            case CAR_HEAD://车头
                res = R.drawable.ic_car_head;
                break;
            case CAR_RIGHT_SIDE://45°
                res = R.drawable.ic_car_right_side;
                break;
            case CAR_BEHIND://车尾
                res = R.drawable.ic_car_behind;
                break;
            case CAR_BODY://车身
                res = R.drawable.ic_car_body;
                break;
            default:
                break;

        }
        return res;
    }

    /**
     * 获取提示文字
     */
    private String getRemindStr(String carType) {
        // Unlisted types fall back to the central-control text, and a null type throws
        // NullPointerException.
        String remindStr = "中控室";
        switch (carType) {
            case CAR_HEAD:
                remindStr = "车头照 请尽量将您的车与示意图重合";
                break;

            case CAR_BODY:
                remindStr = "车身照 请尽量将您的车与示意图重合";
                break;

            case CAR_BEHIND:
                remindStr = "车尾照 请尽量将您的车与示意图重合";
                break;

            case CAR_RIGHT_SIDE:
                remindStr = "正侧面45度 请尽量将您的车与示意图重合";
                break;

            case CAR_CENTRAL_CONTROL:
                remindStr = "中控室";
                break;

            case CAR_BACK_SEAT:
                remindStr = "后座室";
                break;
        }
        return remindStr;
    }

}
