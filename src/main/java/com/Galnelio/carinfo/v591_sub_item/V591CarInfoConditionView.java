/*
 * Shows up to four car conditions as labels: plate number, mileage limit, car age and rental
 * period. initData stores the car's base info and then calls initView. initView hides each label
 * whose source field is empty and fills the others, so it must not run before initData.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

/***
 *    1.车牌
 *    2.里程限制
 *    3.车龄
 *    4.租期要求
 *
 * */
public class V591CarInfoConditionView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.tv_day_restrict)
    TextView tvDayRestrict;
    @BindView(R.id.tv_car_age)
    TextView tvCarAge;
    @BindView(R.id.tv_tenancy_request)
    TextView tvTenancyRequest;
    @BindView(R.id.licensePlate)
    TextView licensePlate;

    private NewReadcarInfoToRenterParser mReadCarInfo;
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;

    public V591CarInfoConditionView(NewCarInfoActivity context) {
        super(context);
    }

    @Override
    public View createView() {

        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.new_carinfo_condition, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        this.mReadCarInfo = mReadCarInfo;
        this.mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        initView();
    }

    @Override
    public void initView() {
        // Each block shows its label only when the field is non-empty, and otherwise hides it.
        if (StringUtil.isNotEmpty(mCarBaseInfo.plateNum)) {
            licensePlate.setVisibility(View.VISIBLE);
            licensePlate.setText(mCarBaseInfo.plateNum);
        } else {
            licensePlate.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(mCarBaseInfo.mileageFlag)) {
            tvDayRestrict.setText(mCarBaseInfo.mileageFlag);
            tvDayRestrict.setVisibility(View.VISIBLE);
        } else {
            tvDayRestrict.setVisibility(View.GONE);
        }

        // Whether the car-age label shows depends on carAge, but its text comes from carAgeTxt.
        if (StringUtil.isNotEmpty(mCarBaseInfo.carAge)) {
            tvCarAge.setText(mCarBaseInfo.carAgeTxt);
            tvCarAge.setVisibility(View.VISIBLE);
        } else {
            tvCarAge.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(mCarBaseInfo.rentDaysTxt)) {
            tvTenancyRequest.setText(mCarBaseInfo.rentDaysTxt);
            tvTenancyRequest.setVisibility(View.VISIBLE);
        } else {
            tvTenancyRequest.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
    }


}
