/*
 * Shows a promotional coupon icon inside a host layout plus a detail dialog, both driven by server
 * state. requestPbInfo posts to v35/coupon/info and fills the shared pbData on the UI thread, then
 * builds or refreshes the icon; tapping the icon opens the dialog and hides the host layout until
 * the dialog is dismissed. While not activated, a Handler loop animates the icon and the dialog
 * hosts a GuaGuaKaView whose activation callback posts to v35/open/coupon. On success the icon and
 * dialog switch to the activated look with a CountDownWidget; when it ends the icon is removed and
 * the dialog closed, while failures rebuild the GuaGuaKaView through resetHb. onDestroy must be
 * called to release the countdown and stop the animation loop.
 */
package com.Galnelio.carinfo.promotional_bonus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Owns two view groups: the icon views, inflated into mMainLayout on demand, and the dialog views,
 * inflated once in the constructor. Network callbacks switch to the UI thread through
 * runOnUiThread before touching pbData or any view.
 */
public class PromotionalBonusWidget {

    private final boolean PB_DEBUG = false;

    Activity mActivity;
    AutoHttpService mAutoHttpService;
    LinearLayout mMainLayout;

    Dialog mPbDetailDialog;
    CountDownWidget countDownWidget;

    public static int PB_DEBUG_OPEN;

    /**
     * Single record shared by both requests, the icon, the dialog and the click listeners; the
     * same instance is passed everywhere, so each reader sees the latest values.
     */
    stPbInfo pbData = new stPbInfo();

    /**
     * Holds the values parsed from the server; setActivated flips the state locally after the
     * open-coupon request succeeds, so the UI switches without fetching the info again.
     */
    public class stPbInfo {
        String pb_flag;   //标志位, 空或0不显示icon, 2 已开启
        String pb_detail; //弹窗提示文字
        long pb_restSecond; //红包剩余时间(秒)

        String coupon_id;
        String coupon_amt;
        String coupon_title;
        String coupon_des;

        public boolean isActivated() {
            return pb_flag.equals("2");
        }

        public void setActivated() {
            pb_flag = "2";
        }
    }

    /**
     * The dialog is built up front, before any icon exists; its dismiss listener restores
     * mMainLayout, pairing with showPbDialog, which hides it. The first GuaGuaKaView is created
     * here but only sized and attached on the first non-activated setDlgData.
     */
    public PromotionalBonusWidget(Activity activity, AutoHttpService autoHttpService, LinearLayout mainLayout) {
        mActivity = activity;
        mAutoHttpService = autoHttpService;
        mMainLayout = mainLayout;

        // initDlgView must run before setPbIconData can be reached, because it assigns
        // pb_dlg_reset_tv, which the CountDownWidget writes to.
        View v = initDlgView();
        mPbDetailDialog = new Dialog(mActivity, R.style.myDialogStyles);
        mPbDetailDialog.setContentView(v);
        mPbDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMainLayout.setVisibility(View.VISIBLE);
            }
        });

        mGuaGuaKaView = new GuaGuaKaView(mActivity);
    }

    /**
     * removeCallbacksAndMessages with a null token drops every pending message, which stops the
     * self-reposting 2700 ms icon animation loop.
     */
    public void onDestroy() {
        if (countDownWidget != null) {
            countDownWidget.release();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onResume() {

    }

    /**
     * Errors and reload clicks are ignored and any parse exception is swallowed, so a failed fetch
     * leaves pbData and the icon as they were. Only resCode 000000 is acted on, and the icon is
     * only inserted when the data carries a coupon object.
     */
    public void requestPbInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(mActivity));

        List<String> exceptionIds = new ArrayList<>();
        exceptionIds.add("all");

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v35/coupon/info", params, false, exceptionIds, new HttpReqCallback() {

            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(responseStr);
                    JSONObject rspJson = (JSONObject) jsonTokener.nextValue();

                    String resCode = rspJson.getString("resCode");
                    if (StringUtil.isNotEmpty(resCode) && resCode.equals("000000")) {
                        JSONObject data = rspJson.getJSONObject("data");

                        // Writing pbData on the UI thread keeps it on the same thread as the click
                        // handlers and animations that read it.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                pbData.pb_flag = JsonUtil.getValueOfStr(data, "flag");

                                MyLog.i("red", "requestPbInfo() pbData.pb_flag = " + pbData.pb_flag);

                                pbData.pb_detail = JsonUtil.getValueOfStr(data, "detail");
                                // The integer seconds value is widened into the long field that
                                // beginCountDown later receives.
                                pbData.pb_restSecond = JsonUtil.getValueOfInt(data, "restSecond");

                                JSONObject coupon = JsonUtil.getValueOfObject(data, "coupon");
                                // Without a coupon object, flag, detail and seconds are still
                                // stored, but insertAndShowPbIcon is not called, so nothing is
                                // shown or updated.
                                if (coupon != null) {
                                    pbData.coupon_id = JsonUtil.getValueOfStr(coupon, "id");
                                    pbData.coupon_amt = JsonUtil.getValueOfStr(coupon, "amt");
                                    pbData.coupon_title = JsonUtil.getValueOfStr(coupon, "title");
                                    pbData.coupon_des = JsonUtil.getValueOfStr(coupon, "des");

                                    insertAndShowPbIcon();
                                }
                            }
                        });
                    }
                } catch (Exception exception) {
                }
            }
        });
    }

    /**
     * Has three outcomes: an empty or 0 flag shows nothing, an existing icon is only refreshed,
     * and otherwise the icon is inflated. mMainLayout having children is the marker for an
     * existing icon; timeEnded clears the layout, so the next call inflates again.
     */
    private void insertAndShowPbIcon() {

        //如果flag状态标识不应该显示icon则直接退出
        if (StringUtil.isEmpty(pbData.pb_flag) || pbData.pb_flag.equals("0")) {
            return;
        }

        //如果已经初始化了图标view则直接更新图标
        if (mMainLayout.getChildCount() > 0) {
            setPbIconData(pbData);
            return;
        }

        //初始化图标view
        View iconView = mActivity.getLayoutInflater().inflate(R.layout.promotional_bonus, null);

        mMainLayout.removeAllViews();

        // These lookups must come before setPbIconData below, which reads the fields, and the
        // Handler loop keeps using them afterwards.
        pb_star_a = iconView.findViewById(R.id.pb_star_a);
        pb_star_b = iconView.findViewById(R.id.pb_star_b);
        pb_star_c = iconView.findViewById(R.id.pb_star_c);

        pb_redbag_close = iconView.findViewById(R.id.pb_redbag_close);
        pb_redbag_open = iconView.findViewById(R.id.pb_redbag_open);

        pb_foot_text = iconView.findViewById(R.id.pb_foot_text);

        setPbIconData(pbData);

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPbDialog(pbData);
            }
        });

        // Once this child is added, getChildCount is above zero, so later calls take the
        // refresh-only path.
        mMainLayout.addView(iconView);
    }

    /**
     * Activated: stops the what=1 animation loop, hides the stars and closed bag, shows the open
     * bag and starts a countdown from pb_restSecond. Otherwise: hides the open bag and (re)starts
     * the loop.
     */
    private void setPbIconData(stPbInfo pb_info) {

        if (pb_info.isActivated()) {

            mHandler.removeMessages(1);

            pb_star_a.setVisibility(View.GONE);
            pb_star_b.setVisibility(View.GONE);
            pb_star_c.setVisibility(View.GONE);

            pb_redbag_close.setVisibility(View.GONE);
            pb_redbag_open.setVisibility(View.VISIBLE);

            // The previous widget is released before a new one takes over the same two TextViews,
            // so only one countdown drives them.
            if (countDownWidget != null) {
                countDownWidget.release();
            }

            countDownWidget = new CountDownWidget(mActivity, pb_foot_text, pb_dlg_reset_tv);
            countDownWidget.beginCountDown(pb_info.pb_restSecond, 0L, new CountDownWidget.CountDownEndCb() {
                @Override
                public void timeEnded() {
                    // The end callback hops to the UI thread before touching views; clearing
                    // mMainLayout also resets the child-count marker used by insertAndShowPbIcon.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainLayout.removeAllViews();
                            if (mPbDetailDialog != null) {
                                mPbDetailDialog.dismiss();
                            }
                        }
                    });
                }
            });
        } else {
            //启动红包图标动画循环
            pb_redbag_open.setVisibility(View.GONE);
            // Removing pending what=1 messages before posting keeps repeated calls from starting
            // parallel loops; the first frame runs 500 ms later.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    ImageView pb_star_a, pb_star_b, pb_star_c;
    ImageView pb_redbag_close, pb_redbag_open;
    TextView pb_foot_text;

    /**
     * One star pulse: rotates to -20 degrees and back, scales 0 to 1 to 0 and fades 0 to 1 to 0.5
     * to 0 over duration after delay. Each call builds a new AnimatorSet that is never cancelled.
     */
    private void startStarAnim(ImageView iv, long duration, long delay) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv, "rotation", 0f, -20f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 0f, 1, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 0f, 1, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f, 0.5f, 0f);

        animatorSet.playTogether(rotation, scaleX, scaleY, alpha);
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * Keyframes 0, 20, 0, 20, 0 are spread evenly over the duration, so at 450 ms the bag swings
     * twice with 112.5 ms per segment.
     */
    private void startRedbagIconAnim(ImageView iv, long duration, long delay) {

        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(iv, "rotation", 0, 20, 0, 20, 0);

        animatorSet2.playTogether(rotate2);

        animatorSet2.setDuration(duration);
        animatorSet2.setStartDelay(delay);
        animatorSet2.start();
    }

    /**
     * Every message plays one frame, whatever its what value. Timing for one cycle: the bag
     * wobbles over 0–450 ms, the stars start at 300, 500 and 700 ms and last 1000 ms, so the last
     * ends at 1700 ms, leaving 1000 ms still before the repost at 2700 ms. Only what=1 is ever
     * posted, which is why removeMessages(1) stops it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startRedbagIconAnim(pb_redbag_close, 450, 0);

            startStarAnim(pb_star_a, 1000, 300);
            startStarAnim(pb_star_b, 1000, 500);
            startStarAnim(pb_star_c, 1000, 700);

            mHandler.sendEmptyMessageDelayed(1, 2700);
        }
    };

    /////////////////////////////////////////////////////////////////////////////////////////////////
    private void showPbDialog(stPbInfo pb_info) {

        // Data is refreshed before show so the dialog reflects the current pbData. The host layout
        // stays hidden until the dismiss listener restores it.
        setDlgData(pb_info);
        mPbDetailDialog.show();
        mMainLayout.setVisibility(View.GONE);
    }

    private View pb_dlg_bkg_a;
    private View pb_dlg_content;

    private RelativeLayout pb_dlg_ggk_layout;

    private TextView pb_dlg_ggk_value;
    private TextView pb_dlg_ggk_value_dw;

    private TextView pb_dlg_ggk_des;

    private View pb_dlg_ggk_remind_a;
    private View pb_dlg_ggk_remind_b;
    private TextView pb_dlg_remindTxt;

    private TextView pb_dlg_reset_tv;

    private View pb_dlg_order_now;
    private View pb_close;

    /**
     * Inflated without a parent and looked up once; both buttons only dismiss, which fires the
     * dismiss listener and brings the host layout back.
     */
    private View initDlgView() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.promotional_bonus_dlg, null, false);

        pb_dlg_bkg_a = v.findViewById(R.id.pb_dlg_bkg_a);
        pb_dlg_content = v.findViewById(R.id.pb_dlg_content);
        pb_dlg_ggk_layout = v.findViewById(R.id.pb_dlg_ggk_layout);
        pb_dlg_ggk_value = v.findViewById(R.id.pb_dlg_ggk_value);
        pb_dlg_ggk_value_dw = v.findViewById(R.id.pb_dlg_ggk_value_dw);
        pb_dlg_ggk_des = v.findViewById(R.id.pb_dlg_ggk_des);
        pb_dlg_ggk_remind_a = v.findViewById(R.id.pb_dlg_ggk_remind_a);
        pb_dlg_ggk_remind_b = v.findViewById(R.id.pb_dlg_ggk_remind_b);
        pb_dlg_reset_tv = v.findViewById(R.id.pb_dlg_reset_tv);

        pb_dlg_order_now = v.findViewById(R.id.pb_dlg_order_now);

        pb_dlg_remindTxt = v.findViewById(R.id.pb_dlg_remindTxt);

        pb_close = v.findViewById(R.id.pb_close);
        pb_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPbDetailDialog.dismiss();
            }
        });

        pb_dlg_order_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPbDetailDialog.dismiss();//关闭弹窗
            }
        });

        return v;
    }

    /**
     * Guards the one-time sizing and attaching of the GuaGuaKaView; resetHb checks it to know
     * whether there is an attached view to replace.
     */
    boolean isAddedTheGGKView = false;

    /**
     * coupon_amt is split into everything but the last character and the last character alone; for
     * 12.5x, pb_value is 12.5 and pb_value_dw is x.
     */
    private void setDlgData(stPbInfo pb_info) {
        String pb_value = pb_info.coupon_amt.substring(0, pb_info.coupon_amt.length() - 1);
        String pb_value_dw = pb_info.coupon_amt.substring(pb_info.coupon_amt.length() - 1);

        pb_dlg_ggk_value.setText(pb_value);
        pb_dlg_ggk_value_dw.setText(pb_value_dw);
        pb_dlg_ggk_des.setText(pb_info.coupon_des);

        // Activated: the second remind with pb_detail is shown instead of the first, with no entry
        // animation; the attached GuaGuaKaView is left in place.
        if (pb_info.isActivated()) {
            pb_dlg_ggk_value.setVisibility(View.VISIBLE);
            pb_dlg_ggk_des.setVisibility(View.VISIBLE);

            pb_dlg_bkg_a.setVisibility(View.GONE);
            pb_dlg_ggk_remind_a.setVisibility(View.GONE);
            pb_dlg_ggk_remind_b.setVisibility(View.VISIBLE);

            pb_dlg_remindTxt.setText(pb_info.pb_detail);

        } else {
            // Not activated: the entry animations replay every time the dialog opens. Content and
            // close button share one curve, while the background uses a longer first phase.
            pb_dlg_bkg_a.setVisibility(View.VISIBLE);
            pb_dlg_ggk_remind_a.setVisibility(View.VISIBLE);
            pb_dlg_ggk_remind_b.setVisibility(View.GONE);
            startRedbagContentAnim(pb_dlg_content);

            startRedbagContentAnim(pb_close);

            startRedbagBkgAnim(pb_dlg_bkg_a);

            // Attached only on the first non-activated open, at 205 by 95 dp converted to pixels;
            // activation posts syncToService to the UI thread.
            if (!isAddedTheGGKView) {
                //init GuaGuaKaView and add it to the dialog
                mGuaGuaKaView.init2(CommonUtils.Dp2Px(mActivity, 205), CommonUtils.Dp2Px(mActivity, 95),
                        new GuaGuaKaView.GgkActivatedCb() {
                            @Override
                            public void onActivated() {
                                //刮开后同步到服务端
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        syncToService();
                                    }
                                });
                            }
                        });

                pb_dlg_ggk_layout.addView(mGuaGuaKaView);
                pb_dlg_ggk_value.setVisibility(View.VISIBLE);
                pb_dlg_ggk_des.setVisibility(View.VISIBLE);


                isAddedTheGGKView = true;
            }
        }
    }

    GuaGuaKaView mGuaGuaKaView;

    /**
     * Every segment is multiplied by this factor and truncated by the long cast, so 278 becomes
     * 139 and 139 becomes 69 (69.5 cut down).
     */
    float animScale = 0.5f;
    private long scaledDuration(int origMilliSecond) {
        return (long) (origMilliSecond * animScale);
    }

    /**
     * Plays four phases: grow from 0.3 to 1.05 while fading in, dip to 0.95, rebound to 1.02,
     * settle at 1. At scale 0.5 that is 139 + 69 + 69 + 83 = 360 ms. Each X animator is chained
     * with after() and paired with its Y twin through with(), keeping both axes in step.
     */
    private void startRedbagContentAnim(View v) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(v, "scaleX", 0.3f, 1.05f);
        scaleX1.setDuration(scaledDuration(278));
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(v, "scaleY", 0.3f, 1.05f);
        scaleY1.setDuration(scaledDuration(278));
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(v, "alpha", 0.2f, 1f);
        alpha1.setDuration(scaledDuration(278));
        animatorSet.playTogether(scaleX1, scaleY1, alpha1);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(v, "scaleX", 1.05f, 0.95f);
        scaleX2.setDuration(scaledDuration(139));
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(v, "scaleY", 1.05f, 0.95f);
        scaleY2.setDuration(scaledDuration(139));
        animatorSet.play(scaleX2).after(scaleX1);
        animatorSet.play(scaleX2).with(scaleY2);

        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.02f);
        scaleX3.setDuration(scaledDuration(139));
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.02f);
        scaleY3.setDuration(scaledDuration(139));
        animatorSet.play(scaleX3).after(scaleX2);
        animatorSet.play(scaleX3).with(scaleY3);

        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(v, "scaleX", 1.02f, 1f);
        scaleX4.setDuration(scaledDuration(166));
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(v, "scaleY", 1.02f, 1f);
        scaleY4.setDuration(scaledDuration(166));
        animatorSet.play(scaleX4).after(scaleX3);
        animatorSet.play(scaleX4).with(scaleY4);

        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Same four phases as the content, but the first lasts 428 scaled to 214 ms, so the whole
     * thing takes 214 + 69 + 69 + 83 = 435 ms, ending 75 ms after the content.
     */
    private void startRedbagBkgAnim(View v) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(v, "scaleX", 0.3f, 1.05f);
        scaleX1.setDuration(scaledDuration(428));
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(v, "scaleY", 0.3f, 1.05f);
        scaleY1.setDuration(scaledDuration(428));
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(v, "alpha", 0.2f, 1f);
        alpha1.setDuration(scaledDuration(428));
        animatorSet.playTogether(scaleX1, scaleY1, alpha1);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(v, "scaleX", 1.05f, 0.95f);
        scaleX2.setDuration(scaledDuration(139));
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(v, "scaleY", 1.05f, 0.95f);
        scaleY2.setDuration(scaledDuration(139));
        animatorSet.play(scaleX2).after(scaleX1);
        animatorSet.play(scaleX2).with(scaleY2);

        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.02f);
        scaleX3.setDuration(scaledDuration(139));
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.02f);
        scaleY3.setDuration(scaledDuration(139));
        animatorSet.play(scaleX3).after(scaleX2);
        animatorSet.play(scaleX3).with(scaleY3);

        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(v, "scaleX", 1.02f, 1f);
        scaleX4.setDuration(scaledDuration(166));
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(v, "scaleY", 1.02f, 1f);
        scaleY4.setDuration(scaledDuration(166));
        animatorSet.play(scaleX4).after(scaleX3);
        animatorSet.play(scaleX4).with(scaleY4);

        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    private boolean mSyncToService = false;

    /**
     * When LoginChecker asks for the login alert, no request is sent and the dialog is left as it
     * is, with no reset.
     */
    private void syncToService() {

        mSyncToService = true;

        if (LoginChecker.isNeedShowLoginAlter(mActivity)) {
            return;
        }

        l_syncToService(pbData.coupon_id);
    }

    /**
     * The outcomes are: 000000 activates, takes the new restSecond and refreshes both dialog and
     * icon; 600102 does the same but keeps the previous pb_restSecond; any other code, parse
     * exception, network error or reload click calls resetHb.
     */
    private void l_syncToService(String coupon_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(mActivity));
        params.put("discouponId", coupon_id);

        List<String> exceptionIds = new ArrayList<>();
        exceptionIds.add("share");
        exceptionIds.add("600102");

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v35/open/coupon", params, true, exceptionIds, new HttpReqCallback() {

            @Override
            public void onReLoadBtnClick() {
                resetHb();
            }

            @Override
            public void onErrorResponse() {
                resetHb();
            }

            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(responseStr);
                    JSONObject rspJson = (JSONObject) jsonTokener.nextValue();

                    String resCode = rspJson.getString("resCode");
                    if (StringUtil.isNotEmpty(resCode) && resCode.equals("000000")) {
                        JSONObject data = rspJson.getJSONObject("data");

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // setActivated must come first because setDlgData and
                                // setPbIconData both branch on isActivated.
                                pbData.setActivated();

                                pbData.pb_restSecond = JsonUtil.getValueOfInt(data, "restSecond");

                                setDlgData(pbData);
                                // Runs after setDlgData; it creates the countdown that also writes
                                // pb_dlg_reset_tv in the dialog.
                                setPbIconData(pbData);
                            }
                        });
                    } else if (StringUtil.isNotEmpty(resCode) && resCode.equals("600102")) {
                        //已开启

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pbData.setActivated();

                                setDlgData(pbData);
                                setPbIconData(pbData);
                            }
                        });
                    } else {
                        resetHb();
                    }
                } catch (Exception exception) {
                    resetHb();
                }
            }
        });
    }

    /**
     * Only acts once a view has been attached. It swaps in a new instance with the same size and
     * callback instead of reusing the old one; isAddedTheGGKView stays true.
     */
    private void resetHb() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //重置红包
                if (isAddedTheGGKView) {
                    pb_dlg_ggk_layout.removeView(mGuaGuaKaView);
                    mGuaGuaKaView = new GuaGuaKaView(mActivity);

                    mGuaGuaKaView.init2(CommonUtils.Dp2Px(mActivity, 205), CommonUtils.Dp2Px(mActivity, 95),
                            new GuaGuaKaView.GgkActivatedCb() {
                                @Override
                                public void onActivated() {
                                    //刮开后同步到服务端
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            syncToService();
                                        }
                                    });
                                }
                            });

                    pb_dlg_ggk_layout.addView(mGuaGuaKaView);
                }
            }
        });
    }

    /**
     * Only toggles mMainLayout. The dialog's dismiss listener sets it VISIBLE again, so a hide()
     * while the dialog is open is undone when the dialog closes.
     */
    public void hide() {
        mMainLayout.setVisibility(View.GONE);
    }

    public void show() {
        mMainLayout.setVisibility(View.VISIBLE);
    }

}
