/*
 * Shows a horizontal strip of recommended cars on the car detail screen and opens a filtered car
 * search when a card is tapped. initData takes the parsed detail data and hides the section when
 * there is no ranking list or the list is empty. Otherwise it shows the section and calls
 * initView, which sizes the cards and installs a new RecommednItemAdapter. The adapter reads
 * mCarRankingDatas, reqWidth, sceneCode and data from this view at bind and click time. A tap
 * leads somewhere only after the two-argument initData has stored a non-empty sceneCode.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentCarInfoLikeCarView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.similar_item_view)
    View similarItemView;
    @BindView(R.id.modelTitle)
    TextView modelTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    public NewReadcarInfoToRenterParser.SimilarManLikeCarList manLikeCarList;
    private List<NewReadcarInfoToRenterParser.SimilarManLikeCarList.CarRankingData> mCarRankingDatas;
    private NewReadcarInfoToRenterParser.stGetCarInfo mGetCarInfo;
    private int windowWidth;
    private RecommednItemAdapter mAdapter;
    private int reqWidth;
    private NewReadcarInfoToRenterParser data;

    /**
     * Set only by the two-argument initData; when it is empty, doJump does nothing.
     */
    private String sceneCode;

    public RentCarInfoLikeCarView(NewCarInfoActivity activity) {
        super(activity);
    }

    @Override
    public View createView() {
        View inflate = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.carinfo_similar_like_view, null, false);
        return inflate;
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser data) {
        this.data = data;
        manLikeCarList = data.manLikeCarList;
        mGetCarInfo = data.mGetCarInfo;
        if (manLikeCarList == null) {
            similarItemView.setVisibility(View.GONE);
            return;
        }
        mCarRankingDatas = manLikeCarList.mCarRankingDatas;
        if (mCarRankingDatas != null && mCarRankingDatas.size() > 0) {
            similarItemView.setVisibility(View.VISIBLE);
            initView();
        } else {
            similarItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the same checks as the single-argument initData and also stores sceneCode, which doJump
     * needs before it will open the search.
     */
    public void initData(NewReadcarInfoToRenterParser data, String sceneCode) {
        this.data = data;
        manLikeCarList = data.manLikeCarList;
        this.sceneCode = sceneCode;
        mGetCarInfo = data.mGetCarInfo;
        if (manLikeCarList == null) {
            similarItemView.setVisibility(View.GONE);
            return;
        }
        mCarRankingDatas = manLikeCarList.mCarRankingDatas;
        if (mCarRankingDatas != null && mCarRankingDatas.size() > 0) {
            similarItemView.setVisibility(View.VISIBLE);
            initView();
        } else {
            similarItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        windowWidth = CommonUtils.getWindowWidth(mNewCarInfoActivity);
        // For example, on a 1080 px screen where Dp2Px gives 60 for 20 dp and 30 for 10 dp, (1080
        // − 60 − 2×30) / 2.6 = 369.2, which rounds to 369 px. At that width, 2.6 card widths fill
        // the space left after the leading margin and two gaps.
        reqWidth = (int) Math.round((windowWidth - CommonUtils.Dp2Px(mNewCarInfoActivity, 20.0F) - 2 * CommonUtils.Dp2Px(mNewCarInfoActivity, 10.0F)) / 2.6d);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // This adapter does not override getItemViewType, so type 0 is its only view type, and the
        // pool keeps up to ten spare card holders.
        viewPool.setMaxRecycledViews(0, 10);
        mRecyclerView.setRecycledViewPool(viewPool);
        mAdapter = new RecommednItemAdapter();
        // The strip scrolls only sideways and takes no part in vertical or nested scrolling.
        LinearLayoutManager lm = new LinearLayoutManager(mNewCarInfoActivity, RecyclerView.HORIZONTAL, false) {
            // 禁止上下滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(lm);
        // This call must come before setAdapter, because RecyclerView refuses to change stable ids
        // once the adapter has observers. The ids are plain positions, taken from getItemId.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    public class RecommednItemAdapter extends RecyclerView.Adapter<RecommednItemAdapter.CarRankingViewHolder> {

        @Override
        public CarRankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.rent_car_info_similar_like_item_view, null, false);
            return new CarRankingViewHolder(inflate);

        }

        @Override
        public void onBindViewHolder(CarRankingViewHolder holder, final int position) {
            final NewReadcarInfoToRenterParser.SimilarManLikeCarList.CarRankingData carRankingData = mCarRankingDatas.get(position);
            // holder.itemView here is the holder's own field bound to R.id.item_view, which hides
            // the base class itemView. Its layout params are cast to LinearLayout.LayoutParams, so
            // that view has to sit in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = reqWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The first card gets 20 dp before it and 10 dp after, the last card gets 20 dp after,
            // and the rest get 10 dp after. A one-card list takes only the first branch, so it
            // ends with 10 dp.
            if (position == 0) {
                layoutParams.setMargins(CommonUtils.Dp2Px(mNewCarInfoActivity, 20.0F), 0, CommonUtils.Dp2Px(mNewCarInfoActivity, 10.0F), 0);
            } else if (position == mCarRankingDatas.size() - 1) {
                layoutParams.setMargins(0, 0, CommonUtils.Dp2Px(mNewCarInfoActivity, 20.0F), 0);
            } else {
                layoutParams.setMargins(0, 0, CommonUtils.Dp2Px(mNewCarInfoActivity, 10.0F), 0);
            }
            holder.itemView.setLayoutParams(layoutParams);

            GlideUtils.loadImg(mNewCarInfoActivity, holder.carImagevIew, AtzucheReleaseSwitch.checkImgUrl(carRankingData.picPath));
            // doJump uses this same brand-and-type string as the search keyword.
            holder.brandInfo.setText(carRankingData.brandText + " " + carRankingData.typeText);
            holder.leaseIndex.setText("租赁热度 " + carRankingData.leaseIndex);
            // The price shows preferentialPrice and falls back to dayPrice when isNotEmpty rejects
            // the preferential price.
            if (StringUtil.isNotEmpty(carRankingData.preferentialPrice)) {
                //有优惠价显示优惠价
                holder.priceValueNew.setText(carRankingData.preferentialPrice);
            } else {
                holder.priceValueNew.setText(carRankingData.dayPrice);
            }
            // The listener keeps the position from this bind, and doJump reads the card again from
            // mCarRankingDatas by that index.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // 跳转逻辑
                    doJump(position);
                }
            });
        }

        /**
         * 跳转筛选
         *
         * @param position
         */
        public void doJump(int position) {
            // Any exception while building or opening the search, such as from a null
            // mCarBaseInfo, is printed and not rethrown.
            try {
                NewReadcarInfoToRenterParser.SimilarManLikeCarList.CarRankingData carRankingData = mCarRankingDatas.get(position);
                //获取业务线code
                if (StringUtil.isNotEmpty(sceneCode)) {
                    // The helper built for this scene code supplies the address title, content and
                    // coordinates that are passed to the search.
                    V460TimeAddrHelp v640TimeAddrHelp = new V460TimeAddrHelp(mNewCarInfoActivity, sceneCode);
                    V460TimeAddrHelp.stGetBackAddrObj orderAddrInitData = v640TimeAddrHelp.getOrderAddrInitData(null);
                    String brand = carRankingData.brandText + " " + carRankingData.typeText;
                    // The search parameters combine the fixed code "U018", the brand-and-type
                    // keyword, that address, and the city and cityName of the car being viewed.
                    stSearchFilterPara para = new stSearchFilterPara("",
                            "U018"
                            , brand
                            , orderAddrInitData.getCarAddr_title
                            , orderAddrInitData.getCarAddr_content
                            , orderAddrInitData.getCarLat
                            , orderAddrInitData.getCarLon
                            , data.mCarBaseInfo.city
                            , data.mCarBaseInfo.cityName
                            , false);
                    SearchCarListV660Activity.startThisAct(mNewCarInfoActivity, para, false);

                    // Logging runs only after the search screen has been started, and its
                    // brandType value joins brand and type with a comma instead of a space.
                    Map<String, String> param = new HashMap<>();
                    param.put("brandType", carRankingData.brandText + "," + carRankingData.typeText);
                    param.put("sceneCode", sceneCode);
                    AtLog.w(4, 775, param);

                    GrowingIOUtil.gioShareLog("推荐车型(车辆详情页)", "推荐车型(车辆详情页)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // This reads the list directly, and initView, the only place the adapter is created,
            // is called by initData only after the list is known to be non-empty.
            return mCarRankingDatas.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class CarRankingViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_view)
            View itemView;
            @BindView(R.id.carImagevIew)
            RoundImageView carImagevIew;
            @BindView(R.id.brandInfo)
            TextView brandInfo;
            @BindView(R.id.leaseIndex)
            TextView leaseIndex;
            @BindView(R.id.price_value_new)
            TextView priceValueNew;

            CarRankingViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroy() {

    }
}
