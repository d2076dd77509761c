/*
 * Shows up to four condition chips, one each for plateNum, carAgeTxt, mileageFlag and rentDaysTxt,
 * and spreads the visible ones evenly across one row. initData stores the base-info section and
 * then calls initView. initView sets each chip's text and visibility, sums the chips' estimated
 * widths, and turns the leftover row width into a shared left margin.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.v591_sub_item.V591RentCarInfoItemView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

public class CarInfo3_Condition extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;

    @BindView(R.id.condition_ll)
    LinearLayout condition_ll;

    @BindView(R.id.licensePlate_ll)
    View licensePlate_ll;
    @BindView(R.id.licensePlate)
    TextView licensePlate;

    @BindView(R.id.tv_car_age_ll)
    LinearLayout tvCarAge_ll;
    @BindView(R.id.tv_car_age)
    TextView tvCarAge;

    @BindView(R.id.tv_day_restrict_ll)
    LinearLayout tvDayRestrict_ll;
    @BindView(R.id.tv_day_restrict)
    TextView tvDayRestrict;

    @BindView(R.id.tv_tenancy_request_ll)
    LinearLayout tvTenancyRequest_ll;
    @BindView(R.id.tv_tenancy_request)
    TextView tvTenancyRequest;


    public CarInfo3_Condition(NewCarInfoActivity newCarInfoActivity) {
        super(newCarInfoActivity);
    }


    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.rent_carinfo_condition, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser newReadcarInfoToRenterParser) {
        // initView dereferences mCarBaseInfo, so it must be set here before initView runs.
        mCarBaseInfo = newReadcarInfoToRenterParser.mCarBaseInfo;
        initView();
    }

    @Override
    public void initView() {
        float allWidth = 0;
        int num = 0;
        // Each non-empty field makes its chip visible, counts it in num and adds its estimated
        // width: the text measured at size 11 plus an 18 dp allowance converted by Dp2Px. An empty
        // field hides the chip and adds nothing.
        if (StringUtil.isNotEmpty(mCarBaseInfo.plateNum)) {
            licensePlate.setText(mCarBaseInfo.plateNum);
            licensePlate_ll.setVisibility(View.VISIBLE);
            num++;
            allWidth += CommonUtils.getTextViewWidth(mNewCarInfoActivity, mCarBaseInfo.plateNum, 11)
                    + CommonUtils.Dp2Px(mNewCarInfoActivity, 18);
        } else {
            licensePlate_ll.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(mCarBaseInfo.carAgeTxt)) {
            tvCarAge.setText(mCarBaseInfo.carAgeTxt);
            tvCarAge_ll.setVisibility(View.VISIBLE);
            allWidth += CommonUtils.getTextViewWidth(mNewCarInfoActivity, mCarBaseInfo.carAgeTxt, 11)
                    + CommonUtils.Dp2Px(mNewCarInfoActivity, 18);
            num++;
        } else {
            tvCarAge_ll.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(mCarBaseInfo.mileageFlag)) {
            tvDayRestrict.setText(mCarBaseInfo.mileageFlag);
            tvDayRestrict_ll.setVisibility(View.VISIBLE);
            allWidth += CommonUtils.getTextViewWidth(mNewCarInfoActivity, mCarBaseInfo.mileageFlag, 11)
                    + CommonUtils.Dp2Px(mNewCarInfoActivity, 18);
            num++;
        } else {
            tvDayRestrict_ll.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(mCarBaseInfo.rentDaysTxt)) {
            tvTenancyRequest.setText(mCarBaseInfo.rentDaysTxt);
            tvTenancyRequest_ll.setVisibility(View.VISIBLE);
            allWidth += CommonUtils.getTextViewWidth(mNewCarInfoActivity, mCarBaseInfo.rentDaysTxt, 11)
                    + CommonUtils.Dp2Px(mNewCarInfoActivity, 18);
            num++;
        } else {
            tvTenancyRequest_ll.setVisibility(View.GONE);
        }
        int width = CommonUtils.getScreenWidth(mNewCarInfoActivity);
        // The row is the screen width less 40 dp. The gap splits the leftover width over the
        // spaces between visible chips and never falls below 8 dp. Example: a 960 px row with four
        // chips totalling 800 px gives (960 - 800) / 3, about 53 px. With one chip, num - 1 would
        // be zero, so space starts at 0 and is raised to the 8 dp floor.
        int line_width = width - CommonUtils.Dp2Px(mNewCarInfoActivity, 30 + 10);
        float space = num > 1 ? (line_width - allWidth) / (num - 1) : 0;
        float min_a = CommonUtils.Dp2Px(mNewCarInfoActivity, 8);
        if (space < min_a) {
            space = min_a;
        }
        // The plate chip gets no margin because it comes first. The other three get the gap even
        // when hidden, and GONE views take no room.
        setLayoutMarginLeft(tvCarAge_ll, space);
        setLayoutMarginLeft(tvDayRestrict_ll, space);
        setLayoutMarginLeft(tvTenancyRequest_ll, space);
    }

    /**
     * Assumes the view sits in a LinearLayout, since the cast fails otherwise. The float gap is
     * truncated to whole pixels and the other three margins are reset to zero.
     */
    private void setLayoutMarginLeft(LinearLayout view, float space) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins((int) space, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {

    }

}
