/*
 * Shows a bottom-sheet dialog with a car's total rental price and its breakdown. A caller invokes
 * showPriceDetails, which shows the total it was given right away and posts a request for the
 * detail. The parsed reply is handed to setData on the UI thread. setData rebuilds the list as one
 * block per group: a title row from createGroupTitle and one row per cost item from
 * createGroupContent. The callback passed to showPriceDetails is kept in a field so the "to car
 * info" button can call it later.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.my_dialog.MyBaseDialog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.CarPriceDetailsParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

//车辆价格总明细
public class CarPriceDetailsWidget extends MyBaseDialog {
    /**
     * Replaced on every showPriceDetails call and may be null, in which case the car-info button
     * only dismisses the dialog.
     */
    private CarPriceDetailCB mCarPriceDetailCB;

    public interface CarPriceDetailCB {
        void toCarDetail();
    }

    @BindView(R.id.close_ll)
    View close_ll;

    @BindView(R.id.price_tips)
    TextView price_tips;

    @BindView(R.id.price_value)
    TextView price_value;

    @BindView(R.id.price_detail_ll)
    LinearLayout price_detail_ll;

    @BindView(R.id.toCarInfoBtn)
    View toCarInfoBtn;

    private AutoHttpService mAutoHttpService;

    /**
     * Dp16 is computed before createDialog, so that it is ready before any group views are sized
     * with it.
     */
    public CarPriceDetailsWidget(Activity activity) {
        super(activity);
        mAutoHttpService = new AutoHttpService(null, activity);
        Dp16 = CommonUtils.Dp2Px(activity, 16.0F);
        setDialogHeightMode(true);
        setBottomGravity(true);
        createDialog();
    }

    private int Dp16;

    @Override
    public View l_onCreateView() {
        View root_view = LayoutInflater.from(mActivity).inflate(R.layout.car_price_details_dlg, null, false);
        ButterKnife.bind(this, root_view);
        close_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
        toCarInfoBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mCarPriceDetailCB != null)
                    mCarPriceDetailCB.toCarDetail();
                dismiss();
            }
        });
        return root_view;
    }

    /**
     * time must hold at least two entries whenever time[0] is non-empty, because time[1] is then
     * read as the return time. A null array throws before the request is sent.
     */
    public void showPriceDetails(String cityCode, String carNo, String carAddrIndex, String[] time, String totalPriceValue, CarPriceDetailCB mCarPriceDetailCB) {
        // The null checks cover calls made before ButterKnife has bound the views. Clearing the
        // list first means an old breakdown is not visible while the new request is in flight.
        if (price_value != null)
            price_value.setText(totalPriceValue);
        if (price_detail_ll != null)
            price_detail_ll.removeAllViews();
        show();

        //请求车辆价格总明细
        this.mCarPriceDetailCB = mCarPriceDetailCB;
        Map<String, Object> mRequestParam = new HashMap<>();
        mRequestParam.put("cityCode", cityCode);
        mRequestParam.put("carNo", carNo);
        mRequestParam.put("carAddrIndex", carAddrIndex);
        mRequestParam.put("token", UserMMKV.getInstance().getToken());
        // With an empty start time, neither time is sent, even if time[1] is set.
        if (StringUtil.isNotEmpty(time[0])) {
            mRequestParam.put("rentTime", time[0]);
            mRequestParam.put("revertTime", time[1]);
        }
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/v664/search/car/getTotalPriceDetail", mRequestParam, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                // The reply is parsed on the callback's thread, and only the view update is posted
                // to the UI thread.
                CarPriceDetailsParser mCarPriceDetailsParser = new CarPriceDetailsParser(result);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(mCarPriceDetailsParser);
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Overwrites the caller's total with the server's value. It clears the list again, so a second
     * reply replaces the rows instead of adding to them.
     */
    private void setData(CarPriceDetailsParser mCarPriceDetailsParser) {
        price_tips.setText(mCarPriceDetailsParser.tips);
        price_value.setText(mCarPriceDetailsParser.totalPrice);
        price_detail_ll.removeAllViews();
        for (int i = 0; i < mCarPriceDetailsParser.mGroupList.size(); i++) {
            View mGroupLayout = createDetailItemView(mCarPriceDetailsParser.mGroupList.get(i), i);
            price_detail_ll.addView(mGroupLayout);
        }
    }

    private View createDetailItemView(CarPriceDetailsParser.stGroupList mStGroupList, int index) {
        LinearLayout mGroupLayout = new LinearLayout(mActivity);
        mGroupLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only groups after the first get a 16dp gap above them. For example, three groups give
        // two gaps, and the first sits flush at the top.
        if (index > 0)
            rootLp.topMargin = Dp16;
        mGroupLayout.setLayoutParams(rootLp);
        mGroupLayout.setPadding(Dp16, Dp16, Dp16, Dp16);
        //优惠分组使用单独的背景
        if (mStGroupList.groupName.contains("优惠")) {
            mGroupLayout.setBackgroundResource(R.drawable.car_price_details_bkg2);
        } else {
            mGroupLayout.setBackgroundResource(R.drawable.car_price_details_bkg1);
        }

        View t_item = createGroupTitle(mStGroupList);
        mGroupLayout.addView(t_item);

        for (int j = 0; j < mStGroupList.mCostItemList.size(); j++) {
            View z_item = createGroupContent(mStGroupList.mCostItemList.get(j));
            mGroupLayout.addView(z_item);
        }
        return mGroupLayout;
    }

    private View createGroupTitle(CarPriceDetailsParser.stGroupList mStGroupList) {
        // Inflated without a parent because the row is added by createDetailItemView, which owns
        // the layout params of the group container.
        View mRoot = LayoutInflater.from(mActivity).inflate(R.layout.car_price_details_group_t, null, false);
        TextView name = mRoot.findViewById(R.id.name);
        TextView value = mRoot.findViewById(R.id.value);

        name.setText(mStGroupList.groupName);
        //2.红色，其他为默认色
        if ("2".equals(mStGroupList.groupValueColor)) {
            value.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red_FF5C5C));
        } else {
            value.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a));
        }
        value.setText(mStGroupList.groupValue);
        return mRoot;
    }

    private View createGroupContent(CarPriceDetailsParser.stCostItemList mCostItemList) {
        View mRoot = LayoutInflater.from(mActivity).inflate(R.layout.car_price_details_group_z, null, false);
        TextView name = mRoot.findViewById(R.id.name);
        View info_i = mRoot.findViewById(R.id.info_i);
        TextView formula = mRoot.findViewById(R.id.formula);
        TextView discountDesc = mRoot.findViewById(R.id.discountDesc);
        TextView costValue = mRoot.findViewById(R.id.costValue);
        TextView importantContent = mRoot.findViewById(R.id.importantContent);

        name.setText(mCostItemList.costName);
        // The info icon is shown only when the item has a hint URL. Tapping it opens that URL in
        // the in-app web page activity.
        if (StringUtil.isNotEmpty(mCostItemList.hintUrl)) {
            info_i.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(mCostItemList.hintUrl));
                }
            });
            info_i.setVisibility(View.VISIBLE);
        } else {
            info_i.setVisibility(View.GONE);
        }

        // All four optional texts go through the same helper, so items that lack some of these
        // fields are handled in one place.
        CommonViewUtils.setTextViewValue(formula, mCostItemList.formula);
        CommonViewUtils.setTextViewValue(discountDesc, mCostItemList.discountDesc);
        CommonViewUtils.setTextViewValue(costValue, mCostItemList.costValue);
        CommonViewUtils.setTextViewValue(importantContent, mCostItemList.importantContent);

        //2.红色，其他为默认色
        if ("2".equals(mCostItemList.costValueColor)) {
            costValue.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red_FF5C5C));
        } else {
            costValue.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a));
        }

        return mRoot;
    }
}
