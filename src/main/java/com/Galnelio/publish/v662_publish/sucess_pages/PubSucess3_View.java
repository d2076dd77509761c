/*
 * Drives the collapsible photo section of a publish-success screen. A tap on the header shows or
 * hides the content body. setData fills an upload counter, a status label, a reminder box and an
 * embedded video player from a PhotoResVO, and the picture button opens PublishCarBxPicActivity
 * with the current picture list. When an edited list comes back through onActivityResult, it is
 * written into the same VO, the uploaded count is recomputed and setData redraws everything. The
 * host must forward onActivityResult, onPause and onDestroy so the player is paused and released.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.exo_video_play.AtExoVideoWidget;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.network.parser.PublishNewCarPreSucessParser;
import com.Galnelio.publish.v662_publish.sub_pages.widget.PublishCarBxPicActivity;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

public class PubSucess3_View {


    @BindView(R.id.title3_ll)
    View title3_ll;
    @BindView(R.id.btn_more3)
    ImageView btn_more3;
    @BindView(R.id.content3_ll)
    View content3_ll;
    @BindView(R.id.remindPicText_ll)
    View remindPicText_ll;
    @BindView(R.id.remindPicText)
    TextView remindPicText;
    @BindView(R.id.ct3_pic_title)
    TextView ct3_pic_title;
    @BindView(R.id.ct3_pic_btn)
    View ct3_pic_btn;
    @BindView(R.id.ct3_pic_status)
    TextView ct3_pic_status;
    @BindView(R.id.vide_ll)
    LinearLayout vide_ll;
    private PublishNewCarPreSucessParser.PhotoResVO bean;

    /**
     * Starts false, so the constructor's first updateContentView call leaves the body collapsed;
     * each header tap flips it.
     */
    private boolean isShowContent = false;
    private BaseActivity mActivity;
    /**
     * Created on the first setData and reused after that; it stays null until then, which is why
     * the pause and release calls check for null.
     */
    private AtExoVideoWidget mAtExoVideoWidget;
    /**
     * These three values are read from the layout before any setData runs, so the incomplete
     * branch can restore them after the completed styling has been shown.
     */
    private CharSequence mDefaultRemindText;
    private Drawable mDefaultRemindBg;
    private ColorStateList mDefaultRemindColor;

    public PubSucess3_View(BaseActivity activity, final String carNo,  View rootView) {
        this.mActivity = activity;
        // Binding must come first, because every view field read below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this,rootView);
        mDefaultRemindText = remindPicText.getText();
        mDefaultRemindBg = remindPicText_ll.getBackground();
        mDefaultRemindColor = remindPicText.getTextColors();
        // mAtExoVideoWidget is still null here, so collapsing only hides the body and sets the
        // icon, with nothing to pause.
        updateContentView();
        title3_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isShowContent = !isShowContent;
                updateContentView();
            }
        });

        ct3_pic_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Copies the VO's picture array into an ArrayList for startThisActForResult; bean
                // is whatever VO was last passed to setData.
                ArrayList<String> allPicList = new ArrayList<>();
                for(int i = 0;i < bean.mAllCarPicList.length;i ++)
                {
                    allPicList.add(bean.mAllCarPicList[i]);
                }
                PublishCarBxPicActivity.startThisActForResult(mActivity, "SIX_CAR_PIC",
                        carNo,null,allPicList);
            }
        });

    }

    public void setData(PublishNewCarPreSucessParser.PhotoResVO vo)
    {
        this.bean = vo;

        // The widget's view is added to vide_ll only once, so repeated setData calls, including
        // the one made from onActivityResult, reuse one player instead of stacking new ones.
        if( mAtExoVideoWidget == null)
        {
            this.mAtExoVideoWidget = new AtExoVideoWidget(mActivity);
            this.mAtExoVideoWidget.initView_hideBtn(true,false);
            vide_ll.addView(this.mAtExoVideoWidget.getView());
        }

        float width = CommonUtils.getScreenWidth(mActivity) - CommonUtils.Dp2Px(mActivity, 64.0F);
        if(mAtExoVideoWidget != null) {
            // This writes to the caller's video info object itself before it is handed to the
            // player.
            bean.mVideoInfo.forceAutoPlay = -1;
            mAtExoVideoWidget.setData(mActivity,width,bean.mVideoInfo,null);

        }
        // For example, uploadedNum 3 and totalNum 6 give the suffix (3/6) and take the else
        // branch; 6/6, or an uploaded count above the total, takes the completed branch.
        ct3_pic_title.setText("车辆照片上传" + " (" + bean.uploadedNum + "/" + bean.totalNum + ")");
        if(bean.totalNum <= bean.uploadedNum) {//图片上传完成
            remindPicText.setText("恭喜您已完善全部车辆照片，后续您也可以修改或调整车辆图片，让您的照片更优质，提升车辆竞争力。");
            remindPicText_ll.setBackgroundResource(R.drawable.grey_all_c10);
            remindPicText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_alpha80));
            ct3_pic_status.setText("已完成");
            ct3_pic_status.setTextColor(ContextCompat.getColor(mActivity, R.color.green_b_v60));
        }else {
            // Puts back exactly what the layout showed at construction, which undoes the completed
            // styling if the count drops again.
            remindPicText.setText(mDefaultRemindText);
            remindPicText_ll.setBackground(mDefaultRemindBg);
            remindPicText.setTextColor(mDefaultRemindColor);
            ct3_pic_status.setText("待完善");
            ct3_pic_status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_alpha60));
        }
    }


    private void updateContentView()
    {
        if(isShowContent)
        {
            content3_ll.setVisibility(View.VISIBLE);
            btn_more3.setImageResource(R.drawable.item_show);
        }
        else
        {
            // Collapsing also pauses playback, so the video does not keep running inside a hidden
            // body.
            if( mAtExoVideoWidget != null) mAtExoVideoWidget.pause();//停掉视频
            content3_ll.setVisibility(View.GONE);
            btn_more3.setImageResource(R.drawable.item_hide);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with this request code, RESULT_OK and a non-null intent is read as a
        // picture list; every other result is passed on to the video widget.
        if(requestCode == ActivityResultCode.PublishCarBaoXianActivity_RetCode && resultCode == mActivity.RESULT_OK && data != null)
        {
            ArrayList<String> allPicList = data.getStringArrayListExtra("allPicList");
            // A missing list, or one whose size is not exactly six, is ignored and the VO stays
            // unchanged.
            if(allPicList != null && allPicList.size() == 6)
            {
                int count = 0;
                for(int i = 0;i < allPicList.size();i ++)
                {
                    // Each entry overwrites the same index of bean.mAllCarPicList, and non-empty
                    // entries are counted. For example, four paths and two empty strings give
                    // uploadedNum 4, shown as (4/6) with the incomplete status when totalNum is 6.
                    bean.mAllCarPicList[i] = allPicList.get(i);
                    if(StringUtil.isNotEmpty(bean.mAllCarPicList[i]))
                    {
                        count ++;
                    }
                }

                bean.uploadedNum = count;
                setData(bean);
            }
        }else
        {
            mAtExoVideoWidget.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void onPause() {
        // Pausing keeps the player so it can resume later, whereas onDestroy releases it.
        if( mAtExoVideoWidget != null) mAtExoVideoWidget.pause();//停掉视频

    }

    public void onDestroy() {
        if( mAtExoVideoWidget != null) mAtExoVideoWidget.release();//停掉视频
    }
}
