/*
 * Shows the owner's view of one car's details, identified by the car number passed in the
 * launching Intent. onCreate builds a title view on the outer layout and six section views on a
 * content layout hosted by the pull-to-refresh scroll view. When a cover picture is passed, a
 * placeholder image and the content slide up first, and the detail request starts when the
 * animation ends; otherwise the request starts at once. GetData fetches "v53/owner/car/detail",
 * and updateDataToView hands the parsed result to every section. The scroll position is kept
 * across refreshes, and the title switches between white and transparent modes around the
 * header-image height.
 */
package com.Galnelio.publish.ower_car_details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.umshare.UmShareBean;
import com.Galnelio.framework.umshare.UmengShareDialog;
import com.Galnelio.order.sp4_sub.CarLiveLocationForOwerAct;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.publish.ower_car_details.sub_view.Oca0TitleView;
import com.Galnelio.publish.ower_car_details.sub_view.Oca1HeadImags;
import com.Galnelio.publish.ower_car_details.sub_view.Oca2BaseSetting;
import com.Galnelio.publish.ower_car_details.sub_view.Oca3TimeAddr;
import com.Galnelio.publish.ower_car_details.sub_view.Oca4Information;
import com.Galnelio.publish.ower_car_details.sub_view.Oca5Credentials;
import com.Galnelio.publish.ower_car_details.sub_view.Oca6Publish;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.xView.XScrollView;

import java.util.HashMap;
import java.util.Map;

public class OwnerCarInfoActivity extends BaseSupportActivity {
    /**
     * These four views are assigned by ButterKnife.bind in onCreate, so they are null until
     * setContentView has run.
     */
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.detailsScrollView)
    XScrollView detailsScrollView;
    @BindView(R.id.content_ll)
    RelativeLayout content_ll;
    @BindView(R.id.car_fake_image)
    ImageView car_fake_image;

    /**
     * Used for the detail request and handed to the time/address section when a result returns.
     */
    public AutoHttpService mAutoHttpService;
    /**
     * Bound to the same root view as mAutoHttpService, but configured with setErrorRemindForFHR.
     */
    public AutoHttpService mAutoHttpServiceFHR;
    public FtLocalDataSaveTool mLocalDataSaveTool;

    private String mCarNo;
    private Oca0TitleView mOca0TitleView;
    private Oca1HeadImags mOca1HeadImags;
    private Oca2BaseSetting mOca2BaseSetting;
    private Oca3TimeAddr mOca3TimeAddr;
    private Oca4Information mOca4Information;
    private Oca5Credentials mOca5Credentials;
    private Oca6Publish mOca6Publish;

    private OwerCarDetailsParser mOwerCarDetailsParser;

    /**
     * Stays -1 until initImagesHeight sets it from the screen width; it is the base of the
     * title-mode scroll threshold.
     */
    private int mHeadImageHeight = -1;
    /**
     * Either 0 or minus 50dp, so the title can turn white earlier when the response has a
     * special-setting description.
     */
    private int mSpecialSetting = 0;
    /**
     * Stays false through onCreate so the first onResume does not send a second request; onResume
     * then sets it true for later resumes.
     */
    private boolean isNeedFlashData = false;
    /**
     * The skeleton placeholder is shown only while this is true.
     */
    private boolean isFrist = true;
    /**
     * Read once from the Intent, passed to the time/address section on the first data load, then
     * cleared.
     */
    private boolean isOpenCalendar = false;
    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();

    /*启动当前页面*/
    public static void startThisAct(final Activity activity, final String carNo, String coverPic) {
        Intent in = new Intent();
        in.putExtra("carNo", carNo);
        in.putExtra("coverPic", coverPic);
        in.setClass(activity, OwnerCarInfoActivity.class);
        activity.startActivityForResult(in, 10001);
    }

    /**
     * isOpenCalendar is a string that StringUtil.parseToBoolean reads in onCreate; no cover
     * picture is passed, so this launch skips the entry animation.
     */
    public static void startThisActOnly(Context context, boolean isInThread, final String carNo, String isOpenCalendar) {
        Intent in = new Intent();
        in.putExtra("carNo", carNo);
        in.putExtra("isOpenCalendar", isOpenCalendar);
        in.setClass(context, OwnerCarInfoActivity.class);

        if (isInThread) {
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 只能用于非 activity 中启动 activity 的情况
        }

        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The outer layout is the root for both HTTP services and the title view; the scrolling
        // content is inflated separately below.
        View outView = LayoutInflater.from(this).inflate(R.layout.ower_car_details, null);
        setContentView(outView);

        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // Inflated without a parent and attached through detailsScrollView.setView; sections 1 to
        // 6 find their views in it.
        View view = this.getLayoutInflater().inflate(R.layout.ower_car_details_content, null, false);
        mCarNo = getIntent().getStringExtra("carNo");
        isOpenCalendar = StringUtil.parseToBoolean(getIntent().getStringExtra("isOpenCalendar"));

        Map<String, String> map = new HashMap<>();
        map.put("carNo", mCarNo);
        AtLog.w(32, 479, map);

        // The storage name includes the car number, so each car gets its own "ocaInfo_" store.
        mLocalDataSaveTool = new FtLocalDataSaveTool(this, "ocaInfo_" + mCarNo, "sp");
        mAutoHttpService = new AutoHttpService(outView);
        mAutoHttpServiceFHR = new AutoHttpService(outView);
        mAutoHttpServiceFHR.setErrorRemindForFHR();

        mOca0TitleView = new Oca0TitleView(this, outView);
        detailsScrollView.setView(view);
        mOca1HeadImags = new Oca1HeadImags(this, view);
        mOca2BaseSetting = new Oca2BaseSetting(this, view);
        mOca3TimeAddr = new Oca3TimeAddr(this, view);
        mOca4Information = new Oca4Information(this, view);
        mOca5Credentials = new Oca5Credentials(this, view);
        mOca6Publish = new Oca6Publish(this, view);

        // Must follow the creation of mOca1HeadImags, because it sizes that section's pager.
        initImagesHeight();

        // 有封面图时先播放转场动画，否则直接加载数据
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("coverPic"))) {
            // The first data load comes from the animation's end callback, not from onResume.
            isNeedFlashData = false;
            startAnimation();
        } else {
            car_fake_image.setVisibility(View.GONE);
            isNeedFlashData = false;
            GetData(true);
        }
    }

    private void initImagesHeight() {
        //计算 海报的 尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The header keeps a 640:420 ratio using integer math, e.g. a 1080px-wide screen gives
        // 1080*420/640 = 708.
        mHeadImageHeight = metrics.widthPixels * 420 / 640;
        mOca1HeadImags.initVpHeight(mHeadImageHeight);

        detailsScrollView.setPullRefreshEnable(true);
        detailsScrollView.setPullLoadEnable(false);
        detailsScrollView.setAutoLoadEnable(false);
        detailsScrollView.setXScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the skeleton and in the quieter request mode.
                GetData(false);
            }
        });

        detailsScrollView.setScrollViewListener(new XScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Example: with a 708px header and a special-setting offset of -150px, the title
                // turns white once y reaches 558.
                if (y >= mHeadImageHeight + mSpecialSetting) {
                    mOca0TitleView.swithWhiteMode();
                } else {
                    mOca0TitleView.swithTransparentMode();
                }

                // Saved so updateDataToView can restore this position after a refresh rebuilds the
                // sections.
                mScrollY = detailsScrollView.getScrollY();
            }
        });
    }

    private void startAnimation() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) car_fake_image.getLayoutParams();

        params.width = CommonUtils.getScreenWidth(getBaseContext());
        // Same formula as mHeadImageHeight, so the placeholder matches the real header size it is
        // hidden behind.
        params.height = metrics.widthPixels*420/640;
        car_fake_image.setLayoutParams(params);

        MyLog.i("carInfo", "carInfo, params.leftMargin2 = " + params.leftMargin);
        MyLog.i("carInfo", "carInfo, params.topMargin = " + params.topMargin);

        GlideUtils.loadImg(this, car_fake_image, getIntent().getStringExtra("coverPic"));
        car_fake_image.setVisibility(View.VISIBLE);

        // Image and content both start 80% of the screen height lower, and the image starts at 80%
        // scale, easing to their final place over 400ms.
        float ft = CommonUtils.getScreenHeight(this) * 0.8f;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(car_fake_image, "translationY", ft, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(car_fake_image, "scaleX", 0.8f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(car_fake_image, "scaleY", 0.8f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(content_ll, "translationY", ft, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2, animator3, animator4);
        set.setDuration(400);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isFrist) {
                    // The skeleton covers the content during the slide so empty sections are not
                    // seen.
                    mSkeletonUtils.show(content_ll, R.layout.rent_carinfo_act_skeleton);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fetching only after the slide ends keeps the skeleton on screen until data
                // arrives.
                GetData(true);
            }
        });

        set.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the refetch on the resume that follows onCreate and on resumes after a handled
        // result from the time/address section or the image viewer.
        if (isNeedFlashData) {
            GetData(false);
        }

        isNeedFlashData = true;
    }

    private int mScrollY = 0;

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the latest position so a refresh on resume can scroll back to it.
        mScrollY = detailsScrollView.getScrollY();
    }

    public void GetData(boolean isNeedLoadingDialog) {
        // Refreshes triggered by pull or resume pass false and so never show the skeleton.
        if (isFrist&&isNeedLoadingDialog){mSkeletonUtils.show(content_ll,R.layout.rent_carinfo_act_skeleton);}

        HttpReqAnim.emHttpReqAnim emHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        // Only loads that pass true use the mode that shows errors.
        if(isNeedLoadingDialog) {emHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;}

        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("carNo", mCarNo);
        mHashMap.put("token", AppMMkvData.getUserMMKV().getToken(this));
        mAutoHttpService.getRequest(emHttpReqAnim, "v53/owner/car/detail", mHashMap, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String json) {
                        Log.i("OwnerCarDetail", "v53/owner/car/detail response=" + json);
                        // Parsing happens in the callback, and the parser is stored and applied to
                        // the views only inside the posted UI-thread runnable.
                        final OwerCarDetailsParser parser = new OwerCarDetailsParser(json);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mOwerCarDetailsParser = parser;
                                // Both success and error stop the refresh indicator and hide the
                                // skeleton, so neither stays stuck after a failed load.
                                detailsScrollView.stopRefresh();
                                updateDataToView();
                                mSkeletonUtils.hide();
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                detailsScrollView.stopRefresh();
                                mSkeletonUtils.hide();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // The reload button retries in the visible mode, with the skeleton while
                        // isFrist holds.
                        GetData(true);
                    }
                });
    }

    private void updateDataToView() {
        // Example: at a density of 3, Dp2Px gives 150, so mSpecialSetting becomes -150.
        if (StringUtil.isNotEmpty(mOwerCarDetailsParser.mSpecialSettingBo.specialSettingDesc)) {
            mSpecialSetting = CommonUtils.Dp2Px(this, 50f) * (-1);
        } else {
            mSpecialSetting = 0;
        }

        // Reapplied here because a new mSpecialSetting can move the threshold without any scroll
        // event.
        if (mScrollY >= mHeadImageHeight + mSpecialSetting) {
            mOca0TitleView.swithWhiteMode();
        } else {
            mOca0TitleView.swithTransparentMode();
        }

        mOca0TitleView.setData(mOwerCarDetailsParser);
        mOca1HeadImags.setData(mOwerCarDetailsParser, new GlideUtils.GlideUtilsCallback() {
            @Override
            public void onSuccess() {
                // The placeholder from the entry animation is hidden 100ms after the real header
                // image loads, so the switch is not visible.
                if (car_fake_image.getVisibility()==View.VISIBLE) {
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            car_fake_image.setVisibility(View.GONE);
                        }
                    },100);
                }
            }

            @Override
            public void onError() {

            }
        });
        mOca2BaseSetting.setData(mOwerCarDetailsParser);
        mOca3TimeAddr.setData(mOwerCarDetailsParser, isOpenCalendar);

        // Cleared after its first use so later refreshes do not open the calendar again.
        isOpenCalendar = false;

        mOca4Information.setData(mOwerCarDetailsParser);
        mOca5Credentials.setData(mOwerCarDetailsParser);
        mOca6Publish.setData(mOwerCarDetailsParser);

        // Restores the position saved by the scroll listener or onPause once the sections are
        // refilled.
        if (mScrollY != 0) {
            doScroll(mScrollY);
        }
    }

    public void scrollToInvaidCredentials() {
    }

    private void doScroll(final int scrollY) {
        detailsScrollView.scrollTo(0, scrollY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The time/address section gets the result first; if it handles it, or the result is from
        // the image viewer, the next onResume skips its refetch.
        if (mOca3TimeAddr.onActivityResult(requestCode, resultCode, data, mAutoHttpService)) {
            isNeedFlashData = false;
        }else if (AtImageShowActivity.isThisActResult(requestCode, resultCode)){
            isNeedFlashData = false;
        }
    }

    public void jumpToCarLocation() {
        // Nothing to show until the first response has been parsed.
        if (mOwerCarDetailsParser == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("carNo", mOwerCarDetailsParser.mCarBaseInfoBo.carNo);
        AtLog.w(32, 482, map);
        String lat = mOwerCarDetailsParser.mCarBaseInfoBo.getCarLat;
        String lon = mOwerCarDetailsParser.mCarBaseInfoBo.getCarLon;
        CarLiveLocationForOwerAct.startThisAct(this, mOwerCarDetailsParser.mCarBaseInfoBo.carNo, lat, lon, false);
    }

    public void jumpToShare() {
        Map<String, String> map = new HashMap<>();
        // The share title, text, picture and link all come from the share block of the latest
        // response.
        map.put("carNo", mOwerCarDetailsParser.mCarBaseInfoBo.carNo);
        AtLog.w(32, 481, map);

        UmShareBean mBean = new UmShareBean.Builder()
                .titleText(mOwerCarDetailsParser.mCarShareInfoBo.shareTitle)
                .sharetext(mOwerCarDetailsParser.mCarShareInfoBo.shareContent)
                .sharePic(mOwerCarDetailsParser.mCarShareInfoBo.sharePic)
                .isCallBackCRM(true)
                .shareURL(mOwerCarDetailsParser.mCarShareInfoBo.shareUrl)
                .build();

        UmengShareDialog mDialog = new UmengShareDialog.Builder().context(this).shareBean(mBean).build();
        mDialog.createDialog();
        mDialog.show();
    }

    @Override
    public void finish() {
        // Logs the car number whenever the screen closes, whether by back press or by an explicit
        // call.
        Map<String, String> map = new HashMap<>();
        map.put("carNo", mCarNo);
        AtLog.w(32, 480, map);
        super.finish();
    }
}
