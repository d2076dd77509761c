/*
 * Shows a grid-style list of recommended cars. Each item shows a picture with an optional corner
 * tag, a brand name whose width is capped to fit next to the swept-volume text, a gearbox icon,
 * plate, score and prices. Item width is computed once in the constructor from the window width
 * and reused to size the image area and to cap the brand label. The brand row is measured in a
 * posted Runnable after the item is laid out. A tap on an item with a carNo opens
 * NewCarInfoActivity.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.anim.ViewBigSmallAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.parser.ResultRecommendCar;
import com.Galnelio.utils.StringUtil;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class ResultRecommendAdapter extends RecyclerView.Adapter<ResultRecommendAdapter.ResultRecommendItemViewHolder> {

    /**
     * Used for inflation, pixel conversion, image loading and for starting the detail screen.
     */
    private Activity mActivity;
    /**
     * Read by index in onBindViewHolder and by size in getItemCount. The list is held, not copied.
     */
    private List<ResultRecommendCar> carModelVos;
    private String sceneCode;
    private int reqWidth;
    private int windowWidth;

    public ResultRecommendAdapter(Activity activity, String sceneCode, List<ResultRecommendCar> carModelVos) {
        this.mActivity = activity;
        this.sceneCode = sceneCode;
        this.carModelVos = carModelVos;
        windowWidth = CommonUtils.getWindowWidth(activity);
        // Width of one item: the window minus 20dp on each side and one 10dp gap, shared by two
        // items. For example, with a window of 1080 px where 20dp converts to 60 and 10dp to 30,
        // the result is (1080 - 120 - 30) / 2 = 465.
        reqWidth = (windowWidth - 2 * CommonUtils.Dp2Px(activity, 20) - CommonUtils.Dp2Px(activity, 10)) / 2;
    }


    @NonNull
    @Override
    public ResultRecommendItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so RecyclerView can add the view
        // itself while the layout params still follow the parent.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.v610_search_result_recommend_item_view, parent, false);

        return new ResultRecommendItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultRecommendItemViewHolder viewHolder, int position) {

        // The captured car is final so the posted Runnable and the click listener below use this
        // position's data.
        final ResultRecommendCar carModelVo = carModelVos.get(position);

        //布局高度
        float imgHeight = reqWidth * CommonUtils.Dp2Px(mActivity, 110) / CommonUtils.Dp2Px(mActivity, 162);
        ((LinearLayout.LayoutParams) viewHolder.imgLayout.getLayoutParams()).height = (int) imgHeight;

        RelativeLayout.LayoutParams carImageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.carImageLayout.getLayoutParams();
        // The tag image and its frame are shown only when the tag has a non-empty URL and positive
        // width and height. In that case the car image is inset 1dp on every side, so the frame
        // stays visible around it. Otherwise the margins are reset to zero, since a recycled
        // holder may still carry the insets.
        if (carModelVo.carTag!=null && StringUtil.isNotEmpty(carModelVo.carTag.imageUrl) && carModelVo.carTag.width>0 && carModelVo.carTag.height>0){
            viewHolder.car_tag_img.setVisibility(View.VISIBLE);
            viewHolder.yx_frame_view.setVisibility(View.VISIBLE);
            carImageLayoutParams.setMargins(CommonUtils.Dp2Px(mActivity,1),CommonUtils.Dp2Px(mActivity,1),CommonUtils.Dp2Px(mActivity,1),CommonUtils.Dp2Px(mActivity,1));
            RelativeLayout.LayoutParams carTagImgLayoutParams = (RelativeLayout.LayoutParams) viewHolder.car_tag_img.getLayoutParams();
            // The tag's width and height values are halved and then converted from dp, so the view
            // size comes from the data, not the layout.
            carTagImgLayoutParams.width = CommonUtils.Dp2Px(mActivity,carModelVo.carTag.width/2);
            carTagImgLayoutParams.height = CommonUtils.Dp2Px(mActivity,carModelVo.carTag.height/2);
            viewHolder.car_tag_img.setLayoutParams(carTagImgLayoutParams);
            GlideUtils.loadImgNoErr(mActivity,viewHolder.car_tag_img, AtzucheReleaseSwitch.checkImgUrl(carModelVo.carTag.imageUrl));
        }else{
            viewHolder.yx_frame_view.setVisibility(View.GONE);
            carImageLayoutParams.setMargins(0,0,0,0);
            viewHolder.car_tag_img.setVisibility(View.GONE);
        }
        GlideUtils.loadImg(mActivity, viewHolder.carImageView, carModelVo.picPath);

        // Deferred with post so it runs after the item view is attached and laid out. The brand
        // label's width is set here from measured text widths.
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                int brandInfoWidth = (int) CommonUtils.getTextViewWidth(mActivity, carModelVo.brandInfo, 15);

                int swptWidth = 0;
                // The swept-volume text is measured and shown only when it is non-empty and not
                // the "纯电动" label. In that case no width is reserved and the text is cleared.
                if (StringUtil.isNotEmpty(carModelVo.sweptVolum) && !carModelVo.sweptVolum.equals("纯电动")) {
                    String sweptVolum = carModelVo.sweptVolum;
                    swptWidth = (int) CommonUtils.getTextViewWidth(mActivity, sweptVolum, 15);
                    viewHolder.carSweptVolum.setText(sweptVolum);
                } else {
                    viewHolder.carSweptVolum.setText("");
                }

                String gbType = carModelVo.gbType;
                // Values 1 and 2 each pick a different gearbox drawable. Any other value,
                // including one that does not parse, hides the icon.
                if (StringUtil.parseToInt(gbType) == 1) {
                    viewHolder.gboxType.setVisibility(View.VISIBLE);
                    viewHolder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                } else if (StringUtil.parseToInt(gbType) == 2) {
                    viewHolder.gboxType.setVisibility(View.VISIBLE);
                    viewHolder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                } else {
                    viewHolder.gboxType.setVisibility(View.GONE);
                }

                int splitWidth = CommonUtils.Dp2Px(mActivity, 25);
                // The brand label gets at most the item width minus the swept-volume width and a
                // 25dp gap. For example, with reqWidth 465, swept volume 90 and a gap of 75, the
                // cap is 300, so a brand measured at 350 px is set to 300.
                int maxDisplayWidth = reqWidth - swptWidth - splitWidth;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.brandInfo.getLayoutParams();
                layoutParams.width = brandInfoWidth < maxDisplayWidth ? brandInfoWidth : maxDisplayWidth;
                viewHolder.brandInfo.setLayoutParams(layoutParams);
                viewHolder.brandInfo.setText(carModelVo.brandInfo);
            }
        });

        viewHolder.carPlateNum.setText(carModelVo.plateNumber);

        if (StringUtil.isNotEmpty(carModelVo.carScore)) {
            viewHolder.tvCarScore.setText(carModelVo.carScore);
            viewHolder.tvCarScore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCarScore.setVisibility(View.GONE);
        }

        // When a preferential price exists, it is the main price, and dayPrice is shown struck
        // through as the original. Otherwise dayPrice is the main price, and guideDayPrice, if
        // present, is struck through as the market price.
        if (StringUtil.isNotEmpty(carModelVo.preferentialPrice)) {
            viewHolder.priceValueNew.setText(carModelVo.preferentialPrice);
            if (StringUtil.isNotEmpty(carModelVo.dayPrice)){
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so anti-aliasing is set again along with
                // strike-through.
                viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.originalPrice.setText("原价 ¥" + carModelVo.dayPrice + "/天");
            }else{
                viewHolder.originalPrice.setVisibility(View.GONE);
            }
        } else {
            viewHolder.priceValueNew.setText(carModelVo.dayPrice);
            if (StringUtil.isNotEmpty(carModelVo.guideDayPrice)){
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
                viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.originalPrice.setText("市场价 ¥" + carModelVo.guideDayPrice + "/天");
            }else{
                viewHolder.originalPrice.setVisibility(View.GONE);
            }
        }
        ViewBigSmallAnim.setScaleView(viewHolder.itemView, 0.95f);

        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Items without a carNo do nothing on tap. Otherwise the detail screen is started
                // with the "EX005" code and this car's number.
                if (StringUtil.isNotEmpty(carModelVo.carNo)) {
                    stCarInfoActBundle.Builder actBundle = new stCarInfoActBundle.Builder("EX005", carModelVo.carNo);
                    actBundle.setGetBackTime();
                    NewCarInfoActivity.startThisAct(mActivity,actBundle);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return carModelVos.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so it changes whenever an item moves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so RecyclerView never reuses a holder from one
        // position for another.
        return position;
    }

    /**
     * Fields are filled by the ButterKnife binding class in the constructor. Their ids and types
     * must match the item layout and that binding.
     */
    class ResultRecommendItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.carImageView)
        RCImageView carImageView;
        @BindView(R.id.brandInfo)
        TextView brandInfo;
        @BindView(R.id.car_sweptVolum)
        TextView carSweptVolum;
        @BindView(R.id.gbox_type)
        ImageView gboxType;
        @BindView(R.id.car_name_layout)
        LinearLayout carNameLayout;
        @BindView(R.id.tv_car_score)
        TextView tvCarScore;
        @BindView(R.id.car_plateNum)
        TextView carPlateNum;
        @BindView(R.id.price_tag)
        TextView priceTag;
        @BindView(R.id.price_value_new)
        TextView priceValueNew;
        @BindView(R.id.originalPrice)
        TextView originalPrice;
        @BindView(R.id.price_layout)
        LinearLayout priceLayout;
        @BindView(R.id.item_view)
        LinearLayout itemView;
        @BindView(R.id.car_image_layout)
        RCRelativeLayout carImageLayout;
        @BindView(R.id.imgLayout)
        RelativeLayout imgLayout;
        @BindView(R.id.yx_frame_view)
        FrameLayout yx_frame_view;
        @BindView(R.id.car_tag_img)
        RCImageView car_tag_img;

        ResultRecommendItemViewHolder(View itemView) {
            super(itemView);
            // Binds every @BindView field from the inflated item view, so it must run before
            // onBindViewHolder touches any of them.
            ButterKnife.bind(this,itemView);
        }
    }
}
