/*
 * Captures one car photo and returns its saved path to the calling activity. After the camera and
 * storage permissions are granted and external storage is mounted, it fixes a timestamped output
 * path, builds the reminder view and an AtCamera2Helper that drives the preview on textureView.
 * mTakePicMode moves from 0 to 1 when the take button is pressed, and to 2 when the helper hands
 * back an Image; each change also swaps the visible buttons. Confirming writes the image bytes to
 * the path and finishes with RESULT_OK; retaking closes the held Image and resumes the preview.
 * The carType extra picks the reminder text, the overlay drawable and whether a confirmation
 * dialog appears.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.Image;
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
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AtCamera2Activity extends BaseActivity {
    @BindView(R.id.textureView)
    AutoFitTextureView textureView;
    @BindView(R.id.btn_take)
    ImageView takeImg;
    @BindView(R.id.btn_take_ok)
    ImageView takeOkImg;
    @BindView(R.id.btn_take_repeat)
    View takeRepeatView;

    private AtCamera2Helper atCamera2Helper;
    private AtCamera2RemindView mAtCamera2RemindView;
    private View rootView;

    /**
     * Result-extra key under which the saved file's absolute path is returned.
     */
    public static final String CAR_PIC_PATH = "pic_path";

    private String mCarPicType;
    //输出图片的路径
    private String mPicPath;
    //输出的Image数据
    private Image mImageOfTake;

    //0：待拍摄，1：拍摄中，2：已拍摄
    private volatile byte mTakePicMode = 0;

    /**
     * Created on the first switch to mode 1 and reused after that.
     */
    private Animation takeImgAnim = null;

    /**
     * Values accepted for the "carType" extra; getRemindStr and getPromptDrawable map each of them
     * to its own text and drawable.
     */
    public static final String CAR_CENTRAL_CONTROL = "car_central_control";
    public static final String CAR_BACK_SEAT = "car_back_seat";
    public static final String CAR_HEAD = "car_head";
    public static final String CAR_BODY = "car_body";
    public static final String CAR_BEHIND = "car_behind";
    public static final String CAR_RIGHT_SIDE = "right_side";

    /**
     * The caller receives requestCode in onActivityResult, with the path under CAR_PIC_PATH when
     * the result is RESULT_OK.
     */
    public static void startThisActForResult(Activity context, int requestCode, String carPicType){
        Intent intent = new Intent(context, AtCamera2Activity.class);
        intent.putExtra("carType", carPicType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBarUtils.hideStatusBar(this);
        // The inflated root is kept because AtCamera2RemindView is built on it later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_camera2, null);
        setContentView(rootView);

        ButterKnife.bind(this);

        // Camera setup waits for the permission callback; until it succeeds atCamera2Helper stays
        // null and the take button does nothing.
        initSDPath();
    }

    private void initSDPath() {
        AutoPermissionUtils autoPermissionUtils = new AutoPermissionUtils(this);
        autoPermissionUtils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                // Runs on the UI thread because it creates views and the camera helper.
                HandlerUtils.runOnUiThread(() -> {
                    // 首先判断是否有SD卡
                    String status = Environment.getExternalStorageState();
                    // Without mounted storage neither the path nor the camera is set up, so a
                    // photo can never be taken.
                    if (StringUtil.isNotEmpty(status) && status.equals(Environment.MEDIA_MOUNTED)) {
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
        }, "示例应用需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……",
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only the path is stored here; the file itself is created in saveImageToFile. Names have
     * second resolution and go under an "at" folder in the app's external Pictures directory.
     */
    private File createOriImageFile() {
        // 保存路径
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String fileName = format.format(new Date()) + ".jpg";
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String savePath = dir + "/at/" + fileName;
        MyLog.i(getClass().getSimpleName(), savePath);
        File savefile = new File(savePath);
        // 保证父文件夹存在
        if (!savefile.getParentFile().exists()) {
            savefile.getParentFile().mkdirs();
        }
        mPicPath = savePath;
        return savefile;
    }

    private void initCamera() {
        Intent intent = getIntent();
        // mCarPicType is read here and later decides whether showConfirmDialog shows a dialog.
        if (null != intent) {
            mCarPicType = intent.getStringExtra("carType");
            mAtCamera2RemindView = new AtCamera2RemindView(this, rootView, getRemindStr(mCarPicType), getPromptDrawable(mCarPicType));
        }

        atCamera2Helper = new AtCamera2Helper(this, textureView, new AtCamera2Helper.ICamera2Callback() {
            @Override
            public void onTakePic(Image image) {
                // Any earlier Image is closed before it is replaced, so only one is held at a
                // time.
                if (mImageOfTake != null) {
                    mImageOfTake.close();
                    mImageOfTake = null;
                }
                mImageOfTake = image;
                // The button change is posted to the UI thread because views may only be changed
                // there.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeBtnStatus((byte) 2);
                    }
                });
            }

            @Override
            public void error() {
                // reTakePic also sets mode 0, so the earlier changeBtnStatus only affects the
                // buttons a moment sooner.
                ToastUtil.show("拍摄失败，请重试...");
                changeBtnStatus((byte) 0);
                reTakePic();
            }
        });
    }

    @OnClick({R.id.btn_close, R.id.btn_take, R.id.btn_take_ok, R.id.btn_take_repeat})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_take) {
            // The mode-0 check ignores taps while a capture is pending or a result is on screen.
            if (mTakePicMode == 0 && null != atCamera2Helper) {
                changeBtnStatus((byte) 1);
                atCamera2Helper.takePicture();
            }
        } else if (view.getId() == R.id.btn_take_ok) {
            showConfirmDialog();
        } else if (view.getId() == R.id.btn_take_repeat) {
            reTakePic();
        }
    }

    /**
     * The first plane's bytes are written unchanged to the .jpg path.
     */
    private void saveImageToFile() {
        MyLog.i("at_camera", "mTextureView, saveImageToFile(), mPicPath = " + mPicPath);
        // With no image held nothing is written.
        if (mImageOfTake != null) {
            //取第一个plane中的全部数据
            final Image.Plane[] planes = mImageOfTake.getPlanes();
            // remaining() sizes the array to the unread bytes, and get copies them all out before
            // the Image is closed.
            final ByteBuffer buffer = planes[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);

            FileOutputStream fos = null;
            try {
                //保存图片到文件
                File file = new File(mPicPath);
                // FileOutputStream would create the file anyway; an existing file of the same name
                // is overwritten.
                if (!file.exists()) {
                    file.createNewFile();
                }

                fos = new FileOutputStream(file);
                fos.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                new File(mPicPath).delete();
            } finally {
                // The image is released whether or not the write succeeded. Write errors are logged
                // and the partial file is removed.
                if (null != mImageOfTake) {
                    mImageOfTake.close();
                    mImageOfTake = null;
                }
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Mode 2 stops the pulse and shows the confirm and retake controls; mode 1 only starts the
     * pulse; any other value restores the take button alone.
     */
    private void changeBtnStatus(byte mode) {
        mTakePicMode = mode;
        if (2 == mode) {
            if (null != takeImgAnim) {
                takeImgAnim.cancel();
                takeImg.clearAnimation();
            }

            takeOkImg.setVisibility(View.VISIBLE);
            takeImg.setVisibility(View.GONE);
            takeRepeatView.setVisibility(View.VISIBLE);
        } else if (1 == mode) {
            if (null == takeImgAnim) {
                // Pulses the take button from 60% to full size around its centre, 800ms per cycle,
                // and holds the final frame.
                takeImgAnim = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                takeImgAnim.setDuration(800);
                takeImgAnim.setRepeatCount(Integer.MIN_VALUE);
                takeImgAnim.setFillAfter(true);
            }

            takeImg.startAnimation(takeImgAnim);
        } else {
            if (null != takeImgAnim) {
                takeImgAnim.cancel();
                takeImg.clearAnimation();
            }

            takeOkImg.setVisibility(View.GONE);
            takeImg.setVisibility(View.VISIBLE);
            takeRepeatView.setVisibility(View.GONE);
        }
    }

    //提示用户确认图片信息
    private void showConfirmDialog() {
        // Without a captured image a confirm tap is ignored.
        if (null == mImageOfTake) return;

        // Only the right-side photo gets a confirmation dialog; every other type is saved and
        // returned at once.
        if (CAR_RIGHT_SIDE.equals(mCarPicType)) {
            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("请确认您已按提示规则拍摄，好的图片可以提高您的爱车租出成功率哦！", null, null);
            V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("确认上传", "重新拍摄");

            // The dialog's button colours follow whether the stored user is in renter mode.
            if (AppMMkvData.getUserMMKV().isRenterMode()) {
                twoBtnData.setGreenMode();
            } else {
                twoBtnData.setBuleMode();
            }

            V460DialogTool.showDialogAndChangeWidth(this, 0.7F, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    l_confirmPic();
                }

                @Override
                public void onCancel() {
                    reTakePic();
                }

                @Override
                public void onBack() {

                }
            });
        } else {
            l_confirmPic();
        }
    }

    /**
     * The existence check catches both a write that failed (the catch deletes the file) and a call
     * with no image, where nothing was written.
     */
    private void l_confirmPic() {
        saveImageToFile();
        if (!new File(mPicPath).exists()) {
            ToastUtil.show("拍摄失败，请重试...");
            reTakePic();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(CAR_PIC_PATH, mPicPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //扔掉当前已拍的照片
    private void reTakePic() {
        // Dropping the image and returning to mode 0 lets the take button start a new capture once
        // the preview resumes.
        if (null != mImageOfTake) {
            mImageOfTake.close();
            mImageOfTake = null;
        }
        changeBtnStatus((byte) 0);
        atCamera2Helper.resumePreview();
    }

    //释放相机资源
    @Override
    public void onDestroy() {
        // The helper's onPause runs on destroy, and any held Image is closed as well.
        super.onDestroy();
        if (null != atCamera2Helper) {
            atCamera2Helper.onPause();
        }

        if (null != mImageOfTake) {
            mImageOfTake.close();
            mImageOfTake = null;
        }
    }

    /**
     * Zero means no drawable; types without an overlay and unknown types both get it.
     */
    private int getPromptDrawable(String carPicType) {
        switch (carPicType) {
            case CAR_RIGHT_SIDE:
                return R.drawable.ic_car_right_side;

            case CAR_CENTRAL_CONTROL:
                return 0;

            case CAR_HEAD:
                return R.drawable.ic_car_head;

            case CAR_BODY:
                return R.drawable.ic_car_body;

            case CAR_BACK_SEAT:
                return 0;

            case CAR_BEHIND:
                return R.drawable.ic_car_behind;
        }
        return 0;
    }

    /**
     * An unknown type leaves the reminder text empty.
     */
    private String getRemindStr(String carPicType) {
        String remindStr = "";
        switch (carPicType) {
            case CAR_RIGHT_SIDE:
                remindStr = "正侧面45度 请尽量将您的车与示意图重合";
                break;

            case CAR_CENTRAL_CONTROL:
                remindStr = "中控室";
                break;

            case CAR_HEAD:
                remindStr = "车头照 请尽量将您的车与示意图重合";
                break;

            case CAR_BODY:
                remindStr = "车身照 请尽量将您的车与示意图重合";
                break;

            case CAR_BACK_SEAT:
                remindStr = "后座室";
                break;

            case CAR_BEHIND:
                remindStr = "车尾照 请尽量将您的车与示意图重合";
                break;
        }
        return remindStr;
    }
}
