/*
 * Rebuilds the rule list from scratch on each setData call, with one plain TextView per rule
 * created in the activity's context.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;

/**
 * The order's cancel rules (orderCancelRuleInfoVo): one row per rule with its condition and
 * description. Hidden when there is none.
 */
public class BuyPart4CancleRule {
    private BuyProgress4Activity mAct;
    private LinearLayout cancel_rule_ll;

    public BuyPart4CancleRule(BuyProgress4Activity activity, View root) {
        mAct = activity;
        cancel_rule_ll = root.findViewById(R.id.cancel_rule_ll);
    }

    public void setData(OrderDetailsOfRentParser data) {
        // Clearing first keeps repeated setData calls from stacking rows left from earlier orders.
        cancel_rule_ll.removeAllViews();
        for (OrderDetailsOfRentParser.OrderCancelRuleInfoVo.CancelRuleListItem rule : data.mOrderCancelRuleInfoVo.cancelRuleList) {
            TextView row = new TextView(mAct);
            String text = StringUtil.formatNull(rule.ruleConditionTitle) + "　" + StringUtil.formatNull(rule.ruleDescText);
            if (StringUtil.isNotEmpty(rule.ruleDescSubText)) {
                text += "\n" + rule.ruleDescSubText;
            }
            row.setText(text);
            cancel_rule_ll.addView(row);
        }
        // Visibility comes from the rule info's own isEmpty, not from the number of rows just
        // added.
        cancel_rule_ll.setVisibility(data.mOrderCancelRuleInfoVo.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
