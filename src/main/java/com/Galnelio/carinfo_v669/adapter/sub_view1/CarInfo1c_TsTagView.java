/*
 * setData rebuilds the tag row inside the given item view on every call: it clears old children,
 * hides the row when there are no tags, and otherwise adds one 11 sp TextView per tag with a 6 dp
 * right margin. The click handler builds the tag detail URL at tap time, so the pickup and return
 * coordinates are read when tapped rather than when bound. Each tap also writes a log entry with
 * carNo and sceneCode before opening the page in the activity's H5 view.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆特色 tags: one text per tag in its colorHex (a default colour when empty or unreadable). No
 * tags hides the row; a click opens the tag detail page for this car, with the pickup and return
 * coordinates when the store service is asked for.
 */
public class CarInfo1c_TsTagView {
    private RentCarInfoActivity rentCarInfoActivity;

    public CarInfo1c_TsTagView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    public void setData(View view, RentCarInfoOfBaseBean carBaseInfo, final String carNo, final String sceneCode, final boolean isNeedGetService) {
        // A null view makes the call do nothing.
        if (view == null)
            return;
        LinearLayout ts_tag_ll = view.findViewById(R.id.ts_tag_ll);
        // Clearing first keeps tags from piling up when the same view is bound again.
        ts_tag_ll.removeAllViews();
        // carBaseInfo itself must be non-null.
        if (carBaseInfo.carTagsList == null || carBaseInfo.carTagsList.isEmpty()) {
            ts_tag_ll.setVisibility(View.GONE);
            return;
        }
        ts_tag_ll.setVisibility(View.VISIBLE);
        for (RentCarInfoOfBaseBean.CarTsTags tag : carBaseInfo.carTagsList) {
            TextView tv = new TextView(rentCarInfoActivity);
            tv.setText(tag.text);
            tv.setTextSize(11);
            int color = ContextCompat.getColor(rentCarInfoActivity, R.color.color_3c3c5a);
            // parseColor throws IllegalArgumentException on text it cannot read; the catch keeps
            // the default colour, so one bad value does not break the row.
            try {
                if (StringUtil.isNotEmpty(tag.colorHex)) {
                    color = Color.parseColor(tag.colorHex);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            tv.setTextColor(color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = CommonUtils.Dp2Px(rentCarInfoActivity, 6);
            ts_tag_ll.addView(tv, lp);
        }
        ts_tag_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL);
                // carNo is appended after a separator chosen by StringUtil.isEndsWithQuestion on
                // the configured URL.
                url += (StringUtil.isEndsWithQuestion(url) ? "&" : "?") + "carNo=" + carNo;
                if (isNeedGetService) {
                    V460TimeAddrHelp.stGetBackAddrObj addr = new V460TimeAddrHelp(rentCarInfoActivity, sceneCode).getOrderAddrInitData(null);
                    // All four coordinates must be present; if any is empty, none are added.
                    if (StringUtil.isNotEmpty(addr.backCarLon) && StringUtil.isNotEmpty(addr.backCarLat)
                            && StringUtil.isNotEmpty(addr.getCarLon) && StringUtil.isNotEmpty(addr.getCarLat)) {
                        url += "&returnCarLon=" + addr.backCarLon + "&returnCarLat=" + addr.backCarLat
                                + "&getCarLon=" + addr.getCarLon + "&getCarLat=" + addr.getCarLat;
                    }
                }
                // Always added last, after any coordinates.
                url += "&isHiddenHeader=1";
                Map<String, String> map = new HashMap<>();
                map.put("carNo", carNo);
                map.put("sceneCode", sceneCode);
                AtLog.w(4, 870, map);
                rentCarInfoActivity.showH5View("服务与活动", url, true, true);
            }
        });
    }

    public void onDestroy() {
    }
}
