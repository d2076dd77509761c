/*
 * Binds one package-type car entry of the search list into the shared list holder. It hides the
 * holder's other layout, shows tc_layout, and wraps that view in a TcCarListHolder whose fields
 * are looked up from it. It then fills the banner, picture, tag, title, spec line, store count,
 * service tags and price from the car's VehicleInfo. Click handlers set during binding open the
 * banner page, a store-quote dialog when there is more than one store, or the car detail page,
 * which requires a logged-in user. Showing and clicks are logged through AtLog with the package
 * and vendor codes.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_list_v660.car_adapter.sub_tags.PriceOfCarItemView;
import com.Galnelio.search_car_list_v660.car_adapter.sub_tags.TaocanCarTagsView;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.search_car_list_v660.parser.VehicleInfo;
import com.Galnelio.search_car_list_v660.pick_widget.v653TcListDialog;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;
import com.gcssloop.widget.RCImageView;

import java.util.HashMap;
import java.util.Map;

public class TcCarItemWidget {
    private TaocanCarTagsView mTaocanCarTagsView = new TaocanCarTagsView();
    private PriceOfCarItemView mPriceOfCarItemView = new PriceOfCarItemView();

    /**
     * Width available to the list in pixels: the window width minus the left bar's dimension.
     */
    private float getListViewWidth(Context ctx) {
        float left_bar_width = ctx.getResources().getDimension(R.dimen.searchPage_leftBarWidth);
        return CommonUtils.getWindowWidth(ctx) - left_bar_width;
    }

    public void tcCarInfo(Activity ctx, String apiVersion, SceneFilterManagerV660 sConditionsV558
            , String parser, CarListAdapterV660.CarListHolder holder
            , V500Car carInfo, int position) {
        holder.dz_layout.setVisibility(View.GONE);
        holder.tc_layout.setVisibility(View.VISIBLE);
        // A new holder is made on every bind; its constructor looks up the child views inside
        // tc_layout, so the fields always refer to whatever that view currently contains.
        TcCarItemWidget.TcCarListHolder tcCarListHolder = new TcCarItemWidget.TcCarListHolder(holder.tc_layout);


        VehicleInfo v = carInfo.vehicleInfo;

        String pkg = carInfo.vehicleInfo.vehicleCode;
        String vid = carInfo.vehicleInfo.vendorId;
        Map<String, String> map = new HashMap<>();
        map.put("package_no", pkg);
        map.put("vendorid", vid);
        AtLog.w(12, 894, map);

        // 有横幅图片时显示并按列表宽度等比缩放
        if (StringUtil.isNotEmpty(v.imgUrl)) {
            tcCarListHolder.tc_banner_img.setVisibility(View.VISIBLE);
            AtLog.w(12, 892, null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tcCarListHolder.tc_banner_img.getLayoutParams();
            // The height keeps a 344:44 width-to-height ratio over the list width less 30dp of
            // margins. At density 3 with a 900px list: (900 - 90) * 132 / 1032 ≈ 103.6, cast to
            // 103px.
            params.height = (int) ((getListViewWidth(ctx) - CommonUtils.Dp2Px(ctx, 30.0F)) * CommonUtils.Dp2Px(ctx, 44.0F) / CommonUtils.Dp2Px(ctx, 344.0F));
            tcCarListHolder.tc_banner_img.setLayoutParams(params);
            GlideUtils.loadImg(ctx, tcCarListHolder.tc_banner_img, v.imgUrl);

            tcCarListHolder.tc_banner_img.setOnClickListener(view -> {
                AtLog.w(12, 893, null);
                // A banner without a jump url still logs the click but opens nothing.
                if (StringUtil.isNotEmpty(v.imgJumpUrl)) {
                    BannerViewTencentActivity.startThisAct(ctx, new stH5Para(v.imgJumpUrl));
                }
            });
        } else tcCarListHolder.tc_banner_img.setVisibility(View.GONE);

        GlideUtils.loadImg(ctx, tcCarListHolder.tc_car_pic, v.vehiclePictureUrl);

        // Text tags take priority; an image tag is shown only with a non-empty url and a positive
        // width and height, and any other case hides both tag views.
        if ((v.carTag != null) && (v.carTag.isTextTag())) {
            tcCarListHolder.tc_car_tag_img.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(v.carTag.text)) {
                tcCarListHolder.tc_car_tag_text.setVisibility(View.VISIBLE);
                tcCarListHolder.tc_car_tag_text.setText(v.carTag.text);
            } else
                tcCarListHolder.tc_car_tag_text.setVisibility(View.GONE);
        } else if ((v.carTag != null) && StringUtil.isNotEmpty(v.carTag.imageUrl) && (v.carTag.width > 0) && (v.carTag.height > 0)) {
            tcCarListHolder.tc_car_tag_text.setVisibility(View.GONE);
            tcCarListHolder.tc_car_tag_img.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) tcCarListHolder.tc_car_tag_img.getLayoutParams());
            // Tag sizes are used at a third of their given value in dp (a width of 90 gives 30dp)
            // before conversion to pixels.
            layoutParams.width = CommonUtils.Dp2Px(ctx, v.carTag.width / 3);
            layoutParams.height = CommonUtils.Dp2Px(ctx, v.carTag.height / 3);
            tcCarListHolder.tc_car_tag_img.setLayoutParams(layoutParams);
            GlideUtils.loadImgNoErr(ctx, tcCarListHolder.tc_car_tag_img, v.carTag.imageUrl.replaceAll(" ", ""));
        } else {
            tcCarListHolder.tc_car_tag_img.setVisibility(View.GONE);
            tcCarListHolder.tc_car_tag_text.setVisibility(View.GONE);
        }

        CommonViewUtils.setTextViewValue(tcCarListHolder.tc_car_title, v.brandInfo);
        setTcCarInfo(tcCarListHolder, v);
        // With more than one store, the count is shown and the area opens the quote dialog.
        // Otherwise the area is INVISIBLE, which keeps its space in the row, and its listener is
        // cleared so that a handler from an earlier binding of this view does not remain.
        if (v.storeLists.size() > 1) {
            tcCarListHolder.tc_car_info_c.setVisibility(View.VISIBLE);
            tcCarListHolder.tc_count.setText(String.valueOf(v.storeLists.size()));
            tcCarListHolder.tc_car_info_c.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    openQuoteDialog(ctx, v);
                }
            });
        } else {
            tcCarListHolder.tc_car_info_c.setVisibility(View.INVISIBLE);
            tcCarListHolder.tc_car_info_c.setOnClickListener(null);
        }

        // Tag filling is posted to the FlowTagLayout's queue, so it runs on the UI thread after
        // the current bind has returned.
        tcCarListHolder.tc_carFlowTagLayout.post(() -> mTaocanCarTagsView.tcServiceLable(ctx, tcCarListHolder.tc_carFlowTagLayout, v.serviceTags));
        //价格
        String oldPrice = v.dayPrice;//可能为空
        String newPrice = v.preferentialPrice;//可能为空
        // Without a preferential price, the day price becomes the shown price and no old price is
        // passed. Day 200 with preferential 150 gives old 200 and new 150; day 200 with no
        // preferential gives new 200 and old null.
        if (StringUtil.isEmpty(newPrice)) {
            newPrice = v.dayPrice;
            oldPrice = null;
        }
        //总租金
        String totalPrice = v.totalPrice;//可能为空

        mPriceOfCarItemView.setPrice(tcCarListHolder.tc_car_price_ll, oldPrice, newPrice, null, totalPrice, false);

        tcCarListHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                l_onClick(ctx, v);
            }
        });
    }

    /**
     * Sets the model name line and builds the spec line from gearbox type, displacement and at
     * most three car tags. Parts are joined by " | " only between present parts, so no leading
     * separator appears. For example, "AT", "1.50" and the tags SUV, 5 seats, GPS, Roof give "AT |
     * 1.50 | SUV | 5 seats | GPS"; a displacement of "0.00" is left out.
     */
    private void setTcCarInfo(TcCarItemWidget.TcCarListHolder tcCarListHolder, VehicleInfo vehicleInfo) {
        final String s_split = " | ";
        CommonViewUtils.setTextViewValue(tcCarListHolder.tc_car_info_a, vehicleInfo.vehicleShowName);
        String b = "";
        if (StringUtil.isNotEmpty(vehicleInfo.getGbType()))
            b = b + vehicleInfo.getGbType();

        //排量，不为null，不为空，并且不等于 0.00 才显示
        if (StringUtil.isNotEmpty(vehicleInfo.displacement) && !"0.00".equals(vehicleInfo.displacement)) {
            if (StringUtil.isNotEmpty(b)) b = b + s_split;
            b = b + vehicleInfo.displacement;
        }
        if (vehicleInfo.carTags != null) {
            for (int i = 0; i < vehicleInfo.carTags.size() && i < 3; i++) {
                if (StringUtil.isNotEmpty(b)) b = b + s_split;
                b = b + vehicleInfo.carTags.get(i);
            }
        }
        CommonViewUtils.setTextViewValue(tcCarListHolder.tc_car_info_b, b);
    }

    /**
     * Only logs when carDetailUrl is empty. Otherwise a logged-in user gets the detail page in the
     * web activity, and anyone else is sent to the login screen instead.
     */
    private void l_onClick(Activity ctx, VehicleInfo vehicleInfo) {
        String pkg = vehicleInfo.vehicleCode;
        String vid = vehicleInfo.vendorId;
        Map<String, String> map = new HashMap<>();
        map.put("package_no", pkg);
        map.put("vendorid", vid);
        AtLog.w(12, 895, map);
        if (StringUtil.isNotEmpty(vehicleInfo.carDetailUrl)) {
            if (AppMMkvData.getUserMMKV().isLogin(ctx)) {
                BannerViewTencentActivity.startThisAct(ctx, new stH5Para(vehicleInfo.carDetailUrl));
            } else {
                LoginActivity.startThisAct(ctx);
            }
        }
    }


    /**
     * Logs the tap with the package and vendor codes, then opens the store list dialog, passing
     * the vehicle and the fixed argument "2".
     */
    private void openQuoteDialog(Activity ctx, VehicleInfo vehicleInfo) {
        String pkg = vehicleInfo.vehicleCode;
        String vid = vehicleInfo.vendorId;
        Map<String, String> map = new HashMap<>();
        map.put("package_no", pkg);
        map.put("vendorid", vid);
        AtLog.w(12, 896, map);
        new v653TcListDialog(ctx, vehicleInfo,"2").show();
    }


    /**
     * An inner, non-static holder whose fields are filled by ButterKnife.bind in the constructor.
     * TcCarItemWidget$TcCarListHolder_ViewBinding sets and clears these fields, so their names and
     * types must match that class.
     */
    public class TcCarListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tc_banner_img)
        ImageView tc_banner_img;
        @BindView(R.id.tc_item_ll_a)
        View tc_item_ll_a;
        @BindView(R.id.tc_car_pic)
        ImageView tc_car_pic;
        @BindView(R.id.tc_car_tag_img)
        RCImageView tc_car_tag_img;
        @BindView(R.id.tc_car_tag_text)
        TextView tc_car_tag_text;
        @BindView(R.id.tc_car_title)
        TextView tc_car_title;
        @BindView(R.id.tc_car_info_a)
        TextView tc_car_info_a;
        @BindView(R.id.tc_car_info_b)
        TextView tc_car_info_b;
        @BindView(R.id.tc_car_info_c)
        View tc_car_info_c;
        @BindView(R.id.tc_count)
        TextView tc_count;
        @BindView(R.id.tc_carFlowTagLayout)
        FlowTagLayout tc_carFlowTagLayout;

        @BindView(R.id.tc_car_price_ll)
        View tc_car_price_ll;

        public TcCarListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
