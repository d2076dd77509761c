/*
 * Shows the car owner's coupon strip on the car detail page: up to two coupon labels as chips next
 * to a "more" view, and a tap that opens the coupon dialog or the login screen. createView
 * inflates the layout into itemView, and either initData then stores the parser, its base info and
 * car number before calling initView. initView reads couponLabels to set visibility and texts, and
 * it uses the bound chip and layout views without checks, so they must be bound before initData.
 * Each tap passes the AutoHttpService built in initView to the dialog.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.ReceiveCouponDialog;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.regist.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主优惠券
 */
public class V591CarInfoCounponView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    @BindView(R.id.ownerCouponsLayout)
    View ownerCouponsLayout;
    @BindView(R.id.yhq_more)
    View yhq_more;
    @BindView(R.id.yhq_value1)
    View yhq_value1;
    @BindView(R.id.yhq_value2)
    View yhq_value2;

    private AutoHttpService mAutoHttpService;
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private ReceiveCouponDialog mDialog;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private String sceneCode;
    /**
     * Root of the inflated layout; initView hands it to AutoHttpService, so createView must run
     * before initView.
     */
    private View itemView;
    private String carNo;

    public V591CarInfoCounponView(NewCarInfoActivity newCarInfoActivity) {
        super(newCarInfoActivity);
    }

    @Override
    public View createView() {
        itemView = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v623_carinfo_coupons_view, null, false);
        return itemView;
    }

    /**
     * 绑定数据
     *
     * @param readCarInfo
     */
    @Override
    public void initData(NewReadcarInfoToRenterParser readCarInfo) {
        mReadCarInfo = readCarInfo;
        mCarBaseInfo = readCarInfo.mCarBaseInfo;
        carNo = readCarInfo.mCarBaseInfo.carNo;
        initView();
    }

    /**
     * Same as the one-argument form, but also stores the scene code that atSaveLog sends; the
     * click handler reads its own scene code from the activity instead.
     */
    public void initData(NewReadcarInfoToRenterParser readCarInfo,String sceneCodes) {
        mReadCarInfo = readCarInfo;
        mCarBaseInfo = readCarInfo.mCarBaseInfo;
        carNo = readCarInfo.mCarBaseInfo.carNo;
        sceneCode = sceneCodes;
        initView();
    }

    @Override
    public void initView() {
        mAutoHttpService = new AutoHttpService(itemView);
        // 显示/隐藏车主优惠券布局
        if (mCarBaseInfo.couponLabels != null && mCarBaseInfo.couponLabels.length() > 0) {
            ownerCouponsLayout.setVisibility(View.VISIBLE);
            try {

                yhq_value1.setVisibility(View.GONE);
                yhq_value2.setVisibility(View.GONE);
                if (mCarBaseInfo.couponLabels.length() > 1) {
                    // Entries are cast to String; a non-string entry throws here and goes to the
                    // catch below, which only prints the trace and leaves the layout visible.
                    String yhqName = (String) mCarBaseInfo.couponLabels.get(1);//优惠券2
                    TextView yuanjia = yhq_value2.findViewById(R.id.tv_counpon);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yuanjia.getLayoutParams();
                    params.leftMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                    params.rightMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                    yuanjia.setLayoutParams(params);
                    yuanjia.setTextSize(11);
                    yuanjia.setText(yhqName);
                    yhq_value2.setVisibility(View.VISIBLE);
                } else {
                    yhq_value2.setVisibility(View.GONE);
                }

                String yhqName = (String) mCarBaseInfo.couponLabels.get(0);//优惠券1
                TextView yuanjia = yhq_value1.findViewById(R.id.tv_counpon);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yuanjia.getLayoutParams();
                params.leftMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                params.rightMargin = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                yuanjia.setLayoutParams(params);
                yuanjia.setText(yhqName);
                yuanjia.setTextSize(11);
                yhq_value1.setVisibility(View.VISIBLE);

                // Fit check: measure(0, 0) uses unspecified specs, so each view reports its
                // natural width with the 11sp text already set. The room is the window width minus
                // 20dp padding on each side, the more view and a 5dp gap. For example, a 1080px
                // window at density 3 with a 90px more view leaves 1080 - 120 - 90 - 15 = 855px,
                // and if both chips together exceed that, the second chip is hidden.
                if (mCarBaseInfo.couponLabels.length() > 1) {
                    int windowWidth = CommonUtils.getWindowWidth(mNewCarInfoActivity);
                    yhq_more.measure(0, 0);
                    yhq_value2.measure(0, 0);
                    yhq_value1.measure(0, 0);
                    int value = windowWidth - CommonUtils.Dp2Px(mNewCarInfoActivity, 20) * 2 - yhq_more.getMeasuredWidth() - CommonUtils.Dp2Px(mNewCarInfoActivity, 5);
                    if ((yhq_value2.getMeasuredWidth() + yhq_value1.getMeasuredWidth()) > value) {
                        yhq_value2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each tap logs an event first. A logged-in user then gets a new ReceiveCouponDialog
            // for this car and its senderNo, while a logged-out user is sent to LoginActivity.
            ownerCouponsLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String sceneCode = mNewCarInfoActivity.mBundleParser.getSceneCode();
                    GrowingIOUtil.gioShareLog("车主券","车主优惠券");
                    if (AppMMkvData.getUserMMKV().isLogin(mNewCarInfoActivity)) {
                        if (mReadCarInfo != null && mCarBaseInfo != null) {
                            mDialog = new ReceiveCouponDialog(mNewCarInfoActivity, mAutoHttpService, sceneCode, mCarBaseInfo.carNo, mReadCarInfo.mCarBaseInfo.senderNo);
                            mDialog.show();
                        }
                    } else {
                        //非登录状态去登录
                        LoginActivity.startThisAct(mNewCarInfoActivity, false);
                    }
                }
            });
        } else {
            ownerCouponsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Puts carNo and sceneCode into a string map and passes it to AtLog.w with the given tag and
     * code; sceneCode is null unless the two-argument initData ran.
     */
    private void atSaveLog(int tag, int code) {
        Map<String, String> params = new HashMap();
        params.put("carNo", carNo);
        params.put("sceneCode",sceneCode);
        AtLog.w(tag, code, params);
    }

    @Override
    public void onDestroy() {
    }
}
