/*
 * Fills a row of up to four condition items (plate, car age, daily limit, rental-period
 * requirement) from a RentCarInfoOfBaseBean and spreads them across the screen width. setData
 * binds the views into the annotated fields and stores the bean, then initView shows each item
 * whose text is non-empty, hides the rest, and adds up the measured widths of the shown items. The
 * width left over is split into equal left margins for the three items after the plate, never less
 * than 8 dp. setData must run before initView, because initView reads the bound views and the
 * stored bean.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;

public class CarInfo1e_ConditionView {
    @BindView(R.id.condition_ll)
    LinearLayout condition_ll;
    @BindView(R.id.licensePlate_ll)
    View licensePlate_ll;
    @BindView(R.id.licensePlate) //车牌号
    TextView licensePlate;
    @BindView(R.id.tv_car_age_ll)
    LinearLayout tvCarAge_ll;
    @BindView(R.id.tv_car_age) //车龄
    TextView tvCarAge;
    @BindView(R.id.tv_day_restrict_ll)
    LinearLayout tvDayRestrict_ll;
    @BindView(R.id.tv_day_restrict) //单日限行
    TextView tvDayRestrict;
    @BindView(R.id.tv_tenancy_request_ll)
    LinearLayout tvTenancyRequest_ll;
    @BindView(R.id.tv_tenancy_request) //租期要求
    TextView tvTenancyRequest;
    /**
     * Used as the Context for measuring text, converting units and reading the screen width.
     */
    private RentCarInfoActivity rentCarInfoActivity;
    private RentCarInfoOfBaseBean mCarBaseInfo;

    public CarInfo1e_ConditionView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    public void setData(View view, RentCarInfoOfBaseBean carBaseInfo) {
        // A null view returns before binding, so the fields and the stored bean keep their old
        // values and nothing is redrawn.
        if (view == null)
            return;
        mCarBaseInfo = carBaseInfo;
        ButterKnife.bind(this, view);
        initView();
    }

    public void initView() {
        int layoutCount = 0;
        // Running total in pixels of the shown items; each one adds its text width from
        // getTextViewWidth plus a fixed 18 dp.
        float smallViewWidth = 0;

        //车牌号
        if (StringUtil.isNotEmpty(mCarBaseInfo.plateNum)) {
            licensePlate.setText(mCarBaseInfo.plateNum);
            licensePlate_ll.setVisibility(View.VISIBLE);
            smallViewWidth += CommonUtils.getTextViewWidth(rentCarInfoActivity, mCarBaseInfo.plateNum, 11) + CommonUtils.Dp2Px(rentCarInfoActivity, 18);
            layoutCount++;
        } else {
            licensePlate_ll.setVisibility(View.GONE);
        }

        //车龄
        if (StringUtil.isNotEmpty(mCarBaseInfo.carAgeTxt)) {
            tvCarAge.setText(mCarBaseInfo.carAgeTxt);
            tvCarAge_ll.setVisibility(View.VISIBLE);
            smallViewWidth += CommonUtils.getTextViewWidth(rentCarInfoActivity, mCarBaseInfo.carAgeTxt, 11) + CommonUtils.Dp2Px(rentCarInfoActivity, 18);
            layoutCount++;
        } else {
            tvCarAge_ll.setVisibility(View.GONE);
        }

        //单日限行
        if (StringUtil.isNotEmpty(mCarBaseInfo.limitMileage)) {
            tvDayRestrict.setText(mCarBaseInfo.limitMileage);
            tvDayRestrict_ll.setVisibility(View.VISIBLE);
            smallViewWidth += CommonUtils.getTextViewWidth(rentCarInfoActivity, mCarBaseInfo.limitMileage, 11) + CommonUtils.Dp2Px(rentCarInfoActivity, 18);
            layoutCount++;
        } else {
            tvDayRestrict_ll.setVisibility(View.GONE);
        }

        //租期要求
        if (StringUtil.isNotEmpty(mCarBaseInfo.rentDaysTxt)) {
            tvTenancyRequest.setText(mCarBaseInfo.rentDaysTxt);
            tvTenancyRequest_ll.setVisibility(View.VISIBLE);
            smallViewWidth += CommonUtils.getTextViewWidth(rentCarInfoActivity, mCarBaseInfo.rentDaysTxt, 11) + CommonUtils.Dp2Px(rentCarInfoActivity, 18);
            layoutCount++;
        } else {
            tvTenancyRequest_ll.setVisibility(View.GONE);
        }

        //计算出每两个小布局间的间距
        float lastWidth = CommonUtils.getScreenWidth(rentCarInfoActivity) - CommonUtils.Dp2Px(rentCarInfoActivity, 40) - smallViewWidth;
        // There is one gap fewer than there are items; with one item or none there is no gap, so
        // this is 0 and the floor raises it to 8 dp. Example: a 1080 px screen, 40 dp as 120 px
        // and four items totalling 816 px give 144 / 3 = 48 px per gap.
        float layoutMarginLeftDp = layoutCount > 1 ? lastWidth / (layoutCount - 1) : 0;

        float leftDp = CommonUtils.Dp2Px(rentCarInfoActivity, 8);
        // Continuing the example at a density where 8 dp is 24 px, 48 px is kept; a negative or
        // smaller share is raised to 24 px.
        if (layoutMarginLeftDp < leftDp) {
            layoutMarginLeftDp = leftDp;
        }
        // The plate item gets no margin because it comes first; a GONE item keeps its margin but
        // takes no space, so it adds no gap.
        setLayoutMarginLeft(tvCarAge_ll, layoutMarginLeftDp);
        setLayoutMarginLeft(tvDayRestrict_ll, layoutMarginLeftDp);
        setLayoutMarginLeft(tvTenancyRequest_ll, layoutMarginLeftDp);
    }

    /**
     * 设置布局LinearLayout的LayoutMarginLeft属性
     */
    private void setLayoutMarginLeft(LinearLayout linearLayout, float dp) {
        // The cast assumes the parent is a LinearLayout; setMargins takes int, so the float is
        // truncated, and setLayoutParams is called again so the new margin is laid out.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.setMargins((int) dp, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
    }
}
