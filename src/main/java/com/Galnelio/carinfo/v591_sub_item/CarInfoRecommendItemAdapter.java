/*
 * RecyclerView adapter that renders a list of recommended cars as tappable cards and opens the car
 * detail screen for the tapped one. The constructor stores the caller's list and page context and
 * computes one card width from the screen width. onBindViewHolder uses that width to size the
 * image area and, in a posted task, to cap the brand text. Binding shows or hides each optional
 * section (tag badge, distance, label, score, struck-through original price) from one
 * RecommendCarData. The click listener logs a tracking map and builds a stCarInfoActBundle from
 * the stored context fields.
 */
package com.Galnelio.carinfo.v591_sub_item;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.V625CarInfoRecommendCarParser;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.anim.ViewBigSmallAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoRecommendItemAdapter extends RecyclerView.Adapter<CarInfoRecommendItemAdapter.RecommendItemViewHolder> {


    /**
     * Log tag taken from the runtime class name; it is used for the click-map debug line.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * sceneCode, carDetailNo, carAddrIndex, addressType, queryId, activityId and utm are copied
     * into each click's tracking map or detail-screen bundle.
     */
    private String sceneCode, carDetailNo, startReqTime, endReqTime, carAddrIndex, addressType, queryId, activityId, utm;
    private int windowWidth;
    private int reqWidth;//车辆图片的宽度
    private String tabName;

    /**
     * Backing data for getItemCount, binding and findCarByNo. It is held by reference, not copied.
     */
    private List<V625CarInfoRecommendCarParser.RecommendCarData> carModelVos;

    private boolean getCarFlag, returnCarFlag;

    private Activity mActivity;
    private int pagePosition;
    private AutoHttpService mAutoHttpService;

    public CarInfoRecommendItemAdapter(Activity activity, String sceneCode, String carDetailNo, int pagePosition, String tabName, List<V625CarInfoRecommendCarParser.RecommendCarData> carModelVos,
                                       String startReqTime, String endReqTime, String carAddrIndex, String queryId, String addressType, String activityId, String utm, boolean getCarFlag, boolean returnCarFlag) {
        this.mActivity = activity;
        this.sceneCode = sceneCode;
        this.carDetailNo = carDetailNo;
        this.pagePosition = pagePosition;
        this.tabName = tabName;
        this.carModelVos = carModelVos;
        this.startReqTime = startReqTime;
        this.endReqTime = endReqTime;
        this.getCarFlag = getCarFlag;
        this.returnCarFlag = returnCarFlag;
        this.carAddrIndex = carAddrIndex;
        this.queryId = queryId;
        this.addressType = addressType;
        this.activityId = activityId;
        this.utm = utm;
        windowWidth = CommonUtils.getWindowWidth(activity);
        // Width of one card when three fit across: the screen width minus 31dp and two 7dp gaps,
        // split in three with int division. Example at 1080px wide and 3px per dp: (1080 - 93 -
        // 42) / 3 = 315px.
        reqWidth = (windowWidth - CommonUtils.Dp2Px(activity, 31) - CommonUtils.Dp2Px(activity, 7) * 2) / 3;
        mAutoHttpService = new AutoHttpService(activity.getWindow().getDecorView());
    }

    @Override
    public RecommendItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.v652_renter_like_recommend_item_view, parent, false);
        return new RecommendItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendItemViewHolder viewHolder, final int position) {
        final V625CarInfoRecommendCarParser.RecommendCarData carModelVo = carModelVos.get(position);


        //车辆图片
        float itemC = reqWidth * CommonUtils.Dp2Px(mActivity, 104) / CommonUtils.Dp2Px(mActivity, 110);
        // The line above gives the image area a height of reqWidth scaled by 104dp/110dp. The
        // multiply and divide are int arithmetic, truncated before the value becomes a float. With
        // reqWidth 315 and 3px per dp: 315 * 312 / 330 = 297px.
        ViewGroup.LayoutParams layoutParams = viewHolder.carImageLayout.getLayoutParams();
        layoutParams.height = (int) itemC;
        viewHolder.carImageLayout.setLayoutParams(layoutParams);

        GlideUtils.loadImg(mActivity, viewHolder.carImageView, carModelVo.picPath);


        // Both branches set imgLayout's margins, because a recycled row keeps the previous item's
        // values.
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imgLayout.getLayoutParams();
        // A badge needs a non-empty image URL and a positive width and height. Otherwise the badge
        // and its frame are hidden and the margins drop to zero.
        if (carModelVo.carTag != null && StringUtil.isNotEmpty(carModelVo.carTag.imageUrl) && carModelVo.carTag.width > 0 && carModelVo.carTag.height > 0) {
            viewHolder.car_tag_img.setVisibility(View.VISIBLE);
            viewHolder.yx_frame_view.setVisibility(View.VISIBLE);
            imgLayoutParams.setMargins(CommonUtils.Dp2Px(mActivity, 1), CommonUtils.Dp2Px(mActivity, 1), CommonUtils.Dp2Px(mActivity, 1), CommonUtils.Dp2Px(mActivity, 1));
            RelativeLayout.LayoutParams carTagParams = (RelativeLayout.LayoutParams) viewHolder.car_tag_img.getLayoutParams();

            // The badge is sized at half the server-given width and height, treated as dp. For
            // example, a width of 80 gives 40dp.
            carTagParams.width = CommonUtils.Dp2Px(mActivity, carModelVo.carTag.width / 2);
            carTagParams.height = CommonUtils.Dp2Px(mActivity, carModelVo.carTag.height / 2);

            viewHolder.car_tag_img.setLayoutParams(carTagParams);
            GlideUtils.loadImgNoErr(mActivity, viewHolder.car_tag_img, AtzucheReleaseSwitch.checkImgUrl(carModelVo.carTag.imageUrl));
        } else {
            viewHolder.yx_frame_view.setVisibility(View.GONE);
            imgLayoutParams.setMargins(0, 0, 0, 0);
            viewHolder.car_tag_img.setVisibility(View.GONE);
        }

        //距离数据
        if (StringUtil.isNotEmpty(carModelVo.distance)) {
            // Distance and label are shown only when their text is non-empty and are hidden
            // otherwise, so a recycled row never shows a stale value.
            viewHolder.distance_layout.setVisibility(View.VISIBLE);
            viewHolder.distanceTv.setText(carModelVo.distance);
        } else {
            viewHolder.distance_layout.setVisibility(View.GONE);
        }
        //label数据
        if (StringUtil.isNotEmpty(carModelVo.label)) {
            viewHolder.v652_label.setVisibility(View.VISIBLE);
            viewHolder.v652_labelTv.setText(carModelVo.label);
        } else {
            viewHolder.v652_label.setVisibility(View.GONE);
        }

        // Brand, displacement and gearbox icon are set in a task posted to the row view, so it
        // runs on the UI thread after this binding returns. It works from the captured carModelVo
        // and viewHolder rather than rereading the position.
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                int brandInfoWidth = (int) CommonUtils.getTextViewWidth(mActivity, carModelVo.brandInfo, 13);
                int sweptVolumWidth = 0;
                // Displacement is shown, and takes up width, only when it is non-empty and not the
                // pure-electric value 纯电动. Otherwise its text is cleared and it counts as zero
                // width.
                if (StringUtil.isNotEmpty(carModelVo.sweptVolum) && !carModelVo.sweptVolum.equals("纯电动")) {
                    String sweptVolum = carModelVo.sweptVolum;
                    sweptVolumWidth = (int) CommonUtils.getTextViewWidth(mActivity, sweptVolum, 13);
                    viewHolder.carSweptVolum.setText(sweptVolum);
                } else {
                    viewHolder.carSweptVolum.setText("");
                }
                String gbType = carModelVo.gbType;
                // The parsed gbType picks the icon: 1 shows gbox_sd_icon, 2 shows gbox_zd_icon,
                // and any other result hides the view.
                if ( StringUtil.parseToInt(gbType) == 1) {
                    viewHolder.gboxType.setVisibility(View.VISIBLE);
                    viewHolder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                } else if ( StringUtil.parseToInt(gbType) == 2) {
                    viewHolder.gboxType.setVisibility(View.VISIBLE);
                    viewHolder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                } else {
                    viewHolder.gboxType.setVisibility(View.GONE);
                }

                int sepWidth = CommonUtils.Dp2Px(mActivity, 25);
                // Room left for the brand text is the card width minus the displacement text and a
                // 25dp allowance. Example: reqWidth 315, displacement 60px and 25dp = 75px leave
                // 180px. A 200px brand measurement is capped at 180; a 150px one keeps 150.
                int brandInfoRealWidth = reqWidth - sweptVolumWidth - sepWidth;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.brandInfo.getLayoutParams();

                if (brandInfoWidth >= brandInfoRealWidth) {
                    layoutParams.width = brandInfoRealWidth;
                } else {
                    layoutParams.width = brandInfoWidth;
                }
                viewHolder.brandInfo.setLayoutParams(layoutParams);
                viewHolder.brandInfo.setText(carModelVo.brandInfo);
            }
        });

        //车牌号
        viewHolder.carPlateNum.setText(carModelVo.plateNumber);

        // 车辆评分
        if (StringUtil.isNotEmpty(carModelVo.carScore)) {
            viewHolder.tvCarScore.setText(carModelVo.carScore);
            viewHolder.tvCarScore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCarScore.setVisibility(View.GONE);
        }

        //折扣价格
        if (StringUtil.isNotEmpty(carModelVo.preferentialPrice)) {
            viewHolder.priceValueNew.setText(carModelVo.preferentialPrice);
            //不空，有原价
            if (StringUtil.isNotEmpty(carModelVo.dayPrice)) {
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's flags with strike-through plus anti-alias rather
                // than adding to them.
                viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.originalPrice.setText("¥" + carModelVo.dayPrice + "/天");
            } else {
                viewHolder.originalPrice.setVisibility(View.GONE);
            }
        } else {
            // With no preferential price, the day price becomes the main price, and guideDayPrice,
            // if present, is the struck-through one. The same originalPrice view serves both
            // cases.
            viewHolder.priceValueNew.setText(carModelVo.dayPrice);
            //不空，有原价
            if (StringUtil.isNotEmpty(carModelVo.guideDayPrice)) {
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
                viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.originalPrice.setText("¥" + carModelVo.guideDayPrice + "/天");
            } else {
                viewHolder.originalPrice.setVisibility(View.GONE);
            }
        }

        //点击响应
        ViewBigSmallAnim.setScaleView(viewHolder.itemView, 0.95f);
        // Taps on an item with an empty carNo do nothing.
        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (StringUtil.isNotEmpty(carModelVo.carNo)) {
                    //打点
                    Map<String, String> map = new HashMap<>();
                    // Tracking map holds the source car and scene, the tab name, the absolute
                    // click position and the clicked car. It is printed to the debug log and then
                    // sent through AtLog.w.
                    map.put("src_carNo", carDetailNo);
                    map.put("src_sceneCode", sceneCode);
                    map.put("click_carTag", tabName);
                    // Absolute position across pages, counting six items for each earlier page:
                    // page 2, row 3 gives 15.
                    map.put("click_carPos", String.valueOf(pagePosition * 6 + position));
                    map.put("click_carNo", carModelVo.carNo);
                    MyLog.i(TAG, "map:" + map.toString());
                    AtLog.w(4, 890, map);
                    // The detail bundle starts from the scene and the clicked car, then copies
                    // this adapter's context fields. It also asks for address handling and passes
                    // the row's image view and picture URL.
                    stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder(sceneCode, carModelVo.carNo);
                    builder.setCarAddrIndex(carAddrIndex);
                    builder.setQueryId(queryId);
                    builder.setAddressType(addressType);
                    builder.setActivityId(activityId);
                    builder.setUtm(utm);
                    builder.isNeedAddr(true);
                    builder.setGetBackTime();

                    builder.setCarImageUrlAndPos(viewHolder.carImageView, carModelVo.picPath);
                    NewCarInfoActivity.startThisAct(mActivity, builder);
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
        // A row's id is its index, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Linear scan that returns the first item whose carNo equals the argument. It returns null
     * when nothing matches or the list is null. carNo itself must be non-null, since equals is
     * called on it.
     */
    public V625CarInfoRecommendCarParser.RecommendCarData findCarByNo(String carNo) {
        if (carModelVos != null) {
            for (int i = 0; i < carModelVos.size(); i++) {
                V625CarInfoRecommendCarParser.RecommendCarData data = carModelVos.get(i);
                if (carNo.equals(data.carNo)) {
                    return data;
                }
            }
        }
        return null;
    }


    /**
     * Fields are filled by the generated binding when the constructor calls ButterKnife.bind. The
     * itemView field hides RecyclerView.ViewHolder.itemView, so in this adapter
     * viewHolder.itemView is the item_view child, not the row root.
     */
    class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.carImageView)
        ImageView carImageView;
        @BindView(R.id.brandInfo)//车辆品牌
                TextView brandInfo;
        @BindView(R.id.car_sweptVolum)//车辆排量和车型
                TextView carSweptVolum;
        @BindView(R.id.car_name_layout)
        LinearLayout carNameLayout;
        @BindView(R.id.gbox_type)
        ImageView gboxType;
        @BindView(R.id.tv_car_score)
        TextView tvCarScore;
        @BindView(R.id.car_plateNum)
        TextView carPlateNum;//车牌号
        @BindView(R.id.price_tag)
        TextView priceTag;
        @BindView(R.id.price_value_new)//减去优惠后的价格
                TextView priceValueNew;
        @BindView(R.id.originalPrice)//原价
                TextView originalPrice;
        @BindView(R.id.price_layout)
        LinearLayout priceLayout;
        @BindView(R.id.item_view)
        LinearLayout itemView;
        @BindView(R.id.car_image_layout)
        RelativeLayout carImageLayout;
        @BindView(R.id.imgLayout)
        RCRelativeLayout imgLayout;
        @BindView(R.id.yx_frame_view)
        FrameLayout yx_frame_view;
        @BindView(R.id.car_tag_img)
        RCImageView car_tag_img;
        @BindView(R.id.distance_layout)
        FrameLayout distance_layout;
        @BindView(R.id.distanceTv)
        TextView distanceTv;
        @BindView(R.id.v652_label)
        FrameLayout v652_label;
        @BindView(R.id.v652_labelTv)
        TextView v652_labelTv;

        RecommendItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
