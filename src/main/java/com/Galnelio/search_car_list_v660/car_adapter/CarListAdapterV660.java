/*
 * Feeds the search page's car RecyclerView from ListCyCarsCache. setDataAndNotify copies the
 * cache's car list and side models (banners, recommendations, holiday tip, video) into fields and
 * tells the RecyclerView what changed. getItemCount lays the rows out as an optional video row
 * first, one row per car, a filter row while cars plus video number 50 or fewer, then a
 * holiday-tip row last if that model is set; getItemViewType and onBindViewHolder map positions
 * back through the same layout, shifting car indices by one when the video row shows. Car rows
 * also carry extras keyed by car index: coupon and top banner on index 0, recommendation blocks
 * and banners at their showIndex, and the footer on the last car. One shared video widget is made
 * in the constructor and is released by onDestroy.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.exo_video_play.AtExoVideoWidget;
import com.Galnelio.framework.exo_video_play.stVideoInfo;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.data_mag.ListCyCarsCache;
import com.Galnelio.search_car_list_v660.getcoupon.SearchCarGetCouponActivity;
import com.Galnelio.search_car_list_v660.parser.BannerV2Model;
import com.Galnelio.search_car_list_v660.parser.HolidayRentSearchTipVo;
import com.Galnelio.search_car_list_v660.parser.ResultRecommendCar;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.search_car_list_v660.parser.V620carTypeRecommendModel;
import com.Galnelio.search_car_list_v660.parser.V620couponGetModel;
import com.Galnelio.search_car_list_v660.parser.V620tagRecommendModelVo;
import com.Galnelio.search_car_list_v660.parser.V640FilterItemBannerResVo;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.CustomSpaceItemDecoration;
import com.Galnelio.widget.SpaceItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜车页面列表适配器
 */
public class CarListAdapterV660 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Scene code added to every log event and passed to the item widgets and the coupon page.
     */
    private String mSceneCode;
    private SceneFilterManagerV660 sceneFilterManager;
    private FilterItemHolder.FilterItemHolderCb filterItemHolderCb;
    /**
     * Query id from the cache, handed to the car item widgets on each bind.
     */
    private String mQueryId;
    private BannerV2Model bannerV2Model;
    private ResultRecommendAdapter mRecommendAdapter;

    /**
     * Set by the caller; only read for the last car row when recommendations are off, where it
     * chooses between showing the end-of-list footer and hiding it.
     */
    boolean mNoMoreDataStatus = false;
    /**
     * When true, the last car row shows the few-results hint and the recommended-car grid instead
     * of the end-of-list text.
     */
    private boolean showRecommendCar = false;

    //标签推荐
    private V620tagRecommendModelVo tagRecommendModelVo;
    //车型推荐
    private V620carTypeRecommendModel v620carTypeRecommendModel;

    /**
     * A non-null value adds one extra row at the very end of the list.
     */
    private HolidayRentSearchTipVo holidayRentSearchTipVo;

    /**
     * A shallow copy of the cache's list, replaced as a whole by setDataAndNotify, so additions to
     * the cache do not change the row count until the next call.
     */
    private List<V500Car> mAllDataList = new ArrayList<>();

    /**
     * Video shown in row 0; a value with a non-empty URL makes the video row possible, and closing
     * the video sets it back to null.
     */
    public stVideoInfo mVideoInfo2 = null;

    /**
     * One widget for the whole list; every video holder wraps its single view.
     */
    private AtExoVideoWidget mAtExoVideoWidget;
    private final int VIEW_TYPE_Car = 0;
    private final int VIEW_TYPE_Video = 1;
    private final int VIEW_TYPE_MOD_TIME = 2;
    private final int VIEW_TYPE_FILTER = 3;

    /**
     * A single decoration instance, so initRecommendCar can remove it before adding it and a
     * rebound row never stacks two.
     */
    private SpaceItemDecoration itemDecoration;

    /**
     * Highest car index already logged as browsed; -1 means none, and every full refresh resets it
     * so rows are logged again.
     */
    private int maximumPosition = -1;
    /**
     * Position of the filter row, or -1 when there is none; it is written only by getItemCount, so
     * getItemViewType uses the value from the latest count.
     */
    private int showFilterPos = -1;

    /**
     * Builds the shared video widget with a 16 dp right margin and computes maxWidth, the screen
     * width less 216 dp in pixels, for the car item widget; if 216 dp is 648 px on a 1080 px wide
     * screen, maxWidth is 432.
     */
    public CarListAdapterV660(Activity activity, String sceneCode, SceneFilterManagerV660 sceneFilterManager, FilterItemHolder.FilterItemHolderCb cb) {
        this.mActivity = activity;
        this.mSceneCode = sceneCode;
        this.sceneFilterManager = sceneFilterManager;
        this.filterItemHolderCb = cb;
        mAtExoVideoWidget = new AtExoVideoWidget(activity);
        mAtExoVideoWidget.initView_marginRight(CommonUtils.Dp2Px(activity, 16));
        itemDecoration = new CustomSpaceItemDecoration(mActivity, 10, 0);
        maxWidth = CommonUtils.getScreenWidth(activity) - CommonUtils.Dp2Px(activity, 216);
    }

    public void setShowRecommendCar(boolean showRecommendCar) {
        this.showRecommendCar = showRecommendCar;
    }

    public void setNoMoreDataStatus(boolean noMoreDataStatus) {
        this.mNoMoreDataStatus = noMoreDataStatus;
    }

    /**
     * Pulls the latest page state from ListCyCarsCache and notifies the RecyclerView; synchronized
     * so two calls cannot interleave their reads and writes of these fields.
     */
    public void setDataAndNotify(boolean needReloadVideo) {
        synchronized (this) {
            ArrayList<V500Car> allData = ListCyCarsCache.getInstance().getAllData();
            // Can be zero or negative, which sends the call to the full-refresh branch below.
            int addCount = allData.size() - mAllDataList.size();
            // Where the rows after the cars held so far (filter, mod-time) start, counting the video
            // row, and how many there are.
            int oldEnd = mAllDataList.size() + (isHaveVideo() ? 1 : 0);
            // Must be read before the fields below change, because getItemCount reads the old car
            // list, video and holiday tip to give the old number of trailing rows.
            int oldTail = getItemCount() - oldEnd;
            this.mAllDataList = (List<V500Car>) allData.clone();

            this.mQueryId = ListCyCarsCache.getInstance().getQueryId();

            bannerV2Model = ListCyCarsCache.getInstance().getmCarCache().bannerV2Model;

            stVideoInfo tmpVideo = ListCyCarsCache.getInstance().getmCarCache().mVideoInfo;
            // The video is taken from the cache on every call; needReloadVideo only decides
            // whether playback is resumed or the video dropped.
            mVideoInfo2 = tmpVideo;
            if (needReloadVideo) {
                if (null != tmpVideo
                        && StringUtil.isNotEmpty(tmpVideo.videoUrl)) {
                    // With no cars the video is cleared, so an empty result never shows a lone
                    // video row.
                    if (mAllDataList.size() == 0) {
                        mVideoInfo2 = null;
                    } else {
                        checkAndResumeVideo();
                    }
                }
            }

            this.v620carTypeRecommendModel = ListCyCarsCache.getInstance().getmCarCache().v620carTypeRecommendModel;

            this.tagRecommendModelVo = ListCyCarsCache.getInstance().getmCarCache().tagRecommendModelVo;

            this.holidayRentSearchTipVo = ListCyCarsCache.getInstance().getmCarCache().holidayRentSearchTipVo;

            // Page 1 is a new search, so it always gets a full refresh; a later page with no new
            // cars also does.
            if (ListCyCarsCache.getInstance().getCurrentPageNum() != 1) {
                if (addCount > 0) {
                    // Example: 20 cars before and 30 now: the rows after the 20th car (filter and
                    // mod-time) give way to the 10 new cars and the rows that now follow them.
                    notifyItemRangeRemoved(oldEnd, oldTail);
                    notifyItemRangeInserted(oldEnd, getItemCount() - oldEnd);
                } else {
                    notifyDataSetChanged();
                    // A full refresh may rebind every row, so browse logging starts over from
                    // index 0.
                    maximumPosition = -1;
                }
            } else {
                notifyDataSetChanged();
                maximumPosition = -1;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 cars plus a video give 21, which is at most 50, so the filter row sits at
        // position 21 and the count becomes 22; with a holiday tip it is 23 (video 0, cars 1 to
        // 20, filter 21, tip 22). With 50 cars and a video the sum is 51, so no filter row is
        // added.
        int ret = mAllDataList.size();
        if (isHaveVideo()) {
            ret += 1;
        }
        if (ret <= 50) {         //超过50条不显示筛选项
            showFilterPos = ret;
            ret += 1;
        } else {
            showFilterPos = -1;
        }
        if (isHaveModTimeWidget()) {
            ret += 1;
        }

        return ret;
    }

    /**
     * 有视频时第0个位置是视频
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The checks run in this order so position 0 is the video when shown, the filter position
        // comes next, the last row is the holiday tip when present, and anything else is a car.
        // With no cars and no video the filter row is at position 0.
        if (isHaveVideo() && position == 0) {
            return VIEW_TYPE_Video;
        } else if (showFilterPos == position) {
            return VIEW_TYPE_FILTER;
        } else if (isHaveModTimeWidget() && (getItemCount() - 1) == position) {
            return VIEW_TYPE_MOD_TIME;
        } else {
            return VIEW_TYPE_Car;
        }
    }

    public boolean isHaveVideo() {
        // Both a URL and 15 days since the user last closed a video are needed; 15 * 24 * 3600 *
        // 1000 is 1,296,000,000 ms, and a never-set close time reads as 0, so the difference is
        // the whole current time and the row shows.
        if (null != mVideoInfo2
                && !StringUtil.isEmpty(mVideoInfo2.videoUrl)) {
            long time = System.currentTimeMillis() - OtherMMKV.getInstance().getLongValue(
                    "video_close_time2", 0L);
            if (time > 15 * 24 * 3600 * 1000L) {          //半个月之内不显示
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the four types from getItemViewType has a branch; any other value falls through
        // to null.
        if (viewType == VIEW_TYPE_Car) {
            View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.search_car_list_item_v660, parent, false);
            return new CarListHolder(viewItem);
        } else if (VIEW_TYPE_Video == viewType) {
            // Every video holder gets the same widget view built in the constructor.
            return new CarVideoHolder(mAtExoVideoWidget.getView());
        } else if (VIEW_TYPE_MOD_TIME == viewType) {
            View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.search_car_list_item_mod_time, parent, false);
            return new ModTimeWidgetHolder(viewItem);
        } else if (VIEW_TYPE_FILTER == viewType) {
            View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.search_car_list_item_filter, parent, false);
            return new FilterItemHolder(viewItem);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof CarListHolder) {
            // With the video row at position 0, position 1 is car 0, position 2 is car 1, and so
            // on.
            int pos = isHaveVideo() ? i - 1 : i;
            // carInfoView hides the footer before initRecommendCar decides whether the last car
            // shows it, so these calls must keep this order.
            CarListHolder carListHolder = (CarListHolder) holder;
            //记录浏览车辆日志
            browseCarAtLog(pos, mAllDataList.get(pos).carNo);
            //优惠券领取
            getCouponView(carListHolder, pos);
            //v640横幅
            v640BannerView(carListHolder, pos);
            //车辆数据；
            this.carInfoView(carListHolder, pos);
            //推荐数据
            initRecommendCar(carListHolder, pos);
        } else if (holder instanceof CarVideoHolder) {
            CarVideoHolder carVideoHolder = (CarVideoHolder) holder;
            // The video holder sizes and fills the shared widget on each bind.
            carVideoHolder.onBindViewHolder(mActivity);
        } else if (holder instanceof ModTimeWidgetHolder) {
            ((ModTimeWidgetHolder) holder).onBindViewHolder();
        } else if (holder instanceof FilterItemHolder) {
            ((FilterItemHolder) holder).onBindViewHolder(mActivity, sceneFilterManager, filterItemHolderCb);
        }
    }

    /**
     * 记录浏览车辆日志
     *
     * @param position
     */
    private void browseCarAtLog(int position, String carNo) {
        // Logs each car index only when it is beyond every index logged so far: after logging 0 to
        // 7, rebinding 3 logs nothing and binding 8 logs; an index first bound after a higher one
        // is never logged.
        if (position > maximumPosition) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("carNo", carNo);
            logMap.put("sceneCode", mSceneCode);
            logMap.put("position", "" + position);
            AtLog.w(12, 839, logMap);
            maximumPosition = position;
        }
    }

    /**
     * v640横幅
     *
     * @param holder
     * @param i
     */
    private void v640BannerView(final CarListHolder holder, int i) {
        // Shown only on car 0, and only when the cache holds a banner with an image path; every
        // other row hides it, since holders are reused across positions.
        final V640FilterItemBannerResVo v640FilterItemBannerResVo = ListCyCarsCache.getInstance().getmCarCache().v640FilterItemBannerResVo;
        if (v640FilterItemBannerResVo != null && StringUtil.isNotEmpty(v640FilterItemBannerResVo.imagePath) && i == 0) {
            holder.bannerView.setVisibility(View.VISIBLE);
            // Resizes the image to keep the banner's aspect ratio across the list width less 30
            // dp: for a 750 x 300 image and 600 px of width, height = 300 * 600 / 750 = 240. With
            // a zero or negative size the layout height is left as it is, avoiding a division by
            // zero.
            if (v640FilterItemBannerResVo.imageHeight > 0 && v640FilterItemBannerResVo.imageWidth > 0) {
                RelativeLayout.LayoutParams getCouponLayoutParams = (RelativeLayout.LayoutParams) holder.v640_banner.getLayoutParams();
                getCouponLayoutParams.height = (int) (v640FilterItemBannerResVo.imageHeight * (getListViewWidth() - CommonUtils.Dp2Px(mActivity, 30)) / v640FilterItemBannerResVo.imageWidth);
                holder.v640_banner.setLayoutParams(getCouponLayoutParams);
            }
            GlideUtils.loadImg(mActivity, holder.v640_banner, v640FilterItemBannerResVo.imagePath);
            holder.bannerView.setOnClickListener(view -> {
                // A tap does nothing without a target URL; otherwise it logs the image path and
                // opens the URL in the web page activity.
                if (StringUtil.isNotEmpty(v640FilterItemBannerResVo.goUrl)) {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("url", v640FilterItemBannerResVo.imagePath);
                    logMap.put("sceneCode", mSceneCode);
                    AtLog.w(12, 873, logMap);
                    BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(v640FilterItemBannerResVo.goUrl));
                }
            });
        } else {
            // Hiding here clears a banner left from a previous bind of this holder.
            holder.bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 计算列表宽度
     *
     * @return
     */
    private float getListViewWidth() {
        // Pixel width of the list: window width minus the left bar's dimension, which getDimension
        // returns in pixels.
        float leftWidth = mActivity.getResources().getDimension(R.dimen.searchPage_leftBarWidth);
        return CommonUtils.getWindowWidth(mActivity) - leftWidth;
    }


    /**
     * 优惠券领取
     *
     * @param holder
     * @param i
     */
    private void getCouponView(CarListHolder holder, int i) {
        final V620couponGetModel couponGetModel = ListCyCarsCache.getInstance().getmCarCache().v620couponGetModel;
        // Shown only on car 0 when the coupon model has a non-empty goType.
        if (couponGetModel != null && StringUtil.isNotEmpty(couponGetModel.goType) && i == 0) {
            holder.getCouponLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams getCouponLayoutParams = (LinearLayout.LayoutParams) holder.getCouponLayout.getLayoutParams();
            // Fixes the height at 91/345 of the list width less 30 dp; for 690 px of width this is
            // 690 * 91 / 345 = 182.
            getCouponLayoutParams.height = (int) ((getListViewWidth() - CommonUtils.Dp2Px(mActivity, 30)) * 91 / 345);
            holder.getCouponLayout.setLayoutParams(getCouponLayoutParams);
            // goType "1" shows a remote banner image; any other goType shows either the
            // description text over a local drawable (nativeStyle "1") or the remote image. The
            // text is cleared in the image cases so a reused holder does not keep earlier text.
            if ("1".equals(couponGetModel.goType)) {
                holder.getCouponContentTv.setText("");
                GlideUtils.loadImg(mActivity, holder.getCouponImg, AtzucheReleaseSwitch.checkImgUrl(couponGetModel.bannerImageUrl));
            } else {
                if ("1".equals(couponGetModel.nativeStyle)) {
                    holder.getCouponContentTv.setText(couponGetModel.couponDescInfo);
                    holder.getCouponImg.setBackgroundResource(R.drawable.v620_yjlq);
                } else {
                    holder.getCouponContentTv.setText("");
                    GlideUtils.loadImg(mActivity, holder.getCouponImg, AtzucheReleaseSwitch.checkImgUrl(couponGetModel.bannerImageUrl));
                }
            }
            holder.getCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network connection a tap only shows a toast; otherwise goType "1"
                    // opens goUrl, and any other goType opens the coupon page for the current city
                    // if logged in, or the login screen with request code 1100.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("网络开小差了，请稍后再试哦");
                    } else {
                        if ("1".equals(couponGetModel.goType)) {
                            BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(couponGetModel.goUrl));
                        } else {
                            if (AppMMkvData.getUserMMKV().isLogin(mActivity)) {
                                SearchCarGetCouponActivity.startThisAct(mActivity, mSceneCode, sceneFilterManager.getCityCode());
                            } else {
                                LoginActivity.startThisActForResult(mActivity, true, true, 1100);
                            }
                        }
                    }
                }
            });
        } else {
            holder.getCouponLayout.setVisibility(View.GONE);
        }
    }

    private float maxWidth;
    private DzCarItemWidget mDzCarItemWidget = new DzCarItemWidget();
    private TcCarItemWidget mTcCarItemWidget = new TcCarItemWidget();
    /**
     * 车辆数据
     *
     * @param holder
     * @param i
     */
    private void carInfoView(CarListHolder holder, int i) {

        // Hidden on every bind; initRecommendCar shows it again for the last car when needed.
        holder.no_data_footer_layout.setVisibility(View.GONE);
        V500Car car = mAllDataList.get(i);

        /**
         * 车型推荐
         */
        if (v620carTypeRecommendModel != null && v620carTypeRecommendModel.carTypeRecommendVoList.size() > 0
                && v620carTypeRecommendModel.showIndex == i) {
            holder.carTypeLayout.setVisibility(View.VISIBLE);
            holder.carTypeTitle.setText(v620carTypeRecommendModel.title);
            CarTypeRecommendationV660 carTypeRecommendation = new CarTypeRecommendationV660(mActivity, holder.carTypeRecyclerView, sceneFilterManager, v620carTypeRecommendModel);
        } else {
            holder.carTypeLayout.setVisibility(View.GONE);
        }

        /**
         * 标签推荐
         */
        if (tagRecommendModelVo != null && StringUtil.isNotEmpty(tagRecommendModelVo.tagKey)
                && tagRecommendModelVo.showIndex == i) {
            holder.labelRecommendView.setVisibility(View.VISIBLE);
            holder.recommendTitle.setText(tagRecommendModelVo.title);
            holder.RecommendContent.setText(tagRecommendModelVo.descInfo);
            holder.lableName.setText(tagRecommendModelVo.buttonText);
            holder.labelRecommendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first makes the tag's group selection the only active filter before
                    // the change callback reloads the search.
                    FiltDataManager.getInstance(sceneFilterManager.getSceneCode()).clearOption();
                    FiltDataManager.getInstance(sceneFilterManager.getSceneCode()).shGroupSel(tagRecommendModelVo.jsonObject);
                    sceneFilterManager.getChangedCb().onChanged(false);
                }
            });
        } else {
            holder.labelRecommendView.setVisibility(View.GONE);
        }

        // carSource 2 is filled by the Tc widget; every other value goes to the Dz widget, which
        // also takes maxWidth.
        if(car.carSource == 2) {
            mTcCarItemWidget.tcCarInfo(mActivity, mSceneCode, sceneFilterManager, mQueryId, holder, car, i);
        } else {
            mDzCarItemWidget.dzCarInfo(mActivity, mSceneCode, sceneFilterManager, mQueryId, holder, car, i, maxWidth);
        }

        /**
         * banner
         */
        if (bannerV2Model != null && bannerV2Model.bannerList.size() > 0) {
            // Takes the first banner whose showIndex equals this car index, so a row shows at most
            // one banner; -1 means none matches.
            int curIndex = -1;
            for (int k = 0; k < bannerV2Model.bannerList.size(); k++) {
                if (bannerV2Model.bannerList.get(k).showIndex == i) {
                    curIndex = k;
                    break;
                }
            }
            if (curIndex > -1) {
                holder.bannerLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams getCouponLayoutParams = (RelativeLayout.LayoutParams) holder.bannerImg.getLayoutParams();
                // Same 91/345 height rule as the coupon banner.
                getCouponLayoutParams.height = (int) ((getListViewWidth() - CommonUtils.Dp2Px(mActivity, 30)) * 91 / 345);
                holder.bannerImg.setLayoutParams(getCouponLayoutParams);
                GlideUtils.loadImg(mActivity, holder.bannerImg, AtzucheReleaseSwitch.checkImgUrl(bannerV2Model.bannerList.get(curIndex).imagePath));
                int finalCurIndex = curIndex;
                holder.bannerLayout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The click reads bannerList at the captured index when tapped, so it uses
                        // whatever model holds that slot then.
                        BannerV2Model.bannerListModel bannerModel = bannerV2Model.bannerList.get(finalCurIndex);
                        // Logging is wrapped so a failure while building the log data, such as a
                        // missing tag group for event 836, still lets the navigation below run.
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            if ("842".equals(bannerModel.eventId)) {
                                map.put("sceneCode", mSceneCode);
                                if (StringUtil.isNotEmpty(bannerModel.goUrl)) {
                                    map.put("url", bannerModel.goUrl);
                                }
                                AtLog.w(12, 842, map);
                            } else if ("836".equals(bannerModel.eventId)) {
                                map.put("Tag", bannerModel.mTagSearchGroupVo.tagName);
                                map.put("sceneCode", mSceneCode);
                                if (StringUtil.isNotEmpty(bannerModel.goUrl)) {
                                    map.put("url", bannerModel.goUrl);
                                }
                                AtLog.w(12, 836, map);
                            } else if ("835".equals(bannerModel.eventId)) {
                                map.put("sceneCode", mSceneCode);
                                if (StringUtil.isNotEmpty(bannerModel.goUrl)) {
                                    map.put("url", bannerModel.goUrl);
                                }
                                AtLog.w(12, 835, map);
                            }
                        } catch (Exception e) {
                        }
                        // goType "1" opens goUrl in the web page activity; goType "2" with a tag
                        // group resets the filters to the banner's group selection and reports the
                        // change; any other goType only logs.
                        if ("1".equals(bannerModel.goType)) {
                            BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(bannerModel.goUrl));
                        } else if ("2".equals(bannerModel.goType)) {
                            if (bannerModel.mTagSearchGroupVo != null) {
                                FiltDataManager.getInstance(sceneFilterManager.getSceneCode()).clearOption();
                                FiltDataManager.getInstance(sceneFilterManager.getSceneCode()).shGroupSel(bannerModel.tagSearchGroupVo);
                                sceneFilterManager.getChangedCb().onChanged(false);
                            }
                        }
                    }
                });
            } else {
                holder.bannerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐车源
     */
    public void initRecommendCar(CarListHolder holder, int position) {
        // Only the last car row carries the footer and recommendations; every other row hides the
        // recommendation block.
        if (position == mAllDataList.size() - 1) {
            if (showRecommendCar) {
                holder.no_data_footer_layout.setVisibility(View.VISIBLE);
                holder.bottomHintTv.setText("符合条件的车辆较少，再看看其他车吧~");
                holder.recommendLayout.setVisibility(View.VISIBLE);

                List<ResultRecommendCar> resultRecommendCars = ListCyCarsCache.getInstance().getResultRecommendCars();
                // The block is shown above and hidden again here when the cache has no recommended
                // cars, leaving just the hint text.
                if (null != resultRecommendCars && resultRecommendCars.size() > 0) {
                    holder.recommendLayout.setVisibility(View.VISIBLE);

                    // A new adapter is built on each bind from the cache's current
                    // recommendations.
                    mRecommendAdapter = new ResultRecommendAdapter(mActivity, "U021", resultRecommendCars);
                    // The recommended cars show in two columns; nested scrolling is turned off so
                    // the inner grid does not scroll on its own inside the outer list.
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
                    layoutManager.setAutoMeasureEnabled(true);

                    holder.recommendCarList.setNestedScrollingEnabled(false);
                    holder.recommendCarList.setLayoutManager(layoutManager);
                    // Removing before adding keeps exactly one copy of the shared decoration when
                    // this holder is bound again.
                    holder.recommendCarList.removeItemDecoration(itemDecoration);
                    holder.recommendCarList.addItemDecoration(itemDecoration);
                    holder.recommendCarList.setAdapter(mRecommendAdapter);
                } else {
                    holder.recommendLayout.setVisibility(View.GONE);
                }
            } else {
                if (mNoMoreDataStatus) {
                    holder.no_data_footer_layout.setVisibility(View.VISIBLE);
                    holder.bottomHintTv.setText("已经被你看光啦 /(ㄒoㄒ)/~~");
                } else {
                    holder.no_data_footer_layout.setVisibility(View.GONE);
                }
                holder.recommendLayout.setVisibility(View.GONE);
            }
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder for one car; its fields are package-private or public so the binding class in
     * this package can assign them.
     */
    public class CarListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bannerView) public RCRelativeLayout bannerView;
        @BindView(R.id.v640_banner) ImageView v640_banner;

        @BindView(R.id.getCouponImg) ImageView getCouponImg;
        @BindView(R.id.getCouponContentTv) TextView getCouponContentTv;
        @BindView(R.id.getCouponLayout) RCRelativeLayout getCouponLayout;
        @BindView(R.id.no_data_footer_layout) View no_data_footer_layout;
        @BindView(R.id.dz_layout) View dz_layout;
        @BindView(R.id.bannerLayout) RCRelativeLayout bannerLayout;
        @BindView(R.id.bannerImg) ImageView bannerImg;
        @BindView(R.id.labelRecommendView) LinearLayout labelRecommendView;
        @BindView(R.id.recommendTitle) TextView recommendTitle;
        @BindView(R.id.RecommendContent) TextView RecommendContent;
        @BindView(R.id.lableName) TextView lableName;
        @BindView(R.id.carTypeLayout) LinearLayout carTypeLayout;
        @BindView(R.id.carTypeTitle) TextView carTypeTitle;
        @BindView(R.id.carTypeRecyclerView) RecyclerView carTypeRecyclerView;
        @BindView(R.id.recommendLayout) LinearLayout recommendLayout;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.recommendCarList) RecyclerView recommendCarList;
        @BindView(R.id.bottomHintTv) TextView bottomHintTv;
        @BindView(R.id.tc_layout) View tc_layout;

        public CarListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Frees the shared video widget; call it when the screen is torn down, since nothing else in
     * this adapter releases it.
     */
    public void onDestroy() {
        if (mAtExoVideoWidget != null) {
            mAtExoVideoWidget.release();
        }
    }

    /**
     * Holder for the holiday-tip row, which is always the last position when present.
     */
    public class ModTimeWidgetHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTxt) TextView titleTxt;
        @BindView(R.id.mod_action_ll) LinearLayout mod_action_ll;

        @BindView(R.id.bottomTxt) TextView bottomTxt;
        @BindView(R.id.bottomTxt_red) TextView bottomTxt_red;

        public ModTimeWidgetHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindViewHolder() {
            // Uses the tip model held at bind time, so a new model reaches the row after
            // setDataAndNotify and a rebind.
            mModTimeItemWidget.setData(mActivity, this, sceneFilterManager, holidayRentSearchTipVo);
        }
    }

    /**
     * One widget instance fills every holiday-tip holder.
     */
    private ModTimeItemWidget mModTimeItemWidget = new ModTimeItemWidget();
    public boolean isHaveModTimeWidget() {
        return holidayRentSearchTipVo != null;
    }

    public class CarVideoHolder extends RecyclerView.ViewHolder {

        public CarVideoHolder(View itemView) {
            super(itemView);
        }

        public void onBindViewHolder(Activity activity) {
            float leftWidth = activity.getResources().getDimension(R.dimen.searchPage_leftBarWidth);
            // Width is the screen width minus the left bar and the 16 dp right margin set on the
            // widget in the constructor.
            float width = CommonUtils.getScreenWidth(activity) - leftWidth - CommonUtils.Dp2Px(activity, 16);
            mAtExoVideoWidget.setData(activity, width, mVideoInfo2, new AtExoVideoWidget.AtExoVideoWidgetCB() {
                @Override
                public void onCloseView() {
                    // Storing the close time hides the video for the next 15 days through
                    // isHaveVideo; clearing the cache's copy too stops the next setDataAndNotify
                    // from bringing it back, and a full refresh is needed because every row moves
                    // up by one.
                    OtherMMKV.getInstance().setLongValue("video_close_time2", System.currentTimeMillis());
                    mVideoInfo2 = null;
                    ListCyCarsCache.getInstance().getmCarCache().mVideoInfo = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onBigShowResult(long currentPosition) {
                    // Continues inline playback from the position reported by the widget.
                    mAtExoVideoWidget.seekTo(currentPosition);
                    mAtExoVideoWidget.replay();
                }
            });
        }
    }

    public void pauseVideo() {
        if (mAtExoVideoWidget != null) {
            mAtExoVideoWidget.pause();
        }
    }

    /**
     * Called only from setDataAndNotify when a reload is requested and there are cars.
     */
    private void checkAndResumeVideo() {
        if (mAtExoVideoWidget != null) {
            mAtExoVideoWidget.checkAndResumeVideo();
        }
    }

    public void tmpPause() {
        if (mAtExoVideoWidget != null) {
            mAtExoVideoWidget.tmpPause();
        }
    }

    /**
     * Forwards the activity result to the video widget and returns its answer; the widget is
     * always created in the constructor, so it is not null here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return mAtExoVideoWidget.onActivityResult(requestCode, resultCode, data);
    }

}
