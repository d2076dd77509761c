/*
 * Drives a dismissible notice banner on a renter page, with its views bound by ButterKnife from a
 * given root view. updateView shows the banner when the parsed notice succeeded and has a
 * non-empty title, optionally running a countdown in the second text, and hides it in every other
 * case. Tapping the banner starts a payment that hides the banner on success. The callback is told
 * onViewShow after layout, and onViewHide when the close button is pressed or the countdown ends.
 * onDestroy releases any running countdown.
 */
package com.Galnelio.main_v60.sub_main.notice_msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.TimeUtil;

public class RenterPageNoticeMessageTool {
    private Activity mActivity;

    @BindView(R.id.longPlus_layout)
    View longPlus_layout;
    @BindView(R.id.longPlus_click_layout)
    View longPlus_click_layout;
    @BindView(R.id.longPlusTxt)
    TextView longPlusTxt;
    @BindView(R.id.longPlusTxt2)
    TextView longPlusTxt2;
    @BindView(R.id.longPlusCloseBtn)
    View longPlusCloseBtn;

    NoticeMessageViewCB mNoticeMessageViewCB;

    /**
     * Binding must come first: until ButterKnife.bind runs, the view fields are null, and the
     * lines after it use them. The banner then starts hidden.
     */
    public RenterPageNoticeMessageTool(Activity activity, View rootView, NoticeMessageViewCB noticeMessageViewCB) {
        ButterKnife.bind(this, rootView);
        this.mActivity = activity;
        this.mNoticeMessageViewCB = noticeMessageViewCB;

        longPlus_layout.setVisibility(View.GONE);

        longPlusCloseBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                longPlus_layout.setVisibility(View.GONE);
                if (mNoticeMessageViewCB != null) {
                    mNoticeMessageViewCB.onViewHide();
                }
            }
        });
    }

    /**
     * Reports visibility only, so it is true from the moment updateView shows the banner, even
     * before layout.
     */
    public boolean isShowing() {
        return longPlus_layout.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns 0 until the banner has been laid out, which is why onViewShow is posted instead of
     * called at once.
     */
    public int getHeight() {
        return longPlus_layout.getHeight();
    }

    /**
     * A failed parse is treated like an empty notice, and the banner is hidden.
     */
    public void updateView(HomeMessageNoticeParser homeMessageNoticeParser) {
        if (homeMessageNoticeParser.isSucessed()) {
            updateLongPlusView(homeMessageNoticeParser.mIndexMessageLongPlusFeeVo);
        } else {
            updateLongPlusView(null);
        }
    }

    public interface NoticeMessageViewCB {
        void onViewShow();
        void onViewHide();
    }

    /**
     * Any earlier timer is released first, so at most one countdown writes to longPlusTxt2. When
     * the banner is hidden here, the callback is not notified.
     */
    private void updateLongPlusView(HomeMessageNoticeParser.IndexMessageLongPlusFeeVo indexMessageLongPlusFeeVo) {
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
        if (indexMessageLongPlusFeeVo == null || StringUtil.isEmpty(indexMessageLongPlusFeeVo.title)) {
            longPlus_layout.setVisibility(View.GONE);
            return;
        }

        longPlusTxt.setText(indexMessageLongPlusFeeVo.title);

        if (indexMessageLongPlusFeeVo.countdownSec > 0) {
            // A starting value is written only when the second text is empty, so on a refresh the
            // existing text is left as it is.
            if (StringUtil.isEmpty(longPlusTxt2.getText().toString())) {
                String txt = TimeUtil.timeFormart(indexMessageLongPlusFeeVo.countdownSec);
                longPlusTxt2.setText(txt);
            }

            if (countDownWidget != null) {
                countDownWidget.release();
                countDownWidget = null;
            }

            countDownWidget = new CountDownWidget(mActivity, longPlusTxt2);
            countDownWidget.mIsHideHour = true;
            // Counts down from countdownSec, with 0L as the second argument. When countdownSec is
            // 0 or less, the banner still shows but has no timer.
            countDownWidget.beginCountDown(indexMessageLongPlusFeeVo.countdownSec, 0L, new CountDownWidget.CountDownEndCb() {
                @Override
                public void timeEnded() {
                    longPlus_layout.setVisibility(View.GONE);
                    if (mNoticeMessageViewCB != null) {
                        mNoticeMessageViewCB.onViewHide();
                    }
                }
            });
        }

        longPlus_layout.setVisibility(View.VISIBLE);
        // The click listener is replaced on each update that shows the banner.
        longPlus_click_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The payment call passes two nulls and the fixed keys "payLongRentPlusFee" and
                // "longRentPlusCommonGoods". On failure the banner stays visible.
                AutoHttpService service = new AutoHttpService(longPlus_layout);
                HelloAllPayLauncher.payWithGoPay(mActivity, service,
                        null, null, "payLongRentPlusFee", "longRentPlusCommonGoods", new HelloAllPayLauncher.PayCallback() {
                            @Override
                            public void onSuccess() {
                                longPlus_layout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(int i, String s) {
                            }
                        });
            }
        });

        //布局完成后再通知显示
        longPlus_layout.post(new Runnable() {
            @Override
            public void run() {
                if (mNoticeMessageViewCB != null) {
                    mNoticeMessageViewCB.onViewShow();
                }
            }
        });
    }

    /**
     * Holds the running countdown, or null when none is active; it is cleared on update, on hide
     * and in onDestroy.
     */
    private CountDownWidget countDownWidget;

    /**
     * Call this from the owner's teardown so the countdown is released.
     */
    public void onDestroy() {
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }
}
