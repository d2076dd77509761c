/*
 * Lets the user view and upload three driving-license images: the slots at picture index 0 (front
 * page), 1 (back page) and 2 (vice page). When launched with IS_LOAD_DATA true, it fetches the
 * existing license record, then fills each slot's image, review status and advice text. Tapping a
 * slot sets mCurrentPicIndex, which routes to either the full-image viewer or the photo-pick
 * dialog. onActivityResult reads the same index to pick the slot views and the upload endpoint.
 * Network callbacks post UI changes through runOnUiThread, and the carNo returned by a front-page
 * upload is reused by the later back and vice uploads.
 */
package com.Galnelio.publish.v530_publish;

import android.annotation.SuppressLint;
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
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.DrivInfoFeed;
import com.Galnelio.network.response.DrivInfoResponse;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 上传行驶证
 */
public class UploadDrivingLicenseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the flag that makes init fetch existing license data;
     * openCameraOrShowImg also reads the flag to choose between viewing and re-picking.
     */
    public static final String IS_LOAD_DATA = "isLoadData";

    /**
     * Each slot's views share a prefix: an image, a status text, an advice text, a camera icon, a
     * clickable container, a progress bar and an overlay layout; the z-prefixed views belong to
     * picture index 0.
     */
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.zImg)
    SimpleDraweeView zImg;
    @BindView(R.id.zStatus)
    TextView zStatus;
    @BindView(R.id.zUnsanctioned)
    TextView zUnsanctioned;
    @BindView(R.id.zCamera)
    ImageView zCamera;
    @BindView(R.id.zRelativeLayout)
    RelativeLayout zRelativeLayout;
    @BindView(R.id.zProgressBar)
    ProgressBar zProgressBar;
    @BindView(R.id.zLayout)
    RelativeLayout zLayout;
    /**
     * The f-prefixed views belong to picture index 1 and are updated by uploadVice through
     * endPost_fm and endPost_fm_err.
     */
    @BindView(R.id.fImg)
    SimpleDraweeView fImg;
    @BindView(R.id.fStatus)
    TextView fStatus;
    @BindView(R.id.fUnsanctioned)
    TextView fUnsanctioned;
    @BindView(R.id.fCamera)
    ImageView fCamera;
    @BindView(R.id.fRelativeLayout)
    RelativeLayout fRelativeLayout;
    @BindView(R.id.fProgressBar)
    ProgressBar fProgressBar;
    @BindView(R.id.fLayout)
    RelativeLayout fLayout;

    /**
     * The next button is hidden in init; its enabled state and background are switched by
     * initDrivLicenseData and by each successful upload.
     */
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.next)
    TextView next;

    //副页
    @BindView(R.id.pImg)
    SimpleDraweeView pImg;
    /**
     * The p-prefixed views belong to picture index 2 and are updated through endPost_photo and
     * endPost_photo_err.
     */
    @BindView(R.id.pStatus)
    TextView pStatus;
    @BindView(R.id.pUnsanctioned)
    TextView pUnsanctioned;
    @BindView(R.id.pCamera)
    ImageView pCamera;
    @BindView(R.id.pRelativeLayout)
    RelativeLayout pRelativeLayout;
    @BindView(R.id.pProgressBar)
    ProgressBar pProgressBar;
    @BindView(R.id.pLayout)
    RelativeLayout pLayout;

    /**
     * Read from the intent in init and overwritten by the carNo returned from a front-page upload;
     * uploadVice receives whatever value it holds at the time of the call.
     */
    private String carNo;

    /**
     * Stays null until the info request succeeds; every reader checks both it and drivInfoBean for
     * null first.
     */
    private DrivInfoFeed mDrivInfoFeed;
    private AutoHttpService mAutoHttpService;

    /**
     * The value -1 means no slot has been tapped yet; onActivityResult ignores picked photos while
     * it is negative.
     */
    private int mCurrentPicIndex = -1;//当前选中图片索引



    /**
     * Copied from the intent's flags; the next button only finishes the activity when this equals
     * 1.
     */
    private int flags = 0; //标志是那个入口进入的
    private boolean isLoadData = false;
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * These three paths hold local files uploaded successfully in this session; a non-empty path
     * makes a later tap on that slot open the local file in the viewer instead of the picker.
     */
    private String now_vehicleLicPicPath_zm = "";//当前上传图片的地址
    private String now_vehicleLicPicPath_fm = "";//当前上传图片的地址
    private String now_vehicleLicPicPath_photo = "";//当前上传图片的地址


    /**
     * The flags argument goes into Intent.setFlags, so it also acts as the launch flags; init
     * reads it back with getFlags.
     */
    public static void startThisAct(Activity mContext, String carNo, boolean isLoadData, int flags) {
        Intent intent = new Intent();
        intent.putExtra(IS_LOAD_DATA, isLoadData);
        intent.setFlags(flags);
        intent.putExtra("carNo",carNo);
        intent.setClass(mContext, UploadDrivingLicenseActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept because init builds AutoHttpService from it, so init must run
        // only after this inflate.
        rootView = LayoutInflater.from(this).inflate(R.layout.upload_drivinglicense_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        titleBackG.setText("行驶证照片");


        init();
    }

    private View rootView;
    private void init() {
        // The HTTP service is created before any request, because getDrivInfo at the end of init
        // depends on it.
        mAutoHttpService = new AutoHttpService(rootView);
        leftButton.setOnClickListener(this);
        zRelativeLayout.setOnClickListener(this);
        fRelativeLayout.setOnClickListener(this);
        pRelativeLayout.setOnClickListener(this);
        next.setOnClickListener(this);

        // Extras are read here; with isLoadData false, no request is made and every slot starts
        // empty, so any tap opens the picker.
        flags = getIntent().getFlags();
        carNo = getIntent().getStringExtra("carNo");
        next.setVisibility(View.GONE);

        isLoadData = getIntent().getBooleanExtra(IS_LOAD_DATA, false);
        if (isLoadData) {
           getDrivInfo(carNo);
        }
    }


    /**
     * Sends a GET request with the user's token and carNo under the large loading animation; the
     * response is parsed into a new feed that replaces mDrivInfoFeed. The error and reload
     * callbacks do nothing, so on failure the slots stay in their empty state.
     */
    private void getDrivInfo(String carNo){
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token",token);
        map.put("carNo", carNo);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v42/drivinglicense/info",map, true, null,
                new HttpReqCallback() {

                    @Override
                    public void onResponse(String response) {
                        DrivInfoResponse drivInfoResponse = new DrivInfoResponse();
                        DrivInfoFeed drivInfoFeed = new DrivInfoFeed();
                        drivInfoResponse.parseResponse(drivInfoFeed, response);

                        mDrivInfoFeed = drivInfoFeed;

                        // Parsing happens on the callback thread, and only the view update is
                        // moved to the UI thread.
                        runOnUiThread(new Runnable() {  @Override public void run() { initDrivLicenseData();; } });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }

                    @Override
                    public void onErrorResponse() {
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initDrivLicenseData(){
        if (mDrivInfoFeed!=null && mDrivInfoFeed.drivInfoBean!=null){

            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicUrl) && !"2".equals(mDrivInfoFeed.drivInfoBean.vehicleLicStatus)){
                zLayout.setVisibility(View.GONE);
                zImg.setImageURI(getServerVehicleLicUrl_ZM());
            }


            String vehicleLicStatus = mDrivInfoFeed.drivInfoBean.vehicleLicStatus;
            if (StringUtil.isNotEmpty(vehicleLicStatus)){
                zStatus.setText("0".equals(vehicleLicStatus) ? "待审核" : "1".equals(vehicleLicStatus) ? "已通过" : "审核不通过");
                zStatus.setTextColor("0".equals(vehicleLicStatus) ? ContextCompat.getColor(this, R.color.text_black_111) : "1".equals(vehicleLicStatus) ? ContextCompat.getColor(this, R.color.green_button_normal) : Color.parseColor("#FF001F"));
            }
            // Advice text is only replaced when the server sends one; otherwise the layout's text
            // stays.
            if(StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicAdvise)){
                zUnsanctioned.setText(mDrivInfoFeed.drivInfoBean.vehicleLicAdvise);
            }



            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicBackUrl) && !"2".equals(mDrivInfoFeed.drivInfoBean.vehicleLicBackStatus)){
                fLayout.setVisibility(View.GONE);
                fImg.setImageURI(getServerVehicleLicUrl_FM());
            }


            String vehicleLicBackStatus = mDrivInfoFeed.drivInfoBean.vehicleLicBackStatus;
            if (StringUtil.isNotEmpty(vehicleLicBackStatus)) {
                fStatus.setText("0".equals(vehicleLicBackStatus) ? "待审核" : "1".equals(vehicleLicBackStatus) ? "已通过" : "审核不通过");
                fStatus.setTextColor("0".equals(vehicleLicBackStatus) ? ContextCompat.getColor(this, R.color.text_black_111) : "1".equals(vehicleLicBackStatus) ? ContextCompat.getColor(this, R.color.green_button_normal) : Color.parseColor("#FF001F"));
            }
            if(StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicBackAdvise)){
                fUnsanctioned.setText(mDrivInfoFeed.drivInfoBean.vehicleLicBackAdvise);
            }



            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleViceLicUrl) && !"2".equals(mDrivInfoFeed.drivInfoBean.vehicleViceLicStatus)){
                pLayout.setVisibility(View.GONE);
                pImg.setImageURI(getServerVehicleLicUrl_PHOTO());
            }


            String vehicleViceLicStatus = mDrivInfoFeed.drivInfoBean.vehicleViceLicStatus;
            if (StringUtil.isNotEmpty(vehicleViceLicStatus)) {
                pStatus.setText("0".equals(vehicleViceLicStatus) ? "待审核" : "1".equals(vehicleViceLicStatus) ? "已通过" : "审核不通过");
                pStatus.setTextColor("0".equals(vehicleViceLicStatus) ? ContextCompat.getColor(this, R.color.text_black_111) : "1".equals(vehicleViceLicStatus) ? ContextCompat.getColor(this, R.color.green_button_normal) : Color.parseColor("#FF001F"));
            }
            if(StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleViceAdvise)){
                pUnsanctioned.setText(mDrivInfoFeed.drivInfoBean.vehicleViceAdvise);
            }



            // Only the front and vice statuses decide the button, and the back status is ignored.
            // For example, front "1" with vice "0" enables it, while vice "2" or an empty value
            // disables it.
            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicStatus) && !"2".equals(mDrivInfoFeed.drivInfoBean.vehicleLicStatus)) {
                if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleViceLicStatus) && !"2".equals(mDrivInfoFeed.drivInfoBean.vehicleViceLicStatus)) {
                    next.setEnabled(true);
                    next.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_blue_normal));
                }else {
                    next.setEnabled(false);
                    next.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.black_round2dp_dedede));
                }
            }else {
                next.setEnabled(false);
                next.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.black_round2dp_dedede));
            }
        }
    }



    @Override
    public void onClick(View v) {

        // Each slot tap records its index before calling openCameraOrShowImg, because both the
        // dispatch and the later upload read mCurrentPicIndex.
        switch (v.getId()) {
            case R.id.left_button://关闭窗口

                finish();
                break;

            case R.id.zRelativeLayout:

                // A visible progress bar means an upload is running for this slot, so taps are
                // ignored until it is hidden again.
                if(zProgressBar.getVisibility() == View.VISIBLE) return;

                mCurrentPicIndex = 0;
                openCameraOrShowImg();
                break;

            case R.id.fRelativeLayout:

                if(fProgressBar.getVisibility() == View.VISIBLE) return;

                // The back and vice pages can only be chosen once a front page exists, either from
                // the server or uploaded in this session.
                if (!checkVehicleLicBaseOk()){
                    ToastUtil.show("请先上传行驶证正页");
                    return;
                }

                mCurrentPicIndex = 1;
                openCameraOrShowImg();
                break;


            case R.id.pRelativeLayout:

                if(pProgressBar.getVisibility() == View.VISIBLE) return;

                if (!checkVehicleLicBaseOk()){
                    ToastUtil.show("请先上传行驶证正页");
                    return;
                }

                mCurrentPicIndex = 2;
                openCameraOrShowImg();
                break;



            // With any flags value other than 1, tapping next does nothing.
            case R.id.next:
                if (flags==1){
                    finish();
                }
                break;
        }//end switch
    }


    /**
     * True when the server record has a front-page key or a front page was uploaded successfully
     * in this session.
     */
    private boolean checkVehicleLicBaseOk(){
        return (mDrivInfoFeed != null && mDrivInfoFeed.drivInfoBean!=null && !StringUtil.isEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicUrl)) ||
                !StringUtil.isEmpty(now_vehicleLicPicPath_zm);
    }



    /**
     * Passes the status, local path and server URL of the current slot; with no loaded record, the
     * status defaults to "0" and the server URL is "".
     */
    private void openCameraOrShowImg() {
        if (mCurrentPicIndex == 0){//正页
            openCameraOrShowImg(mDrivInfoFeed!= null && mDrivInfoFeed.drivInfoBean!=null ? mDrivInfoFeed.drivInfoBean.vehicleLicStatus : "0", now_vehicleLicPicPath_zm, getServerVehicleLicUrl_ZM());
        }else if (1 == mCurrentPicIndex) {//背页
            openCameraOrShowImg(mDrivInfoFeed!= null && mDrivInfoFeed.drivInfoBean!=null ? mDrivInfoFeed.drivInfoBean.vehicleLicBackStatus : "0", now_vehicleLicPicPath_fm, getServerVehicleLicUrl_FM());
        }else {//副页
            openCameraOrShowImg(mDrivInfoFeed!= null && mDrivInfoFeed.drivInfoBean!=null ? mDrivInfoFeed.drivInfoBean.vehicleViceLicStatus : "0", now_vehicleLicPicPath_photo, getServerVehicleLicUrl_PHOTO());
        }
    }

    private void openCameraOrShowImg(String status, String now_vehicleLicPicPath, String pidcardUrl) {

        if (isLoadData && "2".equals(status)){//如果审核不通过的话，点击直接弹出选取照片方式
            openSelectPicDialog();
        }else {
            if (StringUtil.isNotEmpty(now_vehicleLicPicPath)){//如果当前这一次有上传图片，到大图页面查看当前上传的
                ShowImgActivty.startThisAct(UploadDrivingLicenseActivity.this, "file://" + now_vehicleLicPicPath,true);
            }else{//没缓存图片
                if (isLoadData){

                    if (StringUtil.isNotEmpty(pidcardUrl)){//先判断服务端传回来的是否有图片
                        if ("1".equals(status)){//如果已通过
                            ShowImgActivty.startThisAct(UploadDrivingLicenseActivity.this, pidcardUrl, false);
                        }else{
                            ShowImgActivty.startThisAct(UploadDrivingLicenseActivity.this, pidcardUrl, true);
                        }
                    }else {
                        openSelectPicDialog();
                    }
                }else {//弹出选取照片方式
                    openSelectPicDialog();
                }
            }
        }

    }

    /**
     * Chooses the upload-instruction page key by slot index and shows the photo-pick dialog; any
     * index other than 0 or 1 uses the vice-page key, matching openCameraOrShowImg.
     */
    public void openSelectPicDialog() {

        String uploadUrl = GlobalUrlConfig.uKEY.UPLOAD_CAR_LICENCE_FORE;
        if (0 == mCurrentPicIndex){//正页
            uploadUrl = GlobalUrlConfig.uKEY.UPLOAD_CAR_LICENCE_FORE;
        }else if (1 == mCurrentPicIndex){//背页
            uploadUrl = GlobalUrlConfig.uKEY.UPLOAD_CAR_LICENCE_BACK;
        }else {
            uploadUrl = GlobalUrlConfig.uKEY.UPLOAD_CAR_LICENCE_PHOTO;
        }

        // The key is resolved through the global URL config into the link that the dialog's title
        // shows.
        mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(uploadUrl));
        mPhotoPickMenuDialog.initTitleView("上传须知", false);


        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {

            @Override
            public void menuOnClick(String picPath) {
                MyLog.d("Pic Selecet", "picPath = " + picPath);
                // An empty path or no selected slot ends handling without changing any views.
                if (!StringUtil.isNotEmpty(picPath)) return;
                if (mCurrentPicIndex < 0) return;

                if (mCurrentPicIndex == 0) {//正页
                    // The slot is put into the uploading state before the request, so the tap
                    // guard in onClick blocks another pick for the same slot while it runs.
                    beginPosting(zLayout,zCamera,zProgressBar,zStatus);
                    regCarInfo(picPath);
                }else if (mCurrentPicIndex == 1){//背页
                    beginPosting(fLayout,fCamera,fProgressBar,fStatus);
                    // Back and vice pages share uploadVice; the boolean selects the vice page.
                    uploadVice(carNo, picPath, false);
                }else{
                    beginPosting(pLayout,pCamera,pProgressBar,pStatus);
                    uploadVice(carNo, picPath, true);
                }


            }
        }, requestCode, resultCode, data);

        if (resultCode == 99999999) {
            openSelectPicDialog();
        }
    }

    /**
     * Shows the overlay with its progress bar, hides the camera icon and sets the status to 上传中 in
     * black; the result handlers later hide the progress bar again.
     */
    private void beginPosting(RelativeLayout layout, ImageView camera, ProgressBar progressBar, TextView status){
        layout.setVisibility(View.VISIBLE);
        camera.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        status.setText("上传中");
        status.setTextColor(ContextCompat.getColor(UploadDrivingLicenseActivity.this, R.color.text_black_111));
    }
    private void endPosting(RelativeLayout layout, ImageView camera, ProgressBar progressBar, TextView status){
        layout.setVisibility(View.VISIBLE);
        camera.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        status.setText("上传中");
        status.setTextColor(ContextCompat.getColor(UploadDrivingLicenseActivity.this, R.color.text_black_111));
    }

    /**
     * Builds a view URL from the front server address, the current token, the stored picture key
     * and a random query value from 0 to 999, so each call can yield a different URL; it returns
     * "" when there is no record or no key.
     */
    private String getServerVehicleLicUrl_ZM() {
        if (mDrivInfoFeed != null && mDrivInfoFeed.drivInfoBean!=null){
            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicUrl)) {
                return AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + mDrivInfoFeed.drivInfoBean.vehicleLicUrl + "&random=" + new Random().nextInt(1000);
            }
        }
        return "";
    }
    /**
     * Same construction as the front-page URL, using the back-page key.
     */
    private String getServerVehicleLicUrl_FM() {
        if (mDrivInfoFeed != null && mDrivInfoFeed.drivInfoBean!=null){
            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleLicBackUrl)) {
                return AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + mDrivInfoFeed.drivInfoBean.vehicleLicBackUrl + "&random=" + new Random().nextInt(1000);
            }
        }
        return "";
    }
    /**
     * Same construction as the front-page URL, using the vice-page key.
     */
    private String getServerVehicleLicUrl_PHOTO() {
        if (mDrivInfoFeed != null && mDrivInfoFeed.drivInfoBean!=null){
            if (StringUtil.isNotEmpty(mDrivInfoFeed.drivInfoBean.vehicleViceLicUrl)) {
                return AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + mDrivInfoFeed.drivInfoBean.vehicleViceLicUrl + "&random=" + new Random().nextInt(1000);
            }
        }
        return "";
    }



    /**
     * 行驶证正本 图片更新/录入信息
     */
    private void regCarInfo(final String picPath) {


        // Sends two maps: param carries picKind, while mapFile carries cityId. carNo is added to
        // both only when non-empty, so a first registration without a car number sends none.
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("token", token);
        param.put("picKind", "12");
        if (StringUtil.isNotEmpty(carNo)) {
            param.put("carNo", carNo);
        }

        HashMap<String, Object> mapFile = new HashMap<String, Object>();
        mapFile.put("token", token);
        mapFile.put("cityId", AppMMkvData.getUserMMKV().getChooseCityCode());
        if (StringUtil.isNotEmpty(carNo)) {
            mapFile.put("carNo", carNo);
        }


        List<String> postInitParams = new ArrayList<String>();
        postInitParams.add("share");

        // HRA_NONE is used because the slot's own progress bar shows progress for this upload.
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/upload/registration", picPath, param, mapFile, true, postInitParams, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {

                JSONTokener jsonTokener = new JSONTokener(response);
                JSONObject jsonObject;
                try {
                    // A response that is not a JSON object, or one without a data object, throws
                    // here; the catch sends it to onErrorResponse, which marks the slot as failed.
                    jsonObject = (JSONObject) jsonTokener.nextValue();
                    final String resCode = JsonUtil.getValueOfStr(jsonObject, "resCode");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // carNo is replaced on the callback thread before the UI update, so later back
                    // and vice uploads send the car number from this response.
                    carNo = JsonUtil.getValueOfStr(dataObject, "carNo");//当录入信息时，设置返回的carNo

                    runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            zProgressBar.setVisibility(View.GONE);
                            // Only resCode 000000 counts as success; any other code shows the
                            // camera icon again so the user can retry.
                            if (resCode.equals("000000")) {
                                Bitmap bitmap = CompressImg.ShowImg(picPath);
                                now_vehicleLicPicPath_zm = picPath;
                                zImg.setImageBitmap(bitmap);
                                zLayout.setVisibility(View.GONE);
                                zProgressBar.setVisibility(View.GONE);
                                zCamera.setVisibility(View.GONE);

                                zStatus.setText("上传成功");
                                zStatus.setTextColor(ContextCompat.getColor(UploadDrivingLicenseActivity.this, R.color.green_button_normal));
                                zUnsanctioned.setVisibility(View.GONE);


                                // After a front-page success, next is enabled only if the back
                                // slot already shows 上传成功 or 已通过.
                                if ("上传成功".equals(fStatus.getText().toString()) || "已通过".equals(fStatus.getText().toString())){
                                    next.setBackgroundDrawable(ContextCompat.getDrawable(UploadDrivingLicenseActivity.this, R.drawable.selector_blue_normal));
                                    next.setEnabled(true);
                                }
                            } else {
                                zCamera.setVisibility(View.VISIBLE);
                                zStatus.setText("上传失败");
                                zStatus.setTextColor(Color.parseColor("#FF001F"));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures reuse the network-error path, so the slot returns from the
                    // uploading state to a failed one.
                    onErrorResponse();
                }
            }

            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zCamera.setVisibility(View.VISIBLE);
                        zProgressBar.setVisibility(View.GONE);
                        zStatus.setText("上传失败");
                        zStatus.setTextColor(Color.parseColor("#FF001F"));
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }


    private void uploadVice(String carNo,final String picPath, final boolean isCarPhotoPage){
        // The same valiType value goes into both maps so the server can tell the back page from
        // the vice page.
        String carPicType = isCarPhotoPage ? "10" : "11";//10-行驶证副页 11-行驶证背页,

        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("token", token);
        param.put("picKind", "8");// 12-行驶证正页，8-行驶证副页和背页
        param.put("valiType", carPicType);
        if (StringUtil.isNotEmpty(carNo)) {
            param.put("carNo", carNo);
        }


        HashMap<String, Object> mapFile = new HashMap<String, Object>();
        mapFile.put("token", token);
        if (StringUtil.isNotEmpty(carNo)) {
            mapFile.put("carNo", carNo);
        }
        mapFile.put("valiType", carPicType);


        List<String> postInitParams = new ArrayList<String>();
        postInitParams.add("share");

        // Posts to the vehicle-picture endpoint without the global animation; each slot's own
        // progress bar reflects the request.
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/car/valiPic", picPath, param, mapFile, true, postInitParams, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {

                JSONTokener jsonTokener = new JSONTokener(response);
                JSONObject jsonObject;
                try {
                    jsonObject = (JSONObject) jsonTokener.nextValue();
                    final String resCode = JsonUtil.getValueOfStr(jsonObject, "resCode");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The result is routed to the back-page or vice-page handler by the
                            // flag captured when the upload started.
                            if (!isCarPhotoPage) {
                                endPost_fm(resCode, picPath);
                            }else {
                                endPost_photo(resCode, picPath);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorResponse();
                }
            }

            @Override
            public void onErrorResponse() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCarPhotoPage) {
                            endPost_fm_err();
                        }else {
                            endPost_photo_err();
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * Hides the back slot's progress bar, then on resCode 000000 stores the local path, shows the
     * compressed bitmap, sets 上传成功 and enables next without checking the other slots; any other
     * code shows the camera icon and 上传失败.
     */
    @SuppressLint("SetTextI18n")
    private void endPost_fm(String resCode, final String picPath){
        fProgressBar.setVisibility(View.GONE);
        if (resCode.equals("000000")) {
            fLayout.setVisibility(View.GONE);
            fCamera.setVisibility(View.GONE);
            now_vehicleLicPicPath_fm = picPath;
            fImg.setImageBitmap(CompressImg.ShowImg(picPath));
            fStatus.setText("上传成功");
            fStatus.setTextColor(ContextCompat.getColor(this, R.color.green_button_normal));
            fUnsanctioned.setVisibility(View.GONE);

            next.setBackgroundDrawable(ContextCompat.getDrawable(UploadDrivingLicenseActivity.this, R.drawable.selector_blue_normal));
            next.setEnabled(true);
        }else{
            fCamera.setVisibility(View.VISIBLE);
            fStatus.setText("上传失败");
            fStatus.setTextColor(Color.parseColor("#FF001F"));
        }
    }
    @SuppressLint("SetTextI18n")
    private void endPost_fm_err(){
        fCamera.setVisibility(View.VISIBLE);
        fProgressBar.setVisibility(View.GONE);
        fStatus.setText("上传失败");
        fStatus.setTextColor(Color.parseColor("#FF001F"));
    }

    @SuppressLint("SetTextI18n")
    private void endPost_photo(String resCode, final String picPath){
        pProgressBar.setVisibility(View.GONE);
        if (resCode.equals("000000")) {
            pLayout.setVisibility(View.GONE);
            pCamera.setVisibility(View.GONE);
            now_vehicleLicPicPath_photo = picPath;
            pImg.setImageBitmap(CompressImg.ShowImg(picPath));
            pStatus.setText("上传成功");
            pStatus.setTextColor(ContextCompat.getColor(this, R.color.green_button_normal));
            pUnsanctioned.setVisibility(View.GONE);

            next.setBackgroundDrawable(ContextCompat.getDrawable(UploadDrivingLicenseActivity.this, R.drawable.selector_blue_normal));
            next.setEnabled(true);
        }else{
            pCamera.setVisibility(View.VISIBLE);
            pStatus.setText("上传失败");
            pStatus.setTextColor(Color.parseColor("#FF001F"));
        }
    }
    @SuppressLint("SetTextI18n")
    private void endPost_photo_err(){
        pCamera.setVisibility(View.VISIBLE);
        pProgressBar.setVisibility(View.GONE);
        pStatus.setText("上传失败");
        pStatus.setTextColor(Color.parseColor("#FF001F"));
    }
}
