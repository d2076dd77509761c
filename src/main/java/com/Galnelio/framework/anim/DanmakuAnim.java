/*
 * Runs a vertical ticker of image-and-text items that climbs one row every 1.5 s inside a
 * RelativeLayout. The constructor derives four row animations from the layout height, and
 * setDataAndShow inflates one view per JSON entry. Each runAnim maps up to four consecutive items,
 * starting at mShowIndex, onto those rows and plays them together. It then schedules the next step
 * through the Handler, which advances mShowIndex first. pause and resume remove or post that
 * message.
 */
package com.Galnelio.framework.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuAnim {
    private final  int HD_ANIM_RUN = 0x6f;
    private final int SLEEP_TIME=1500; //每隔1.5秒 动画滚动一次
    private final int Duration_TIME=1300; // 每个条目的动画时间
    private List<stAnimNode> mAnimStandards = new ArrayList<>();
    private List<DanmakuViewHolder>  mAllView = new ArrayList<>();
    RelativeLayout mLayoutView;
    Activity mActivity;
    private int mShowIndex=0;
    /**
     * Bound to the Looper of the thread that builds this object. If the int wraps to a negative
     * value the index resets to 0, so the modulo in runAnim stays non-negative.
     */
    Handler  mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (HD_ANIM_RUN==msg.what){
                mShowIndex++;
                if(mShowIndex<0){
                    mShowIndex=0;
                }
                runAnim();
            }
        }
    };


    public DanmakuAnim(Activity activity,RelativeLayout  layoutView){
        mActivity=activity;
        mLayoutView = layoutView;

        // Rows are 25 dp apart, and the lowest starts a quarter row (6.25 dp) above the bottom.
        // With the default 100 dp height the rows are at 93.75, 68.75, 43.75 and 18.75 dp from the
        // layout top, and the exit row ends at -6.25 dp, above the visible area.
        float fOneUnitHeight = CommonUtils.Dp2Px(mActivity,25);
        float fOneRowHeights=fOneUnitHeight /4 ;
        float fTotalHeight = 0;
        ViewGroup.LayoutParams layPm= layoutView.getLayoutParams();
        // A height that is not positive is replaced by a fixed 100 dp so the row positions can be
        // computed now.
        if(layPm.height<=0){
            fTotalHeight = CommonUtils.Dp2Px(mActivity,100);
            layPm.height = (int)fTotalHeight;
            layoutView.setLayoutParams(layPm);
        }else{
            fTotalHeight = layPm.height;
        }
        float fNode1Y = fTotalHeight-fOneRowHeights;
        float fNode2Y = fNode1Y  -fOneUnitHeight;
        float fNode3Y = fNode2Y  -fOneUnitHeight;
        float fNode4Y = fNode3Y  -fOneUnitHeight;
        float fNode5Y = fNode4Y  -fOneUnitHeight;


        // Moving up one row each, items fade in from 0 to 0.5, rise to 0.95, drop back to 0.5 and
        // leave at 0.
        stAnimNode animNode1 =new stAnimNode(0.0f,0.5f,fNode1Y,fNode2Y);
        stAnimNode animNode2 =new stAnimNode(0.5f,0.95f,fNode2Y,fNode3Y);
        stAnimNode animNode3 =new stAnimNode(0.95f,0.5f,fNode3Y,fNode4Y);
        stAnimNode animNode4 =new stAnimNode(0.5f,0f,fNode4Y,fNode5Y);

        mAnimStandards.add(animNode1);
        mAnimStandards.add(animNode2);
        mAnimStandards.add(animNode3);
        mAnimStandards.add(animNode4);
    }

    public void setDataAndShow(JSONArray arrData){
        if (null!=arrData){
            // Replaces any earlier items; an entry that throws JSONException is logged and
            // skipped.
            mAllView.clear();
            for (int i=0;i<arrData.length();i++){
                try {
                    JSONObject jsonObject=(JSONObject) arrData.get(i);
                    String  bitMapUrl  = JsonUtil.getValueOfStr2(jsonObject,"imagePath");
                    String wordTxt =JsonUtil.getValueOfStr2(jsonObject,"text");
                    DanmakuViewHolder danmakuViewHolder= new DanmakuViewHolder(bitMapUrl,wordTxt);
                    mAllView.add(danmakuViewHolder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mLayoutView.removeAllViews();
            for (int i=0;i< mAllView.size();i++){
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutView.addView( mAllView.get(i).wholeView,param);
            }
            beginShowAnim();
        }
    }

    private void beginShowAnim(){


        mShowIndex = 0;
            runAnim();
    }

    private void runAnim(){
        // nothing to cycle through without items
        if(mAllView.isEmpty()){
            return;
        }
        List<ValueAnimator> allAniList = new ArrayList<>();
        // Item mShowIndex+i (modulo the count) gets row 3-i, so the oldest item takes the exit row
        // and the newest takes the entry row. For 6 items at index 0, items 0 to 3 get exit,
        // upper, middle and entry; the next step takes items 1 to 4, so item 1 continues from
        // where the upper row ended. With fewer than four items only the top rows are used, and a
        // single item fades from 0.5 to 0 on every step.
        for (int i=0;i<mAnimStandards.size() && i<mAllView.size();i++){
            int curIndex=(mShowIndex+i )%mAllView.size();
            prepareAnim(allAniList,mAnimStandards.get(mAnimStandards.size()-i-1),mAllView.get(curIndex));
        }

        Animator[] allAnim = new Animator[allAniList.size()];
        for (int i=0;i<allAniList.size();i++){
            allAnim[i] = allAniList.get(i);
        }
        AnimatorSet animatorSet= new AnimatorSet();
        animatorSet.playTogether(allAnim);
        animatorSet.start();


        // Reschedules whenever there are items. The 1.5 s delay is longer than the 1.3 s
        // animations, so each step ends before the next starts.
        mHandler.removeMessages(HD_ANIM_RUN);
        mHandler.sendEmptyMessageDelayed(HD_ANIM_RUN,SLEEP_TIME);
    }

    /**
     * Adds four linear animators: alpha for the whole view, for the image and for the text, plus
     * translationY. Child alpha combines with the parent's, so in a 0.5 row the image and text
     * render near 0.25.
     */
    private void prepareAnim(List<ValueAnimator> allAni,stAnimNode node,DanmakuViewHolder viewHolder){
        ValueAnimator alphaAni = ObjectAnimator.ofFloat(viewHolder.wholeView, "alpha", node.fromAlpha,node.toAlpha);
        alphaAni.setDuration(Duration_TIME);
        alphaAni.setInterpolator(new LinearInterpolator());
        allAni.add(alphaAni);


        ValueAnimator imageAlphaAni = ObjectAnimator.ofFloat(viewHolder.persionImg, "alpha", node.fromAlpha,node.toAlpha);
        imageAlphaAni.setDuration(Duration_TIME);
        imageAlphaAni.setInterpolator(new LinearInterpolator());
        allAni.add(imageAlphaAni);

        ValueAnimator wordAlphaAni = ObjectAnimator.ofFloat(viewHolder.tvWord, "alpha", node.fromAlpha,node.toAlpha);
        wordAlphaAni.setDuration(Duration_TIME);
        wordAlphaAni.setInterpolator(new LinearInterpolator());
        allAni.add(wordAlphaAni);

        ValueAnimator translationAni = ObjectAnimator.ofFloat(viewHolder.wholeView, "translationY",node.fromTranslationY,node.toTranslationY );
        translationAni.setDuration(Duration_TIME);
        translationAni.setInterpolator(new LinearInterpolator());
        allAni.add(translationAni);
    }

    private class stAnimNode{
        float fromAlpha;
        float toAlpha;
        float fromTranslationY;
        float toTranslationY;
        public stAnimNode(float fa,float ta,float fty,float tty){
            fromAlpha=fa;
            toAlpha=ta;
            fromTranslationY=fty;
            toTranslationY=tty;
        }
    }
    private class DanmakuViewHolder{
        public RoundImageView persionImg;
        public TextView tvWord;
        public View wholeView;
        public DanmakuViewHolder(String imagePath,String txt){
            wholeView =mActivity.getLayoutInflater().inflate(R.layout.danmaku_anim_item,null,false);
            persionImg = wholeView.findViewById(R.id.persionImg);
            tvWord = wholeView.findViewById(R.id.tvWord);
            GlideUtils.loadImg(mActivity,persionImg,imagePath);
            // Text over 13 characters is cut to 12 plus "...". A 13-character text shows whole,
            // and a 20-character text shows 12 characters and an ellipsis.
            int MAX_TXT_LEN=13;
            String showTxt=txt;

            if(StringUtil.isNotEmpty(txt) && txt.length()>MAX_TXT_LEN){
                showTxt=txt.substring(0,MAX_TXT_LEN-1)+"...";
            }
            tvWord.setText(showTxt);
            // Every alpha starts at 0, so the item stays invisible until a row animates it.
            wholeView.setAlpha(0);
            persionImg.setAlpha(0);
            tvWord.setAlpha(0);
        }
    }


    /**
     * Cancels only the next step; animations already started keep running.
     */
    public void pause(){
        mHandler.removeMessages(HD_ANIM_RUN);
    }

    /**
     * Runs a step at once, which advances mShowIndex by one. With no items runAnim returns early
     * and nothing is rescheduled.
     */
    public void resume(){
        mHandler.removeMessages(HD_ANIM_RUN);
        mHandler.sendEmptyMessage(HD_ANIM_RUN);
    }
}
