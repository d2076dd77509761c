/*
 * Builds the service tags of a package car directly as views, without an adapter. Each tag becomes
 * a 16dp-high bordered bubble holding a 9sp label, added to a FlowTagLayout that is limited to two
 * lines. The tag colour comes from colorHex when it is set, otherwise from the color code. The
 * label uses that colour as is, while the border uses it at 30% alpha and the fill stays
 * transparent.
 */
package com.Galnelio.search_car_list_v660.car_adapter.sub_tags;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.search_car_list_v660.parser.VehicleInfo;
import com.Galnelio.utils.StringUtil;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

import java.util.List;

/**
 * 车辆列表，套餐车的服务标签
 */
public class TaocanCarTagsView {

    public void tcServiceLable(Context mContext, FlowTagLayout llTagsView, List<VehicleInfo.ServiceTags> tags) {
        llTagsView.removeAllViews();
        // tags must not be null. An empty list returns after clearing, leaving the layout without
        // tags.
        if (tags.size() == 0) {
            return;
        } else {
            llTagsView.setMaxLineCount(2);

            // The pixel sizes are computed once, outside the loop, and shared by every tag.
            int _heightPx= CommonUtils.Dp2Px(mContext,16);
            int px4= CommonUtils.Dp2Px(mContext,4);

            for (int i = 0; i < tags.size(); i++) {
                VehicleInfo.ServiceTags tag=tags.get(i);
                // Same order as the adapter's common style: a non-empty colorHex goes through
                // Color.parseColor, which throws on a bad string. Otherwise the codes "1", "2" and
                // "3" pick one of three colours, and anything else gives color_3c3c5a. A null
                // color throws NullPointerException in the String switch.
                int stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_3c3c5a);
                if(StringUtil.isNotEmpty(tag.colorHex)){
                    stroke_fillcolor = Color.parseColor(tag.colorHex);
                }else {
                    int color = -1;
                    switch (tag.color) {
                        case "1":
                            color = 1;
                            break;
                        case "2":
                            color = 2;
                            break;
                        case "3":
                            color = 3;
                            break;
                    }

                    switch (color) {
                        case 1:
                            stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_3c3c5a);
                            break;
                        case 2:
                            stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_255_92_92);
                            break;
                        case 3:
                            stroke_fillcolor = ContextCompat.getColor(mContext, R.color.green_b_v60);
                            break;
                        default:
                            stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_3c3c5a);
                            break;
                    }
                }

                BubbleLinearLayout tagLayout = new BubbleLinearLayout(mContext);
                // The fixed 16dp height with WRAP_CONTENT width lets each bubble grow with its
                // text but keeps every tag the same height.
                tagLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, _heightPx));
                tagLayout.setOrientation(LinearLayout.HORIZONTAL);
                tagLayout.setCornerRadius(4);
                tagLayout.setFillColor(ContextCompat.getColor(mContext, R.color.transparent));
                tagLayout.setBorderColor(getColorWithAlpha(0.3F, stroke_fillcolor));
                tagLayout.setBorderWidth(1);
                tagLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // TextView.setTextSize(float) takes scaled pixels, so this is 9sp.
                textView.setTextSize(9);
                textView.setTextColor(stroke_fillcolor);
                textView.setText(tag.name);
                // Adds 4dp of space on the left and right between the text and the bubble border.
                textView.setPadding(px4, 0, px4, 0);
                tagLayout.addView(textView);

                llTagsView.addView(tagLayout);
            }
        }
    }

    /**
     * 给颜色设置透明度
     *
     * @param percent     0-1之间
     * @param parseColor  颜色值
     * @return int
     */
    private static int getColorWithAlpha(float percent, int parseColor) {
        // Same alpha replacement as the adapter's copy: for example, 0.3 gives alpha 76 (0x4C),
        // which replaces the top byte of the colour while its RGB bits are kept.
        int alpha = Math.min(255, Math.max(0, (int) (255 * percent)));
        int real = (alpha << 24) + (parseColor & 0x00ffffff);
        return real;
    }



}
