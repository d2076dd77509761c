/*
 * Shows a bottom sheet that lists the stores offering one vehicle, all taken from a VehicleInfo.
 * The constructor inflates the layout, binds its views through ButterKnife, attaches TcAdapter to
 * the list and sizes the sheet to 70% of screen height. initView then fills the header and wires
 * row clicks. TcAdapter draws each store row and nests a ServicesLableAdapter for that store's
 * service tags. Tracking events fire on show and on dismiss, and both use the map built by
 * buildStoresUbtInfo from the vehicle data and the current filter times; callers construct the
 * dialog and then call show.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_filter_condition.FiltData;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.parser.VehicleInfo;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.gcssloop.widget.RCImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class v653TcListDialog {

    private Context context;
    private View view;
    private BottomSheetDialog sheetDialog;
    @BindView(R.id.carName)
    TextView carName;
    @BindView(R.id.sub_title)
    TextView sub_title;
    @BindView(R.id.carImg)RCImageView carImg;
    @BindView(R.id.gbox_type)ImageView gboxType;
    @BindView(R.id.cancelView)ImageView cancelView;
    @BindView(R.id.mListView)FillHeight_ListView mListView;
    @BindView(R.id.tc_attr)
    LinearLayout tc_attr;
    /**
     * initView and both adapters read this without a null check, so the constructor needs a
     * non-null instance; only buildStoresUbtInfo tolerates null.
     */
    private VehicleInfo vehicleInfo;

    //门店 ubt 页面来源
    private String ubtPageFrom = "2";

    public v653TcListDialog(Context context,VehicleInfo vehicleInfo) {
        this.context = context;
        // Inflated with no parent, so the sheet's size comes from the layout params passed to
        // setContentView below.
        view = LayoutInflater.from(context).inflate(R.layout.v653_tc_list_dialog_view, null);
        // Must run before any bound field is touched: the generated binding class assigns carName,
        // mListView, tc_attr and the rest, and hooks up the cancel click.
        ButterKnife.bind(this, view);
        this.vehicleInfo = vehicleInfo;

        // The adapter reads vehicleInfo only when the list asks for rows, so assigning it just
        // above is early enough.
        mListView.setAdapter(new TcAdapter());
        sheetDialog = new BottomSheetDialog(context);
        // Fixes the sheet height at 70% of the screen; for example, a 2000 px screen gives 1400
        // px.
        sheetDialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (CommonUtils.getScreenHeight(context) * 0.7)));
        // Clears the background of the sheet's design_bottom_sheet container so that the inflated
        // layout's own background is what shows.
        FrameLayout bottomSheet = sheetDialog.findViewById(com.Galnelio.auto.R.id.design_bottom_sheet);
        if(bottomSheet != null){
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // Both listeners rebuild the tracking map at event time, so the filter times and store
        // data reflect the moment of showing or dismissing.
        sheetDialog.setOnShowListener(dialogInterface -> AtUbt.pageView("rentCars_C2C_stores",buildStoresUbtInfo()));
        sheetDialog.setOnDismissListener(dialog -> AtUbt.pageViewOut("rentCars_C2C_stores",buildStoresUbtInfo()));
        initView();
    }

    /**
     * Keeps the default source "2" when the given value is null or empty, and overrides it
     * otherwise.
     */
    public v653TcListDialog(Context context, VehicleInfo vehicleInfo, String ubtPageFrom) {
        this(context, vehicleInfo);
        if (StringUtil.isNotEmpty(ubtPageFrom)) {
            this.ubtPageFrom = ubtPageFrom;
        }
    }

    @OnClick({R.id.cancelView})
    void onclick(View view){
        switch (view.getId()) {
            case R.id.cancelView:
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
                break;
        }
    }

    private  void initView(){
        GlideUtils.loadImg(context,carImg,vehicleInfo.vehiclePictureUrl);
        StringBuilder sb = new StringBuilder();
        sb.append(vehicleInfo.brandInfo);
        // Appends the displacement between spaces unless it is empty, "纯电动" or "0.00"; for
        // example, brand "X" with "1.5L" gives "X 1.5L ", and with "0.00" gives just "X".
        if (StringUtil.isNotEmpty(vehicleInfo.displacement) && !vehicleInfo.displacement.equals("纯电动") && !"0.00".equals(vehicleInfo.displacement)) {
            sb.append(" ");
            sb.append(vehicleInfo.displacement);
            sb.append(" ");
        }
        // Only gbType "1" selects gbox_sd_icon; any other value selects gbox_zd_icon.
        gboxType.setImageResource(StringUtil.equals(vehicleInfo.gbType, "1") ? R.drawable.gbox_sd_icon : R.drawable.gbox_zd_icon);

        carName.setText(sb.toString());
        CommonViewUtils.setTextViewValue(sub_title,vehicleInfo.vehicleShowName);

        //分类标签
        if (vehicleInfo.carTags.size() > 0) {
            // Adds a " | " separator after every tag except the last, so three tags give tag, sep,
            // tag, sep, tag; an empty list adds nothing.
            for (int i=0;i<vehicleInfo.carTags.size();i++){
                TextView tv=new TextView(context);
                tv.setText(vehicleInfo.carTags.get(i));
                tv.setTextColor(ContextCompat.getColor(context,R.color.color_3c3c5a_alpha60));
                tv.setTextSize(9f);

                if (i==vehicleInfo.carTags.size()-1){
                    tc_attr.addView(tv);
                }else {
                    tc_attr.addView(tv);

                    TextView tv2=new TextView(context);
                    tv2.setText(" | ");
                    tv2.setTextColor(ContextCompat.getColor(context,R.color.color_236_236_236));
                    tv2.setTextSize(9f);

                    tc_attr.addView(tv2);
                }
            }
        }

        // The click position indexes storeLists directly, which matches TcAdapter's row order.
        // After logging the package and vendor, a logged-in user opens the store's carDetailUrl
        // and anyone else goes to login; both casts require the context to be an Activity.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, String> param = new HashMap<>();
            param.put("package_no", vehicleInfo.storeLists.get(position).vehicleCode);
            param.put("vendorid", vehicleInfo.storeLists.get(position).vendorId);
            AtLog.w(12, 897, param);
            if (AppMMkvData.getUserMMKV().isLogin(context)) {
                BannerViewTencentActivity.startThisAct((Activity) context, new stH5Para(vehicleInfo.storeLists.get(position).carDetailUrl));
            } else {
                LoginActivity.startThisAct((Activity) context);
            }
        });
    }
    /**
     * sheetDialog is always set by the constructor, so this shows the sheet whenever it is called.
     */
    public void show(){
        if(sheetDialog != null){
            sheetDialog.show();
        }
    }

    /** 门店 ubt：参数来自筛选条件 + 门店列表数据 */
    private Map<String, String> buildStoresUbtInfo() {
        // Prefers the vehicle's own code and falls back to the first store's code; the product
        // name is vehicleShowName, or else brandInfo. min starts at -1 to mean none found and
        // keeps the smallest positive parsable totalPrice. For example, "120", "abc", "0" and
        // "98.5" yield 98.5.
        VehicleInfo info = this.vehicleInfo;
        String packageNo = "";
        String productName = "";
        String storeCount = "0";
        String startTime = "";
        String endTime = "";
        double min = -1;
        if (info != null) {
            if (StringUtil.isNotEmpty(info.vehicleCode)) {
                packageNo = info.vehicleCode;
            } else if (info.storeLists.size() > 0) {
                packageNo = nullToEmpty(info.storeLists.get(0).vehicleCode);
            }
            if (StringUtil.isNotEmpty(info.vehicleShowName)) {
                productName = info.vehicleShowName;
            } else {
                productName = nullToEmpty(info.brandInfo);
            }
            storeCount = String.valueOf(info.storeLists.size());
            for (VehicleInfo.StoreList store : info.storeLists) {
                try {
                    double p = Double.parseDouble(store.totalPrice);
                    if (p > 0 && (min < 0 || p < min)) {
                        min = p;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Any failure while reading the filter is swallowed, which leaves both times empty rather
        // than stopping the tracking call.
        try {
            FiltData filt = FiltDataManager.getInstance("").getData();
            if (filt != null && filt.timeModel != null) {
                startTime = timeOrEmpty(filt.timeModel.getStartTime());
                endTime = timeOrEmpty(filt.timeModel.getEndTime());
            }
        } catch (Throwable ignored) {
        }
        AtUbtInfo ubt = AtUbtInfo.of()
                .put("model_id", packageNo)
                .put("modelName", productName)
                .put("num", storeCount)
                .put("upTime", startTime)
                .put("offTime", endTime)
                .put("pageFrom", ubtPageFrom);
        // When no store had a positive parsable price, min stays at -1 and lowest_price is sent as
        // an empty string.
        if (min >= 0) {
            ubt.put("lowest_price", min);
        } else {
            ubt.put("lowest_price", "");
        }
        return ubt.build();
    }

    private static String timeOrEmpty(String t) {
        // Treats "0" the same as null, so an unset time is reported as "".
        if (t == null || "0".equals(t)) {
            return "";
        }
        return t;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Rows come straight from vehicleInfo.storeLists, and each row's id is its position.
     */
    private class TcAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return vehicleInfo.storeLists.size();
        }

        @Override
        public Object getItem(int position) {
            return vehicleInfo.storeLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so the findViewById
            // lookups run only for newly inflated rows.
            if(convertView != null){
                holder = (ViewHolder)convertView.getTag();
            }else {
                convertView = LayoutInflater.from(context).inflate(R.layout.v653_tc_list_item_view, null);
                holder = new ViewHolder();
                holder.gys_name = convertView.findViewById(R.id.gys_name);
                holder.distanceTv = convertView.findViewById(R.id.distanceTv);
                holder.totalPriceTv = convertView.findViewById(R.id.totalPriceTv);
                holder.lineationTv = convertView.findViewById(R.id.lineationTv);
                holder.normalPrice = convertView.findViewById(R.id.normalPrice);
                holder.gys_img = convertView.findViewById(R.id.gys_img);
                holder.flowTagLayout = convertView.findViewById(R.id.flowTagLayout);
                holder.discountTextTv = convertView.findViewById(R.id.discountTextTv);

                convertView.setTag(holder);
            }
            VehicleInfo.StoreList storeList = vehicleInfo.storeLists.get(position);
            holder.gys_name.setText(storeList.storeName);
            //优化图
            if (StringUtil.isNotEmpty(storeList.optimizationPicUrl)){
                holder.gys_img.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context,holder.gys_img,storeList.optimizationPicUrl);
            }else {
                // Hiding the image explicitly matters because a recycled row may have been made
                // visible by an earlier store.
                holder.gys_img.setVisibility(View.GONE);
            }
            holder.distanceTv.setText(storeList.storeDistanceDesc);
            if (storeList.serviceTags.size() > 0) {
                holder.flowTagLayout.setVisibility(View.VISIBLE);
                // Each bind creates a fresh tag adapter for this store, and the flow is capped at
                // two lines.
                holder.flowTagLayout.setMaxLineCount(2);
                ServicesLableAdapter lableAdapter = new ServicesLableAdapter(storeList.serviceTags);
                holder.flowTagLayout.setAdapter(lableAdapter);
                lableAdapter.notifyDataSetChanged();
            }else {
                holder.flowTagLayout.setVisibility(View.GONE);
            }
            holder.totalPriceTv.setText(storeList.totalPrice);
            //折扣
            if (StringUtil.isNotEmpty(storeList.discountText)){
                holder.discountTextTv.setVisibility(View.VISIBLE);
                holder.discountTextTv.setText(storeList.discountText);
            }else {
                holder.discountTextTv.setVisibility(View.GONE);
            }

            // With a preferential price, the day price is shown struck through with a "¥ " prefix
            // and the preferential price becomes the main price. Otherwise the struck line is
            // hidden and the day price is the main price. setFlags replaces the paint's flags with
            // anti-alias plus strike-through.
            if (StringUtil.isNotEmpty(storeList.preferentialPrice)){
                holder.lineationTv.setVisibility(View.VISIBLE);
                holder.lineationTv.setText("¥ " + storeList.dayPrice);
                holder.lineationTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.normalPrice.setText(storeList.preferentialPrice);
            }else {
                holder.lineationTv.setVisibility(View.GONE);
                holder.normalPrice.setText(storeList.dayPrice);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that rebinding avoids repeated lookups.
         */
        class ViewHolder{
            TextView gys_name;
            TextView distanceTv;
            TextView totalPriceTv;
            TextView normalPrice;
            TextView lineationTv;
            ImageView gys_img;
            //门店标签
            FlowTagLayout flowTagLayout;
            //折扣
            TextView discountTextTv;
        }
    }


    /**
     * 服务项目
     */
    private class ServicesLableAdapter extends BaseAdapter {

        /**
         * The constructor replaces this initial empty list with the caller's list without copying
         * it.
         */
        public List<VehicleInfo.StoreList.CarTags> carTags = new ArrayList<>();
        //构造方法
        public ServicesLableAdapter(List<VehicleInfo.StoreList.CarTags> carTags){
            this.carTags = carTags;
        }
        @Override
        public int getCount() {
            return carTags.size();
        }

        @Override
        public Object getItem(int position) {
            return carTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.services_lable_item_view, null);
                holder = new ViewHolder();
                holder.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }

            VehicleInfo.StoreList.CarTags item = carTags.get(position);
            // color 2 picks the 255_92_92 border and text colours, and 3 picks the 00cf97 pair.
            // Any other value, including 0, falls back to the 3c3c5a greys.
            holder.tv.setBorderColor(ContextCompat.getColor(context, item.color == 2 ? R.color.color_255_92_92_alpha30 : (item.color == 3 ? R.color.color_00cf97_alpha30 : R.color.color_3c3c5a_alpha10)));
            holder.tv.setGravity(Gravity.CENTER_VERTICAL);
            holder.tv.setTextColor(ContextCompat.getColor(context, item.color == 2 ? R.color.color_255_92_92 : (item.color == 3 ? R.color.color_00cf97 : R.color.color_3c3c5a_alpha80)));
            holder.tv.setText(item.name);
            return convertView;

        }

        class ViewHolder {
            BubbleTextView tv;
        }
    }
}
