/*
 * Fills a ModTimeWidgetHolder from a HolidayRentSearchTipVo. It builds a title with a bold,
 * coloured span over the suggestion part, and inflates one row per suggested rent-day detail, each
 * with a button that passes that detail's suggestRentDay to the shared SceneFilterManagerV660. The
 * two bottom lines are shown only when their text is non-empty.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.search_car_list_v660.parser.HolidayRentSearchTipVo;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ModTimeItemWidget {

    public void setData(final Activity activity, CarListAdapterV660.ModTimeWidgetHolder holder, final SceneFilterManagerV660 sceneFilterManager, HolidayRentSearchTipVo holidayRentSearchTipVo) {

        // The span below must match this tail of the text, so the suggestion's topTitle is both
        // appended here and used as the span's text.
        String text = holidayRentSearchTipVo.topTitle + holidayRentSearchTipVo.rentSuggestVo.topTitle;

        MySpannableString mySpannableString = new MySpannableString(text);

        String actionTxt = holidayRentSearchTipVo.rentSuggestVo.topTitle;
        List<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();

        MySpannableString.MyClickableSpan myClickableSpan = new MySpannableString.MyClickableSpan(activity, actionTxt,
                null, ContextCompat.getColor(activity, R.color.color_3c3c5a));
        myClickableSpan.enableTextBold();

        myClickableSpans.add(myClickableSpan);

        mySpannableString.setText(holder.titleTxt, myClickableSpans);


        // The holder can be bound again, so old rows are cleared first; without this, each rebind
        // would append another full set of suggestion rows.
        holder.mod_action_ll.removeAllViews();

        // Each detail gets its own inflated row. Its button captures that detail as a final local,
        // so a click passes that row's suggestRentDay to modTimeByModTimeWidget.
        for (int i = 0; i < holidayRentSearchTipVo.rentSuggestVo.rentSuggestDetailList.size(); i++) {
            final HolidayRentSearchTipVo.RentSuggestDetailBean item = holidayRentSearchTipVo.rentSuggestVo.rentSuggestDetailList.get(i);
            View itemView = activity.getLayoutInflater().inflate(R.layout.search_car_list_item_mod_time_item, null);
            TextView modeTimeItemTxt = itemView.findViewById(R.id.mode_time_item_txt);
            TextView modeTimeItemBtn = itemView.findViewById(R.id.mode_time_item_btn);
            // Empty titles or button names hide that view instead of leaving a blank row element.
            setTextView(modeTimeItemTxt, addEnterLine(item.rentDayTitle));
            setTextView(modeTimeItemBtn, item.buttonName);

            modeTimeItemBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    sceneFilterManager.modTimeByModTimeWidget(item.suggestRentDay);
                }
            });
            holder.mod_action_ll.addView(itemView);
        }

        setTextView(holder.bottomTxt_red, holidayRentSearchTipVo.rentSuggestVo.bottomTitle);

        setTextView(holder.bottomTxt, holidayRentSearchTipVo.bottomTitle);

    }


    /**
     * A null or empty value sets the view to GONE and leaves its old text, so it takes up no
     * space. Otherwise the text is set and the view is made VISIBLE again, which undoes a GONE
     * from an earlier bind.
     */
    private void setTextView(TextView textView, String data) {
        if (StringUtil.isNotEmpty(data)) {
            textView.setText(data);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Breaks the line after every full-width colon. For example, "A：B" becomes "A：" then "B" on
     * the next line. An ASCII ":" is left as it is.
     */
    private String addEnterLine(String text){
        return text.replace("：","：\n");
    }
}
