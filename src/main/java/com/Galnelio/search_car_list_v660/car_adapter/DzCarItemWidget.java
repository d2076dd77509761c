/*
 * Fills the dz part of a car list row from a V500Car and wires its taps. dzCarInfo is the entry
 * point: it shows dz_layout, hides tc_layout and binds a DzCarListHolder over dz_layout. It then
 * sets the tag image, car age, cover and title, picks one of two right-hand info layouts by the
 * filter's carType value, and fills the flow tags, price and B2C quote block. A tap on the row
 * opens the car detail page through l_onClick. A tap on the price area opens a price-details
 * dialog whose callback leads to the same page. The dialog and both helper views are made once per
 * widget and reused for every row.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.car_adapter.sub_tags.DuanzuCarTagsView;
import com.Galnelio.search_car_list_v660.car_adapter.sub_tags.PriceOfCarItemView;
import com.Galnelio.search_car_list_v660.parser.AttachedB2cQuotesInfoBo;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.search_car_list_v660.pick_widget.CarPriceDetailsDialog;
import com.Galnelio.search_car_list_v660.pick_widget.v653TcListDialog;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class DzCarItemWidget {

    /**
     * Created lazily on the first dzCarInfo call with that call's activity, then reused for all
     * later rows.
     */
    private CarPriceDetailsDialog mCarPriceDetailsDialog;

    private DuanzuCarTagsView mDuanzuCarTagsView;
    private PriceOfCarItemView mPriceOfCarItemView;

    public DzCarItemWidget() {
        mDuanzuCarTagsView = new DuanzuCarTagsView();
        mPriceOfCarItemView = new PriceOfCarItemView();
    }

    /**
     * sceneCode, mQueryId and position are carried into the detail page. item_scl_width is the
     * width budget that showItemView compares measured text against, and only the
     * showRightView_凹凸特色 path uses it.
     */
    public void dzCarInfo(final Activity activity,
                          final String sceneCode,
                          final SceneFilterManagerV660 sceneFilterManager,
                          final String mQueryId,
                          CarListAdapterV660.CarListHolder holder1,
                          final V500Car carData,
                          final int position,
                          float item_scl_width) {

        if (mCarPriceDetailsDialog == null) {
            mCarPriceDetailsDialog = new CarPriceDetailsDialog(activity);
        }

        holder1.dz_layout.setVisibility(View.VISIBLE);
        holder1.tc_layout.setVisibility(View.GONE);

        // Each call makes a new DzCarListHolder, and so a new ButterKnife binding, over the same
        // dz_layout. The listeners below keep it alive.
        final DzCarListHolder holder = new DzCarListHolder(holder1.dz_layout);

        if (StringUtil.isNotEmpty(carData.carTag_imageUrl)) {

            // The tag image shows only when its URL is non-empty and both width and height are
            // positive, and spaces are stripped from the URL before loading. Every other case
            // hides the view, so a recycled row does not keep an old tag.
            if (carData.carTag_width > 0 && carData.carTag_height > 0) {
                holder.car_tag_img.setVisibility(View.VISIBLE);
                GlideUtils.loadImgNoErr(activity, holder.car_tag_img, carData.carTag_imageUrl.replaceAll(" ", ""));
            } else {
                holder.car_tag_img.setVisibility(View.GONE);
            }
        } else {
            holder.car_tag_img.setVisibility(View.GONE);
        }


        // Empty age text hides the view rather than leaving the text of a previous row.
        if (StringUtil.isNotEmpty(carData.carAgeDesc)) {
            holder.car_tag_age.setText(carData.carAgeDesc);
            holder.car_tag_age.setVisibility(View.VISIBLE);
        } else {
            holder.car_tag_age.setVisibility(View.GONE);
        }


        final String imgUrlString = AtzucheReleaseSwitch.checkImgUrl(carData.coverPicUrl);
        GlideUtils.loadImg(activity, holder.carPic, imgUrlString);
        CommonViewUtils.setTextViewValue(holder.car_title, carData.brandInfo);

        // The carType value in the shared filter data chooses the layout. Exactly "11" takes the
        // showRightView_凹凸特色 path, and any other value takes showRightView.
        FiltDataManager mFiltDataManager = FiltDataManager.getInstance("");
        String carType = mFiltDataManager.getData().commonModel.getValue("carType");
        if (carType.equals("11")) {
            showRightView_凹凸特色(activity, holder, carData, item_scl_width);
        } else {
            showRightView(activity, holder, carData);
        }

        mDuanzuCarTagsView.setCarFlowTags(activity, holder.dz_carFlowTagLayout, carData.carTagMiniProInfoList);


        // With a preferential price, that price is the new price and dayPrice is the old one. If
        // preferentialPrice is empty, dayPrice becomes the new price and the old price is null.
        // For example, preferentialPrice "" with dayPrice "300" passes new "300" and old null.
        String newDayPrice;
        String oldDayPrice;
        newDayPrice = carData.preferentialPrice;
        oldDayPrice = carData.dayPrice;

        if (StringUtil.isEmpty(newDayPrice)) {
            newDayPrice = carData.dayPrice;
            oldDayPrice = null;
        }
        String discountAmt = carData.discountAmt;
        String totalPrice = carData.totalPrice;
        mPriceOfCarItemView.setPrice(holder.car_price_ll, oldDayPrice, newDayPrice, discountAmt, totalPrice, true);

        // B2C报价模块绑定
        bindB2cQuotes(activity, holder, carData);

        // These are copied into finals for the anonymous listeners. carData is final too, and its
        // fields are read when the tap happens.
        final String _carNo = carData.carNo;
        final String _carDistance = carData.distance;

        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_onClick(activity, sceneCode, sceneFilterManager, mQueryId, position, _carNo, _carDistance, holder.carPic, imgUrlString, carData.carAddrIndex);
            }
        });
        holder.car_price_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // The two chosen times are read at tap time, not at bind time, so the dialog uses
                // whatever the filter holds when the tap occurs.
                String[] twoTimeChoose = sceneFilterManager.getTwoTimeChoose();

                mCarPriceDetailsDialog.showPriceDetails(sceneFilterManager.getCityCode(),
                        _carNo, carData.carAddrIndex, twoTimeChoose, carData.totalPrice, new CarPriceDetailsDialog.CarPriceDetailCB() {
                            @Override
                            public void toCarDetail() {
                                l_onClick(activity, sceneCode, sceneFilterManager, mQueryId, position, _carNo, _carDistance, holder.carPic, imgUrlString, carData.carAddrIndex);
                            }
                        });
            }
        });

    }

    /**
     * B2C报价模块绑定
     */
    private void bindB2cQuotes(final Activity activity, DzCarListHolder holder, V500Car carData) {
        // A null quote object counts as zero quotes. Zero or fewer hides the block and removes its
        // listener, so a recycled row cannot open the quotes of an earlier car.
        final AttachedB2cQuotesInfoBo b2c = carData.attachedB2cQuotesInfoBo;
        int quoteCount = (b2c != null) ? b2c.getQuoteCount() : 0;
        if (quoteCount <= 0) {
            holder.b2c_quote_module.setVisibility(View.GONE);
            holder.b2c_quote_module.setOnClickListener(null);
            return;
        }
        holder.b2c_quote_module.setVisibility(View.VISIBLE);
        // For example, a count of 3 shows "3个报价".
        holder.b2c_quote_count.setText(quoteCount + "个报价");
        CommonViewUtils.setTextViewValue(holder.b2c_day_price, b2c.recommendDayPrice);
        CommonViewUtils.setTextViewValue(holder.b2c_total_price, b2c.recommendTotalPrice);
        // A missing attachedVehicleInfo gives a null discount text here instead of throwing.
        String discountText = (b2c.attachedVehicleInfo != null) ? b2c.attachedVehicleInfo.discountText : null;
        CommonViewUtils.setTextViewValueWithGone(holder.b2c_discount_text, discountText);

        holder.b2c_quote_module.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A new dialog is built on each tap from the b2c object captured at bind time.
                new v653TcListDialog(activity, b2c.attachedVehicleInfo, "3").show();
            }
        });
    }

    /**
     * 展示右侧车辆信息
     */
    private void showRightView(Activity activity, DzCarListHolder holder, V500Car carData) {
        // Text lines are set first, then the ranking block from paiHangBangItem.
        setCarInfo(holder, carData);
        mDuanzuCarTagsView.setCarPaiHangBang(activity, holder.paiHangBang_ll, carData.paiHangBangItem);

    }

    /**
     * 展示右侧凹凸车辆信息
     */
    private void showRightView_凹凸特色(final Activity activity,
                                        DzCarListHolder holder,
                                        V500Car carData,
                                        float item_scl_width) {
        setCarInfo_凹凸特色(activity, holder, carData, item_scl_width);
    }

    /**
     * 展示右侧车辆信息
     */
    private void setCarInfo(DzCarListHolder holder, V500Car carData) {
        // Each line starts from one field and appends others after " | " only when they are
        // non-empty. For example, plateNum "P", gbType "G" and sweptVolum "0.00" give "P | G",
        // because "0.00" is skipped like an empty value.
        String _car_info_a = carData.plateNum;
        if (StringUtil.isNotEmpty(carData.getGbType())) {
            _car_info_a = _car_info_a + " | " + carData.getGbType();
        }
        if (StringUtil.isNotEmpty(carData.sweptVolum) && !"0.00".equals(carData.sweptVolum)) {
            _car_info_a = _car_info_a + " | " + carData.sweptVolum;
        }
        CommonViewUtils.setTextViewValue(holder.car_info_a, _car_info_a);

        String _car_info_b = carData.distance;
        if (StringUtil.isNotEmpty(carData.dayMileageTxt)) {
            _car_info_b = _car_info_b + " | " + carData.dayMileageTxt;
        }
        CommonViewUtils.setTextViewValue(holder.car_info_b, _car_info_b);

        String _car_info_c = carData.seatNumTxt;
        if (StringUtil.isNotEmpty(carData.oilVolume)) {
            _car_info_c = _car_info_c + " | " + carData.oilVolume;
        }
        if (StringUtil.isNotEmpty(carData.enduranceMileage)) {
            _car_info_c = _car_info_c + " | " + carData.enduranceMileage;
        }
        CommonViewUtils.setTextViewValue(holder.car_info_c, _car_info_c);

        // At most the first two entries of carFzConfigList are joined, and a null or empty array
        // gives an empty string. For example, {"x","y","z"} gives "x | y". The separator is added
        // only after non-empty text, so an empty first entry leaves no leading " | ".
        String configText = "";
        if (carData.carFzConfigList != null) {
            for (int i = 0; i < 2; i++) {
                if (i < carData.carFzConfigList.length) {
                    if (StringUtil.isNotEmpty(configText)) {
                        configText = configText + " | ";
                    }
                    configText = configText + carData.carFzConfigList[i];
                } else {
                    break;
                }
            }
        }
        CommonViewUtils.setTextViewValue(holder.car_info_d, configText);
    }

    /**
     * 凹凸_展示右侧车辆信息
     */
    private void setCarInfo_凹凸特色(Context context, DzCarListHolder holder, V500Car carData, float item_scl_width) {
        // On this path the distance joins the plate line, and the other three lines come from the
        // three config arrays.
        String _car_info_a = carData.plateNum;
        if (StringUtil.isNotEmpty(carData.distance)) {
            _car_info_a = _car_info_a + " | " + carData.distance;
        }
        CommonViewUtils.setTextViewValue(holder.car_info_a, _car_info_a);

        // All three arrays are trimmed against the same item_scl_width, each one measured on its
        // own.
        String jiaShiText = showItemView(context, carData.jiaShiConfigList, item_scl_width);
        CommonViewUtils.setTextViewValue(holder.car_info_b, jiaShiText);

        String gaoJiText = showItemView(context, carData.gaoJiTeseConfigList, item_scl_width);
        CommonViewUtils.setTextViewValue(holder.car_info_c, gaoJiText);

        String teseText = showItemView(context, carData.carTeseConfigList, item_scl_width);
        CommonViewUtils.setTextViewValue(holder.car_info_d, teseText);
    }

    /**
     * 凹凸_按显示宽度拼接配置文字
     */
    private String showItemView(Context context, String[] carFzConfigList, float scl_width) {
        // Entries are added in order while the running width stays within scl_width. Each piece
        // includes its " | " separator and is measured at text size 10f. The first piece that
        // would overflow ends the loop, so later, shorter entries are never tried. For example,
        // with a budget of 80 and pieces measuring 40 and 50, the total becomes 90 > 80 and only
        // the first entry is kept. A null array gives "".
        String configText = "";
        float configTextWidth = 0;
        if (carFzConfigList != null) {
            for (int i = 0; i < carFzConfigList.length; i++) {

                String linkMark = "";
                if (StringUtil.isNotEmpty(configText))
                    linkMark = " | ";

                String carFzConfig = linkMark + carFzConfigList[i];

                configTextWidth = configTextWidth + CommonUtils.getTextViewWidth(context, carFzConfig, 10f);
                if (configTextWidth > scl_width) {// 超过显示宽度,直接返回
                    break;
                } else {
                    configText = configText + carFzConfig;
                }
            }
        }
        return configText;
    }

    /**
     * 跳转车辆详情页
     */
    private void l_onClick(final Activity activity, final String sceneCode, final SceneFilterManagerV660 sceneFilterManager, String mQueryId, int position, String _carNo, String _carDistance,
                           View carImage, String imgUrl, String carAddrIndex) {

        // The tap is logged with sceneCode and carNo before the detail page is built.
        Map<String, String> umengHash = new HashMap<>();
        umengHash.put("sceneCode", sceneCode);
        umengHash.put("carNo", _carNo);
        AtLog.w(12, 142, umengHash);

        stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder(sceneCode,_carNo);

        builder.setFlag(1);

        // Times are passed only when the filter holds them, in the array order of
        // getTwoTimeChoose.
        if (!sceneFilterManager.isTimeEmpty()) {
            String[] twoTimeChoose = sceneFilterManager.getTwoTimeChoose();

            builder.setGetBackTime(twoTimeChoose[0], twoTimeChoose[1]);
        }

        // utm comes from the hosting activity's launch intent and is forwarded only when it is
        // non-empty.
        String utm = activity.getIntent().getStringExtra("utm");
        if (StringUtil.isNotEmpty(utm)) {
            builder.setUtm(utm);
        }
        builder.setModelSource("new_list");
        // The adapter position is sent as a string.
        builder.setPosition(position + "");
        builder.setCarAddrIndex(carAddrIndex);
        builder.setQueryId(mQueryId);
        builder.setDistance(_carDistance);
        builder.setAddressType(sceneFilterManager.getBean().mViewModeConfig.addressType);
        builder.setActivityId("1");
        // The cover view and its checked URL are passed together, the same pair that was used to
        // load the picture.
        builder.setCarImageUrlAndPos(carImage, imgUrl);

        NewCarInfoActivity.startThisAct(activity,builder);

    }

    /**
     * Holder over the dz_layout part of a list row. The fields are package-private so the binding
     * class can write them, and this widget reads them directly.
     */
    public class DzCarListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_ll_a)
        View item_ll_a;

        @BindView(R.id.imgLayout)
        RCRelativeLayout imgLayout;
        @BindView(R.id.yx_frame_View)
        FrameLayout yx_frame_View;
        @BindView(R.id.car_tag_age)
        TextView car_tag_age;
        @BindView(R.id.car_pic)
        ImageView carPic;
        @BindView(R.id.car_tag_img)
        RCImageView car_tag_img;
        @BindView(R.id.car_pic_layout)
        RelativeLayout car_pic_layout;

        @BindView(R.id.car_title)
        TextView car_title;
        @BindView(R.id.car_info_a)
        TextView car_info_a;
        @BindView(R.id.car_info_b)
        TextView car_info_b;
        @BindView(R.id.car_info_c)
        TextView car_info_c;
        @BindView(R.id.car_info_d)
        TextView car_info_d;
        @BindView(R.id.paiHangBang_ll)
        LinearLayout paiHangBang_ll;

        @BindView(R.id.dz_carFlowTagLayout)
        FlowTagLayout dz_carFlowTagLayout;

        @BindView(R.id.car_price_ll)
        View car_price_ll;

        // B2C报价模块
        @BindView(R.id.b2c_quote_module)
        View b2c_quote_module;
        @BindView(R.id.b2c_quote_count)
        TextView b2c_quote_count;
        @BindView(R.id.b2c_day_price)
        TextView b2c_day_price;
        @BindView(R.id.b2c_total_price)
        TextView b2c_total_price;
        @BindView(R.id.b2c_discount_text)
        TextView b2c_discount_text;

        public DzCarListHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every listed id must exist in itemView, or
            // construction throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
