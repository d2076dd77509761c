/*
 * Rebuilds the cost rows on each setData call and rebinds the detail button's listener to the URL
 * of the latest order.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;

/**
 * The order's costs (costDetailVo): one row per item with its cost and refund, and a link to the
 * full cost page when given. Hidden when there are no costs.
 */
public class BuyPart5Bill {
    private BuyProgress4Activity mAct;
    private LinearLayout bill_list_ll;
    private View bill_detail_btn;

    public BuyPart5Bill(BuyProgress4Activity activity, View root) {
        mAct = activity;
        bill_list_ll = root.findViewById(R.id.bill_list_ll);
        bill_detail_btn = root.findViewById(R.id.bill_detail_btn);
    }

    public void setData(OrderDetailsOfRentParser data) {
        // Clearing first keeps rows from earlier orders from piling up.
        bill_list_ll.removeAllViews();
        for (OrderDetailsOfRentParser.costDetailVo.stCostList cost : data.mCostDetailVo.costList) {
            TextView row = new TextView(mAct);
            row.setText(StringUtil.formatNull(cost.itemName) + "　" + StringUtil.formatNull(cost.costText)
                    + (StringUtil.isNotEmpty(cost.refundText) ? "　" + cost.refundText : ""));
            bill_list_ll.addView(row);
        }
        // Hidden when the cost list is empty; the list must not be null, since the loop above
        // already iterates it.
        bill_list_ll.setVisibility(data.mCostDetailVo.costList.isEmpty() ? View.GONE : View.VISIBLE);
        // Captured as final so the listener opens the URL from this call. The listener is set even
        // while the button is hidden.
        final String url = data.mCostDetailVo.costDetailUrl;
        bill_detail_btn.setVisibility(StringUtil.isNotEmpty(url) ? View.VISIBLE : View.GONE);
        bill_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllH5UrlDefine.toWebViewAct(mAct, "费用明细", url, true);
            }
        });
    }
}
