/*
 * Dialog, set to bottom gravity, that shows the price breakdown of one car. showPriceDetails fills
 * in the total passed by the caller, shows the dialog and posts a request to the
 * getTotalPriceDetail endpoint. The response is parsed in the request callback and handed to
 * setData through HandlerUtils.runOnUiThread. setData rebuilds the detail area as one card per
 * group with one row per cost item. The close area dismisses the dialog, and the car-info button
 * calls the caller's CarPriceDetailCB before dismissing.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CarPriceDetailsDialog extends MyBaseDialog {

    /**
     * These five views are assigned by ButterKnife.bind in l_onCreateView through
     * CarPriceDetailsDialog_ViewBinding; they are package-private so that class can set them.
     */
    @BindView(R.id.price_tips)
    TextView price_tips;
    @BindView(R.id.price_value)
    TextView price_value;
    @BindView(R.id.price_detail_ll)
    LinearLayout price_detail_ll;

    @BindView(R.id.close_ll)
    View close_ll;
    @BindView(R.id.toCarInfoBtn)
    View toCarInfoBtn;

    private AutoHttpService mAutoHttpService;
    /**
     * 16dp converted to pixels once in the constructor and reused for card padding and for the gap
     * between cards.
     */
    private int Dp16;
    /**
     * Replaced by each showPriceDetails call and read only by the car-info button's click handler.
     */
    private CarPriceDetailCB mCarPriceDetailCB;

    public CarPriceDetailsDialog(Activity mActivity) {
        super(mActivity);
        mAutoHttpService = new AutoHttpService(null, mActivity);
        Dp16 = CommonUtils.Dp2Px(mActivity, 16.0F);
        this.setDialogHeightMode(true);
        this.setBottomGravity(true);
        createDialog();
    }

    @Override
    public View l_onCreateView() {
        // Inflated without a parent; bind must run before the listeners are set, because close_ll
        // and toCarInfoBtn are null until it does.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.car_price_details_dlg, null, false);
        ButterKnife.bind(this, v);
        close_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        toCarInfoBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The callback runs before dismiss, and with no callback the button only
                // dismisses.
                if (mCarPriceDetailCB != null) mCarPriceDetailCB.toCarDetail();
                dismiss();
            }
        });
        return v;
    }

    /**
     * rentRevertTimes must be non-null with at least one element, and when its first entry is
     * non-empty the second is read too, so it then needs two. The error and reload callbacks do
     * nothing, so a failed request leaves the caller's total shown with an empty detail area.
     */
    public void showPriceDetails(String cityCode, String carNo, String carAddrIndex, String[] rentRevertTimes, String total_price, CarPriceDetailCB mCarPriceDetailCB) {
        // The null checks cover views that are not bound yet; clearing here removes rows left from
        // a previous car before the new response arrives.
        if (price_value != null) price_value.setText(total_price);
        if (price_detail_ll != null) price_detail_ll.removeAllViews();
        show();
        this.mCarPriceDetailCB = mCarPriceDetailCB;
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("carNo", carNo);
        params.put("carAddrIndex", carAddrIndex);
        // The token is read from the user store at request time rather than passed in by the
        // caller.
        params.put("token", UserMMKV.getInstance().getToken());
        if (StringUtil.isNotEmpty(rentRevertTimes[0])) {
            params.put("rentTime", rentRevertTimes[0]);
            params.put("revertTime", rentRevertTimes[1]);
        }
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/v664/search/car/getTotalPriceDetail", params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                final CarPriceDetailsParser carPriceDetailsParser = new CarPriceDetailsParser(response);
                // Parsing happens in the callback itself, while every view change is posted to the
                // UI thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(carPriceDetailsParser);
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
     * Replaces the tips and the caller's total with the server's values, then clears the area and
     * adds one card per group in list order.
     */
    private void setData(CarPriceDetailsParser parser) {
        price_tips.setText(parser.tips);
        price_value.setText(parser.totalPrice);
        price_detail_ll.removeAllViews();
        for(int i=0;i<parser.mGroupList.size();i++){
            View child = createDetailItemView(parser.mGroupList.get(i),i);
            price_detail_ll.addView(child);
        }
    }

    /**
     * For three groups the cards get top margins of 0, 16dp and 16dp, so space is added only
     * between cards and never above the first.
     */
    private View createDetailItemView(final CarPriceDetailsParser.stGroupList stGroupList, int index) {
        LinearLayout child_ll = new LinearLayout(mActivity);
        child_ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll_lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(index>0)ll_lps.topMargin = Dp16;
        child_ll.setLayoutParams(ll_lps);
        final int Dp16 = this.Dp16;
        child_ll.setPadding(Dp16, Dp16, Dp16, Dp16);
        // Group names containing 优惠 get the second background; all other names get the first.
        if(stGroupList.groupName.contains("优惠")){
            child_ll.setBackgroundResource(R.drawable.car_price_details_bkg2);
        }else {
            child_ll.setBackgroundResource(R.drawable.car_price_details_bkg1);
        }
        View group_t_v = createGroupTitle(stGroupList);
        child_ll.addView(group_t_v);
        for(int j=0;j<stGroupList.mCostItemList.size();j++){
            View group_z_v = createGroupContent(stGroupList.mCostItemList.get(j));
            child_ll.addView(group_z_v);
        }
        return child_ll;
    }

    private View createGroupTitle(final CarPriceDetailsParser.stGroupList stGroupList) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.car_price_details_group_t,null,false);
        TextView name = v.findViewById(R.id.name);
        TextView value = v.findViewById(R.id.value);
        name.setText(stGroupList.groupName);
        // A groupValueColor of "2" paints the value red; any other value, null included, uses the
        // dark colour. Cost values follow the same rule.
        if("2".equals(stGroupList.groupValueColor)){
            value.setTextColor(ContextCompat.getColor(mActivity,R.color.text_red_FF5C5C));
        }else {
            value.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
        }
        value.setText(stGroupList.groupValue);
        return v;
    }

    private View createGroupContent(final CarPriceDetailsParser.stCostItemList stCostItemList) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.car_price_details_group_z,null,false);
        TextView name = v.findViewById(R.id.name);
        View info_i = v.findViewById(R.id.info_i);
        TextView formula = v.findViewById(R.id.formula);
        TextView discountDesc = v.findViewById(R.id.discountDesc);
        TextView costValue = v.findViewById(R.id.costValue);
        TextView importantContent = v.findViewById(R.id.importantContent);
        name.setText(stCostItemList.costName);
        // The info icon is shown only when the item has a hint URL, and a tap opens that URL in
        // BannerViewTencentActivity; without one the icon is set to GONE and takes no space.
        if(StringUtil.isNotEmpty(stCostItemList.hintUrl)){
            info_i.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    BannerViewTencentActivity.startThisAct(mActivity,new stH5Para(stCostItemList.hintUrl));
                }
            });
            info_i.setVisibility(View.VISIBLE);
        }else {
            info_i.setVisibility(View.GONE);
        }
        CommonViewUtils.setTextViewValue(formula,stCostItemList.formula);
        CommonViewUtils.setTextViewValue(discountDesc,stCostItemList.discountDesc);
        CommonViewUtils.setTextViewValue(costValue,stCostItemList.costValue);
        CommonViewUtils.setTextViewValue(importantContent,stCostItemList.importantContent);
        if("2".equals(stCostItemList.costValueColor)){
            costValue.setTextColor(ContextCompat.getColor(mActivity,R.color.text_red_FF5C5C));
        }else {
            costValue.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
        }
        return v;
    }

    /**
     * Lets the caller react when the user asks for the car's details from this dialog.
     */
    public interface CarPriceDetailCB {
        void toCarDetail();
    }
}
