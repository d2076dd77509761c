/*
 * Shows a bottom-sheet menu for getting a picture or PDF from the user, launches the chosen system
 * or in-app activity, and converts the activity result into a file path handed to listener
 * interfaces. initAndShowDialog builds the menu from state set earlier by the setters (title, hint
 * image, hint web page, AI label, PDF item), wires each button, and shows the dialog only after
 * the camera and storage permissions are granted. Each button starts an activity with its own
 * request code, and the host must forward its onActivityResult to one of the two overloads here.
 * Those overloads store the listener, then route to callbackThePhotos or callbackThePdf. The
 * system-camera output Uri is saved under the key "photoUri_tmp" between launch and result, and
 * mTakePicFrom, recorded when the menu is built, changes how the result path is handled.
 */
package com.Galnelio.framework.image_pick;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.AtUriUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.EqAndJs.Js;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.at_camera.AtCameraActivity;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.widget.AutoWebView;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fields set while the menu is shown, such as mTakePicFrom and the cancel and PDF callbacks, are
 * read again when results arrive, so the same instance that showed the menu should also receive
 * the forwarded onActivityResult calls.
 */
public class PhotoPickMenuDialog {

    /**
     * 选择从哪相机进入
     */
    public static final String TAKE_PIC_FROM_SYSTEM_CAMERA = "from_system_camera";
    /**
     * With this mode the take-photo button goes to takePhotoAsCustomFun, which opens the in-app
     * camera only when a non-empty vin was passed in and otherwise uses the system camera.
     */
    public static final String TAKE_PIC_FROM_CUSTOM_CAMERA = "from_custom_camera";
    /**
     * This mode skips the menu and opens the system camera at once. In callbackThePhotos it also
     * skips StorageTransform and the media-scanner broadcast.
     */
    public static final String TAKE_PIC_FROM_SYSTEM_CAMERA_ONLY = "from_system_camera_only";

    /**
     * Each request code is passed to startActivityForResult and matched again in isActivityResult
     * and onActivityResult, so the codes must stay distinct from one another and from ACT_REQ_PDF.
     */
    private static final int SELECT_PIC_BY_TAKE_PHOTO_AS_SYSTEM = 11;//从系统原生相机拍照
    private static final int SELECT_PIC_BY_TAKE_PHOTO_AS_CUSTOM = 12;//从自定义相机拍照

    /**
     * This code is public, unlike the others. Its result carries a content Uri in the Intent data,
     * which getUriPath resolves.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;//从相册选择单张图片
    private static final int SELECT_PIC_BY_CUSTOM_ALBUM = 3;//从自适应相册选择多张图片

    /**
     * Only the onActivityResult overload that takes a MenuOnClickCB accepts this code, and
     * isActivityResult does not list it.
     */
    private final int ACT_REQ_PDF = 945001;//选择PDF文件


    private final String TAG = getClass().getSimpleName();
    /**
     * This is assigned only when the menu is built, and the SYSTEM_CAMERA_ONLY branch and
     * obtainPhotoFromAlbum leave it untouched. callbackThePhotos compares it with
     * SYSTEM_CAMERA_ONLY to decide whether to run StorageTransform and the scanner broadcast.
     */
    private String mTakePicFrom;//当前是从哪个相机进入的

    /**
     * When it is non-empty, the image at this URL is loaded into the hint area above the menu. A
     * URL containing the text "padding=15" also gets 15dp side margins.
     */
    private String mImageRemindUrl;
    /**
     * The check here is != null, so an empty string still shows and loads the web view. The title
     * row, by contrast, is hidden when both hint URLs are empty.
     */
    private String mH5RemindUrl;
    /**
     * When true, the hint image gets a white background and the web view is made transparent. When
     * false, neither background is touched.
     */
    private boolean isWebAlpha = true;//webview背景是否透明,默认透明
    private View titleLayout;
    private ImageView leftImg;
    private TextView titleText;
    private String titleTxt;
    /**
     * This only changes the label of the take-photo button. Which camera opens is still decided by
     * takePicFrom.
     */
    private boolean isAiCamera = false;// 是否为智能拍照
    /**
     * This shows the PDF item in the menu. It is set together with mPicPickPdfCb by
     * initSupportPdf.
     */
    private boolean isSupportPdf = false;//是否支持选择PDF

    /**
     * No setter assigns this; the MenuOnClickCB overload of onActivityResult stores it just before
     * dispatching. It stays set afterwards, so a later result also reaches it.
     */
    MenuOnClickCB mMenuOnClickCB = null;
    /**
     * This is stored by the multi-choice onActivityResult overload. If both listeners have been
     * stored on this instance, callbackThePhotos reports a single picture to both of them.
     */
    MultiplePicChoosedCB mMultiplePicChoosedCB = null;
    /**
     * The cancel listener fires on these events: the back key, the title back arrow, a close
     * command from the web page, a touch on the outer layout when no web page is shown, the cancel
     * button, a permission denial before the menu, a non-OK result in the MenuOnClickCB overload,
     * and a resolved path whose file does not exist.
     */
    PicPickCancleCb mPicPickCancleCb = null;
    /**
     * callbackThePdf calls this without a null check, so initSupportPdf should be called before a
     * PDF can be picked.
     */
    PicPickPdfCb mPicPickPdfCb = null;



    /**
     * 对话框中网页提示的地址
     */
    public void setH5RemindUrl(String remindUrl) {
        mH5RemindUrl = remindUrl;
    }

    /**
     * 对话框中图片提示的地址
     */
    public void setImageRemindUrl(PostCarBxPicTool.emBxPicType bxImgType) {
        // PostCarBxPicTool turns the picture type into the hint image URL. This must be called
        // before initAndShowDialog, because the URL is only read while the menu is built.
        mImageRemindUrl = PostCarBxPicTool.getImageRemindUrlForDialog(bxImgType);
    }

    /**
     * 选择图片,点击"取消"的回调接口
     */
    public void setPicPickCancleCB(PicPickCancleCb picPickCancleCB) {
        this.mPicPickCancleCb = picPickCancleCB;
    }

    /**
     * 标题新增
     */
    public void initTitleView(String title, boolean isWebAlpha) {
        // Both values are read only while the menu is built. A non-empty title appears only if at
        // least one hint URL is also set.
        this.titleTxt = title;
        this.isWebAlpha = isWebAlpha;
    }


//==========================================================================================================================
// 入口
//==========================================================================================================================

    /**
     * 打开图片选择的菜单选项
     * 默认从原生相机进入
     */
    public void initAndShowDialog(final Activity act) {
        // This opens the menu in system-camera mode, using the single-image system picker and no
        // vin.
        initAndShowDialog(act, TAKE_PIC_FROM_SYSTEM_CAMERA);
    }

    public void initAndShowDialog(final Activity act, final String fromSystemCameraAsDefault) {
        // A maxCount of -1 makes the gallery item use the single-image system picker. The empty
        // vin means a custom mode here would still fall back to the system camera.
        initAndShowDialog(act, fromSystemCameraAsDefault, -1, null, "");
    }

    /**
     * 自定义相机
     */
    public void initAndShowDialog2CustomCamera(final Activity act, final String vin) {
        // A non-empty vin makes the take-photo button open AtCameraActivity. An empty vin falls
        // back to the system camera.
        initAndShowDialog(act, TAKE_PIC_FROM_CUSTOM_CAMERA, -1, null, vin);
    }

    public void setCustomCameraTextShow(String menu1Str,
                                        String menu2Str,
                                        String menu3Str) {
    }

    /**
     * 开启智能拍照
     */
    public void initAiCamera() {
        isAiCamera = true;
    }

    /**
     * 开启PDF选择
     */
    public void initSupportPdf(PicPickPdfCb pCb) {
        // The callback stored here is the one callbackThePdf hands the resolved path to. Call this
        // before initAndShowDialog so the PDF item is visible.
        isSupportPdf = true;
        this.mPicPickPdfCb = pCb;
    }


//==========================================================================================================================

//==========================================================================================================================
// 对话框点击事件
//==========================================================================================================================

    /***
     * 显示菜单选项
     * @param maxCount 最大选择图片数量: <=0 表示使用系统相册选择单张
     * @param remindErrMsg 当超过最大数量时的提示语
     */
    public void initAndShowDialog(final Activity act, final String takePicFrom, final int maxCount, final String remindErrMsg, final String vin) {
        // takePicFrom must not be null, because equals is called on it. This branch builds no
        // dialog, and takePhotoAsSystemFun requests its own permissions.
        if (takePicFrom.equals(TAKE_PIC_FROM_SYSTEM_CAMERA_ONLY)) {
            MyLog.i(TAG, "takePhotoAsSystemFun--0 act = " + act);
            takePhotoAsSystemFun(act);
        } else { //系统相机or自定义相机,弹出拍照/相册对话框
            mTakePicFrom = takePicFrom;
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialog_view = inflater.inflate(R.layout.photo_pick_menu_with_h5, null);

            TextView take_new_photo = dialog_view.findViewById(R.id.take_new_photo);
            // Only the label text changes; the click handler below is the same either way.
            if (isAiCamera) {
                take_new_photo.setText("智能拍照");
            }
            View pick_new_photo = dialog_view.findViewById(R.id.pick_new_photo);
            View cancel_new_photo = dialog_view.findViewById(R.id.cancel_new_photo);
            View pick_new_pdf = dialog_view.findViewById(R.id.pick_new_pdf);
            AutoWebView htmlWebView = dialog_view.findViewById(R.id.the_webview);
            ImageView imageView = dialog_view.findViewById(R.id.the_remind_image);
            final View pricePop = dialog_view.findViewById(R.id.the_remind_image_ll);
            final View pricePopView = dialog_view.findViewById(R.id.the_remind_image_ll2);
            View wvppp = dialog_view.findViewById(R.id.the_webview_layout_p);
            View wvpp = dialog_view.findViewById(R.id.the_webview_layout);
            titleLayout = dialog_view.findViewById(R.id.titleLayout);
            leftImg = dialog_view.findViewById(R.id.leftImg);
            titleText = dialog_view.findViewById(R.id.titleText);
            // The title row is shown for a non-empty title, but it may be hidden again further
            // down when both hint URLs are empty.
            titleText.setText(StringUtil.isNotEmpty(titleTxt) ? titleTxt : "");
            titleLayout.setVisibility(StringUtil.isNotEmpty(titleTxt) ? View.VISIBLE : View.GONE);

            if (isSupportPdf) {
                pick_new_pdf.setVisibility(View.VISIBLE);
            } else {
                pick_new_pdf.setVisibility(View.GONE);
            }

            // The bottom_dialog style is applied here. The window's gravity, width and animation
            // are set after the content view is added.
            final Dialog alertDialog = new Dialog(act, R.style.bottom_dialog);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The listener checks for ACTION_DOWN so the cancel listener fires once per
                    // key press rather than also on the key release.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mPicPickCancleCb != null) {
                            mPicPickCancleCb.onCancle();
                        }
                    }
                    // Returning false leaves the key unconsumed, so the dialog's own back handling
                    // still cancels and closes it after the listener has been notified.
                    return false;
                }
            });
            leftImg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    alertDialog.dismiss();
                    if (mPicPickCancleCb != null) {// 回调
                        mPicPickCancleCb.onCancle();
                    }
                }
            });
            if (StringUtil.isNotEmpty(mImageRemindUrl)) {//图片提示
                // This is a plain substring test on the URL. For example, an address with
                // "?padding=15" in its query gets 15dp left and right margins on the image
                // container.
                if (mImageRemindUrl.contains("padding=15")) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pricePopView.getLayoutParams();
                    layoutParams.leftMargin = CommonUtils.Dp2Px(act, 15);
                    layoutParams.rightMargin = CommonUtils.Dp2Px(act, 15);
                    pricePopView.setLayoutParams(layoutParams);
                }
                GlideUtils.loadImg(act, imageView, mImageRemindUrl);
                pricePop.setVisibility(View.VISIBLE);
                if (isWebAlpha) {
                    imageView.setBackgroundColor(ContextCompat.getColor(act, R.color.keep_white));
                }
            } else {
                pricePop.setVisibility(View.GONE);
            }
            if (mH5RemindUrl != null) {
                if (isWebAlpha) {
                    htmlWebView.setBackgroundColor(Color.TRANSPARENT);
                }
                // The inflated root view is passed so the web view can work with the surrounding
                // layout. The URL is loaded as part of init.
                htmlWebView.init(act, dialog_view, mH5RemindUrl); //初始化并加载网页
                htmlWebView.setVisibility(View.VISIBLE);
                // Any command value closes the menu and reports a cancel; the cmd argument is not
                // inspected.
                htmlWebView.setFinishCmdListener(new AutoWebView.IFinishCmdListener() { //html中, 关闭当前窗口
                    @Override
                    public void finishCmd(int cmd) {
                        alertDialog.dismiss();
                        if (mPicPickCancleCb != null) {// 回调
                            mPicPickCancleCb.onCancle();
                        }
                    }
                });
            } else {
                htmlWebView.setVisibility(View.GONE);
                wvpp.setVisibility(View.GONE);
                // The web containers are hidden when there is no web page. The outer layout then
                // consumes every touch by returning true, so the first touch event it receives
                // dismisses the dialog and reports a cancel.
                wvppp.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        alertDialog.dismiss();
                        if (mPicPickCancleCb != null) {// 回调
                            mPicPickCancleCb.onCancle();
                        }
                        return true;
                    }
                });
            }
            // The title row is hidden when both hint URLs are empty, even if a title was set.
            if (StringUtil.isEmpty(mImageRemindUrl) && StringUtil.isEmpty(mH5RemindUrl)) {
                titleLayout.setVisibility(View.GONE);
            }

            DisplayMetrics metrics = act.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // Android requires a window feature to be requested before content is added, so this
            // call must stay ahead of setContentView.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(dialog_view);
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            Rect rect = new Rect();
            // 取得窗口属性
            alertDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The window is made as wide as the screen in pixels. The attributes object read above
            // is modified and then written back so the width takes effect.
            lp.width = metrics.widthPixels;//窗口的宽度
            alertDialog.getWindow().setAttributes(lp);
            alertDialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim); // 添加动画
            // Outside touches do not close the dialog. Closing happens through the buttons, the
            // back key, the web close command, or the outer-layout touch handler above.
            alertDialog.setCanceledOnTouchOutside(false);

            take_new_photo.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // SYSTEM_CAMERA uses the system camera. Every other value reaching this point
                    // (the custom mode) goes through takePhotoAsCustomFun, which may still fall
                    // back to the system camera.
                    if (takePicFrom.equals(TAKE_PIC_FROM_SYSTEM_CAMERA) || takePicFrom.equals(TAKE_PIC_FROM_SYSTEM_CAMERA_ONLY)) {//原生相机
                        takePhotoAsSystemFun(act);
                    } else {//自定义相机
                        takePhotoAsCustomFun(act, vin);
                    }
                    alertDialog.dismiss();

                }
            });
            pick_new_photo.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // maxCount and remindErrMsg pass through unchanged, so the same menu gives the
                    // single-image picker for a value of 0 or less and the multi-picker otherwise.
                    pickPhotoFromAlbum(act, maxCount, remindErrMsg);
                    alertDialog.dismiss();
                }
            });
            pick_new_pdf.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The dialog is dismissed right after the picker is launched; the result comes
                    // back with ACT_REQ_PDF.
                    pickPdfFromSystem(act, maxCount, remindErrMsg);
                    alertDialog.dismiss();
                }
            });

            cancel_new_photo.setOnClickListener(new OnMultiClickListener() {//取消
                @Override
                public void onMultiClick(View v) {
                    alertDialog.dismiss();
                    if (mPicPickCancleCb != null) {// 回调
                        mPicPickCancleCb.onCancle();
                    }
                }
            });

            // The menu is shown only on success, and a denial reports a cancel. onEverReject does
            // nothing, so in that case neither the menu nor the cancel listener is triggered.
            new AutoPermissionUtils(act).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                @Override
                public void onSucessed() {
                    alertDialog.show();// 显示菜单选项
                }

                @Override
                public void onFailed() {
                    if (mPicPickCancleCb != null) {// 回调
                        mPicPickCancleCb.onCancle();
                    }
                }

                @Override
                public void onEverReject() {
                }
            }, "示例应用需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

//==========================================================================================================================
//==========================================================================================================================

//==========================================================================================================================
// "拍照"的实现
// (自定义相机或系统相机)
//==========================================================================================================================

    /**
     * 自定义相机, vin为空时改用系统相机
     */
    private void takePhotoAsCustomFun(Activity act, String vin) {
        if (StringUtil.isEmpty(vin)) {
            takePhotoAsSystemFun(act);
        } else {
            // AtCameraActivity is started with request code 12. callbackThePhotos reads the taken
            // picture's path from the "pic_path" extra of the result.
            AtCameraActivity.startThisActFromWebForResult(act, SELECT_PIC_BY_TAKE_PHOTO_AS_CUSTOM, vin);
        }
    }

    /**
     * "拍照后保存"图片的路径：
     * Pictures/at/yyyy_MM_dd_HH_mm_ss.jpg
     */
    private File createOriImageFile() {
        // The file name has a resolution of one second, so two photos started within the same
        // second share a name and the later one overwrites the earlier.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String date = df.format(new Date());
        String mTempPhotoPath = GalnelioApplication.getAppContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/at/" + date + ".jpg";
        MyLog.i(TAG, "mTempPhotoPath:" + mTempPhotoPath);
        File photoFile = new File(mTempPhotoPath);
        // mkdirs creates the "at" folder under the app's Pictures directory on first use. Its
        // boolean result is not checked.
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        return photoFile;
    }

    /**
     * 打开系统相机, 拍照后保存图片的Uri记录在 "photoUri_tmp" 中,
     * onActivityResult返回后用来获取图片的路径
     */
    public void takePhotoAsSystemFun(final Activity act) {
        MyLog.i(TAG, "takePhotoAsSystemFun--1 act = " + act);
        new AutoPermissionUtils(act).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                // The value tested is the path of the same Pictures directory that
                // createOriImageFile writes to. An empty path shows the toast instead of opening
                // the camera.
                String sdState = GalnelioApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
                MyLog.i(TAG, "SDState:" + sdState);
                if (StringUtil.isNotEmpty(sdState)) {
                    Intent picImageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 下面这句指定调用相机拍照后的照片存储的路径
                    Uri photoUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上, 使用FileProvider获取Uri
                        picImageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        photoUri = FileProvider.getUriForFile(act, "com.Galnelio.auto.fileProvider", createOriImageFile());
                    } else {
                        photoUri = Uri.fromFile(createOriImageFile());
                    }

                    // With EXTRA_OUTPUT the camera writes the full image to this Uri, and the
                    // returned Intent may carry no data. That is why the Uri is also saved under
                    // the key "photoUri_tmp", to be read back in callbackThePhotos; each launch
                    // overwrites the previous value.
                    picImageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // 记录保存的URI地址, 留待拍照后在onActivityResult中使用
                    SPHelp.getInstance().setStirngValue("photoUri_tmp", photoUri.toString());
                    MyLog.i(TAG, "takePhotoAsSystemFun--2 act = " + act);
                    // Request code 11 routes the result to the system-camera branch of
                    // callbackThePhotos.
                    act.startActivityForResult(picImageCaptureIntent, SELECT_PIC_BY_TAKE_PHOTO_AS_SYSTEM); //打开camera
                } else {
                    ToastUtil.show("内存卡不存在");
                }
            }

            // Unlike the menu's own permission request, a denial here does not report a cancel to
            // the listener.
            @Override
            public void onFailed() {
            }

            @Override
            public void onEverReject() {
            }

        }, "示例应用需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

//==========================================================================================================================
//==========================================================================================================================

    //==========================================================================================================================
    // "从相册选择"的实现
    //==========================================================================================================================
    private void pickPhotoFromAlbum(final Activity act, final int maxCount, final String remindErrMsg) {
        new AutoPermissionUtils(act).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                // A maxCount of 0 or less opens the system picker for one image with code 2. A
                // positive count opens the in-app multi-picker with code 3; for example, 9 allows
                // up to nine images, with remindErrMsg shown when the user tries to go over.
                if (maxCount <= 0) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    act.startActivityForResult(pickIntent, SELECT_PIC_BY_PICK_PHOTO);
                } else {
                    MultiplePictureChooseActicity.startActivityForResult(act, maxCount, remindErrMsg, SELECT_PIC_BY_CUSTOM_ALBUM);
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onEverReject() {
            }

        }, "示例应用需要申请设备存储权限为您保存数据,请开启权限后重试", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    //==========================================================================================================================
    //==========================================================================================================================

    //==========================================================================================================================
    // pick pdf的实现
    //==========================================================================================================================

    /***
     * 系统自带文件选择
     */
    public void pickPdfFromSystem(final Activity act, final int maxCount, final String remindErrMsg) {

        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for a document that can be opened as a
        // stream. No permission is requested before launching it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser titled "选择PDF文件" wraps the intent. The result must be forwarded to the
        // MenuOnClickCB overload of onActivityResult, which is the only one that accepts
        // ACT_REQ_PDF.
        act.startActivityForResult(Intent.createChooser(intent, "选择PDF文件"), ACT_REQ_PDF);
    }

    //==========================================================================================================================
    //==========================================================================================================================

    /**
     * "从相册选择"的实现
     * 单独调用, 不是通过主菜单弹框
     */
    public void obtainPhotoFromAlbum(final Activity act, final int maxCount, final String remindErrMsg) {
        // This runs the same flow as the menu's gallery item, without building the menu and
        // without assigning mTakePicFrom.
        new AutoPermissionUtils(act).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                if (maxCount <= 0) {//原生相册选择
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    act.startActivityForResult(pickIntent, SELECT_PIC_BY_PICK_PHOTO);//从相册选择单张图片
                } else {
                    MultiplePictureChooseActicity.startActivityForResult(act, maxCount, remindErrMsg, SELECT_PIC_BY_CUSTOM_ALBUM);//回调到下面onActivityResult
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onEverReject() {
            }

        }, "示例应用需要申请设备存储权限为您保存数据,请开启权限后重试", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    //回调: 拍照或相册选择的结果
    private void callbackThePhotos(Activity act, int requestCode, Intent data) {
        // The multi-picker returns its choice as a JSON array string, which Js.toBean turns into a
        // list. When there is no result Intent, an empty list is delivered; the list goes only to
        // the multi-choice listener, with isPic false.
        if (requestCode == SELECT_PIC_BY_CUSTOM_ALBUM) { //自适应相册选择
            ArrayList<String> images = new ArrayList<String>();
            if (data != null) {
                String selectImagesStr = data.getStringExtra(MultiplePictureChooseActicity.Choosed_PicArr_JsonObj);
                images = (ArrayList<String>) Js.toBean(selectImagesStr, images.getClass());
            }

            if (mMultiplePicChoosedCB != null && images != null)
                mMultiplePicChoosedCB.OnChoosed(images, false);
            return;
        }

        String filePath = null;
        // The custom camera returns a ready file path, so this branch skips Uri resolution and
        // StorageTransform.
        if (requestCode == SELECT_PIC_BY_TAKE_PHOTO_AS_CUSTOM) {
            if (data != null) {
                filePath = data.getStringExtra("pic_path");
            }
        } else {
            Uri uri;
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {//从相册选择
                if (data == null) {
                    ToastUtil.show("选择图片文件出错");
                    return;
                }
                // The system picker returns a content Uri, which getUriPath resolves to a file
                // path further down.
                uri = data.getData();
                if (uri == null) {
                    ToastUtil.show("选择图片文件出错");
                }
            } else {    //requestCode == SELECT_PIC_BY_TAKE_PHOTO_AS_SYSTEM(从系统相机拍照)
                // The camera's own data Uri is preferred when present. Otherwise the Uri saved
                // before launch is used, and it stays null if nothing was saved.
                String _photoUri = SPHelp.getInstance().getStringValue("photoUri_tmp");
                MyLog.i(TAG, "_photoUri:" + _photoUri);
                Uri photoUri = null;
                if (StringUtil.isNotEmpty(_photoUri)) {
                    photoUri = Uri.parse(_photoUri);
                }
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    if (uri == null) {
                        uri = photoUri;
                    }
                } else {
                    uri = photoUri;
                }
            }
            MyLog.i(TAG, "uri:" + uri);
            try {
                // Exceptions from path resolution are only printed. filePath then stays null and
                // the "选择文件不正确" toast is shown below, unless StorageTransform returns a path.
                filePath = getUriPath(act, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Outside SYSTEM_CAMERA_ONLY mode, the Uri and the resolved path are handed to
            // StorageTransform, whose return value replaces filePath.
            if (!TAKE_PIC_FROM_SYSTEM_CAMERA_ONLY.equals(mTakePicFrom)) {
                filePath = StorageTransform.storageExternalFilesDir(uri, filePath);
            }
        }

        MyLog.i("PhotoPickMenuDialog", "choosed, picPath = " + filePath);
        if (filePath != null) {
            File file = new File(filePath);
            String suffix = file.getName();
            // Example: "a.b.gif" gives "gif". A name with no dot gives the whole name, because
            // lastIndexOf returns -1. The comparison ignores case, so "GIF" is rejected as well.
            suffix = suffix.substring(suffix.lastIndexOf(".") + 1);
            if (suffix.equalsIgnoreCase("gif")) {
                ToastUtil.showLong("不可使用gif文件");
                return;
            }
            // This asks the media scanner to index the file, so it shows up for other gallery
            // apps; it is skipped in SYSTEM_CAMERA_ONLY mode.
            if (!TAKE_PIC_FROM_SYSTEM_CAMERA_ONLY.equals(mTakePicFrom)) {
                act.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(filePath))));
            }
            // Both listeners are called when the file exists. The multi-choice listener gets a
            // one-element list with isPic true. A resolved path whose file is missing is reported
            // as a cancel.
            if (file.exists()) {
                if (mMenuOnClickCB != null)
                    mMenuOnClickCB.menuOnClick(filePath); // 回调
                if (mMultiplePicChoosedCB != null) {
                    List<String> list = new ArrayList<>();
                    list.add(filePath);
                    mMultiplePicChoosedCB.OnChoosed(list, true);
                }
            } else {
                if (mPicPickCancleCb != null) {// 回调
                    mPicPickCancleCb.onCancle();
                }
            }
        } else {
            ToastUtil.showLong("选择文件不正确,请直接从相册中选取!");
        }
    }

    /**
     * Document Uris are resolved by their provider authority: external storage, downloads or
     * media. Any other Uri is passed to getUriPath2. The result is null whenever nothing matches.
     */
    public String getUriPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (DocumentsContract.isDocumentUri(context, uri)) {//documentProvider处理
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External-storage document IDs have the form "volume:relative/path", so split[0]
                // is the volume name and split[1] is the path inside it.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    // Only the primary volume is handled. The relative part is joined to the
                    // volume root. Example:
                    // "primary:DCIM/c.jpg" gives "<volume root>/DCIM/c.jpg". Other volumes
                    // fall through to return null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The download document ID is parsed as a long; a non-numeric ID gives null.
                try {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document IDs have the form "type:rowId". For example, "image:42" queries
                // the external Images table for _id 42.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");  //document ID
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // For a type other than image, video or audio, the document Uri itself is
                    // tried through getUriPath2. If that gives nothing, the query below runs
                    // against the document Uri.
                    String path = getUriPath2(context, uri);
                    if (StringUtil.isNotEmpty(path)) {
                        return path;
                    }
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, uri, selection, selectionArgs);
            }
            // Documents from any other provider give null. callbackThePdf then falls back to
            // AtUriUtils.
            return null;
        } else {
            return getUriPath2(context, uri);
        }
    }

    /**
     * The query reads the _data column, which MediaStore.Images.Media.DATA names and every
     * MediaStore table shares, and returns the first row. The result is null when the cursor is
     * null or empty, or when the query throws. The finally block closes the cursor even after the
     * early return.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        String path;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                MyLog.i(TAG, "cursor:" + cursor.getString(column_index));
                path = cursor.getString(column_index);
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Content Uris whose path contains "external_files" are mapped back into the app's Pictures
     * directory, where createOriImageFile writes. Other content Uris are looked up through _data.
     * Any scheme other than content or file gives null.
     */
    private String getUriPath2(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {

            final String path = uri.getPath();
            MyLog.i("PhotoPickMenuDialog", "content, path = " + path);
            if (path.contains("external_files")) {
                //判断路径是否为/external_files/Android/data/${package}/files/Pictures，如果是，整段替换为应用的图片目录
                if (path.startsWith("/external_files/Android/data/com.Galnelio.auto/files/Pictures")) {
                    // replaceAll takes a regular expression and replaces every match, not just the
                    // leading one; the dots in the package segment match any character. Example:
                    // "/external_files/Android/data/com.Galnelio.auto/files/Pictures/at/a.jpg"
                    // becomes "<app Pictures dir>/at/a.jpg".
                    return path.replaceAll("/external_files/Android/data/com.Galnelio.auto/files/Pictures", GalnelioApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                } else {
                    // replaceAll treats its first argument as a regular expression and replaces
                    // every occurrence. For example, "/external_files/at/b.jpg" becomes "<app
                    // Pictures dir>/at/b.jpg".
                    return path.replaceAll("/external_files", GalnelioApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                }

            } else {
                return getDataColumn(context, uri, null, null);
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {

            // File Uris get the same "external_files" mapping. Any other file path is returned as
            // it stands; for example, "/sdcard/DCIM/x.jpg" is returned unchanged.
            String filePath = uri.getPath();
            if (filePath.contains("external_files")) {
                if (filePath.startsWith("/external_files/Android/data/com.Galnelio.auto/files/Pictures")) {
                    return filePath.replaceAll("/external_files/Android/data/com.Galnelio.auto/files/Pictures", GalnelioApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                } else {
                    return filePath.replaceAll("/external_files", GalnelioApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                }
            } else return filePath;
        }
        return null;
    }


//==========================================================================================================================
// onActivityResult实现
//==========================================================================================================================

    public static boolean isActivityResult(int requestCode) {
        // Hosts can call this to decide whether to forward a result. It lists the four picture
        // codes but not ACT_REQ_PDF.
        if (SELECT_PIC_BY_TAKE_PHOTO_AS_SYSTEM == requestCode
                || SELECT_PIC_BY_TAKE_PHOTO_AS_CUSTOM == requestCode
                || SELECT_PIC_BY_PICK_PHOTO == requestCode
                || SELECT_PIC_BY_CUSTOM_ALBUM == requestCode) {
            MyLog.i("web", "web, pick() isActivityResult = true");
            return true;
        }
        MyLog.i("web", "web, pick() isActivityResult = false");
        return false;
    }

    public void onActivityResult(Activity act, MenuOnClickCB cb, int requestCode, int resultCode, Intent data) {
        // Unknown request codes return at once, so the host can forward every result here without
        // filtering first.
        if (SELECT_PIC_BY_TAKE_PHOTO_AS_SYSTEM != requestCode
                && SELECT_PIC_BY_TAKE_PHOTO_AS_CUSTOM != requestCode
                && SELECT_PIC_BY_PICK_PHOTO != requestCode
                && ACT_REQ_PDF != requestCode
                && SELECT_PIC_BY_CUSTOM_ALBUM != requestCode)
            return;
        // The listener is stored before dispatching, because callbackThePhotos reads it from the
        // field rather than from a parameter.
        mMenuOnClickCB = cb;
        // PDF results are routed regardless of resultCode, because callbackThePdf checks RESULT_OK
        // itself.
        if (requestCode == ACT_REQ_PDF) {
            callbackThePdf(act, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK) {
            callbackThePhotos(act, requestCode, data);
        } else {
            // Any result other than RESULT_OK counts as a cancel, which includes the user backing
            // out of the camera or picker.
            if (mPicPickCancleCb != null)
                mPicPickCancleCb.onCancle();// 回调
        }
    }

    /**
     * 选择多张图片的回调
     */
    public void onActivityResult(Activity act, MultiplePicChoosedCB multiplePicChoosedCB, int requestCode, int resultCode, Intent data) {
        // This overload stores only the multi-choice listener, and it reports nothing to the
        // cancel listener when resultCode is not RESULT_OK.
        if (SELECT_PIC_BY_TAKE_PHOTO_AS_SYSTEM != requestCode
                && SELECT_PIC_BY_TAKE_PHOTO_AS_CUSTOM != requestCode
                && SELECT_PIC_BY_PICK_PHOTO != requestCode
                && SELECT_PIC_BY_CUSTOM_ALBUM != requestCode)
            return;
        mMultiplePicChoosedCB = multiplePicChoosedCB;
        if (requestCode == ACT_REQ_PDF) {
            callbackThePdf(act, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK) {
            callbackThePhotos(act, requestCode, data);
        }
    }


    /**
     * Only RESULT_OK is handled. The path is resolved first by getUriPath and, if that is empty,
     * by AtUriUtils.
     */
    private void callbackThePdf(Activity act, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //PDF文件路径是：data.getData();
            Uri pdfUri = data.getData();
            MyLog.i(TAG, "pdfUri  data: " + data.toString());
            MyLog.i(TAG, "pdfUri: " + pdfUri.toString());

            //1. 第一种方式
            String filePath = getUriPath(act, pdfUri);
            MyLog.i(TAG, "pdfUri: filePath-1 = " + filePath);

            //2. 第二种方式：
            if (StringUtil.isEmpty(filePath)) {
                filePath = AtUriUtils.getFileAbsolutePath(act, pdfUri);
            }
            MyLog.i(TAG, "pdfUri: filePath-2 = " + filePath);

            // The path is passed on even when both resolvers failed, so the listener may receive
            // null.
            mPicPickPdfCb.onPdf(filePath);
        }
    }

//==========================================================================================================================
// Interface
//==========================================================================================================================

    public interface MenuOnClickCB {
        /**
         * This receives one absolute path, and only after the file has been confirmed to exist and
         * is not a gif.
         */
        void menuOnClick(String path);
    }

    public interface MultiplePicChoosedCB {
        /**
         * isPic is true for a single camera or gallery picture wrapped in a list, and false for
         * the multi-picker's list, which may be empty.
         */
        void OnChoosed(List<String> list, boolean isPic);
    }

    public interface PicPickCancleCb {//选择图片-点击"取消"的回调接口
        void onCancle();
    }

    public interface PicPickPdfCb {//选择PDF
        /**
         * The path comes from getUriPath or AtUriUtils and can be null when neither of them could
         * resolve the Uri.
         */
        void onPdf(String path);
    }

//==========================================================================================================================

}
