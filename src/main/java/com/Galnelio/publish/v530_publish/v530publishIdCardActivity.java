/*
 * Shows the user's own ID card photo for a picKey passed in as "url". init loads a resized,
 * rounded thumbnail from the front server's viewIdcardPic endpoint using the stored token. Tapping
 * the image opens the picture in ShowImgActivty, and the back button finishes the activity.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;

/***
 * 身份证图片确认
 */
public class v530publishIdCardActivity extends BaseActivity {

    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.idcardImg)
    ImageView idcardImg;
    private View rootView;
    private String url;
    /**
     * The string passed is a picKey rather than a full address; init and bk_OnClick append it to
     * the server URL.
     */
    public static void startAct(Activity ac, String url){
        Intent intent = new Intent();
        intent.setClass(ac, v530publishIdCardActivity.class);
        intent.putExtra("url",url);
        ac.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.v530_idcard_succeed_view,null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    @OnClick({R.id.left_button,R.id.idcardImg})
    public void bk_OnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.idcardImg:
                // Same address as the thumbnail but without the resize parameter, so the viewer
                // requests the image unresized.
                ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()+"carupload/viewIdcardPic?token=" + AppMMkvData.getUserMMKV().getToken() + "&picKey=" + url,false,true);
                break;
        }
    }

    private void init(){
        titleBackG.setText("本人身份证照片");
        url = getIntent().getStringExtra("url");
        // With url k1, the request ends in "&picKey=k1&resize=image/resize,l_200". The token comes
        // from the user's stored data.
        GlideUtils.loadImgWithRound(this,idcardImg,AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()+"carupload/viewIdcardPic?token="+AppMMkvData.getUserMMKV().getToken()+"&picKey="+url+ "&resize=image/resize,l_200");
    }
    
}
