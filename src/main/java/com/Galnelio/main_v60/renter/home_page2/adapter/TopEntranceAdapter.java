/*
 * Renders the home page's row of entry items, each an icon plus a scene name, and opens the linked
 * page when one is tapped. onCreate inflates the item row; onBind sizes each item's spacer views
 * from the screen width and the item count, loads the icon and attaches the click handler. A tap
 * logs a click event and runs l_doJump, which for some scene codes either opens the search list
 * directly or adds default search times to the native properties before handing the link to
 * OpenAutoLinkTool.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.MyBaseRecyclerAdapter;
import com.Galnelio.global_data.AiSearchTagsCache;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.home_page2.RenterMainLogUtils;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;

public class TopEntranceAdapter extends MyBaseRecyclerAdapter<HomePagerParserC.TopEntranceModel.EntranceData> {
    private Activity mAct;

    public TopEntranceAdapter(Activity act) {
        mAct = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_renter_entrance_item_view,
                parent, false);
        return new EntranceItemViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, HomePagerParserC.TopEntranceModel.EntranceData entranceData) {
        EntranceItemViewHolder entranceItemViewHolder = (EntranceItemViewHolder) holder;
        // The gap is derived from pixels: screen width minus every item's 57dp width and a fixed
        // 28dp, both scaled by zoom, split over spaceCount gaps and scaled by zoom again.
        double rw = CommonUtils.getScreenWidth(mAct);
        double itemRealCount = getItemRealCount();
        double spaceCount = 5;
        double itemCount;
        // With five or fewer items spaceCount becomes 4 whatever the count; with more, the width
        // is split as if 5.3 items were visible, over 5 gaps.
        if (itemRealCount <= 5) {
            itemCount = getItemRealCount();
            spaceCount = 4;
        } else {
            itemCount = 5.3f;
        }
        double zoom = CommonUtils.getWindowDimensionZoom(mAct);
        // Example at density 3, zoom 1, width 1080px, five items: 1080 - 171*5 - 84 = 141, and 141
        // / 4 = 35.25px; six items give (1080 - 906.3 - 84) / 5 = 17.94px.
        double middleSpaceView = (rw - CommonUtils.Dp2Px(mAct, 57) * itemCount * zoom - CommonUtils.Dp2Px(mAct, 28) * zoom) / spaceCount * zoom;
        // 12dp is 36px at density 3, so both examples above take this compact branch; the
        // threshold is not scaled by zoom.
        if (middleSpaceView < CommonUtils.Dp2Px(mAct, 12)) {
            //间距小于dp12: 只有第一项显示左边距, 右边距为整个间距
            if (position == 0) {
                entranceItemViewHolder.left_spaceView.setVisibility(View.VISIBLE);
            } else {
                entranceItemViewHolder.left_spaceView.setVisibility(View.GONE);
            }
            // The last item always gets a fixed 14dp right spacer instead of the computed gap.
            if (position == getItemRealCount() - 1) {
                setRightSpaceViewWidth(entranceItemViewHolder.right_spaceView, CommonUtils.Dp2Px(mAct, 14));
            } else {
                setRightSpaceViewWidth(entranceItemViewHolder.right_spaceView, middleSpaceView);
            }
        } else {
            //正常情况: 每项都显示左边距, 右边距减去dp12
            entranceItemViewHolder.left_spaceView.setVisibility(View.VISIBLE);
            // This branch is only reached when the gap is at least 12dp, so after subtracting 12dp
            // the right spacer width is never negative.
            middleSpaceView = middleSpaceView - CommonUtils.Dp2Px(mAct, 12);
            if (position == getItemRealCount() - 1) {
                //最后一个
                setRightSpaceViewWidth(entranceItemViewHolder.right_spaceView, CommonUtils.Dp2Px(mAct, 14));
            } else {
                setRightSpaceViewWidth(entranceItemViewHolder.right_spaceView, middleSpaceView);
            }
        }
        GlideUtils.loadImg(GalnelioApplication.getAppContext(),
                entranceItemViewHolder.menuImageView, AtzucheReleaseSwitch.checkImgUrl(entranceData.smallImagePath));
        entranceItemViewHolder.menuTextView.setText(entranceData.sceneName);
        // OnMultiClickListener is the project's click listener base; the handler captures this
        // position's entranceData.
        entranceItemViewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                AtUbt.click(
                        "rentCars_C2C_homePage",
                        "rentCars_C2C_homePage_functionGrid",
                        AtUbtInfo.of().put("btnName", entranceData == null ? "" : entranceData.sceneName).build()
                );
                TopEntranceAdapter.this.l_doJump(entranceData);
            }
        });
    }

    /**
     * The cast requires the spacer's parent to give it LinearLayout.LayoutParams; the double width
     * is truncated to whole pixels, and setting the params again makes the view re-layout.
     */
    private void setRightSpaceViewWidth(View rightSpaceView, double width) {
        LinearLayout.LayoutParams rightSpaceLayoutParams = (LinearLayout.LayoutParams) rightSpaceView.getLayoutParams();
        rightSpaceLayoutParams.width = (int) width;
        rightSpaceView.setLayoutParams(rightSpaceLayoutParams);
    }

    /**
     * Returns the filter's chosen start and end times, filling in defaults only when both are
     * empty and the scene is U022 or XCZ01; the times are written into np_properties only for
     * those two scenes.
     */
    private String[] addSearchTime(String sceneCode, JSONObject np_properties) {
        String bTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String eTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        String[] rst = new String[2];
        if (StringUtil.isEmpty(bTime) && StringUtil.isEmpty(eTime)) {
            //当前没有选择的时间
            if ("U022".equals(sceneCode)) {
                // Defaults are minute offsets from the date string built by
                // getTodayYMDHMS("000000"): U022 uses 32*60 = 1920 and 200*60 = 12000 minutes,
                // XCZ01 uses 56*60 and 776*60.
                String tableDate = DateUtils.getTodayYMDHMS("000000");
                bTime = DateUtils.getDateYMDHMS(DateUtils.getOffsetDateByMin(DateUtils.toDate(tableDate), 32 * 60));
                eTime = DateUtils.getDateYMDHMS(DateUtils.getOffsetDateByMin(DateUtils.toDate(tableDate), 200 * 60));
            } else if ("XCZ01".equals(sceneCode)) {
                String tableDate = DateUtils.getTodayYMDHMS("000000");
                bTime = DateUtils.getDateYMDHMS(DateUtils.getOffsetDateByMin(DateUtils.toDate(tableDate), 56 * 60));
                eTime = DateUtils.getDateYMDHMS(DateUtils.getOffsetDateByMin(DateUtils.toDate(tableDate), 776 * 60));
            }
        }
        rst[0] = bTime;
        rst[1] = eTime;
        if ("U022".equals(sceneCode) || "XCZ01".equals(sceneCode)) {
            // A failure to write into np_properties is only printed; the times are still returned.
            try {
                np_properties.put("bTime", bTime);
                np_properties.put("eTime", eTime);
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
        return rst;
    }

    /**
     * Everything runs inside one try, so any exception here, such as nativeProperties not being
     * valid JSON, is printed and both the jump and the click logging are skipped.
     */
    private void l_doJump(HomePagerParserC.TopEntranceModel.EntranceData entranceData) {
        try {
            String goUrl = entranceData.goUrl;
            String sceneName = entranceData.sceneName;
            String nativeProperties = entranceData.nativeProperties;
            String isShowNaviBar = entranceData.isShowNaviBar;
            String isShowStatusBar = entranceData.isShowStatusBar;
            MyLog.i("home", "l_doJump, nativeProperties = " + nativeProperties);
            boolean uiTaged = false;
            // U023 opens the search list only when the cached AI search tags parse as a success
            // with data; otherwise uiTaged stays false and the generic link opener below handles
            // it.
            if ("U023".equals(entranceData.sceneCode)) {
                String aiSearchTags = AiSearchTagsCache.readAiSearchTags();
                BaseParser bp = new BaseParser(aiSearchTags);
                if (bp.isSucessed() && bp.resData != null) {
                    uiTaged = true;
                    stSearchFilterPara filterPara = new stSearchFilterPara(sceneName, entranceData.sceneCode, null);
                    SearchCarListV660Activity.startThisAct(mAct, filterPara, true);
                }
            } else if ("U022".equals(entranceData.sceneCode) || "XCZ01".equals(entranceData.sceneCode)) {
                // U022 and XCZ01 rewrite nativeProperties: the "propertys" object gets bTime and
                // eTime, then the whole object is serialized back to a string.
                JSONObject jsonObject = new JSONObject(nativeProperties);
                JSONObject jsonProperty = JsonUtil.getValueOfObject(jsonObject, "propertys");
                addSearchTime(entranceData.sceneCode, jsonProperty);
                nativeProperties = jsonObject.toString();
            }
            MyLog.i("home", "l_doJump, np2 = " + nativeProperties);
            // The generic path appends closeLoadingAnim=1 with '?' or '&' depending on whether
            // goUrl already has a query, e.g. "a/b" becomes "a/b?closeLoadingAnim=1" and "a/b?x=1"
            // becomes "a/b?x=1&closeLoadingAnim=1"; an empty goUrl is passed on unchanged.
            if (uiTaged == false) {
                if (StringUtil.isNotEmpty(goUrl)) {
                    if (goUrl.contains("?")) {
                        goUrl = goUrl + "&closeLoadingAnim=1";
                    } else {
                        goUrl = goUrl + "?closeLoadingAnim=1";
                    }
                }
                OpenAutoLinkTool.doOpenNativeAct(mAct, sceneName, goUrl, nativeProperties, isShowNaviBar, isShowStatusBar);
            }
            //code 打点
            RenterMainLogUtils.logTopEntranceClick(entranceData);
            // U008 additionally sends a GrowingIO share event.
            if ("U008".equals(entranceData.sceneCode)) {
                GrowingIOUtil.gioShareLog("凹凸自营", "凹凸自营icon");
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    /**
     * Holds one entrance row; ButterKnife.bind fills the annotated fields through the generated
     * binding class above.
     */
    static class EntranceItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        LinearLayout item_view;

        @BindView(R.id.menuImageView)
        ImageView menuImageView;

        @BindView(R.id.menuTextView)
        TextView menuTextView;

        @BindView(R.id.left_spaceView)
        View left_spaceView;

        @BindView(R.id.right_spaceView)
        View right_spaceView;

        public EntranceItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
