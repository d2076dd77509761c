/*
 * setData clears the row container, then either hides it or fills it with one view per ranking
 * entry and sets a click handler that opens the parser's goUrl.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.LinearLayout;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_widget.element_view.PaiHangBangView;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.network.stH5Para;

/**
 * 榜单: one row per ranking entry of this car. Hidden until the ranking response arrives and when
 * it holds no entry; a click opens the ranking page (goUrl).
 */
public class CarInfo1d_BangDanView {
    private RentCarInfoActivity rentCarInfoActivity;

    public CarInfo1d_BangDanView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    public void setData(View view, final PaiHangBangParser parser) {
        // A null view makes the call do nothing.
        if (view == null)
            return;
        LinearLayout bangdan_ll = view.findViewById(R.id.bangdan_ll);
        bangdan_ll.removeAllViews();
        // A null parser hides the row as an empty list does; when parser is given, mList must be
        // non-null.
        if (parser == null || parser.mList.isEmpty()) {
            bangdan_ll.setVisibility(View.GONE);
            return;
        }
        bangdan_ll.setVisibility(View.VISIBLE);
        // One PaiHangBangView builds every row through createView.
        PaiHangBangView itemView = new PaiHangBangView(rentCarInfoActivity);
        for (PaiHangBangParser.PaiHangBangItem item : parser.mList) {
            bangdan_ll.addView(itemView.createView(item));
        }
        bangdan_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // parser is captured when bound, so the click opens the goUrl of that response.
                BannerViewTencentActivity.startThisAct(rentCarInfoActivity, new stH5Para(parser.goUrl));
            }
        });
    }
}
