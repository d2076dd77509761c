/*
 * Shows a short vertical ticker of text items inside a RelativeLayout. The constructor derives
 * four slot animations from the layout height, and setDataAndShow inflates one item view per JSON
 * entry. runAnim assigns the slots to consecutive items starting at mShowIndex and plays all of
 * them together. With more than three items the Handler advances mShowIndex and reruns runAnim
 * every 1.5 s, so each item climbs one slot per step; pause and resume only remove or post that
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
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoDanmakuAnim {
    private final  int HD_ANIM_RUN = 0x70;
    private final int SLEEP_TIME=1500; //每隔1.5秒 动画滚动一次
    private final int Duration_TIME=1200; // 每个条目的动画时间

    private int MAX_TXT_LEN=14; //评论显示最大做大长度

    private List<stAnimNode> mAnimStandards = new ArrayList<>();
    private List<DanmakuViewHolder>  mAllView = new ArrayList<>();
    private RelativeLayout mLayoutView;
    private Activity mActivity;
    private int mShowIndex=0;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds this object and
     * every step runs there. If the int wraps to a negative value the index restarts at 0, so the
     * modulo in runAnim never gets a negative operand.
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


    public CarInfoDanmakuAnim(Activity activity,RelativeLayout  layoutView){
        mActivity=activity;
        mLayoutView = layoutView;
        // Slots are 30 dp apart. With the default 120 dp height the five positions are 120, 90,
        // 60, 30 and 0 dp from the layout top, since items sit at the top and move only by
        // translationY.
        float fOneUnitHeight = CommonUtils.Dp2Px(mActivity,30);
        float fTotalHeight = 0;
        ViewGroup.LayoutParams layPm= layoutView.getLayoutParams();
        // A height that is not a positive pixel size, such as WRAP_CONTENT or MATCH_PARENT, is
        // replaced by a fixed 120 dp so the slot positions can be computed now.
        if(layPm.height<=0){
            fTotalHeight = CommonUtils.Dp2Px(mActivity,120);
            layPm.height = (int)fTotalHeight;
            layoutView.setLayoutParams(layPm);
        }else{
            fTotalHeight = layPm.height;
        }
        float fNode1Y = fTotalHeight-fOneUnitHeight;
        float fNode2Y = fNode1Y  -fOneUnitHeight;
        float fNode3Y = fNode2Y  -fOneUnitHeight;
        float fNode4Y = fNode3Y  -fOneUnitHeight;

        stAnimNode animNode1 =new stAnimNode(0.0f,0.5f,fTotalHeight,fNode1Y);
        stAnimNode animNode2 =new stAnimNode(0.5f,0.95f,fNode1Y,fNode2Y);
        stAnimNode animNode3 =new stAnimNode(0.95f,0.5f,fNode2Y,fNode3Y);
        stAnimNode animNode4 =new stAnimNode(0.5f,0f,fNode3Y,fNode4Y);

        // runAnim relies on this order: index 0 is the upper slot fading from 0.95 to 0.5, index 1
        // the middle slot rising to 0.95, index 2 the entry from the bottom edge, and index 3 the
        // exit that fades to 0 at the top.
        mAnimStandards.add(animNode3);
        mAnimStandards.add(animNode2);
        mAnimStandards.add(animNode1);
        mAnimStandards.add(animNode4);
    }

    public void setDataAndShow(JSONArray arrData){
        if (null!=arrData){
            // Replaces any earlier items. An entry whose read throws JSONException is logged and
            // skipped, so mAllView may hold fewer views than the array has entries.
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
        List<ValueAnimator> allAniList = new ArrayList<>();
        // With three or more items, slots 0 to 2 go to items mShowIndex, mShowIndex+1 and
        // mShowIndex+2, modulo the count. For 5 items at mShowIndex 1, items 1, 2 and 3 take the
        // upper, middle and entry slots, while item 0, which ended the last step in the upper
        // slot, takes the exit slot.
        if(mAllView.size()>2) {

            for (int i = 0; i < (mAnimStandards.size() - 1); i++) {
                int curIndex = (mShowIndex + i) % mAllView.size();
                prepareAnim(allAniList, mAnimStandards.get(i), mAllView.get(curIndex));
            }

            // Skipped on the first step, because no item has reached the top yet.
            if (mShowIndex > 0 && mAllView.size()>2 ) {
                //再次添加指标0 到队列中 等 执行完成动画 后 将此元素移除；
                int rmIndex = (mShowIndex-1)%mAllView.size();
                prepareAnim(allAniList, mAnimStandards.get(3), mAllView.get(rmIndex));
            }
        }else{
            // With one or two items nothing cycles; they move into the lower slots and stay at
            // full opacity. Writing toAlpha changes the shared slot object, so the raised value
            // also holds for later runs of this instance.
            if(mAllView.size() == 1) {
                stAnimNode nowAni2 = mAnimStandards.get(2);
                nowAni2.toAlpha=1.0f;
                prepareAnim(allAniList, nowAni2, mAllView.get(0));
            }else if(mAllView.size() == 2){
                stAnimNode nowAni1 = mAnimStandards.get(1);
                nowAni1.toAlpha=1.0f;
                prepareAnim(allAniList,nowAni1, mAllView.get(0));

                stAnimNode nowAni2 = mAnimStandards.get(2);
                nowAni2.toAlpha=1.0f;
                prepareAnim(allAniList,nowAni2, mAllView.get(1));
            }
        }

        Animator[] allAnim = new Animator[allAniList.size()];
        for (int i=0;i<allAniList.size();i++){
            allAnim[i] = allAniList.get(i);
        }
        // With no items the set has no animators and nothing moves.
        AnimatorSet animatorSet= new AnimatorSet();
        animatorSet.playTogether(allAnim);
        animatorSet.start();

        // Only more than three items cycle; with exactly three, the first step places them and no
        // further step is posted. Removing first keeps at most one step pending. The 1.5 s delay
        // is longer than the 1.2 s animation, so each step ends before the next begins.
        if(mAllView.size() > 3 ) {
            mHandler.removeMessages(HD_ANIM_RUN);
            mHandler.sendEmptyMessageDelayed(HD_ANIM_RUN, SLEEP_TIME);
        }
    }

    /**
     * Adds three linear animators for one item, taken from the slot: the whole view's alpha, the
     * text's alpha and the vertical translation. The text's alpha combines with its parent's, so
     * in a 0.95 slot the text ends near 0.9.
     */
    private void prepareAnim(List<ValueAnimator> allAni,stAnimNode node,DanmakuViewHolder viewHolder){
        //whole view
        ValueAnimator alphaAni = ObjectAnimator.ofFloat(viewHolder.wholeView, "alpha", node.fromAlpha,node.toAlpha);
        alphaAni.setDuration(Duration_TIME);
        alphaAni.setInterpolator(new LinearInterpolator());
        allAni.add(alphaAni);

        //word
        ValueAnimator wordAlphaAni = ObjectAnimator.ofFloat(viewHolder.tvWord, "alpha", node.fromAlpha,node.toAlpha);

        // When the slot fades out, the text fades in 600 ms, half the time, so it is gone before
        // the row finishes fading.
        if (node.toAlpha == 0.0f){
            wordAlphaAni.setDuration(Duration_TIME/2);
        }else{
            wordAlphaAni.setDuration(Duration_TIME);
        }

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
    /**
     * Inflates one item view and sets its text. Text longer than 14 characters is cut to 14 plus
     * "...", so a 20-character text shows 14 and an ellipsis. Both alphas start at 0, so a new
     * item stays invisible until a slot animates it.
     */
    private class DanmakuViewHolder{
        public TextView tvWord;
        public View wholeView;
        public DanmakuViewHolder(String imagePath,String txt){
            wholeView =mActivity.getLayoutInflater().inflate(R.layout.danmaku_carinfo_anim_item,null,false);
            tvWord = wholeView.findViewById(R.id.tvWord);
            String showTxt = txt;
            if(StringUtil.isNotEmpty(txt) && txt.length() > (MAX_TXT_LEN)){
                showTxt = txt.substring(0,MAX_TXT_LEN) +"...";
            }
            tvWord.setText(showTxt);
            wholeView.setAlpha(0);
            tvWord.setAlpha(0);
        }
    }

    /**
     * Cancels only the next scheduled step; an AnimatorSet that has already started keeps running.
     */
    public void pause(){
        mHandler.removeMessages(HD_ANIM_RUN);
    }

    public void resume(){
        // When cycling, this runs one step right away, which advances mShowIndex by one.
        if(mAllView.size() > 3 ) {
            // Reached only when runAnim would keep cycling by itself, so three or fewer items stay
            // where they are.
            mHandler.removeMessages(HD_ANIM_RUN);
            mHandler.sendEmptyMessage(HD_ANIM_RUN);
        }
    }
}
