/*
 * Sends favorite and unfavorite requests for a car. When a request succeeds and a layout was
 * supplied, it slides up a short notice with a title, optional text and a button. collectCar and
 * uncollectCar report the outcome on the UI thread through IHttpReqResult and queue an stTask;
 * queuing replaces any pending one, so at most one notice waits. A Handler message starts runAnim,
 * which takes that task, hides a notice already on screen, slides the new one in and calls itself
 * again when the slide ends. With nothing left, runAnim schedules a hide two seconds later.
 */
package com.Galnelio.main_v60.widget;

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
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.shadow.ShadowLayout;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页租客收藏提示
 *
 */
public class CarFaveRemindWidget {
    private Activity mActivity;

    /**
     * Handler message codes: one starts the queue runner, the other slides the notice away.
     */
    private final int MSG_ANIM_TASK = 2001;
    private final int MSG_ANIM_HIDE = 2002;
    /**
     * Sets both the button label of the success notice and whether the button opens the favorites
     * tab or only hides the notice.
     */
    private boolean isGocollect = true; // 点击按钮是否跳转收藏页
    /**
     * Slide-in time in milliseconds (400); hiding uses a fixed 200 ms.
     */
    private final int DURATION_TIME = 1 * 400;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the widget must be built
     * on a thread that has one, normally the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ANIM_TASK) {
                runAnim();
            } else if (msg.what == MSG_ANIM_HIDE) {
                hideWithAnim(200, null);
            }
        }
    };
    @BindView(R.id.tv_fave_title)
    TextView tvFaveTitle;
    @BindView(R.id.tv_fave_content)
    TextView tvFaveContent;
    @BindView(R.id.tv_to_collect)
    TextView tvToCollect;
    @BindView(R.id.fave_shadow_view)
    ShadowLayout mFaveShadowView;
    private View mWholeLayout;

    /**
     * Holds at most one entry, because addTask clears the list before adding.
     */
    public List<stTask> mAnimTaskList = new ArrayList<>();  // 动画缓存

    /**
     * True from the start of a show or hide animation until its end listener runs.
     */
    boolean mAniming = false;                               // 动画中
    /**
     * True from the start of a show until a hide animation ends; runAnim uses it to decide whether
     * to hide first.
     */
    boolean mViewShowed = false;                          // 框框显示着

    public CarFaveRemindWidget(Activity act, View wholeLayout) {
        mActivity = act;
        mWholeLayout = wholeLayout;
        // Without a layout no views are bound, and the success paths skip the notice entirely.
        if (mWholeLayout != null) {
            ButterKnife.bind(this, mWholeLayout);
            // INVISIBLE rather than GONE keeps the layout measured, so getMeasuredHeight gives a
            // slide distance.
            mWholeLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setGocollect(boolean gocollect) {
        isGocollect = gocollect;
    }

    private void showCollectRemind() {
        // Cancelling a pending hide stops the banner from sliding away right after a new notice is
        // queued.
        mHandler.removeMessages(MSG_ANIM_HIDE);
        stTask newTask = new stTask("收藏成功", "请在收藏栏目查看",
                isGocollect ? "去查看" : "知道了",
                new CollectRemindClickListener());
        addTask(newTask);
        // When no animation runs, any earlier start message is removed, so exactly one is pending.
        if (!mAniming) {
            mHandler.removeMessages(MSG_ANIM_TASK);
            mHandler.sendEmptyMessage(MSG_ANIM_TASK);
        }
    }

    private void showUncollectRemind() {
        mHandler.removeMessages(MSG_ANIM_HIDE);
        // Empty content makes showWithAnim hide the content line, and this button only hides the
        // notice.
        stTask newTask = new stTask("已取消收藏", "",
                "知道了",
                new HideRemindClickListener());
        addTask(newTask);
        if (!mAniming) {
            mHandler.removeMessages(MSG_ANIM_TASK);
            mHandler.sendEmptyMessage(MSG_ANIM_TASK);
        }
    }

    // 添加请求或任务
    synchronized private void addTask(stTask pt) {
        // Clearing first means a rapid second tap replaces the pending notice instead of queueing
        // both.
        mAnimTaskList.clear();
        mAnimTaskList.add(pt);
    }

    // 抛出请求或复位任务
    synchronized private stTask popTask() {
        // Returns null on an empty list, which runAnim treats as the signal to schedule the
        // delayed hide.
        stTask pt = null;
        if (mAnimTaskList.size() > 0) {
            pt = mAnimTaskList.get(0);
            mAnimTaskList.remove(0);
        }
        return pt;
    }

    synchronized private boolean isHaveTask() {
        return !(mAnimTaskList.size() <= 0) ;
    }

    // 从请求列表中按队列处理取请求
    private void runAnim() {
        // Each pass shows one task and loops back here when its slide ends; the loop ends when
        // popTask returns null.
        final stTask task_ = popTask();
        // 如果现在不需要展示了，设置一个时间后销毁
        if (task_ == null) {
            mHandler.removeMessages(MSG_ANIM_HIDE);
            // After the last notice the banner stays up 2000 ms before MSG_ANIM_HIDE slides it
            // away; a new notice within that time removes this message.
            mHandler.sendEmptyMessageDelayed(MSG_ANIM_HIDE, 2 * 1000);
            return;
        }
        if (mViewShowed) {
            // 已经显示，先隐藏
            hideWithAnim(200, new IAnimEndCb() {
                @Override
                public void onAnimationEnd() {
                    showWithAnim(task_, DURATION_TIME, new IAnimEndCb() {
                        @Override
                        public void onAnimationEnd() {
                            runAnim();
                        }
                    });
                }
            });
        } else {
            showWithAnim(task_, DURATION_TIME, new IAnimEndCb() {
                @Override
                public void onAnimationEnd() {
                    runAnim();
                }
            });
        }
    }

    // 显示
    private AnimatorSet showWithAnim(final stTask task, int duration, final IAnimEndCb listener) {
        mWholeLayout.setVisibility(View.VISIBLE);
        // A null task only makes the layout visible and replays the slide with the current texts.
        if (null != task) {
            tvFaveTitle.setText(task.title);
            if (StringUtil.isNotEmpty(task.content)) {
                tvFaveContent.setText(task.content);
                tvFaveContent.setVisibility(View.VISIBLE);
            } else {
                tvFaveContent.setVisibility(View.GONE);
            }
            tvToCollect.setText(task.btn);
            tvToCollect.setOnClickListener(task.mCb);
        }
        mAniming = true;
        mViewShowed = true;
        mWholeLayout.clearAnimation();
        // The y position moves from the measured height to 0; a height of 0 before layout means no
        // visible movement.
        final int viewHeight = mWholeLayout.getMeasuredHeight();
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(mWholeLayout, "y", viewHeight, 0f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.play(valueAnimator);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null)
                    listener.onAnimationEnd();
                mAniming = false;
            }
        });
        return set;
    }

    // 隐藏
    private void hideWithAnim(int duration, final IAnimEndCb listener) {
        mAniming = true;
        mWholeLayout.clearAnimation();
        final int viewHeight = mWholeLayout.getMeasuredHeight();
        // The reverse slide moves y from 0 to the measured height, then the layout turns INVISIBLE
        // and both flags clear before the callback runs.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(mWholeLayout, "y", 0, viewHeight);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.play(valueAnimator);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mWholeLayout.setVisibility(View.INVISIBLE);
                mAniming = false;
                mViewShowed = false;
                if (listener != null)
                    listener.onAnimationEnd();
            }
        });
    }

    // 收藏车 mWholeLayout 显示时
    public void collectCar(AutoHttpService ahs, String carNo, final IHttpReqResult cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);

        // 加入车筛选的日期
        String rentTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String revertTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        if (StringUtil.isNotEmpty(rentTime) && StringUtil.isNotEmpty(revertTime)
                && !"0".equals(rentTime) && !"0".equals(revertTime)) {
            params.put("rentTime", rentTime);
            params.put("revertTime", revertTime);
        }
        List<String> errParrern = new ArrayList<>();
        // Code 100037 is listed here and is later accepted as a success in onResponse.
        errParrern.add("100037");
        errParrern.add("900000");
        ahs.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "car/favorites", params, true, errParrern, new HttpReqCallback() {

            @Override
            public void onResponse(final String resp) {
                // Results are handled on the UI thread because they touch views and the
                // Handler-driven animation state.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser baseParser = new BaseParser(resp);
                        // A parsed success or code 100037 both show the notice, when a layout
                        // exists, and report true.
                        if (!baseParser.isSucessed() && !"100037".equals(baseParser.resCode)) {
                            cb.reqResult(false);
                        } else {
                            if (mWholeLayout != null)
                                showCollectRemind();
                            cb.reqResult(true);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.reqResult(false);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    // 取消收藏车 mWholeLayout 显示时
    public void uncollectCar(AutoHttpService ahs, String carNo, final IHttpReqResult cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        List<String> errParrern = new ArrayList<>();
        // Unlike collectCar, only a parsed success counts here; every other code reports false.
        errParrern.add("900000");
        ahs.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v5121/car/favorites/del", params, true, errParrern, new HttpReqCallback() {
            @Override
            public void onResponse(final String resp) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser baseParser = new BaseParser(resp);
                        if (baseParser.isSucessed()) {
                            if (mWholeLayout != null)
                                showUncollectRemind();
                            cb.reqResult(true);
                        } else {
                            cb.reqResult(false);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.reqResult(false);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    private interface IAnimEndCb {
        void onAnimationEnd();
    }

    public interface IHttpReqResult {
        void reqResult(boolean isSucc);
    }

    /**
     * A tap hides the notice only when no newer notice is pending, so a queued one is not cut off.
     */
    private class HideRemindClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // 没有待显示的任务时隐藏提示
            if (!isHaveTask())
                mHandler.sendEmptyMessage(MSG_ANIM_HIDE);
        }
    }

    private class CollectRemindClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // 跳转到首页收藏分页
            if (!isGocollect) {
                if (!isHaveTask())
                    mHandler.sendEmptyMessage(MSG_ANIM_HIDE);
                return;
            }
            ((AppMainActivity) mActivity).switchFmPage(emNavTabIndex.PAGE_RENTER_FAVE);
        }
    }

    /**
     * Holder for one notice: title, optional content, button label and button click handler.
     */
    public class stTask {
        String title;
        String content;
        String btn;
        OnMultiClickListener mCb;

        public stTask(String t, String c, String b, OnMultiClickListener cb) {
            title = t;
            content = c;
            btn = b;
            mCb = cb;
        }
    }
}
