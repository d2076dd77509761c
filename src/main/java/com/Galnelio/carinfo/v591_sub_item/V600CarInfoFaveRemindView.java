/*
 * Shows a slide-up reminder panel for favorite and unfavorite actions, driven by a Handler and a
 * pending-task list. Each show*Remind call cancels any queued hide, replaces the pending task with
 * a new one, and posts MSG_ANIM_TASK if no animation is running. runAnim pops the task. If the
 * panel is already up, it slides the panel out and then back in with the new text. Each slide-in
 * ends by calling runAnim again, and once the list is empty a hide is scheduled 2000 ms later. The
 * list, mAniming and mViewShowed are the state these steps share.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.shadow.ShadowLayout;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class V600CarInfoFaveRemindView {
    @BindView(R.id.fave_shadow_view)
    ShadowLayout shadowView;
    @BindView(R.id.tv_fave_title)
    TextView titleTv;
    @BindView(R.id.tv_fave_content)
    TextView contentTv;
    @BindView(R.id.tv_to_collect)
    TextView btnTv;

    /**
     * MSG_ANIM_TASK tells the handler to run the next task; MSG_ANIM_HIDE tells it to slide the
     * panel out over 400 ms.
     */
    private final int MSG_ANIM_TASK = 2001;
    private final int MSG_ANIM_HIDE = 2002;

    /**
     * Built as a field initializer, so the handler uses the looper of the thread that constructs
     * this object, and all animation work runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ANIM_TASK) {
                runAnim();
            } else if(msg.what == MSG_ANIM_HIDE){
                hideWithAnim(400,null);
            }
        }
    };

    Activity mActivity;
    View mWholeLayout;

    /**
     * Holds at most one pending task, because addTask clears the list before adding and popTask
     * removes what it returns.
     */
    public List<stTask> mAnimTaskList = new ArrayList<>();
    /**
     * True while a show or hide animator runs; show*Remind only posts a task message when this is
     * false, and otherwise leaves the running chain to pop the new task when its slide-in ends.
     */
    boolean mAniming = false;
    /**
     * Tells runAnim whether the panel must slide out before the next message slides in.
     */
    boolean mViewShowed = false;

    public V600CarInfoFaveRemindView(Activity activity,View root){
        mActivity = activity;
        mWholeLayout = root;
        ButterKnife.bind(this,mWholeLayout);

        // Starts hidden so nothing appears until the first reminder is requested.
        mWholeLayout.setVisibility(View.INVISIBLE);

        btnTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping dismisses at once only when no task is waiting; a waiting task will be
                // shown by the chain anyway.
                if(!isHaveTask()){
                    mHandler.sendEmptyMessage(MSG_ANIM_HIDE);
                }
            }
        });
    }

    public void showCollectRemind(){
        // Cancelling the hide keeps a 2000 ms hide scheduled by an earlier cycle from sliding out
        // the message being added now.
        mHandler.removeMessages(MSG_ANIM_HIDE);

        addTask(new stTask("收藏成功","请在收藏栏目查看"));
        //删掉之前的任务
        if(!mAniming){
            // Removing before sending keeps at most one task message queued, so two quick calls
            // run runAnim once, not twice.
            mHandler.removeMessages(MSG_ANIM_TASK);
            mHandler.sendEmptyMessage(MSG_ANIM_TASK);
        }
    }

    public void showUncollectRemind(){
        mHandler.removeMessages(MSG_ANIM_HIDE);

        // The empty content string makes showWithAnim hide contentTv, so only the title shows.
        addTask(new stTask("已取消收藏",""));
        //删掉之前的任务
        if(!mAniming){
            mHandler.removeMessages(MSG_ANIM_TASK);
            mHandler.sendEmptyMessage(MSG_ANIM_TASK);
        }
    }

    /**
     * Clearing first means the latest request wins: a favorite followed by an unfavorite, before
     * the chain pops, leaves only the unfavorite task.
     */
    private synchronized void addTask(stTask task){
        mAnimTaskList.clear();
        mAnimTaskList.add(task);
    }

    /**
     * Returns null on an empty list, which runAnim treats as the end of the chain.
     */
    private synchronized stTask popTask(){
        stTask ret = null;
        if(mAnimTaskList.size() > 0){
            ret = mAnimTaskList.get(0);
            mAnimTaskList.remove(0);
        }
        return ret;
    }

    private synchronized boolean isHaveTask(){
        boolean ret = mAnimTaskList.size() > 0;
        return ret;
    }

    private void runAnim(){
        stTask task = popTask();
        // With no task left, the current message stays up for 2000 ms before the delayed hide
        // slides it out.
        if(task == null){
            mHandler.removeMessages(MSG_ANIM_HIDE);
            mHandler.sendEmptyMessageDelayed(MSG_ANIM_HIDE,2000);
            return;
        }
        //先隐藏(如果有的话)
        if(mViewShowed){
            // Slides the shown message out fast (200 ms), then slides the new one in over 400 ms;
            // the slide-in end re-enters runAnim to check for a newer task.
            hideWithAnim(200, new IAnimEndCb() {
                @Override
                public void onAnimationEnd() {
                    showWithAnim(task,400, new IAnimEndCb() {
                        @Override
                        public void onAnimationEnd() {
                            runAnim();
                        }
                    });
                }
            });
        } else{
            showWithAnim(task,400, new IAnimEndCb() {
                @Override
                public void onAnimationEnd() {
                    runAnim();
                }
            });
        }
    }

    /**
     * Sets the texts only when cfg is non-null, marks the panel as shown, then animates its y from
     * its own measured height up to 0.
     */
    private AnimatorSet showWithAnim(stTask cfg, int durationMs, final IAnimEndCb cb){
        mWholeLayout.setVisibility(View.VISIBLE);
        if(cfg != null){
            titleTv.setText(cfg.title);
            if(StringUtil.isNotEmpty(cfg.content)){
                contentTv.setText(cfg.content);
                contentTv.setVisibility(View.VISIBLE);
            } else{
                contentTv.setVisibility(View.GONE);
            }
        }

        mAniming = true;
        mViewShowed = true;
        mWholeLayout.clearAnimation();
        // The start offset equals the panel's measured height, e.g. 120 px slides from y=120 to
        // y=0.
        int viewHeight = mWholeLayout.getMeasuredHeight();
        ValueAnimator buttonAnimatorTranslationY = ObjectAnimator.ofFloat(mWholeLayout, "y", new float[]{(float) viewHeight, (float) 0});
        buttonAnimatorTranslationY.setDuration((long) durationMs);
        buttonAnimatorTranslationY.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(buttonAnimatorTranslationY);
        animatorSet.start();
        // When the slide-in ends, cb runs; in runAnim this is the call that chains to the next
        // task or schedules the hide.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if(cb != null){
                    cb.onAnimationEnd();;
                }
                mAniming = false;
            }
        });
        return animatorSet;
    }

    /**
     * Reverse of showWithAnim: animates y from 0 to the measured height, then makes the panel
     * invisible and clears both flags before calling cb, so cb sees mViewShowed false.
     */
    private void hideWithAnim(int durationMs, final IAnimEndCb cb){
        mAniming = true;
        mWholeLayout.clearAnimation();
        int viewHeight = mWholeLayout.getMeasuredHeight();
        ValueAnimator buttonAnimatorTranslationY = ObjectAnimator.ofFloat(mWholeLayout, "y", new float[]{(float) 0, (float) viewHeight});
        buttonAnimatorTranslationY.setDuration((long) durationMs);
        buttonAnimatorTranslationY.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(buttonAnimatorTranslationY);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mWholeLayout.setVisibility(View.INVISIBLE);

                mAniming = false;
                mViewShowed = false;
                if(cb != null){
                    cb.onAnimationEnd();;
                }
            }
        });
    }



    /**
     * Callback used to chain one animation's end to the next step.
     */
    private interface IAnimEndCb{
        void onAnimationEnd();
    }

    /**
     * One reminder: a title and optional content; an empty content hides the second line.
     */
    public class stTask{
        String title;
        String content;
        public stTask(String t,String c){
            title = t;
            content = c;
        }
    }
}
