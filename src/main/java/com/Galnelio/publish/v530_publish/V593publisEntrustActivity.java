/*
 * Shows one picture slot for a car, loads its current picture and review status, and lets the user
 * preview or replace the picture. startThisAct passes carNo, type, subtype and title as extras,
 * and init reads them. Type "4" fetches "v59/check/info" and every other type fetches
 * "v59/authorization/info"; either way the parsed bean is stored and setData renders it on the UI
 * thread. Tapping the slot either previews an existing picture or opens the photo-pick dialog, and
 * the dialog's result drives UploadImg through its uploading, success and failure states. Type "7"
 * routes reads and writes to the bean's proxy fields and proxy upload URL; any other type uses the
 * check fields.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.model.bean.PublisEntrustBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.Collections;
import java.util.HashMap;

public class V593publisEntrustActivity extends BaseActivity {

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine ;
    @BindView(R.id.template)
    TextView template;
    @BindView(R.id.promptMsg593)
    TextView promptMsg593;
    @BindView(R.id.templateLayout)
    RelativeLayout templateLayout;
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
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.subtitle)
    TextView subtitle;

    /**
     * Inflated root, kept so it can also be handed to AutoHttpService as its host view.
     */
    private View rootView;

    private String carNo ;
    private AutoHttpService autoHttpService;
    /**
     * Compared as a string: "7" selects the proxy fields and endpoints, "4" selects the detect
     * layout and fetch.
     */
    private String type;
    private String subtype;
    private String title;
    /**
     * Null until the first info response arrives; setData, getPic, clearACache and onSucess all
     * dereference it, so they expect a fetch to have completed.
     */
    private PublisEntrustBean bean;

    /**
     * The extra keys written here must match the keys init reads back.
     */
    public static void startThisAct(Activity activity, String carNo, String type, String subtype,String title) {
        Intent intent = new Intent();
        intent.putExtra("carNo", carNo);
        intent.putExtra("type", type);
        intent.putExtra("subtype", subtype);
        intent.putExtra("title", title);
        intent.setClass(activity, V593publisEntrustActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.publis_entrust_view,null);
        setContentView(rootView);
        // Binding looks views up from the window's decor view, so it must run after
        // setContentView.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    private void init() {
        carNo = getIntent().getStringExtra("carNo");
        type = getIntent().getStringExtra("type");
        subtype = getIntent().getStringExtra("subtype");
        title = getIntent().getStringExtra("title");
        titleBackG.setText(title);
        subtitle.setText(title);
        autoHttpService = new AutoHttpService(rootView);
        carNo = getIntent().getStringExtra("carNo");
        // Type "4" shows the divider, hides the template row, resizes the tap area to 175 by 120
        // dp and loads detect info; other types show the placeholder drawable, hide the divider
        // and load entrust info.
        if("4".equals(type))
        {
            topVerticalLine.setVisibility(View.VISIBLE);
            templateLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eligibleClickLayout.getLayoutParams();
            layoutParams.width=CommonUtils.Dp2Px(V593publisEntrustActivity.this,175.0f);
            layoutParams.height=CommonUtils.Dp2Px(V593publisEntrustActivity.this,120.0f);
            eligibleClickLayout.setLayoutParams(layoutParams);
            getDetectData();
        }else{
            eligibleImg.setImageResource(R.drawable.car_wt);
            topVerticalLine.setVisibility(View.GONE);
            getEntrustData();
        }
    }

    /**
     * GET with token and carNo; the reply is parsed with analyzeEntrustParse on the callback
     * thread and only the rendering is posted to the UI thread. A failed request changes nothing
     * on screen, and the reload button repeats the same request.
     */
    private void getEntrustData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v59/authorization/info", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(final String json) {

                PublisEntrustBean temp_bean = new PublisEntrustBean(json);
                temp_bean.analyzeEntrustParse();
                // Assigned before setData is posted, so the runnable reads the new bean.
                V593publisEntrustActivity.this.bean = temp_bean;
                V593publisEntrustActivity.this.runOnUiThread(new Runnable() {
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
                getEntrustData();
            }
        });
    }

    /**
     * Same flow as getEntrustData, but against the check endpoint and parsed with
     * analyzeDetectParse.
     */
    private void getDetectData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v59/check/info", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(final String json) {

                PublisEntrustBean temp_bean = new PublisEntrustBean(json);
                temp_bean.analyzeDetectParse();
                V593publisEntrustActivity.this.bean = temp_bean;
                V593publisEntrustActivity.this.runOnUiThread(new Runnable() {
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
                getDetectData();
            }
        });
    }
    /**
     * Evicts the URL built from the shown image key from memory and disk caches, so a replaced picture
     * under the same key is fetched again rather than shown stale.
     */
    private void clearACache(){
        String picKey="7".equals(type)?bean.proxyImage:bean.checkImage;
        // An empty key returns without evicting anything.
        if(!StringUtil.isNotEmpty(picKey))return;
        Uri uri =  Uri.parse(AtzucheReleaseSwitch.checkImgUrl(picKey));//这里为图片Url
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
    }
    /**
     * Renders the bean. The image block runs when either image field is non-empty, and the key
     * actually shown is then chosen by type.
     */
    private void setData() {
        if(StringUtil.isNotEmpty(bean.proxyImage) || StringUtil.isNotEmpty(bean.checkImage))
        {
            // Eviction comes before setImageURI so that an unchanged URL is loaded again instead
            // of served from cache.
            clearACache();
            String picKey="7".equals(type)?bean.proxyImage:bean.checkImage;

            eligibleImg.setImageURI(AtzucheReleaseSwitch.checkImgUrl(picKey));
            // Once a picture is shown, the overlay, camera icon and progress bar are hidden.
            eligibleLayout.setVisibility(View.GONE);
            eligibleCameraIcon.setVisibility(View.GONE);
            eligibleprob.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(bean.proxyStatus) || StringUtil.isNotEmpty(bean.checkStatus))
        {
            // Status "1" also turns the label green, and "2" turns it red and fills in the reason.
            // Any other value leaves the label untouched.
            String checkStatus="7".equals(type)?bean.proxyStatus:bean.checkStatus;
            //0:待审核1:已通过2:不通过
            switch (checkStatus)
            {
                case "0":
                    eligibleStatus.setText("待审核");
                    break;
                case "1":
                    eligibleStatus.setText("已通过");
                    eligibleStatus.setTextColor(ContextCompat.getColor(this,R.color.green_button_normal));
                    break;
                case "2":
                    eligibleStatus.setText("审核不通过");
                    eligibleStatus.setTextColor(Color.parseColor("#FF001F"));

                    eligibleFailTv.setText("7".equals(type)?bean.proxyReason:bean.checkReason);
                    break;
            }
        }
        // Sets an empty string when there is no prompt, which clears any earlier text.
        promptMsg593.setText(StringUtil.isNotEmpty(bean.promptText)?bean.promptText:"");
    }

    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Picks the upload-notice URL for the dialog by type, then shows the picker in camera mode.
     */
    public void openSelectPicDialog() {
        String url="";
        if("7".equals(type))
        {
            url=com.Galnelio.global_data.GlobalUrlConfig.getInstance().getUrlByKey(com.Galnelio.global_data.GlobalUrlConfig.uKEY.UPLOAD_CAR_AUTH_PIC);
        }else{
            url=com.Galnelio.global_data.GlobalUrlConfig.getInstance().getUrlByKey(com.Galnelio.global_data.GlobalUrlConfig.uKEY.UPLOAD_CAR_DETECT_PIC);
        }
        mPhotoPickMenuDialog.setH5RemindUrl(url);
        mPhotoPickMenuDialog.initTitleView("上传须知", false);
        mPhotoPickMenuDialog.initAndShowDialog(this,"from_system_camera");
    }
    private void getPic() {
        // The progress bar is visible only while an upload is in flight, so taps during an upload
        // are ignored.
        if(eligibleprob.getVisibility()==View.VISIBLE)return;
        if(StringUtil.isNotEmpty(bean.proxyImage) || StringUtil.isNotEmpty(bean.checkImage))
        {
            //预览
            String picKey="";
            // A picKeyType of "1" means the field holds a server key that needs checkImgUrl. After
            // a successful upload, onSucess sets "0" and stores the local file path, so the
            // preview receives that path unchanged.
            if("1".equals(bean.picKeyType))
            {
                picKey="7".equals(type)?bean.proxyImage:bean.checkImage;
                picKey=AtzucheReleaseSwitch.checkImgUrl(picKey);
            }else {
                picKey="7".equals(type)?bean.proxyImage:bean.checkImage;
            }

            ShowImgActivty.startThisAct(this,picKey,true,false);
        }else{
            //上传或拍照
            openSelectPicDialog();
        }
    }
    /**
     * The dialog handles the result and calls back with the chosen path, and only a non-empty path
     * starts an upload. Afterwards a result code of 99999999 reopens the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotoPickMenuDialog.onActivityResult(V593publisEntrustActivity.this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                MyLog.d("Pic Selecet", "picPath = " + picPath);
                if (StringUtil.isNotEmpty(picPath)) {
                    UploadImg(picPath);
                }
            }
        }, requestCode, resultCode, data);
        if (resultCode == 99999999) {
            openSelectPicDialog();
            return;
        }
    }

    /**
     * Routes the three bound clicks: back closes the screen, the slot previews or uploads, and the
     * template opens an H5 page.
     */
    @OnClick({R.id.eligibleClickLayout, R.id.template,R.id.left_button})
    public void butterKnifeOnclick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.eligibleClickLayout:
                getPic();
                break;
            case R.id.template:
                AllH5UrlDefine.authoriZationEntrust(this);
                break;
            default:
                break;
        }
    }
    /**
     * Puts the slot into its uploading state. The visible progress bar is also the flag getPic
     * checks.
     */
    private void beInProgress() {
        eligibleLayout.setVisibility(View.VISIBLE);
        eligibleCameraIcon.setVisibility(View.GONE);
        eligibleprob.setVisibility(View.VISIBLE);

        eligibleStatus.setTextColor(ContextCompat.getColor(this,R.color.text_black_111));
        eligibleStatus.setText("上传中");
    }


    /**
     * Shows the local file through CompressImg.ShowImg and clears any failure reason. It also
     * updates the bean, so the status reads "0" and later taps preview the local file.
     */
    private void onSucess(final String picPath) {
        eligibleLayout.setVisibility(View.GONE);
        eligibleCameraIcon.setVisibility(View.GONE);
        eligibleprob.setVisibility(View.GONE);

        eligibleStatus.setText("上传成功");
        eligibleStatus.setTextColor(ContextCompat.getColor(this,R.color.green_button_normal));
        Bitmap b= CompressImg.ShowImg(picPath);
        eligibleImg.setImageBitmap(b);

        eligibleFailTv.setText("");
        bean.picKeyType="0";
        if("7".equals(type))
        {
            bean.proxyStatus="0";
            bean.proxyImage=picPath;
        }else{
            bean.checkStatus="0";
            bean.checkImage=picPath;
        }
    }

    /**
     * Restores the overlay and camera icon and hides the progress, so taps work again. The bean is
     * left as it was, so a slot that already had a picture stays in preview mode.
     */
    private void onError() {
        eligibleLayout.setVisibility(View.VISIBLE);
        eligibleCameraIcon.setVisibility(View.VISIBLE);
        eligibleprob.setVisibility(View.GONE);

        eligibleStatus.setText("上传失败");
        eligibleStatus.setTextColor(Color.parseColor("#FF001F"));
    }

    /**
     * Sends the picture together with two maps: one carries picKind "10", type and subtype, the
     * other only token and carNo. The endpoint is chosen by type, and the reply decides between
     * onSucess and onError on the UI thread.
     */
    private void UploadImg(final String picPath) {
        beInProgress();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        // For example, a null or empty subtype is sent as "0".
        String subTypeStr = StringUtil.isNotEmpty(subtype)?subtype:"0";
        HashMap<String, Object> httpreg = new HashMap<String, Object>();
        httpreg.put("token", token);
        httpreg.put("picKind", "10");
        httpreg.put("carNo", carNo);
        httpreg.put("type", type);
        httpreg.put("subtype", subTypeStr);

        HashMap<String,Object>upLoadParam=new HashMap<>();
        upLoadParam.put("token", token);
        upLoadParam.put("carNo", carNo);
        String url="7".equals(type)?"v59/upload/proxy":"v59/upload/check";
        // HRA_NONE is used instead of the big animation that the info fetches use, because the
        // slot shows its own progress bar.
        autoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, picPath, httpreg, upLoadParam, true, Collections.singletonList(AutoHttpService.Take_By_Caller_Share), new HttpReqCallback() {
            @Override
            public void onResponse(final String json) {
                BaseParser parser = new BaseParser(json);
                // A reply that parses as unsuccessful calls onError.
                if(parser.isSucessed()) {
                    V593publisEntrustActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSucess(picPath);
                        }
                    });
                } else {
                    V593publisEntrustActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onError();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
                V593publisEntrustActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onError();
                    }
                });
            }

            // Nothing is retried here; the user retries by tapping the slot again.
            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

}
