/*
 * Shows a two-column grid of recommended cars for an order, and opens a car's detail screen when a
 * row is tapped. setData reads the recommendation block from the order parser and hides the
 * section when there are no cars. Otherwise it computes a card width and wires a fresh adapter,
 * pool, grid manager and spacing decoration into the RecyclerView. The adapter reads the
 * recommendCars list and reqWidth that setData stores, so the constructor and then setData must
 * run before any row is bound. Each row fills image, tag, name, gearbox, score and prices, and a
 * tap passes pickup and return addresses plus the car number to NewCarInfoActivity.
 */
package com.Galnelio.news.bp4_sub;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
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
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.recycler_manager.FullyGridLayoutManager;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.SpaceItemDecoration;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class BuyPart8Recommend {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * recommendLayout is shown together with line, and only when there is at least one recommended
     * car.
     */
    @BindView(R.id.recommendLayout)
    RelativeLayout recommendLayout;

    private CarModelAdapter mAdapter;

    /**
     * Shared with the adapter: getItemCount and onBindViewHolder index into this list, so it must
     * be non-null once the adapter is attached.
     */
    private List<OrderDetailsOfRentParser.OrderRecommendCarVo.RecommendCarV0>   recommendCars;
    private BuyProgress4Activity mAct;
    /**
     * Kept so a tap can read pickup and return coordinates and addresses from the same block the
     * list came from.
     */
    private OrderDetailsOfRentParser.OrderRecommendCarVo mOrderRecommendCarVo;

    /**
     * The whole parser is kept because a tap reads carAddrIndex from its mCarInfoVo.
     */
    private OrderDetailsOfRentParser data;
    private int                      windowWidth;
    /**
     * Target width in pixels for each of the two cards, passed to the cover image loader.
     */
    private int                      reqWidth;
    /**
     * Created once in the constructor so setData can remove and re-add the very same instance.
     */
    private SpaceItemDecoration itemDecoration;

    public BuyPart8Recommend(BuyProgress4Activity act, View view) {
        mAct = act;
        // Fills the four @BindView fields; the bind throws if any of their ids is missing from
        // view.
        ButterKnife.bind(this, view);

        itemDecoration = new CustomSpaceItemDecoration(mAct, 10f, 0);
    }

    /**
     * metaD is dereferenced without a check, so it must not be null.
     */
    public void setData(OrderDetailsOfRentParser metaD) {
        data = metaD;
        mOrderRecommendCarVo = data.mOrderRecommendCarVo;
        if (mOrderRecommendCarVo != null) {
            recommendCars = mOrderRecommendCarVo.recommendCars;

            // A null or empty car list hides the section the same way a missing recommendation
            // block does.
            if (recommendCars != null && recommendCars.size() > 0) {
                recommendLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                windowWidth = CommonUtils.getWindowWidth(mAct);
                // Screen width minus 20 dp on each side and one 10 dp gap, split between two
                // columns. For example, if the conversions give 60 and 30 px on a 1080 px screen,
                // each card is (1080 - 120 - 30) / 2 = 465 px; integer division drops any half
                // pixel.
                reqWidth = (windowWidth - CommonUtils.Dp2Px(mAct, 20f) * 2 - CommonUtils.Dp2Px(mAct, 10f)) / 2;
                // Each call makes a new pool holding up to ten spare rows of view type 0. That is
                // the only type this adapter produces, since it does not override getItemViewType.
                RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
                pool.setMaxRecycledViews(0, 10);
                mRecyclerView.setRecycledViewPool(pool);

                mAdapter = new CarModelAdapter();
                // Two spans, so positions 0 and 1 share the first row and 2 and 3 the next,
                // matching the even/odd split in CustomSpaceItemDecoration.
                FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(mAct, 2);
                mLayoutManager.setAutoMeasureEnabled(true);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setHasFixedSize(true);
                mAdapter.setHasStableIds(false);
                // With no item animator, rebinding rows swaps content without change animations.
                mRecyclerView.setItemAnimator(null);
                mRecyclerView.setAdapter(mAdapter);
                // Removing before adding keeps repeated setData calls from stacking the same
                // decoration and doubling the gaps.
                mRecyclerView.removeItemDecoration(itemDecoration);
                mRecyclerView.addItemDecoration(itemDecoration);
            } else {
                recommendLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class, so it reads the outer recommendCars, reqWidth, mAct and mOrderRecommendCarVo
     * directly and keeps no list of its own.
     */
    public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.CarModelViewHolder> {

        @NonNull
        @Override
        public CarModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent for its layout params but not attached, because RecyclerView
            // attaches rows itself.
            View view = mAct.getLayoutInflater().inflate(R.layout.buy_progress_recommend_item_view, parent, false);
            CarModelViewHolder holder = new CarModelViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final CarModelViewHolder holder, int position) {
            // Any exception while binding is printed, and whatever the row had not yet updated
            // keeps its earlier content.
            try {
                final OrderDetailsOfRentParser.OrderRecommendCarVo.RecommendCarV0 carModelVo = recommendCars.get(position);
                {
                    // 车辆标签类型
                GlideUtils.loadImgScale(mAct,
                        CommonUtils.Dp2Px(mAct, 162.5f),
                        CommonUtils.Dp2Px(mAct, 107.5f),
                        reqWidth,
                        holder.carImageView, AtzucheReleaseSwitch.checkImgUrl(carModelVo.coverPic));
                // The margin changes below edit imgLayout's existing params object in place.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
                // The tag needs a non-empty image URL and a positive width and height. Otherwise
                // both tag views are hidden and margins reset, which matters because a recycled
                // holder may still show a previous car's tag.
                if (carModelVo.carTag != null && StringUtil.isNotEmpty(carModelVo.carTag.imageUrl) && carModelVo.carTag.width > 0 && carModelVo.carTag.height > 0) {
                    holder.car_tag_img.setVisibility(View.VISIBLE);
                    holder.yx_frame_view.setVisibility(View.VISIBLE);
                    // With a tag, the image container is inset by 1 dp on every side.
                    lp.setMargins(CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1),
                            CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1),
                            CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1),
                            CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1));

                    RelativeLayout.LayoutParams mLP = (RelativeLayout.LayoutParams) holder.car_tag_img.getLayoutParams();
                    // The tag is sized to half its declared width and height in dp before
                    // conversion to pixels; for example, a declared 120 by 40 becomes 60 by 20 dp.
                    mLP.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), carModelVo.carTag.width / 2);
                    mLP.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), carModelVo.carTag.height / 2);
                    holder.car_tag_img.setLayoutParams(mLP);

                    GlideUtils.loadImgNoErr(GalnelioApplication.getAppContext(), holder.car_tag_img, carModelVo.carTag.imageUrl);
                } else {
                    holder.yx_frame_view.setVisibility(View.GONE);
                    lp.setMargins(0, 0, 0, 0);
                    holder.car_tag_img.setVisibility(View.GONE);
                }


                    // The name row is laid out in a posted task, so it reads carNameLayout's
                    // measured width later than this bind call. The task captures holder and
                    // carModelVo, so it applies this car's values whenever it runs.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Brand and type are joined by a space and measured at text size 16f
                            // to get the width the name needs.
                            String brandVal = carModelVo.brand + " " + carModelVo.type;
                            int brandInfo_W = (int) CommonUtils.getTextViewWidth(mAct, brandVal, 16f);
                            int sweptVolum_W = 0;
                            // The displacement gets its own width only when it is present and not
                            // 纯电动. Otherwise its text is cleared, its width stays 0, and the name
                            // gets a trailing space plus 0.6 before the int cast; a measured 201.5
                            // becomes 202.
                            if (StringUtil.isNotEmpty(carModelVo.sweptVolum) && !carModelVo.sweptVolum.equals("纯电动")) {
                                String sweptVolum = carModelVo.sweptVolum;
                                sweptVolum_W = (int) CommonUtils.getTextViewWidth(mAct, sweptVolum, 16f);
                                holder.car_sweptVolum.setText(sweptVolum);
                            } else {
                                holder.car_sweptVolum.setText("");
                                float offset = 0.6f;
                                brandVal = carModelVo.brand + " " + carModelVo.type + " ";
                                brandInfo_W = (int) (CommonUtils.getTextViewWidth(mAct, brandVal, 16f) + offset);
                            }
                            {
                                String gBoxType = carModelVo.gearBoxType;

                                // Only the exact strings 手 and 自 show a gearbox icon, each with
                                // its own drawable; any other value, including null, hides it.
                                if ("手".equals(gBoxType)) {
                                    holder.gboxType.setVisibility(View.VISIBLE);
                                    holder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                                } else if ("自".equals(gBoxType)) {
                                    holder.gboxType.setVisibility(View.VISIBLE);
                                    holder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                                } else {
                                    holder.gboxType.setVisibility(View.GONE);
                                }
                            }
                            // Fixed 25 dp reserve, subtracted together with the displacement
                            // width.
                            int big_w = CommonUtils.Dp2Px(mAct, 25f);

                            // brand text may only take the room left beside the displacement and gearbox icon
                            int brandInfo_W_max = holder.carNameLayout.getMeasuredWidth() - sweptVolum_W - big_w;

                            // Worked case: a 450 px name row, a 90 px displacement and a 75 px
                            // reserve leave 285 px. A 320 px name is cut to 285, while a 200 px
                            // name keeps its own width.
                            if (brandInfo_W >= brandInfo_W_max) {
                                brandInfo_W = brandInfo_W_max;
                            }
                            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.brandInfo.getLayoutParams();
                            // An explicit width rather than wrap-content is what enforces the cap
                            // above.
                            lp2.width = brandInfo_W;

                            holder.brandInfo.setLayoutParams(lp2);
                            holder.brandInfo.setText(brandVal);


                        }
                    });

                    // The plate number is prefixed with a bar and a space, and set at once rather
                    // than in the posted task.
                    String carPlateNum = "| " + carModelVo.plateNum;
                    holder.carPlateNum.setText(carPlateNum);
                }
                // 车辆评分
                {
                    // The score is hidden when empty, so a recycled row does not keep a previous
                    // car's score.
                    if (StringUtil.isNotEmpty(carModelVo.carScore)) {
                        holder.carScore.setText(carModelVo.carScore);
                        holder.carScore.setVisibility(View.VISIBLE);
                    } else {
                        holder.carScore.setVisibility(View.GONE);
                    }
                }
                // 车辆价格
                {
                    // With a preferential price, the main price shows it and dayPrice appears as
                    // the reference labelled 原价 ¥. Without one, dayPrice is the main price and
                    // guideDayPrice is the reference labelled 市场价 ¥. Either way, the reference
                    // block is hidden when its value is empty.
                    if (StringUtil.isNotEmpty(carModelVo.preferentialPrice)) {
                        holder.priceValueNew.setText(carModelVo.preferentialPrice);
                        if (StringUtil.isNotEmpty(carModelVo.dayPrice)) {
                            holder.guideDayPrice_layout.setVisibility(View.VISIBLE);
                            holder.guideDayPrice_sign.setText("原价 ¥");
                            holder.guideDayPrice_val.setText(carModelVo.dayPrice);
                        } else {
                            holder.guideDayPrice_layout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.priceValueNew.setText(carModelVo.dayPrice);
                        if (StringUtil.isNotEmpty(carModelVo.guideDayPrice)) {
                            holder.guideDayPrice_sign.setText("市场价 ¥");
                            holder.guideDayPrice_layout.setVisibility(View.VISIBLE);
                            holder.guideDayPrice_val.setText(carModelVo.guideDayPrice);

                        } else {
                            holder.guideDayPrice_layout.setVisibility(View.GONE);
                        }
                    }
                }
                //设置不捕获背后view的点击事件
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the touch unconsumed, so the click listener set
                        // next still fires.
                        return false;
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's view is passed on, then the tap is logged.
                        goNewCarInfoActivity(holder.itemView, carModelVo);
                        GrowingIOUtil.gioShareLog("订单详情为您推荐", "订单详情页为您推荐");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds pickup and return addresses from the recommendation block, then opens the detail
         * screen for carModelVo.carNo.
         */
        public void goNewCarInfoActivity(View view, final OrderDetailsOfRentParser.OrderRecommendCarVo.RecommendCarV0 carModelVo) {

            V460TimeAddrHelp timeAddrHelp = new V460TimeAddrHelp(mAct, "U015");
            // getOrderAddrInitData(null) supplies the starting address state that the two intents
            // below overwrite.
            V460TimeAddrHelp.stGetBackAddrObj mGetBackAddrObj = timeAddrHelp.getOrderAddrInitData(null);

            {
                // Each address gets its own Intent with the same three keys, so pickup and return
                // values never mix. A key is put only when its value is non-empty.
                Intent intent = new Intent();
                if (StringUtil.isNotEmpty(mOrderRecommendCarVo.getCarLat)) {
                    intent.putExtra("addr_lat", mOrderRecommendCarVo.getCarLat);
                }
                if (StringUtil.isNotEmpty(mOrderRecommendCarVo.getCarLon)) {
                    intent.putExtra("addr_lon", mOrderRecommendCarVo.getCarLon);
                }
                if (StringUtil.isNotEmpty(mOrderRecommendCarVo.getCarAddr)) {
                    intent.putExtra("addr_content", mOrderRecommendCarVo.getCarAddr);
                }
                mGetBackAddrObj.updateGetAddrByIntent(intent);
            }

            {
                Intent intent = new Intent();
                if (StringUtil.isNotEmpty(mOrderRecommendCarVo.returnCarLat)) {
                    intent.putExtra("addr_lat", mOrderRecommendCarVo.returnCarLat);
                }
                if (StringUtil.isNotEmpty(mOrderRecommendCarVo.returnCarLon)) {
                    intent.putExtra("addr_lon", mOrderRecommendCarVo.returnCarLon);
                }
                if (StringUtil.isNotEmpty(mOrderRecommendCarVo.returnCarAddr)) {
                    intent.putExtra("addr_content", mOrderRecommendCarVo.returnCarAddr);
                }
                mGetBackAddrObj.updateBackAddrByIntent(intent);
            }

            // carAddrIndex is read from data.mCarInfoVo, so the order's car info must be present
            // when a row is tapped.
            stCarInfoActBundle.Builder mCarInfoActBundle = new stCarInfoActBundle.Builder("U015", carModelVo.carNo);
            mCarInfoActBundle.setCarAddrIndex(data.mCarInfoVo.carAddrIndex);
            mCarInfoActBundle.isNeedAddr(true);
            mCarInfoActBundle.setCarImageUrlAndPos(view, carModelVo.coverPic);


            NewCarInfoActivity.startThisAct(mAct, mCarInfoActBundle);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so a later setData that replaces recommendCars
            // changes this count.
            return recommendCars.size();
        }


        /**
         * ButterKnife.bind in the constructor fills these fields and throws if the row layout
         * lacks any of the ids.
         */
        class CarModelViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgLayout)
            RCRelativeLayout imgLayout;
            @BindView(R.id.yx_frame_view)
            FrameLayout yx_frame_view;
            @BindView(R.id.car_tag_img)
            RCImageView car_tag_img;
            @BindView(R.id.carImageView)
            ImageView carImageView;
            @BindView(R.id.car_name_layout)
            LinearLayout carNameLayout;
            @BindView(R.id.brandInfo)
            TextView brandInfo;
            @BindView(R.id.gbox_type)
            ImageView gboxType;
            @BindView(R.id.car_plateNum)
            TextView carPlateNum;
            @BindView(R.id.car_sweptVolum)
            TextView car_sweptVolum;
            @BindView(R.id.carScore)
            TextView carScore;
            /**
             * priceTag is bound but never written by onBindViewHolder.
             */
            @BindView(R.id.price_tag)
            TextView priceTag;
            @BindView(R.id.price_value_new)
            TextView priceValueNew;
            @BindView(R.id.guideDayPrice_sign)
            TextView guideDayPrice_sign;
            @BindView(R.id.guideDayPrice_layout)
            View guideDayPrice_layout;
            @BindView(R.id.guideDayPrice_val)
            TextView guideDayPrice_val;


            CarModelViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Decides per position which of four sides receive the spacing; the meaning of each flag index
     * follows SpaceItemDecoration.
     */
    public class CustomSpaceItemDecoration extends SpaceItemDecoration {

        public CustomSpaceItemDecoration(Context context, float space, int spaceType) {
            super(context, space, spaceType);
        }


        @Override
        public boolean[] getItemSidesIsHaveOffsets(int position) {
            boolean[] itemIsHaveOffsets = {false, false, false, false};
            // With two columns, even positions (left column) set flags 2 and 3, and odd positions
            // (right column) set 0 and 3. Flag 3 is therefore set for every item.
            switch (position % 2) {
                case 0:
                    itemIsHaveOffsets[2] = true;
                    itemIsHaveOffsets[3] = true;
                    break;
                case 1:
                    itemIsHaveOffsets[0] = true;
                    itemIsHaveOffsets[3] = true;
                    break;
            }
            return itemIsHaveOffsets;
        }
    }
}
