/*
 * Shows a new-user coupon prompt that asks logged-out users to log in, on the home page, the car
 * search page or the car details page. The constructor binds the views and keeps the prompt
 * hidden. setData picks the mode, style and text and makes it visible. onResume hides it again
 * once the user has logged in. For the home and search modes, closing the prompt clears a static
 * flag, so later setData calls in that mode show nothing for the rest of the process. The details
 * mode never records a dismissal.
 */
package com.Galnelio.main_v60.renter.sub_widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未登录用户的新人红包提示，
 * 1.首页
 * 2.搜车页
 * 3.车辆详情页
 */
public class ToLoginHongbaoWidget {

    /**
     * The Activity is used for colours, the login check and starting the login screen.
     */
    private Activity mActivity;
    private View rootView;
    /**
     * Stays null until setData runs; with a null mode, isNeedShow returns true and setNoNeedShow
     * does nothing.
     */
    private emToLoginHongbaoMode mMode;
    private String mCarNo;

    @BindView(R.id.whole_ll)
    View whole_ll;
    @BindView(R.id.closeBtn)
    View closeBtn;
    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.hongbaoTv)
    TextView hongbaoTv;
    @BindView(R.id.toLoginBtn)
    TextView toLoginBtn;

    public ToLoginHongbaoWidget(Activity a, final View rootView) {
        mActivity = a;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        this.rootView.setVisibility(View.GONE);

        closeBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // setNoNeedShow reads mMode, so closing before setData has run dismisses nothing
                // and only hides the view.
                setNoNeedShow();
                rootView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * mCarNo is read only when the login button is clicked, so this can be called before or after
     * setData.
     */
    public void setOtherData(String mCarNo) {
        this.mCarNo = mCarNo;
    }

    public enum emToLoginHongbaoMode {
        HOME_PAGE,   //1.首页
        CAR_SEARCH,  //2.搜车页
        CAR_DETAILS, //3.车辆详情页
    }

    /**
     * These flags are static, so they are shared by every instance and reset only when the process
     * restarts; the details mode has no flag and is always shown.
     */
    private static boolean isNeedShow_HOME_PAGE = true;
    private static boolean isNeedShow_HOME_CAR_SEARCH = true;

    private boolean isNeedShow() {
        if (emToLoginHongbaoMode.HOME_PAGE == mMode) {
            return isNeedShow_HOME_PAGE;
        } else if (emToLoginHongbaoMode.CAR_SEARCH == mMode) {
            return isNeedShow_HOME_CAR_SEARCH;
        } else {
            return true;
        }
    }

    private void setNoNeedShow() {
        if (emToLoginHongbaoMode.HOME_PAGE == mMode) {
            isNeedShow_HOME_PAGE = false;
        } else if (emToLoginHongbaoMode.CAR_SEARCH == mMode) {
            isNeedShow_HOME_CAR_SEARCH = false;
        }
    }

    /**
     * The mode must be stored before isNeedShow runs because that check reads mMode. If the prompt
     * was dismissed, or couponsAmt is empty, the method returns without touching visibility, so
     * the view keeps whatever state it had.
     */
    public void setData(emToLoginHongbaoMode mode, String couponsAmt) {
        this.mMode = mode;
        if (isNeedShow()) {
            if (StringUtil.isEmpty(couponsAmt)) return;

            if (AppMMkvData.getUserMMKV().isLogin(mActivity)) {
                rootView.setVisibility(View.GONE);
            } else {
                // For example, couponsAmt "20" becomes "20元" and allStr becomes "新人注册领取20元租车福利！",
                // with "20元" shown in the mode's highlight colour.
                couponsAmt += "元";
                String allStr = "新人注册领取" + couponsAmt + "租车福利！";
                int textColor = 0;
                if (emToLoginHongbaoMode.HOME_PAGE == mode) {
                    whole_ll.setBackgroundResource(R.drawable.black_alpha70_round10);
                    close_icon.setImageResource(R.drawable.close_x_white_alpha20);

                    hongbaoTv.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    textColor = ContextCompat.getColor(mActivity, R.color.text_yellow);
                } else if (emToLoginHongbaoMode.CAR_SEARCH == mode) {
                    whole_ll.setBackgroundResource(R.drawable.yellow_fff7ee_r10);
                    close_icon.setImageResource(R.drawable.close_x_black);

                    hongbaoTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_keep));
                    textColor = ContextCompat.getColor(mActivity, R.color.text_red_FF5C5C);
                } else if (emToLoginHongbaoMode.CAR_DETAILS == mode) {
                    // In details mode the text is shortened to "20元租车福利" for the same input.
                    // couponsAmt is then cleared so the plain-text branch below is taken and
                    // textColor is not needed.
                    allStr = couponsAmt + "租车福利";
                    couponsAmt = "";
                }

                if (StringUtil.isNotEmpty(couponsAmt)) {
                    //领取面额，上面字体变色
                    MySpannableString.MyClickableSpan span = new MySpannableString.MyClickableSpan(mActivity, couponsAmt, null, textColor);
                    List<MySpannableString.MyClickableSpan> spans = new ArrayList<>();
                    spans.add(span);
                    MySpannableString myss = new MySpannableString(allStr);
                    myss.setText(hongbaoTv, spans);
                } else {
                    hongbaoTv.setText(allStr);
                }


                // A new listener is set on every setData call. It captures the mode of that call,
                // so the logged page name matches the text last shown.
                toLoginBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        /** 新人登录马上登录-b */
                        Map<String, String> params = new HashMap<>();
                        String page = "";
                        if (emToLoginHongbaoMode.HOME_PAGE == mode) {
                            page = "home";
                        } else if (emToLoginHongbaoMode.CAR_SEARCH == mode) {
                            page = "search";
                        } else if (emToLoginHongbaoMode.CAR_DETAILS == mode) {
                            page = "carDetails";
                            // Only the details mode logs the car number, which comes from
                            // setOtherData and may be null if that was never called.
                            params.put("carNo", mCarNo);
                        }
                        params.put("page", page);
                        AtLog.w(6, 2018, params);
                        /** end */
                        LoginActivity.startThisAct(mActivity);
                    }
                });

                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only hides the prompt. After a login elsewhere it disappears on return, but it is never
     * shown again here; showing it needs another setData call.
     */
    public void onResume() {
        if (AppMMkvData.getUserMMKV().isLogin(mActivity)) {
            rootView.setVisibility(View.GONE);
        }
    }
}
