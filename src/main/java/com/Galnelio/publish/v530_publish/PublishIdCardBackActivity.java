/*
 * Shows the back of the user's ID card and lets them upload a new photo of it, starting from an
 * IdCardBo passed in the launching Intent. init sets the image and status label from that object's
 * idCardBackAuth code. Tapping the card either previews the current image or opens the photo
 * picker. onActivityResult hands the chosen path to uploadImg, whose callbacks switch to the UI
 * thread and call onSucess or onError. idCardBo is shared mutable state: onSucess rewrites its
 * auth code, picture key and key type, and that changes what later taps do.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.Account.CompressImg;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.PerfectBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.Collections;
import java.util.HashMap;

public class PublishIdCardBackActivity extends BaseActivity {
    private View rootView;
    /**
     * Kept as a field because onActivityResult must hand the picker result back to the same dialog
     * instance that launched the picker.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.idCardbackImg)
    ImageView idCardbackImg;
    @BindView(R.id.idCardbackCameraIcon)
    ImageView idCardbackCameraIcon;
    @BindView(R.id.idCardbackProb)
    ProgressBar idCardbackProb;
    @BindView(R.id.idCardbackmaSkingView)
    RelativeLayout idCardbackmaSkingView;
    @BindView(R.id.idcardBackView)
    RelativeLayout idcardBackView;
    @BindView(R.id.idCardbackstatus)
    TextView idCardbackstatus;
    @BindView(R.id.idCardbackfailTv)
    TextView idCardbackfailTv;
    /**
     * Read from the "idCardBo" extra in init. init and onclick dereference it without a null
     * check, so launch the screen through startAct.
     */
    private PerfectBean.IdCardBo idCardBo;
    private AutoHttpService mAutoHttpService;

    /**
     * The bean travels as a Serializable extra under the "idCardBo" key, which init reads back
     * with getSerializableExtra.
     */
    public static void startAct(Activity fromActivity, PerfectBean.IdCardBo idCardBo) {
        Intent intent = new Intent();
        intent.putExtra("idCardBo", idCardBo);
        intent.setClass(fromActivity, PublishIdCardBackActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.publish_idcard_back_view, null);
        setContentView(rootView);
        // Binding must follow setContentView because the generated binder looks views up in the
        // window's decor view. init runs after binding because it uses the bound fields.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this,R.color.nav_white);
        init();
    }

    private void init() {
        titleBackG.setText("本人身份证背面");
        mAutoHttpService = new AutoHttpService(rootView);
        Intent intent = getIntent();
        idCardBo = (PerfectBean.IdCardBo) intent.getSerializableExtra("idCardBo");
        // Each comparison starts from the literal, so a null code just falls through. For "2", the
        // mask is hidden and a 200px thumbnail is loaded through viewIdcardPic using the session
        // token and the picture key. "1" and "3" load the thumbnail only when a key exists. Any
        // other code, such as "0", leaves the layout's defaults.
        if ("2".equals(idCardBo.idCardBackAuth)) {
            idCardbackmaSkingView.setVisibility(View.GONE);
            GlideUtils.loadImgWithRound(GalnelioApplication.getAppContext(), idCardbackImg, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + idCardBo.idCardBack+"&resize=image/resize,l_200");
            idCardbackstatus.setText("审核通过");
            idCardbackstatus.setTextColor(ContextCompat.getColor(this, R.color.green_renter));
        } else if ("1".equals(idCardBo.idCardBackAuth) || "3".equals(idCardBo.idCardBackAuth)) {
            if (StringUtil.isNotEmpty(idCardBo.idCardBack)) {
                idCardbackmaSkingView.setVisibility(View.GONE);
                GlideUtils.loadImgWithRound(GalnelioApplication.getAppContext(), idCardbackImg, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + idCardBo.idCardBack+"&resize=image/resize,l_200");
            }
            // "3" gets the rejected text in red. "1" gets the pending text in dark grey.
            idCardbackstatus.setText("3".equals(idCardBo.idCardBackAuth) ? "审核未通过" : "审核中");
            idCardbackstatus.setTextColor("3".equals(idCardBo.idCardBackAuth) ? Color.parseColor("#FF001F") : ContextCompat.getColor(this, R.color.text_black_111));
        }
    }

    @OnClick({R.id.left_button, R.id.idcardBackView})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.idcardBackView:
                // An approved image opens full size without the resize parameter and returns
                // early, so an approved card cannot be replaced from this screen.
                if ("2".equals(idCardBo.idCardBackAuth)) {
                    ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + idCardBo.idCardBack, false, false);
                    return;
                }
                // A visible progress bar means an upload is in flight, so the tap is ignored
                // rather than starting a second pick and upload.
                if (idCardbackProb.getVisibility() == View.VISIBLE) {
                    return;
                }
                // If a picture already exists, the tap only previews it. The picker opens only
                // when no picture key is set.
                if (StringUtil.isNotEmpty(idCardBo.idCardBack)) {
                    // picKeyType "0" is set after a local upload, when idCardBack holds a device
                    // file path. Any other type is treated as a server key and wrapped in the
                    // viewIdcardPic URL.
                    if ("0".equals(idCardBo.picKeyType)) {
                        ShowImgActivty.startThisAct(this, "1".equals(idCardBo.picKeyType) ? AtzucheReleaseSwitch.checkImgUrl(idCardBo.idCardBack) : idCardBo.idCardBack, true, false);
                    } else {
                        ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + idCardBo.idCardBack, true, false);
                    }
                } else {
                    openSelectPicDialog();
                }
                break;
            case R.id.left_button:
                finish();
                break;
        }
    }

    public void openSelectPicDialog() {
        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");
    }

    private void uploadImg(final String picPath) {
        // Showing the progress bar first makes onclick ignore taps until a callback replaces this
        // state.
        beInProgress();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        // The token is sent both as a header and as a form parameter alongside the file read from
        // picPath.
        HashMap<String, Object> header = new HashMap<>();
        header.put("token", token);
        header.put("picKind", "14");
        HashMap<String, Object> picParams = new HashMap<>();
        picParams.put("token", token);
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v63/v632/hegui/saveMemIdCardBack", picPath, header, picParams, true, Collections.singletonList(AutoHttpService.Take_By_Caller_Share), new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                final BaseParser parser = new BaseParser(result);
                if (parser.isSucessed()) {
                    // Every outcome is posted to the UI thread because each handler changes views.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            idCardBo.picKeyType = "0";
                            onSucess(picPath);
                        }
                    });
                } else {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onError();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onError();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Raises the mask and progress bar and hides the camera icon while the request runs.
     */
    private void beInProgress() {
        idCardbackmaSkingView.setVisibility(View.VISIBLE);
        idCardbackCameraIcon.setVisibility(View.GONE);
        idCardbackProb.setVisibility(View.VISIBLE);
        idCardbackstatus.setTextColor(ContextCompat.getColor(this, R.color.text_black_111));
        idCardbackstatus.setText("上传中");
    }

    /**
     * Displays the local file immediately, decoded by CompressImg, rather than reloading it from
     * the server. The bean is then marked pending with key type "0" and the local path, so the
     * next tap previews that file through the "0" branch.
     */
    private void onSucess(String picPath) {
        idCardbackmaSkingView.setVisibility(View.GONE);
        idCardbackCameraIcon.setVisibility(View.GONE);
        idCardbackProb.setVisibility(View.GONE);
        idCardbackstatus.setText("上传成功");
        idCardbackstatus.setTextColor(ContextCompat.getColor(this, R.color.green_renter));
        Bitmap bitmap = CompressImg.ShowImg(picPath);
        idCardbackImg.setImageBitmap(bitmap);
        idCardBo.idCardBackAuth = "1";
        idCardBo.picKeyType = "0";
        idCardBo.idCardBack = picPath;
        idCardbackfailTv.setText("");
    }

    /**
     * Brings back the mask and camera icon and hides the progress bar so taps work again.
     * idCardBack is unchanged, so a tap reopens the picker only if no picture existed before.
     */
    private void onError() {
        idCardbackmaSkingView.setVisibility(View.VISIBLE);
        idCardbackCameraIcon.setVisibility(View.VISIBLE);
        idCardbackProb.setVisibility(View.GONE);
        idCardbackstatus.setText("上传失败");
        idCardbackstatus.setTextColor(Color.parseColor("#FF001F"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog decodes the request and result into a file path. An empty path means nothing
        // was picked and no upload starts.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String status) {
                MyLog.d("Pic Selecet", "picPath = " + status);
                if (StringUtil.isNotEmpty(status)) {
                    uploadImg(status);
                }
            }
        }, requestCode, resultCode, data);
        // Result code sent back when picking was cancelled: show the picker again
        if (resultCode == 99999999) {
            openSelectPicDialog();
        }
    }
}
