/*
 * Fills a car row's price block from four optional strings, showing each part only when its string
 * is not empty: the struck-through original daily price, the daily price, the discount and the
 * total. The second price line is hidden when both the discount and the total are hidden. The
 * arrow's visibility comes straight from the flag.
 */
package com.Galnelio.search_car_list_v660.car_adapter.sub_tags;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

/**
 * 车辆列表，价格显示组件
 */

public class PriceOfCarItemView {

    @BindView(R.id.price_old_val)
    TextView price_old_val;

    @BindView(R.id.price_day_ll)
    View price_day_ll;
    @BindView(R.id.price_day_val)
    TextView price_day_val;

    @BindView(R.id.price_line2_ll)
    View price_line2_ll;

    @BindView(R.id.price_discount_val)
    TextView price_discount_val;

    @BindView(R.id.price_total_ll)
    View price_total_ll;
    @BindView(R.id.price_total_val)
    TextView price_total_val;

    @BindView(R.id.price_arrow)
    View price_arrow;


    /**
     *
     * @param oldPrice 原价
     * @param dayPrice 日金额
     * @param discount 折扣
     * @param totalPrice 总价
     */
    public void setPrice(View itemView,String oldPrice, String dayPrice, String discount,String totalPrice,boolean isArrowVisible) {
        // Binding on every call points the fields at the views of the row that was passed, so one
        // instance can serve any row built from this layout.
        ButterKnife.bind(this,itemView);

        if (StringUtil.isNotEmpty(oldPrice)) {
            price_old_val.setVisibility(View.VISIBLE);
            // For example, "199" is shown as "¥199/天".
            price_old_val.setText("¥" + oldPrice + "/天");
            // Strike-through is added to the existing paint flags, keeping the others.
            price_old_val.setPaintFlags(price_old_val.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            price_old_val.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(dayPrice)) {
            price_day_val.setText(dayPrice);
            price_day_ll.setVisibility(View.VISIBLE);
        } else {
            price_day_ll.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(discount)) {
            price_discount_val.setVisibility(View.VISIBLE);
            // For example, a discount of "20" is shown as "已减20元".
            price_discount_val.setText("已减" + discount + "元");
        } else {
            price_discount_val.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(totalPrice)) {
            // For example, "300" is shown as "300起".
            price_total_val.setText(totalPrice+"起");
            price_total_ll.setVisibility(View.VISIBLE);
        } else {
            price_total_ll.setVisibility(View.GONE);
        }

        //当折扣金额，与总金额都不显示时
        if(View.GONE==price_discount_val.getVisibility()&&View.GONE==price_total_ll.getVisibility()){
            price_line2_ll.setVisibility(View.GONE);
        }else{
            price_line2_ll.setVisibility(View.VISIBLE);
        }

        price_arrow.setVisibility(isArrowVisible?View.VISIBLE:View.GONE);
    }
}
