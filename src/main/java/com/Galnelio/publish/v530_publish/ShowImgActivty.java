/*
 * Full-screen viewer that loads one image URL into a pinch-zoom view and hides the progress bar
 * once Glide reports success or failure. Callers start it through startThisAct with request code
 * 1. When the re-upload text is shown and tapped, the activity finishes with result code
 * AGAIN_UPLOAD_IMG.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.StatusBarUtils;
import com.Galnelio.widget.PinchImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 查看图片
 */
public class ShowImgActivty extends BaseActivity implements View.OnClickListener {
    //传图片url
    public static final String BUNDLE_IMAGEVIEW_URL = "bundle_ImageView_url";
    //是否显示重新上传按钮
    public static final String IS_REPEAT_LOAD = "isrepeatLoad";
    /**
     * Extra key for the flag passed to GlideUtils.loadImgCallBack. initView reads it as true when
     * it is absent, so the three-argument startThisAct yields true.
     */
    public static final String IS_NONUSECACHECA = "isNonuseCacheca";
    /**
     * Result code sent when the user asks to upload again; callers compare resultCode against it.
     */
    public static final int AGAIN_UPLOAD_IMG = 99999999;
    @BindView(R.id.img)
    PinchImageView img;
    @BindView(R.id.sending)
    ProgressBar sending;
    @BindView(R.id.againTextView)
    TextView againTextView;
    
    /**
     * The request code is fixed at 1, so the caller's onActivityResult sees requestCode 1 from
     * either overload.
     */
    public static void startThisAct(Activity activity, String imageVieeUrl, boolean isrepeatLoad) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_IMAGEVIEW_URL, imageVieeUrl);
        intent.putExtra(IS_REPEAT_LOAD, isrepeatLoad);
        intent.setClass(activity, ShowImgActivty.class);
        activity.startActivityForResult(intent, 1);
    }
    
    public static void startThisAct(Activity activity, String imageVieeUrl, boolean isrepeatLoad,
                                    boolean isNonuseCacheca) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_IMAGEVIEW_URL, imageVieeUrl);
        intent.putExtra(IS_REPEAT_LOAD, isrepeatLoad);
        intent.putExtra(IS_NONUSECACHECA, isNonuseCacheca);
        intent.setClass(activity, ShowImgActivty.class);
        activity.startActivityForResult(intent, 1);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_img_view);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.Bcack);
        againTextView.setOnClickListener(this);
        
        initView();
        
        boolean isrepeatLoad = getIntent().getBooleanExtra(IS_REPEAT_LOAD, false);
        
        if (isrepeatLoad) {
            againTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            againTextView.setVisibility(View.INVISIBLE);
        }
    }
    
    private void initView() {
        String url = getIntent().getStringExtra(BUNDLE_IMAGEVIEW_URL);
        
        boolean isNonuseCacheca = getIntent().getBooleanExtra(IS_NONUSECACHECA, true);
        
        GlideUtils.loadImgCallBack(ShowImgActivty.this, img, url, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // The failure path posts its UI updates to the main thread with runOnUiThread,
                // while the success path updates the bar directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("图片加载失败");
                        sending.setVisibility(View.GONE);
                    }
                });
                // Returning false lets Glide carry on with its own handling of the failure or the
                // resource.
                return false;
            }
            
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                sending.setVisibility(View.GONE);
                return false;
            }
        }, isNonuseCacheca);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.againTextView:
                setResult(AGAIN_UPLOAD_IMG);
                finish();
                break;
        }
    }
}
