/*
 * Shows one car photo: the image in use and any replacement upload with its review state, and lets
 * the owner pick and upload a new one. onCreate reads the launch extras in init, then getData
 * fetches the detail, parses it into photoDetailFeed in the response callback and posts setData to
 * the UI thread. The picker's result comes back through onActivityResult to UploadImg, which shows
 * an uploading state and ends in onLoadSucess or onLoadError. photoDetailFeed is shared by all
 * these steps, and the status label's text serves as the state that cliCkImg reads.
 */
package com.Galnelio.publish.update_photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.model.PhotoDetailFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.PhotoDetailResponse;
import com.Galnelio.publish.v530_publish.ShowImgActivty;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Views are bound by ButterKnife in onCreate; every listener and view update below assumes that
 * has run.
 */
public class V580updateCardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.updateStatus)
    TextView updateStatus;
    @BindView(R.id.upteRootView)
    LinearLayout upteRootView;
    @BindView(R.id.updateName)
    TextView updateName;
    @BindView(R.id.updateImg)
    ImageView updateImg;
    @BindView(R.id.coverLayout)
    RelativeLayout coverLayout;
    @BindView(R.id.coverCameraIcon)
    ImageView coverCameraIcon;
    @BindView(R.id.updateClickLayout)
    RelativeLayout updateClickLayout;
    @BindView(R.id.auditText)
    TextView auditText;
    @BindView(R.id.promptMsg)
    TextView promptMsg;
    @BindView(R.id.employName)
    TextView employName;
    @BindView(R.id.employTime)
    TextView employTime;
    @BindView(R.id.employImg)
    ImageView employImg;
    @BindView(R.id.employLayout)
    LinearLayout employLayout;
    @BindView(R.id.infoListView)
    FillHeight_ListView infoListView;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.coverPro)
    ProgressBar coverPro;
    @BindView(R.id.infoView)
    LinearLayout infoView;
    @BindView(R.id.process)
    LinearLayout process;
    @BindView(R.id.dottedView)
    View dottedView;
    @BindView(R.id.statusLableImg)
    ImageView statusLableImg;
    /**
     * Created in init around rootView and used by both getData and UploadImg.
     */
    private AutoHttpService mAutoHttpService;
    private View rootView;
    /**
     * One dialog for the activity's life, so the instance that opened the picker is also the one
     * given the result in onActivityResult.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Launch extras sent with both the detail request and the upload; type also selects picKind
     * and the URL form in getAuthorizeUrl.
     */
    private String carNo;

    private String type;

    private String subtype;
    /**
     * title fills the header; picName is the caption of both image blocks.
     */
    private String title;
    private String picName;

    //上传成功待审核.审核不通过.上传失败.上传中
    private static final String[] photoStatus = {"上传成功待审核","审核不通过","上传失败","上传中"};
    /**
     * When type equals this value the upload sends picKind "10"; any other type, including null,
     * sends "16".
     */
    public static final String TYPE_PIC_FLAGS_1 = "1";
    public static final String TYPE_PIC_FLAGS_2 = "2";
    /**
     * Null until the detail response arrives; onLoadSucess later overwrites its replacement path
     * with the local file.
     */
    private PhotoDetailFeed photoDetailFeed;
    public static final String auditMsg = "2个工作日内被审核，审核通过会替换使用中的照片";


    /**
     * Passes the five values under the same extra keys init reads back, so the keys must stay in
     * step.
     */
    public static void startThisAct(Activity activity,String carno,String type,String subtype,String title,String picName) {
        Intent intent = new Intent();
        intent.putExtra("carNo",carno);
        intent.putExtra("type",type);
        intent.putExtra("subtype",subtype);
        intent.putExtra("title",title);
        intent.putExtra("picName",picName);
        intent.setClass(activity, V580updateCardActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.v580_update_card, null);
        setContentView(rootView);
        // Binding follows setContentView so the @BindView ids resolve in the inflated layout.
        ButterKnife.bind(this);
        // init runs first because getData reads carNo, type and subtype and uses mAutoHttpService
        // created there.
        init();
        getData();
    }
    private void init(){
         carNo = getIntent().getStringExtra("carNo");
         type = getIntent().getStringExtra("type");
         subtype = getIntent().getStringExtra("subtype");
         title = getIntent().getStringExtra("title");
         picName = getIntent().getStringExtra("picName");

        titleBackG.setText(title);
        mAutoHttpService = new AutoHttpService(rootView);

        // employImg and updateClickLayout both lead to cliCkImg, with 0 and 1 respectively.
        leftButton.setOnClickListener(this);
        employImg.setOnClickListener(this);
        updateClickLayout.setOnClickListener(this);
        confirm.setOnClickListener(this);
        process.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;
                case R.id.employImg://当前原图
                    cliCkImg(0);
                break;
            case R.id.updateClickLayout://更新图片
                 cliCkImg(1);
                break;

            case R.id.confirm://上传图片
                openSelectPicDialog();
                break;
            case R.id.process://查看进度
                // Opens the progress link from the last fetched detail; setData shows process only
                // when processUrl is non-empty.
                OpenAutoLinkTool.doOpenNativeAct(this,  photoDetailFeed.processUrl,  photoDetailFeed.nativeProperties);
                break;


        }
    }

    /**
     * 点击查看图 0：当前使用图片，1：更新图片
     *
     */
    private void cliCkImg( int type ) {

        switch (type){
            // The parameter shadows the field type, so getAuthorizeUrl below still reads the
            // field. Case 0 ignores the tap when the current image path is empty.
            case 0:
                //判断是否有图片
                if (!StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.imagePath)) {
                    return;
                }
                ShowImgActivty.startThisAct(this,getAuthorizeUrl(photoDetailFeed.currentCarOwnerPhotoVo.imagePath), false);

                break;

            case 1:
                // photoStatus holds, in order, awaiting review, rejected, failed and uploading.
                // The server sends the same texts in statusTxt, so reordering that array changes
                // every check here and in setData.
                String statusTxt = updateStatus.getText().toString().trim();
                if (photoStatus[3].equals(statusTxt)){//图片上传中点击不能查看
                    return;
                }
                if (photoStatus[0].equals(statusTxt)){
                    // After a local upload, onLoadSucess stores the device file path and sets
                    // isLoadSucess, so that path opens as is; a server path goes through
                    // getAuthorizeUrl.
                    if (photoDetailFeed.updateCarOwnerPhotoVo.isLoadSucess){
                        ShowImgActivty.startThisAct(this,photoDetailFeed.updateCarOwnerPhotoVo.imagePath, true);
                    }else{
                        ShowImgActivty.startThisAct(this,getAuthorizeUrl(photoDetailFeed.updateCarOwnerPhotoVo.imagePath), true);
                    }
                }else{//审核失败、上传失败 点击去更换图片
                    // Any other label text, such as rejected or failed, reopens the picker so the
                    // user can replace the photo.
                    openSelectPicDialog();
                }

                break;
        }


    }
    /**
     * 打开更换图片弹框
     */
    public void openSelectPicDialog() {
        mPhotoPickMenuDialog.initAndShowDialog(this,"from_system_camera");//选择拍照或相册

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog checks the request and result codes and calls back with the chosen file path;
        // an empty path starts no upload.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                MyLog.d("Pic Selecet","picPath = "+picPath);
                if(StringUtil.isNotEmpty(picPath)){
                    UploadImg(picPath);//上传资料
                }

            }
        },requestCode,resultCode,data);
        // This exact result code reopens the picker after the dialog has handled the result.
        if (resultCode == 99999999) {
            openSelectPicDialog();
        }
    }

    /**
     * 获取接口数据
     */
    private void getData(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("type", type);
        // An empty subtype is sent as "0"; UploadImg applies the same default, so both requests
        // carry the same value.
        params.put("subtype", StringUtil.isNotEmpty(subtype)?subtype:"0");

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v44/car/owner/photo/detail", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String responseStr) {
                PhotoDetailResponse parser = new PhotoDetailResponse();
                // A fresh feed replaces any earlier one, so a reload discards the local path
                // stored by onLoadSucess.
                photoDetailFeed =  new PhotoDetailFeed();
                parser.parseResponse(photoDetailFeed,responseStr);
                // Views may only be changed on the UI thread, so setData is posted there after
                // parsing.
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
                // The reload button runs the whole fetch again with the same parameters.
                getData();
            }
        });
    }

    /**
     * 上传图片
     * @param picPath 图片路径
     */
    private void UploadImg(String picPath){
        // The uploading state is set first so the label reads photoStatus[3], and cliCkImg ignores
        // taps on the replacement while the request runs.
        onViewLoading();
        final String token = AppMMkvData.getUserMMKV().getToken(this);
        final String typeNo = StringUtil.isNotEmpty(subtype) ? subtype : "0";
        HashMap<String, Object> picParams = new HashMap<>();
        picParams.put("token", token);
        // picParams carries the same four fields as params, plus picKind.
        picParams.put("picKind", TYPE_PIC_FLAGS_1.equals(type) ? "10" : "16");
        picParams.put("carNo", carNo);
        picParams.put("type", type);
        picParams.put("subtype", typeNo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("type", type);
        params.put("subtype", typeNo);
        params.put("carNo", carNo);
        ArrayList<String> fileKeyList = new ArrayList<>();
        // The picked file is sent under the single key "share".
        fileKeyList.add("share");
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/car/owner/photo/upload",
                picPath, picParams, params, true,
                fileKeyList, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The response is parsed on the callback thread and the views are updated
                        // on the UI thread; the try covers only posting the runnable.
                        final BaseParser paser = new BaseParser(response);
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success shows the local file; a failed parse result ends in
                                    // the failed state.
                                    if (paser.isSucessed()) {
                                        onLoadSucess(picPath);

                                    } else {
                                        onLoadError();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network error leads to the same failed state as an
                                // unsuccessful response.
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
     * 格式化时间
     */
    private String formatTime( String timeStr ) {
        // Only strings of exactly 12 characters are formatted, sliced by position into year,
        // month, day, hour and minute. For example, "123456789012" becomes "1234年56月78日90:12".
        // Null, empty or any other length returns "".
        if (StringUtil.isNotEmpty(timeStr) && timeStr.length() == 12) {
            String year = timeStr.substring(0, 4) + "年";
            String month = timeStr.substring(4, 6) + "月";
            String day = timeStr.substring(6, 8) + "日";
            String hour = timeStr.substring(8, 10);
            String minutes = timeStr.substring(10, 12);
            return year + month + day + hour + ":" + minutes;
        }
        return "";
    }
    /**
     * 获取图片带参URL
     */
    private  String getAuthorizeUrl(String imgUrl) {
        // When type is "1", builds a front-server viewer URL carrying the user token, with the
        // path as picKey. Each "?" in the path becomes "&", so "a.jpg?x=1" gives picKey=a.jpg&x=1.
        // A random number from 0 to 999 is appended, so repeated calls can yield different URLs.
        // Other types go through checkImgUrl, and an empty path returns "".
        if (StringUtil.isNotEmpty(imgUrl)) {
            //type为1时需要单独拼接带token的链接
            if ("1".equals(type)) {
                return AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() +
                        "carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() +
                        "&picKey=" + imgUrl.replace("?", "&") + "&random=" + new Random().nextInt(1000);
            } else {
                return AtzucheReleaseSwitch.checkImgUrl(imgUrl);
            }
        }
        return "";
    }

    /**
     * 设置接口数据
     */
    private void setData() {

        //提示信息
        promptMsg.setText(StringUtil.isNotEmpty(photoDetailFeed.promptTxt)?photoDetailFeed.promptTxt:"");
        //当前使用图片信息
        if(photoDetailFeed.currentCarOwnerPhotoVo != null && StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.imagePath))
        {
            // The current-image block is filled only when the feed has a current image path;
            // otherwise it is hidden below.
            GlideUtils.loadImgWithRound(this,employImg, getAuthorizeUrl(photoDetailFeed.currentCarOwnerPhotoVo.imagePath));
            Log.i("INFO","imagePath:"+photoDetailFeed.currentCarOwnerPhotoVo.imagePath);
            // The label overlay shows only when markImagePath is present, and is hidden otherwise.
            if (StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.markImagePath)) {//标签
                statusLableImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(this,statusLableImg, AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.currentCarOwnerPhotoVo.markImagePath));
                Log.i("INFO","markImagePath:"+AtzucheReleaseSwitch.checkImgUrl(photoDetailFeed.currentCarOwnerPhotoVo.markImagePath));
            }else {
                statusLableImg.setVisibility(View.GONE);
            }

            employName.setText(picName);
            employTime.setText(formatTime(photoDetailFeed.currentCarOwnerPhotoVo.updateTime));
        }else {
            employLayout.setVisibility(View.GONE);
            // The divider is recomputed after each visibility change, because it depends on both
            // blocks.
            dottedLineisGone();
        }

        //更新图片信息
        auditText.setText("");
        // There are three cases. If a replacement exists, it is shown with its status. If there is
        // no current image, an empty upload area captioned with picName is shown. Otherwise the
        // replacement block is hidden.
        if(photoDetailFeed.updateCarOwnerPhotoVo != null && StringUtil.isNotEmpty(photoDetailFeed.updateCarOwnerPhotoVo.imagePath)){
            upteRootView.setVisibility(View.VISIBLE);
            dottedLineisGone();
            updateName.setText(picName);
            // Only statuses 0 and 1 are handled; any other statusTxt leaves the label as the
            // layout or an earlier call set it.
            if (photoStatus[0].equals(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt)) {//上传待审核
                coverLayout.setVisibility(View.GONE);
                GlideUtils.loadImgNonuseCache(this,updateImg, getAuthorizeUrl(photoDetailFeed.updateCarOwnerPhotoVo.imagePath));
                updateStatus.setText(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt);
                auditText.setText(auditMsg);

            }else if (photoStatus[1].equals(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt)) {//审核失败
                updateStatus.setText(photoDetailFeed.updateCarOwnerPhotoVo.statusTxt);
                GlideUtils.loadImgNonuseCache(this,updateImg, getAuthorizeUrl(photoDetailFeed.updateCarOwnerPhotoVo.imagePath));
                // A rejected photo gets a red label, with the server's proposal below it or an
                // empty line if there is none.
                updateStatus.setTextColor(Color.parseColor("#FF001F"));
                auditText.setText(StringUtil.isNotEmpty(photoDetailFeed.updateCarOwnerPhotoVo.proposal) ? photoDetailFeed.updateCarOwnerPhotoVo.proposal : "");
            }
        }else if ( employLayout.getVisibility() == View.GONE ){//当前使用无图片
            // employLayout is hidden above exactly when the feed has no current image path.
            upteRootView.setVisibility(View.VISIBLE);
            updateName.setText(picName);
        }else{
            upteRootView.setVisibility(View.GONE);
            dottedLineisGone();
        }
        //提交资料要求
        if (photoDetailFeed.infos.size() > 0){
            // A non-empty infos list fills the requirements list; an empty one hides the whole
            // block.
            infoView.setVisibility(View.VISIBLE);
            UpdateMaterialAdapter adapter = new UpdateMaterialAdapter(this,photoDetailFeed.infos);
            infoListView.setAdapter(adapter);
        }else{
            infoView.setVisibility(View.GONE);
        }
        //审核进度
        process.setVisibility(StringUtil.isNotEmpty(photoDetailFeed.processUrl) ? View.VISIBLE : View.GONE);

        //上传图片
        if (StringUtil.isNotEmpty(photoDetailFeed.currentCarOwnerPhotoVo.imagePath) &&
                StringUtil.isEmpty(photoDetailFeed.updateCarOwnerPhotoVo.imagePath))
        {
            // The top upload button shows only when a current image exists and no replacement path
            // is set.
            confirm.setVisibility(View.VISIBLE);
        }else{
            confirm.setVisibility(View.GONE);
        }


    }
    private void onViewLoading(){
        // Uploading state: the cover shows the progress bar instead of the camera icon. The
        // replacement block is forced visible and the label reads uploading in dark text. The
        // audit text is cleared and the upload button hidden.
        coverLayout.setVisibility(View.VISIBLE);
        upteRootView.setVisibility(View.VISIBLE);
        dottedLineisGone();
        coverCameraIcon.setVisibility(View.GONE);
        coverPro.setVisibility(View.VISIBLE);
        //上传中
        updateStatus.setText(photoStatus[3]);

        updateName.setText(picName);
        updateStatus.setTextColor(ContextCompat.getColor(this, R.color.text_black_111));
        auditText.setText("");
        confirm.setVisibility(View.GONE);
    }
    private void onLoadError(){//上传失败
        // The failed state keeps the cover, swaps the progress bar for the camera icon, clears the
        // image and shows the failed label in red. A tap on the block then reopens the picker
        // through cliCkImg.
        coverCameraIcon.setVisibility(View.VISIBLE);
        coverPro.setVisibility(View.GONE);
        updateStatus.setText(photoStatus[2]);
        updateImg.setImageDrawable(null);
        updateStatus.setTextColor(Color.parseColor("#FF001F"));
    }
    private void onLoadSucess(String picPath){//上传成功
        coverLayout.setVisibility(View.GONE);
        // Shows the picked file itself rather than refetching it. It also records the local path
        // with isLoadSucess, so cliCkImg opens it without getAuthorizeUrl.
        Bitmap loadedImg = CompressImg.ShowImg(picPath);
        updateImg.setImageBitmap(loadedImg);
        //上传成功待审核
        updateStatus.setText(photoStatus[0]);

        photoDetailFeed.updateCarOwnerPhotoVo.imagePath = picPath;
        photoDetailFeed.updateCarOwnerPhotoVo.isLoadSucess = true;

        auditText.setText(auditMsg);
    }
    /**
     * 判读虚线是否应该隐藏
     */
    private void dottedLineisGone(){
        // The dotted divider appears only when both the current block and the replacement block
        // are visible.
        if (employLayout.getVisibility() == View.VISIBLE && upteRootView.getVisibility() == View.VISIBLE) {
            dottedView.setVisibility(View.VISIBLE);
        }else {
            dottedView.setVisibility(View.GONE);
        }
    }
}
