/*
 * Lets the user upload photos of a car's two insurance documents, the compulsory traffic policy
 * and the commercial policy, and shows each document's review status. init reads the InsuranceBo
 * and car number from the intent and fills views[0] and views[1]; each slot groups one document's
 * widgets and state, and initPicStatus paints its starting look. A tap goes through bk_OnClick to
 * getPic, which records currentIndex and then either previews the existing picture or opens the
 * photo picker. The picked path returns in onActivityResult and goes to UploadImg, which marks the
 * slot busy and posts the file; onSucess or onError then update the same slot on the UI thread.
 * init must fill views before any click or result handler indexes it.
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
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.bean.PerfectBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.Collections;
import java.util.HashMap;

public class v530publishInsuranceActivity extends BaseActivity {

    @BindView(R.id.title_back_g)
    TextView titleBackG;

    private AutoHttpService mAutoHttpService;
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();


    @BindView(R.id.JQXimg)
    ImageView JQXimg;                //交强险图片
    @BindView(R.id.JQXCameraIcon)
    ImageView JQXCameraIcon;             //交强险拍图图标
    @BindView(R.id.JQXprob)
    ProgressBar JQXprob;                //交强险上传中
    @BindView(R.id.JQXclickLayout)
    RelativeLayout JQXclickLayout;           //交强险点击区域
    @BindView(R.id.JQXstatus)
    TextView JQXstatus;                 //交强险状态
    @BindView(R.id.JQXfailTv)
    TextView JQXfailTv;                //交强险失败理由

    @BindView(R.id.SYXimg)
    ImageView SYXimg;               //商业险图片
    @BindView(R.id.SYXCameraIcon)
    ImageView SYXCameraIcon;            //商业险点击图标
    @BindView(R.id.SYXprob)
    ProgressBar SYXprob;                 //商业险上传中
    @BindView(R.id.SYXstatus)
    TextView SYXstatus;                 //商业险状态
    @BindView(R.id.SYXfailTv)
    TextView SYXfailTv;                 //商业险失败理由
    @BindView(R.id.JQXLayout)
    RelativeLayout JQXLayout;
    @BindView(R.id.SYXLayout)
    RelativeLayout SYXLayout;


    private PerfectBean.InsuranceBo insuranceBo;
    private String carNo;
    private int currentIndex;
    private View rootView;

    /**
     * Only way shown to supply the "InsuranceBo" and "carNo" extras that init reads; the
     * InsuranceBo must be Serializable to travel in the intent.
     */
    public static void startAct(Activity activity, PerfectBean.InsuranceBo insuranceBo, String carNo) {
        Intent intent = new Intent();
        intent.putExtra("InsuranceBo", insuranceBo);
        intent.putExtra("carNo", carNo);
        intent.setClass(activity, v530publishInsuranceActivity.class);
        activity.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because AutoHttpService is built from it in init.
        rootView = LayoutInflater.from(this).inflate(R.layout.insurance_view, null);
        setContentView(rootView);
        // Binding has to follow setContentView so the views exist, and has to precede init, which
        // reads every bound field.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    private void init() {
        titleBackG.setText("交强险和商业险");
        // insuranceBo is dereferenced below without a null check, so the starting intent must
        // carry this extra.
        insuranceBo = (PerfectBean.InsuranceBo) getIntent().getSerializableExtra("InsuranceBo");
        carNo = getIntent().getStringExtra("carNo");
        mAutoHttpService = new AutoHttpService(rootView);


        //初始化交强险图片和提示内容
        insuranceView jqxView = new insuranceView();
        jqxView.mcLayout = JQXLayout;
        jqxView.selectableRoundedImageView = JQXimg;
        jqxView.iconImg = JQXCameraIcon;
        jqxView.progressBar = JQXprob;
        jqxView.mStatus = JQXstatus;
        jqxView.reason = JQXfailTv;
        jqxView.noPassReason = insuranceBo.insuranceReason;
        jqxView.picKey = AtzucheReleaseSwitch.checkImgUrl(insuranceBo.insurance);
        jqxView.status = insuranceBo.insuranceStatus;
        jqxView.picNum = 0;
        // Index 0 is the compulsory slot; getPic, UploadImg and the progress and result handlers
        // all address it through this position.
        views[0] = jqxView;

        initPicStatus(jqxView);

        //初始化商业险图片和提示内容
        insuranceView syxView = new insuranceView();
        syxView.mcLayout = SYXLayout;
        syxView.selectableRoundedImageView = SYXimg;
        syxView.iconImg = SYXCameraIcon;
        syxView.progressBar = SYXprob;
        syxView.mStatus = SYXstatus;
        syxView.reason = SYXfailTv;
        syxView.noPassReason = insuranceBo.vciReason;
        syxView.picKey = AtzucheReleaseSwitch.checkImgUrl(insuranceBo.vci);
        syxView.status = insuranceBo.vciStatus;
        syxView.picNum = 1;
        views[1] = syxView;
        initPicStatus(syxView);

    }

    /**
     * Applies to both slots. A non-empty picKey loads the picture and hides the overlay, camera
     * icon and spinner, so the slot shows as already filled. With no picKey the overlay stays as
     * the layout defines it, inviting an upload. Status "0" shows pending review, "1" shows passed
     * in green, and "2" shows failed in red; any other value leaves the text untouched. For
     * example, status "2" with a reason gives red "审核不通过" and the reason text below it.
     */
    private void initPicStatus(insuranceView jqxView) {
        if (StringUtil.isNotEmpty(jqxView.picKey)) {
            GlideUtils.loadImgNonuseCacheWithRound(this, jqxView.selectableRoundedImageView, AtzucheReleaseSwitch.checkImgUrl(jqxView.picKey));
            jqxView.mcLayout.setVisibility(View.GONE);
            jqxView.iconImg.setVisibility(View.GONE);
            jqxView.progressBar.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(jqxView.status)) {
            switch (jqxView.status) {
                case "0":
                    jqxView.mStatus.setText("待审核");
                    break;
                case "1":
                    jqxView.mStatus.setText("已通过");
                    jqxView.mStatus.setTextColor(ContextCompat.getColor(this, R.color.green_button_normal));
                    break;
                case "2":
                    jqxView.mStatus.setText("审核不通过");
                    jqxView.mStatus.setTextColor(Color.parseColor("#FF001F"));
                    break;
            }
        }

        if (StringUtil.isNotEmpty(jqxView.noPassReason)) {
            jqxView.reason.setText(jqxView.noPassReason);
        }
    }

    /**
     * A code of 0 takes the compulsory-insurance notes URL and any other code takes the commercial
     * one. The single shared dialog instance is reused so that onActivityResult can route the
     * camera or gallery result back through it.
     */
    public void openSelectPicDialog(int jqxOrxyxCode) {
        PhotoPickMenuDialog dialog = mPhotoPickMenuDialog;
        String key;

        if (jqxOrxyxCode == 0) {
            key = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_FORCE_INSURANCE);
        } else {
            key = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_COMM_INSURANCE);
        }
        dialog.setH5RemindUrl(key);
        dialog.initTitleView("上传须知", false);
        dialog.initAndShowDialog(this, "from_system_camera");
    }


    /**
     * Back closes the screen; each insurance area passes its slot index to getPic.
     */
    @OnClick({R.id.left_button, R.id.JQXclickLayout, R.id.SYXclickLayout})
    public void bk_OnClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.JQXclickLayout:
                getPic(0);
                break;
            case R.id.SYXclickLayout:
                getPic(1);
                break;
        }
    }

    /**
     * Runs for whichever slot currentIndex names when the picture comes back. valiType is "2" for
     * slot 0 and "3" otherwise; for example, a commercial upload sends valiType "3" together with
     * the car number and the session token in both maps.
     */
    private void UploadImg(final String picPath) {

        // the slot being uploaded; currentIndex may change before the response arrives
        final int index = currentIndex;
        beInProgress(index);
        String uploadToken = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", uploadToken);
        map.put("picKind", "8");
        map.put("carNo", carNo);
        map.put("valiType", index == 0 ? "2" : "3");


        HashMap<String, Object> mapPic = new HashMap<>();
        mapPic.put("token", uploadToken);
        mapPic.put("valiType", index == 0 ? "2" : "3");
        mapPic.put("carNo", carNo);

        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/car/valiPic",
                picPath, map, mapPic,
                true, Collections.singletonList(AutoHttpService.Take_By_Caller_Share), new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Only a response that BaseParser reports as successful counts as
                        // uploaded; any other body, and a network error, goes to onError. Each
                        // outcome is posted with runOnUiThread before it touches views.
                        if (new BaseParser(response).isSucessed()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSucess(index, picPath);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onError(index);
                                }
                            });
                        }

                    }

                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onError(index);
                            }
                        });

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

    /**
     * The visible progress bar also acts as the busy flag: getPic ignores taps on a slot while its
     * spinner shows.
     */
    private void beInProgress(int index) {
        views[index].mcLayout.setVisibility(View.VISIBLE);
        views[index].iconImg.setVisibility(View.GONE);
        views[index].progressBar.setVisibility(View.VISIBLE);
        views[index].mStatus.setTextColor(ContextCompat.getColor(this, R.color.text_black_111));
        views[index].mStatus.setText("上传中");
    }

    /**
     * The chosen local file is decoded and displayed directly, and its path becomes picKey. A
     * later tap on this slot therefore opens the preview instead of the picker. The status becomes
     * "0", the same code initPicStatus shows as pending review, and the old rejection reason is
     * cleared.
     */
    private void onSucess(int index, String picKey) {
        views[index].mcLayout.setVisibility(View.GONE);
        views[index].iconImg.setVisibility(View.GONE);
        views[index].progressBar.setVisibility(View.GONE);
        views[index].mStatus.setText("上传成功");
        views[index].mStatus.setTextColor(ContextCompat.getColor(this, R.color.green_button_normal));

        Bitmap bmp = CompressImg.ShowImg(picKey);
        views[index].selectableRoundedImageView.setImageBitmap(bmp);
        views[index].status = "0";
        views[index].picKeyType = "0";
        views[index].picKey = picKey;
        views[index].reason.setText("");

    }

    /**
     * Restores the overlay and camera icon and hides the spinner, which lets the slot be tapped
     * again. picKey is not changed, so whether the next tap previews or picks depends on the
     * picture the slot had before.
     */
    private void onError(int index) {
        views[index].mcLayout.setVisibility(View.VISIBLE);
        views[index].iconImg.setVisibility(View.VISIBLE);
        views[index].progressBar.setVisibility(View.GONE);
        views[index].mStatus.setText("上传失败");
        views[index].mStatus.setTextColor(Color.parseColor("#FF001F"));
    }

    /**
     * currentIndex is set before the busy check. onActivityResult and UploadImg later use it to
     * decide which slot a picked photo belongs to.
     */
    private void getPic(int jqxOrxyxCode) {
        currentIndex = jqxOrxyxCode;
        if (views[jqxOrxyxCode].progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (StringUtil.isNotEmpty(views[jqxOrxyxCode].picKey)) {
            ShowImgActivty.startThisAct(this, views[jqxOrxyxCode].picKey, true, false);
        } else {
            openSelectPicDialog(jqxOrxyxCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                MyLog.d("Pic Selecet", "picPath = " + picPath);
                if (StringUtil.isNotEmpty(picPath)) {
                    UploadImg(picPath);
                }
            }
        }, requestCode, resultCode, data);

        // This result code reopens the picker for the slot last tapped.
        if (resultCode == 99999999) {
            openSelectPicDialog(currentIndex);
        }
    }

    /**
     * Two slots: 0 is compulsory insurance and 1 is commercial insurance, filled in init.
     */
    private insuranceView[] views = new insuranceView[2];

    /**
     * Holds one document's widgets together with its mutable state. picKey starts as the server
     * image key, after checkImgUrl, and becomes the local file path after a successful upload.
     * onSucess changes picKeyType from its default "1" to "0".
     */
    public class insuranceView {
        public RelativeLayout mcLayout;
        public ImageView selectableRoundedImageView;
        public ImageView iconImg;
        public ProgressBar progressBar;
        public TextView mStatus;
        public TextView reason;
        public String picKey;
        public String status;
        public int picNum;
        public String noPassReason;
        public String picKeyType = "1";
    }

}
