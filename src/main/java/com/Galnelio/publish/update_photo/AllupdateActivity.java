/*
 * Shows one of a car owner's photos in two panels, the photo in use and the latest upload, and
 * lets the owner pick and upload a replacement. onCreate binds the views, init reads the car
 * number, type, subtype and title from the launching intent, and getData fetches the photo detail
 * into photoDetailFeed, which setData then renders on the UI thread. A picked photo comes back
 * through PhotoPickMenuDialog in onActivityResult and goes to UploadImg. UploadImg shows the
 * uploading state and posts the file, and its response ends in onLoadSucess or onLoadError. The
 * status text of the upload panel also works as state: cliCkImg reads it back to decide what a tap
 * does.
 */
package com.Galnelio.publish.update_photo;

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
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.model.PhotoDetailFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.PhotoDetailResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.v530_publish.ShowImgActivty;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.MyLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车主照片查看与上传界面
 */

public class AllupdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept after inflation so init can build AutoHttpService on the same root view.
     */
    private View rootView;
    private String carNo;
    private String type;
    private String subtype;
    private String title;
    /**
     * Neither this extra nor back is set by startThisAct. Both are read only in onLoadSucess, to
     * decide whether to leave the screen after a successful upload.
     */
    private String longRentSettingUrl;
    private String back;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.promptMsg)
    TextView promptMsg;
    @BindView(R.id.employImg)
    ImageView employImg;
    @BindView(R.id.employName)
    TextView employName;
    @BindView(R.id.employTime)
    TextView employTime;
    @BindView(R.id.employLayout)
    LinearLayout employLayout;
    @BindView(R.id.updateImg)
    ImageView updateImg;
    @BindView(R.id.coverCameraIcon)
    ImageView coverCameraIcon;
    @BindView(R.id.coverPro)
    ProgressBar coverPro;
    @BindView(R.id.coverLayout)
    RelativeLayout coverLayout;
    @BindView(R.id.updateName)
    TextView updateName;
    @BindView(R.id.updateStatus)
    TextView updateStatus;
    @BindView(R.id.auditText)
    TextView auditText;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.upteRootView)
    LinearLayout upteRootView;
    @BindView(R.id.updateClickLayout)
    RelativeLayout updateClickLayout;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.statusLableImg)
    ImageView statusLableImg;
    @BindView(R.id.infoView)
    LinearLayout infoView;
    @BindView(R.id.infoListView)
    FillHeight_ListView infoListView;
    @BindView(R.id.process)
    LinearLayout process;


    /**
     * Index 0 is uploaded and awaiting review, 1 is review failed, 2 is upload failed, 3 is
     * uploading. The code compares these by exact text with the server's statusTxt and with the
     * shown status text, so the order and wording must stay as they are.
     */
    private static final String[] photoStatus={
            "上传成功待审核",
            "审核不通过",
            "上传失败",
            "上传中"
    };
    /**
     * Shown under an upload that is awaiting review, whether it came from the server or from a
     * local upload.
     */
    public static final String auditMsg="2个工作日内被审核，审核通过会替换使用中的照片";

    /**
     * These values are sent to the server as "type". Only 5 and 7 change the UI here: both add a
     * right-hand link, and 5 also changes how the in-use photo URL is built.
     */
    public static final String TYPE_PIC_FLAGS_1 = "1";
    public static final String TYPE_PIC_FLAGS_2 = "2";
    public static final String TYPE_PIC_FLAGS_3 = "3";
    public static final String TYPE_PIC_FLAGS_4 = "4";
    public static final String TYPE_PIC_FLAGS_5 = "5";
    public static final String TYPE_PIC_FLAGS_6 = "6";
    public static final String TYPE_PIC_FLAGS_7 = "7";

    private AutoHttpService mAutoHttpService;
    /**
     * Stays null until the first detail response arrives, and each response replaces it.
     * onLoadSucess writes the local upload result into its updateCarOwnerPhotoVo.
     */
    private PhotoDetailFeed photoDetailFeed;
    /**
     * One instance is kept for the activity's lifetime, so that onActivityResult hands the picker
     * result back to the same dialog that started it.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Launches the screen with only these four extras, so longRentSettingUrl and back stay null
     * and a successful upload does not close the screen.
     */
    public static void startThisAct(Activity act, String carNo, String type,String subtype,String title) {
        Intent intent = new Intent();
        intent.putExtra("carNo", carNo);
        intent.putExtra("type", type);
        intent.putExtra("subtype", subtype);
        intent.putExtra("title",title);
        intent.setClass(act,AllupdateActivity.class);
        act.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.all_update_view, null);
        setContentView(rootView);
        // Binding must come before init, because init sets text and listeners on the bound views.
        ButterKnife.bind(this);
        init();
        // Runs after init, because the request uses the carNo, type and subtype that init reads
        // from the intent.
        getData();

    }
    private void init(){
        carNo=getIntent().getStringExtra("carNo");
        type=getIntent().getStringExtra("type");
        subtype=getIntent().getStringExtra("subtype");
        title=getIntent().getStringExtra("title");
        longRentSettingUrl = getIntent().getStringExtra("longRentSettingUrl");
        back = getIntent().getStringExtra("back");

        titleBackG.setText(title);
        mAutoHttpService = new AutoHttpService(rootView);
        leftButton.setOnClickListener(this);
        employImg.setOnClickListener(this);
        updateClickLayout.setOnClickListener(this);
        confirm.setOnClickListener(this);
        righttext.setOnClickListener(this);
        process.setOnClickListener(this);

        // Any type other than 5 or 7 leaves righttext as the layout defines it.
        switch (type){
            case TYPE_PIC_FLAGS_7:
                righttext.setVisibility(View.VISIBLE);
                righttext.setText("标准模板");
                break;

            case TYPE_PIC_FLAGS_5:
                righttext.setVisibility(View.VISIBLE);
                righttext.setText("拍照指南");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.employImg://使用中的图片
                cliCkImg(0);
                break;
            case R.id.updateClickLayout://上传的图片
                cliCkImg(1);
                break;
            case R.id.confirm://重新选择图片上传
                openSelectPicDialog();
                // The picker opens for every type. The log event is written only for type "3",
                // with the car number as its only parameter.
                Map<String,String> params=new HashMap<>();
                if("3".equals(type)){
                    params.put("carNo",carNo);
                    AtLog.w(59,853,params);
                }

                break;
            case R.id.righttext:
                switch (type) {
                    case TYPE_PIC_FLAGS_5:// 拍照指南
                        AllH5UrlDefine.photographGuide(this);
                        break;
                    case TYPE_PIC_FLAGS_7:
                        AllH5UrlDefine.authoriZationEntrust(this);
                        break;

                }
                break;
            case R.id.process:
                // The process view is visible only when setData found a non-empty processUrl.
                OpenAutoLinkTool.doOpenNativeAct(this,photoDetailFeed.processUrl,photoDetailFeed.nativeProperties);
                break;
        }
    }

    //点击上传和使用车照的图片的功能
    private void cliCkImg(int modle){
        // 0 means the in-use photo was tapped and 1 the upload panel. A tap on the in-use photo
        // opens a preview only when it has an image path.
        switch (modle){
            case 0:
                if(StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.imagePath)){
                    if(type.equals(TYPE_PIC_FLAGS_5)) {
                        // Type 5 builds the URL from the front server URL, "car/sourcePic/", the
                        // stored token, the image path and a random number from 0 to 999, so each
                        // open uses a different URL (for example ".../1234.jpg/417"). setData
                        // builds the thumbnail URL the same way.
                        ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "car/sourcePic/" + SPHelp.getInstance().getStringValue("token") + "/" + photoDetailFeed.currentCarOwnerPhotoVo.imagePath + "/" + new Random().nextInt(1000),false);
                    }else {
                        ShowImgActivty.startThisAct(this,AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.currentCarOwnerPhotoVo.imagePath),false);
                    }
                }
                break;
            case 1:
                // The displayed text is the upload state. onViewLoading, onLoadError, onLoadSucess
                // and setData set it, and any text other than "uploading" or "awaiting review"
                // (including an empty panel) reopens the picker.
                String status=updateStatus.getText().toString().trim();
                if(photoStatus[3].equals(status)){
                    // 上传中，不响应点击
                }else if(photoStatus[0].equals(status)){//待审核的跳转到查看大图界面
                    // isLoadSucess is set only by onLoadSucess, and then imagePath holds a local
                    // file path, so it is passed as it is instead of going through checkImgUrl.
                    if(photoDetailFeed.updateCarOwnerPhotoVo.isLoadSucess){//本地图片，没有URL
                        ShowImgActivty.startThisAct(this, photoDetailFeed.updateCarOwnerPhotoVo.imagePath,true);
                    }else{
                        ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.updateCarOwnerPhotoVo.imagePath),true);
                    }
                }else{
                    openSelectPicDialog();//其他状态点击后，再次选照片
                }
                break;
        }
    }
    /**
     * 打开选择单张图片的Dialog
     */
    public void openSelectPicDialog() {
        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog decides whether this result belongs to it. Only a non-empty picked path
        // starts an upload.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(final String picPath) {
                MyLog.d("Pic Selecet", "picPath = " + picPath);
                if (StringUtil.isNotEmpty(picPath)) {
                    UploadImg(picPath);
                }
            }
        }, requestCode, resultCode, data);
        if (resultCode == 99999999) {
            openSelectPicDialog();
        }
    }
    /*
     * 获取数据
     * */
    private void getData() {
        // A missing or empty subtype is sent as "0". UploadImg follows the same rule, so the
        // detail request and the upload request always agree on it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo", carNo);
        map.put("type", type);
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        if (StringUtil.isNotEmpty(subtype)) {
            map.put("subtype",subtype);
        }else {
            map.put("subtype","0");
        }
        // The response is parsed on the callback's thread, and only setData is posted to the UI
        // thread. On an error nothing changes. The reload button repeats the whole request.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v44/car/owner/photo/detail", map,true,null, new HttpReqCallback() {
            @Override
            public void onResponse(String s) {

                PhotoDetailResponse response = new PhotoDetailResponse();
                photoDetailFeed = new PhotoDetailFeed();
                response.parseResponse(photoDetailFeed, s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }
            @Override
            public void onReLoadBtnClick() {
                getData();//重新请求
            }
        });
    }
    /*
     * 显示上传中状态
     * */

    private void onViewLoading(){
        // Setting the status to photoStatus[3] makes cliCkImg ignore taps on the upload panel
        // until the upload ends. Hiding confirm stops a second pick from starting in the meantime.
        coverLayout.setVisibility(View.VISIBLE);
        upteRootView.setVisibility(View.VISIBLE);
        coverCameraIcon.setVisibility(View.GONE);
        coverPro.setVisibility(View.VISIBLE);
        updateStatus.setText(photoStatus[3]);
        updateName.setText(title);
        updateStatus.setTextColor(ContextCompat.getColor(this,R.color.text_black_111));
        auditText.setText("");
        confirm.setVisibility(View.GONE);

    }
    /**
     * Leaves the cover visible with the camera icon and shows photoStatus[2] in red. A later tap
     * on the panel then falls through to the picker in cliCkImg.
     */
    private void onLoadError(){
        coverCameraIcon.setVisibility(View.VISIBLE);
        coverPro.setVisibility(View.GONE);
        updateStatus.setText(photoStatus[2]);
        updateImg.setImageDrawable(null);
        updateStatus.setTextColor(Color.parseColor("#FF001F"));
    }
    /**
     * Shows the local file instead of a server image, and records the path with isLoadSucess so
     * that a later preview opens the local file. Two seconds later the screen closes if back is
     * "1". Otherwise, if longRentSettingUrl is set, it opens that page and closes; in every other
     * case it stays open.
     */
    private void onLoadSucess(String path){
        coverLayout.setVisibility(View.GONE);
        Bitmap bitmap=CompressImg.ShowImg(path);
        updateImg.setImageBitmap(bitmap);

        updateStatus.setText(photoStatus[0]);
        photoDetailFeed.updateCarOwnerPhotoVo.imagePath=path;
        photoDetailFeed.updateCarOwnerPhotoVo.isLoadSucess=true;
        auditText.setText(auditMsg);
        HandlerUtils.runOnUiThreadDelay(()->{
            // 返回
            if(StringUtil.equals("1",back)){
                finish();
            // 跳转H5
            }else if(StringUtil.isNotEmpty(longRentSettingUrl)){
                stH5Para para = new stH5Para(AtzucheReleaseSwitch.getWebFrontServerURL(longRentSettingUrl));
                BannerViewTencentActivity.startThisAct(this,para);
                finish();
            }
        },2000L);
    }
    /**
     * Both maps carry the token, type, subtype and car number, and only the first also carries
     * picKind "10". The retry callback is empty, so a failed upload is retried only by picking
     * again.
     */
    private void UploadImg(final String path){
        onViewLoading();

        String token = AppMMkvData.getUserMMKV().getToken(this);
        String sub;
        if (StringUtil.isNotEmpty(subtype)) {
            sub = subtype;
        }else {
            sub = "0";
        }

        HashMap<String, Object> reqHashPara = new HashMap<>();
        reqHashPara.put("token", token);
        reqHashPara.put("picKind", "10");
        reqHashPara.put("carNo", carNo);
        reqHashPara.put("type", type);
        reqHashPara.put("subtype",sub);


        HashMap<String, Object> formHashPara = new HashMap<>();
        formHashPara.put("token", token);
        formHashPara.put("type", type);
        formHashPara.put("subtype",sub);
        formHashPara.put("carNo",carNo);

        mAutoHttpService.postRequestWithPic(
                HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v47/car/owner/photo/upload",
                path,reqHashPara,formHashPara,true,Collections.singletonList(AutoHttpService.Take_By_Caller_Share),new HttpReqCallback(){
                    @Override
                    public void onResponse(String json) {

                        final JSONTokener jsonParser = new JSONTokener(json);
                        try {
                            // A body that is not a JSON object falls into the catch and shows the
                            // upload error state.
                            JSONObject jsonObject1 = (JSONObject) jsonParser.nextValue();
                            // Only a resCode of exactly "000000" counts as success. Any other
                            // value, including a missing one, shows the error state.
                            final String resCode = JsonUtil.getValueOfStr(jsonObject1,"resCode");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("000000".equals(resCode)) {//成功
                                        onLoadSucess(path);
                                    }else {
                                        onLoadError();
                                    }

                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onLoadError();
                                }
                            });
                        }
                    }
                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoadError();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }


    /**
     * Accepts only a 12-character string read as four digits of year and two each of month, day,
     * hour and minute. For example, "123456789012" becomes "1234年56月78日90:12". A null or empty
     * string, or any other length, gives "".
     */
    private String formatTime(String string) {
        /**
         * 年： 1-4 index-->[0,4)
         * 月： 5-6 index-->[4,6)
         * 日： 7-8 index-->[6,8)
         * 时： 9-10 index-->[8,10)
         * 分： 11-12 index-->[10,12)
         * */
        if (StringUtil.isNotEmpty(string)&&string.length()==12){
            String year = string.substring(0,4)+"年";
            String month = string.substring(4,6)+"月";
            String day = string.substring(6,8)+"日";
            String hour = string.substring(8,10);
            String minate = string.substring(10,12);
            String retunStr = year+month+day+hour+":"+minate;
            return retunStr;
        }
        return "";
    }

    private void setData(){
        promptMsg.setText(StringUtil.isNotEmpty(photoDetailFeed.promptTxt)?photoDetailFeed.promptTxt:""); // 文字提示
        // The in-use panel stays visible only when the server returned a current photo with a
        // path. Otherwise employLayout is hidden, and the branch at the end of the upload section
        // depends on that.
        if(photoDetailFeed.currentCarOwnerPhotoVo!=null&&StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.imagePath)){// 原始数据 ,有数据就显示这个图层，没数据隐藏
            if(type.equals(TYPE_PIC_FLAGS_5)){
                GlideUtils.loadImgWithRound(this,employImg, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()+"car/sourcePic/"+SPHelp.getInstance().getStringValue("token")+"/"+photoDetailFeed.currentCarOwnerPhotoVo.imagePath + "/" +new Random().nextInt(1000));
            }else {
                GlideUtils.loadImgWithRound(this,employImg, AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.currentCarOwnerPhotoVo.imagePath));
            }

            // The overlay label is shown only when the server sends a mark image path. It is
            // hidden otherwise, so a label from a previous load does not remain.
            if(StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.markImagePath)){
                statusLableImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(this,statusLableImg, AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.currentCarOwnerPhotoVo.markImagePath));
            }else {
                statusLableImg.setVisibility(View.GONE);
            }

            employName.setText(title);
            employTime.setText(formatTime(photoDetailFeed.currentCarOwnerPhotoVo.updateTime));//相片时间
        }else{
            employLayout.setVisibility(View.GONE);
        }

        // Cleared first, so that only the matched status below can set the audit text.
        auditText.setText("");
        if(photoDetailFeed.updateCarOwnerPhotoVo!=null&&StringUtil.isNotEmpty(photoDetailFeed.updateCarOwnerPhotoVo.imagePath)){//上传的照片，成功的赋图片和成功status
            upteRootView.setVisibility(View.VISIBLE);
            updateName.setText(title);
            // The server's statusTxt must match photoStatus exactly. Any other value shows the
            // panel and title but leaves the image and status text as the layout sets them.
            if(photoStatus[0].equals(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt)){//上传成功，待审核
                coverLayout.setVisibility(View.GONE);
                GlideUtils.loadImgNonuseCache(this,updateImg,AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.updateCarOwnerPhotoVo.imagePath));

                updateStatus.setText(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt);
                auditText.setText(auditMsg);
            }else if(photoStatus[1].equals(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt)){//审核不通过
                updateStatus.setText(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt);
                GlideUtils.loadImgNonuseCache(this,updateImg,AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.updateCarOwnerPhotoVo.imagePath));

                updateStatus.setTextColor(Color.parseColor("#FF001F"));
                // For a failed review, the server's proposal is shown in place of the audit
                // message, or empty text when there is none.
                auditText.setText(StringUtil.isNotEmpty(photoDetailFeed.updateCarOwnerPhotoVo.proposal)?photoDetailFeed.updateCarOwnerPhotoVo.proposal:"");
            }

        }else{
            // With no upload on record, the empty upload panel serves as the first-upload slot,
            // but only when there is no in-use photo. When an in-use photo exists, the confirm
            // button below is the way to upload instead.
            if(employLayout.getVisibility()==View.GONE){
                upteRootView.setVisibility(View.VISIBLE);
                updateName.setText(title);
            }else{
                upteRootView.setVisibility(View.GONE);
            }
        }

        // The instruction list is shown only when the server sends at least one info entry.
        if(photoDetailFeed.infos.size()>0){// 说明列表
            infoView.setVisibility(View.VISIBLE);
            UpdateMaterialAdapter adapter=new UpdateMaterialAdapter(this,photoDetailFeed.infos);
            infoListView.setAdapter(adapter);
        }else{
            infoView.setVisibility(View.GONE);
        }
        process.setVisibility(StringUtil.isNotEmpty(photoDetailFeed.processUrl)?View.VISIBLE:View.GONE);

        //这里处理使用图片的显示功能
        if(StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.imagePath)&&StringUtil.isEmpty(photoDetailFeed.updateCarOwnerPhotoVo.imagePath)){
            confirm.setVisibility(View.VISIBLE);
        }else{
            confirm.setVisibility(View.GONE);
        }

    }
}
