/*
 * Runs the renter's order-modification banner from mTransModificationInfo of the order data. Each
 * setData first releases any running countdown, then hides the banner when there are no hints, or
 * fills the text, starts a per-second countdown when one is given, and sets the arrow and click
 * when there is somewhere to go. The countdownWidget field is the only state carried between
 * calls, and onDestroy has to run on teardown so the widget is released.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.TimeUtil;

/**
 * Banner about the renter's modification of the order: the hints (a "%" in them takes the
 * countdown), a live countdown that reloads the order when it ends, and an arrow that opens the
 * modification when a link is given. Hidden while there are no hints.
 */
public class SellPart0ModifyOrderInfo {
    private View mod_order_info_layout;
    private TextView mod_order_info_txt;
    private View mod_order_info_icon_layout;
    private ImageView mod_order_info_icon;
    private SellProgress4Activity mAct;
    private OrderDetailsOfOwerParser data;
    /** Non-null only while a countdown runs. */
    private CountDownWidget countDownWidget;

    public SellPart0ModifyOrderInfo(SellProgress4Activity activity, View root) {
        mAct = activity;
        // All four views are looked up once here and reused by every setData.
        mod_order_info_layout = root.findViewById(R.id.mod_order_info_layout);
        mod_order_info_txt = root.findViewById(R.id.mod_order_info_txt);
        mod_order_info_icon_layout = root.findViewById(R.id.mod_order_info_icon_layout);
        mod_order_info_icon = root.findViewById(R.id.mod_order_info_icon);
        // Starts hidden, so nothing shows before the first setData decides.
        mod_order_info_layout.setVisibility(View.GONE);
    }

    public void setData(OrderDetailsOfOwerParser order) {
        data = order;
        // Releases the previous countdown before anything else, so repeated setData calls cannot
        // leave two widgets writing to the same text; the empty-hints return below relies on this
        // too.
        onDestroy();
        // Kept final so the per-second callback can capture it and rebuild the text on each tick.
        final String hints = data.mTransModificationInfo.hints;
        if (StringUtil.isEmpty(hints)) {
            mod_order_info_layout.setVisibility(View.GONE);
            return;
        }
        mod_order_info_txt.setText(hints);
        // Only a positive value starts a countdown; zero or below leaves the plain hints set just
        // above.
        int endTm = StringUtil.parseToInt(data.mTransModificationInfo.countdown);
        if (endTm > 0) {
            // Writes the full formatted time right away, so the banner does not show bare hints
            // until the first tick arrives.
            mod_order_info_txt.setText(withCountDown(hints, TimeUtil.timeFormart(endTm)));
            countDownWidget = new CountDownWidget(mAct, null);
            countDownWidget.setTextModeToChinese(true);
            countDownWidget.setCountDownEachSecCb(new CountDownWidget.CountDownEachSecCb() {
                @Override
                public void currentSecRest(String hasCountDownTime) {
                    mod_order_info_txt.setText(withCountDown(hints, hasCountDownTime));
                }
            });
            // When the countdown runs out, the activity reloads the order with GetData(true).
            countDownWidget.beginCountDown(endTm, 0, new CountDownWidget.CountDownEndCb() {
                @Override
                public void timeEnded() {
                    mAct.GetData(true);
                }
            });
        }
        // Either a web link or native properties is enough to show the arrow; both values are
        // passed on together when the banner is clicked.
        if (StringUtil.isNotEmpty(data.mTransModificationInfo.modifyOrderUrl) || StringUtil.isNotEmpty(data.mTransModificationInfo.nativeProperties)) {
            mod_order_info_icon.setImageResource(R.drawable.arrow_order_details);
            mod_order_info_icon_layout.setVisibility(View.VISIBLE);
            mod_order_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads data at click time, so it opens the modification of the latest order
                    // given to setData.
                    OpenAutoLinkTool.doOpenNativeAct2(mAct, data.mTransModificationInfo.modifyOrderUrl, data.mTransModificationInfo.nativeProperties);
                }
            });
        } else {
            // Clears both the arrow and the listener, so a banner that earlier had a link cannot
            // open that old link after an update without one.
            mod_order_info_icon_layout.setVisibility(View.GONE);
            mod_order_info_layout.setOnClickListener(null);
        }
        // Shown only after the text and arrow are settled.
        mod_order_info_layout.setVisibility(View.VISIBLE);
    }

    private static String withCountDown(String hints, String countDown) {
        // If hints contain "%", they are used as a format with the countdown as its argument;
        // otherwise the countdown is appended, e.g. "Time left " and "05:00" give "Time left
        // 05:00".
        return hints.contains("%") ? StringUtil.format(hints, countDown) : hints + countDown;
    }

    /** Stops the countdown; the activity calls it on teardown. */
    public void onDestroy() {
        // Does nothing when no countdown runs, so it can be called any number of times.
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }
}
