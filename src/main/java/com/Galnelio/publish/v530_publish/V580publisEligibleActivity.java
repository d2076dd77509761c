/*
 * Shows and uploads the annual inspection mark picture for one car. startAct puts a car number and
 * an optional InspectBo into the Intent. onCreate binds the views, and intiView reads both extras,
 * after which initPicStatus paints the stored picture, review status and advice. A tap on the
 * picture area either opens the existing picture in ShowImgActivty or, when no mark is stored,
 * opens the photo picker; the picked path comes back through onActivityResult into UploadImg. The
 * progress, success and failure states each reset the same views, and success writes the new path
 * back into inspectBo so later taps show the local file.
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
import android.widget.LinearLayout;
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
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.bean.PerfectBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * 上传年检标志
 */
public class V580publisEligibleActivity extends BaseActivity {
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.eligibleImg)
    SimpleDraweeView eligibleImg;
    @BindView(R.id.eligibleCameraIcon)
    ImageView eligibleCameraIcon;
    @BindView(R.id.eligibleprob)
    ProgressBar eligibleprob;
    @BindView(R.id.eligibleLayout)
    RelativeLayout eligibleLayout;
    @BindView(R.id.eligibleClickLayout)
    RelativeLayout eligibleClickLayout;
    @BindView(R.id.eligibleStatus)
    TextView eligibleStatus;
    @BindView(R.id.eligibleFailTv)
    TextView eligibleFailTv;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    private View rootView;
    private String carNo;
    /**
     * Created with the activity so that openSelectPicDialog and onActivityResult use the same
     * dialog instance, which is the one that handles the picker's result.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    private AutoHttpService mAutoHttpService;
    /**
     * May be null when the Intent carries no InspectBo; every use checks for that, and jointPicUrl
     * is reached only after such a check.
     */
    private PerfectBean.InspectBo inspectBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because intiView builds the AutoHttpService on it.
        rootView = LayoutInflater.from(this).inflate(R.layout.v580_publis_eligible_view, null);
        setContentView(rootView);
        // Must follow setContentView, otherwise the required views are not found and binding
        // throws.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        intiView();
    }

    private void intiView() {
        topVerticalLine.setVisibility(View.GONE);
        mAutoHttpService = new AutoHttpService(rootView);
        titleBackG.setText("年检标志");
        carNo = getIntent().getStringExtra("carNo");
        inspectBo = (PerfectBean.InspectBo) getIntent().getSerializableExtra("InspectBo");
        initPicStatus();
    }

    private void initPicStatus() {
        // Without an InspectBo the layout keeps its default look.
        if (inspectBo == null) return;
        // A stored mark hides the empty-state overlay, camera icon and progress bar; here the
        // picture is always loaded through jointPicUrl, whatever picKeyType holds.
        if (StringUtil.isNotEmpty(inspectBo.inspectMark)) {
            eligibleImg.setImageURI(jointPicUrl());
            eligibleLayout.setVisibility(View.GONE);
            eligibleCameraIcon.setVisibility(View.GONE);
            eligibleprob.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(inspectBo.inspectStatus)) {
            // Codes other than 0, 1 and 2 leave the status text as the layout set it.
            switch (inspectBo.inspectStatus) {
                case "0": //待审核
                    eligibleStatus.setText("待审核");
                    break;
                case "1"://已通过
                    eligibleStatus.setText("已通过");
                    eligibleStatus.setTextColor(ContextCompat.getColor(this, R.color.green_button_normal));
                    break;
                case "2"://未通过
                    eligibleStatus.setText("审核不通过");
                    eligibleStatus.setTextColor(Color.parseColor("#FF001F"));
                    break;
            }
        }

        if (StringUtil.isNotEmpty(inspectBo.inspectAdvise)) {
            eligibleFailTv.setText(inspectBo.inspectAdvise);
        }

    }

    /**
     * The dialog gets a notice URL from the global config and is shown in the system camera mode;
     * its result arrives in onActivityResult.
     */
    public void openSelectPicDialog() {
        mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_CAR_ANNUAL_CHECKUP));
        mPhotoPickMenuDialog.initTitleView("上传须知", false);
        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");
    }

    @OnClick({R.id.left_button, R.id.eligibleClickLayout})
    public void butterKnifeOnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.eligibleClickLayout:
                getPic();
                break;
        }
    }

    private void getPic() {
        // A visible progress bar means an upload started by beInProgress is still running, so taps
        // are ignored until onSucess or onError hides it.
        if (eligibleprob.getVisibility() == View.VISIBLE) {
            return;
        }
        if (inspectBo != null && StringUtil.isNotEmpty(inspectBo.inspectMark)) {
            // For picKeyType "1" the mark is turned into a server URL; for any other value,
            // including the "0" that onSucess sets, inspectMark is passed as it stands, which
            // after an upload is the local file path.
            ShowImgActivty.startThisAct(this, "1".equals(inspectBo.picKeyType) ? jointPicUrl() : inspectBo.inspectMark, true, false);
        } else {
            openSelectPicDialog();
        }
    }

    /**
     * The progress bar's visibility also serves as the busy flag that getPic checks.
     */
    private void beInProgress() {
        eligibleLayout.setVisibility(View.VISIBLE);
        eligibleCameraIcon.setVisibility(View.GONE);
        eligibleprob.setVisibility(View.VISIBLE);
        eligibleStatus.setTextColor(ContextCompat.getColor(this, R.color.text_black_111));
        eligibleStatus.setText("上传中");
    }

    private void onSucess(String picPath) {
        eligibleLayout.setVisibility(View.GONE);
        eligibleCameraIcon.setVisibility(View.GONE);
        eligibleprob.setVisibility(View.GONE);
        eligibleStatus.setText("上传成功");
        eligibleStatus.setTextColor(ContextCompat.getColor(this, R.color.green_button_normal));
        // The picture is shown from the local file rather than reloaded from the server.
        Bitmap bitmap = CompressImg.ShowImg(picPath);
        eligibleImg.setImageBitmap(bitmap);
        // Updates only the in-memory record, so getPic then opens the viewer on the uploaded file.
        if (inspectBo != null) {
            inspectBo.inspectStatus = "0";
            inspectBo.picKeyType = "0";
            inspectBo.inspectMark = picPath;
        }
        // Clears any earlier reviewer advice, which belonged to the replaced picture.
        eligibleFailTv.setText("");

    }

    /**
     * Restores the overlay and camera icon so the user can tap and pick again; inspectBo is left
     * unchanged.
     */
    private void onError() {
        eligibleLayout.setVisibility(View.VISIBLE);
        eligibleCameraIcon.setVisibility(View.VISIBLE);
        eligibleprob.setVisibility(View.GONE);
        eligibleStatus.setText("上传失败");
        eligibleStatus.setTextColor(Color.parseColor("#FF001F"));
    }

    /**
     * Sends the picture with two maps: token and carNo appear in both, and only the first also
     * carries picKind. carNo may be null if the Intent had none.
     */
    private void UploadImg(final String picPath) {
        beInProgress();
        String tok = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", tok);
        hashMap.put("picKind", "13");//上传类型：年检标志
        hashMap.put("carNo", carNo);

        HashMap<String, Object> formMap = new HashMap<>();
        formMap.put("token", tok);
        formMap.put("carNo", carNo);
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v58/upload/carinspect", picPath, hashMap,
                formMap,
                true, Collections.singletonList(AutoHttpService.Take_By_Caller_Share), new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        // A server-reported failure and a transport error both end in onError; the
                        // server message is not shown.
                        BaseParser basePaser = new BaseParser(s);
                        if (basePaser.isSucessed()) {
                            // View changes are posted with runOnUiThread because the callback may
                            // arrive off the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSucess(picPath);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onError();
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onError();
                            }
                        });
                    }

                    // Left empty, so no reload action is offered for this upload.
                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    /**
     * Stores carNo and the InspectBo under the keys that intiView reads.
     */
    public static void startAct(Activity context, PerfectBean.InspectBo inspectBo, String carNo) {
        Intent intent = new Intent();
        intent.putExtra("carNo", carNo);
        intent.putExtra("InspectBo", inspectBo);
        intent.setClass(context, V580publisEligibleActivity.class);
        context.startActivity(intent);
    }

    /**
     * Joins the front server address, the user token, the stored key and a random number from 0 to
     * 999, so consecutive calls give different URLs; for key k and random 42 the URL ends in
     * &picKey=k&random=42. Returns an empty string when no mark is stored, and needs inspectBo to
     * be non-null.
     */
    private String jointPicUrl() {
        if (StringUtil.isNotEmpty(inspectBo.inspectMark)) {
            return AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() +
                    "&picKey=" + inspectBo.inspectMark + "&random=" + new Random().nextInt(1000);
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog decides whether this result is its own; a non-empty picked path starts the
        // upload, and an empty one does nothing.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                MyLog.d("Pic Selecet", "picPath = " + picPath);
                if (StringUtil.isNotEmpty(picPath)) {
                    UploadImg(picPath);
                }
            }
        }, requestCode, resultCode, data);
        // This result code reopens the picker after the dialog's own handling has run.
        if (resultCode == 99999999) {
            openSelectPicDialog();
        }
    }
}
