/*
 * Draws the order progress strip. For an order canceled by the renter, it shows a cancel notice
 * with two clickable links. Otherwise it shows a horizontal RecyclerView with one row per
 * transStatusList entry, scrolled so the entry with statusMode 0 sits near the screen center.
 * setData stores the height of whichever view it showed, and getHeight() returns that value. The
 * nested OrderStatusAdapter reads the outer data field each time it binds, so rows follow the
 * latest setData.
 */
package com.Galnelio.news.bp4_sub;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.NewOrderStatus;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyPart1StatusBar {
    @BindView(R.id.orderStatusBarLayout) View orderStatusBarLayout;
    @BindView(R.id.orderCancelLayout) View orderCancelLayout;
    @BindView(R.id.cancel_remind_txt) TextView cancel_remind_txt;
    @BindView(R.id.orderStatusShow) RecyclerView orderStatusShow;
    private OrderStatusAdapter mOrderStatusAdapter = null;
    private OrderDetailsOfRentParser data;
    private BuyProgress4Activity mAct;

    public BuyPart1StatusBar(BuyProgress4Activity mAct, View rootView){
        this.mAct = mAct;
        ButterKnife.bind(this,rootView);
    }

    /**
     * The cancel notice's height as laid out in the bar, measured now: before the bar's first
     * layout its width is taken as the screen's.
     */
    public static int measureCancelHeight(View orderStatusBarLayout, View orderCancelLayout) {
        int width = orderStatusBarLayout.getWidth();
        if (width == 0) {
            width = DensityUtil.getScreenWidth(orderStatusBarLayout.getContext());
        }
        // Padding is subtracted and the result clamped at 0. Example: on a 1080 px screen with 24
        // px padding per side, the notice is measured with at most 1032 px of width and any
        // height, and that height is returned.
        width = Math.max(0, width - orderStatusBarLayout.getPaddingLeft() - orderStatusBarLayout.getPaddingRight());
        orderCancelLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return orderCancelLayout.getMeasuredHeight();
    }

    public void setData(OrderDetailsOfRentParser data){
        this.data = data;

        // The branches are exclusive: afterwards exactly one of orderCancelLayout and
        // orderStatusShow is visible.
        if (NewOrderStatus.isOrderCanceledByRenter(this.data.mOrderStatus)) {
            orderStatusShow.setVisibility(View.GONE);
            orderCancelLayout.setVisibility(View.VISIBLE);
            initCancelView();
            // Measured directly because its text was just set and it may not have been laid out
            // yet.
            mViewHeight = measureCancelHeight(orderStatusBarLayout, orderCancelLayout);
        } else {
            orderCancelLayout.setVisibility(View.GONE);
            orderStatusShow.setVisibility(View.VISIBLE);
            /*1,放入流程步骤列表*/
            // 1,创建布局管理  2,绑定到recyclerView
            LinearLayoutManager ms = new LinearLayoutManager(mAct);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            orderStatusShow.setNestedScrollingEnabled (true);
            orderStatusShow.setLayoutManager(ms);
            orderStatusShow.setHasFixedSize(true); // Adapter构造方法中宽高固定的话，置为true可提高性能
            orderStatusShow.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The adapter is created once and reused; setting it again makes the list rebind from
            // the current data.
            if (null == mOrderStatusAdapter) {
                mOrderStatusAdapter = new OrderStatusAdapter();
            }
            orderStatusShow.setAdapter(mOrderStatusAdapter);

            // Unlike the cancel branch, this takes the list's height from its latest measure pass
            // instead of measuring now.
            mViewHeight = orderStatusShow.getMeasuredHeight();
            if (mOrderStatusAdapter.getItemCount() > 0) {//把当前的焦点放中间 且滑动到中间部位
                int statusMode = -1;
                int len = mOrderStatusAdapter.getItemCount();
                // Finds the first entry whose statusMode is 0. The bound is the adapter count,
                // which equals transStatusList's size, so get(i) stays in range.
                for (int i = 0; i < len ; i++) {
                    if (0 == this.data.mTransStatusProgressVo.transStatusList.get(i).statusMode) {
                        statusMode = i;
                        break;
                    }
                }
                // Index 0 needs no scroll, and -1 means no entry has statusMode 0.
                if (statusMode > 0) {
                    final float itemWidth = CommonUtils.Dp2Px(mAct, 75);
                    // Puts the center of item statusMode at the screen center, treating each item
                    // as 75 dp wide. Example: at density 3, itemWidth is 225 px; with statusMode 4
                    // on a 1080 px screen, x = 900 + 112.5 - 540 = 472.5, so the list scrolls 472
                    // px. A result of 0 or less means the item is already left of center, and
                    // nothing scrolls.
                    float x = statusMode * itemWidth + itemWidth / 2 - CommonUtils.getScreenHW(mAct)[0] / 2;
                    if (x > 0) {
                        final int _offset = (int) x;
                        // Posted 200 ms later rather than run now, because the adapter set above
                        // has not laid out any items yet.
                        orderStatusShow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                orderStatusShow.smoothScrollBy(_offset, 0);
                            }
                        }, 200);
                    }
                }

            }
        }
    }

    private void initCancelView() {
        // The text comes from mGetReturnCarProgressVo.hints, while both links come from
        // mTransStatusProgressVo. With empty hints the notice line is hidden.
        if (StringUtil.isNotEmpty(this.data.mGetReturnCarProgressVo.hints)) {
            MySpannableString builder = new MySpannableString(this.data.mGetReturnCarProgressVo.hints);
            List<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();
            int color = Color.parseColor("#ff00CF97");
            // Each span pairs a key with a URL, one for the penalty rule and one for online
            // service, both in one color. builder.setText applies them to cancel_remind_txt.
            MySpannableString.MyClickableSpan myClickableSpan = new MySpannableString.MyClickableSpan(mAct, data.mTransStatusProgressVo.penaltyRuleKey, data.mTransStatusProgressVo.penaltyRuleUrl, color);
            MySpannableString.MyClickableSpan myClickableSpan2 = new MySpannableString.MyClickableSpan(mAct, data.mTransStatusProgressVo.onlineServiceKey, data.mTransStatusProgressVo.onlineServiceUrl, color);
            myClickableSpans.add(myClickableSpan);
            myClickableSpans.add(myClickableSpan2);
            builder.setText(cancel_remind_txt, myClickableSpans);
            cancel_remind_txt.setVisibility(View.VISIBLE);
        } else {
            cancel_remind_txt.setVisibility(View.GONE);
        }
    }

    /**
     * Stays 0 until setData runs.
     */
    private int mViewHeight;
    public int getHeight(){
        return mViewHeight;
    }

    public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.StatusViewHolder> {

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mAct.getLayoutInflater().inflate(R.layout.buy_progress4_part1_statusbar_item, null, false);
            return new StatusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            if (position < getItemCount()) {
                OrderDetailsOfRentParser.transStatusProgressVo.stTransStatusList it = data.mTransStatusProgressVo.transStatusList.get(position);
                setViewMode(holder, it.statusMode, it.statusText);
                // Lines use INVISIBLE rather than GONE, so they keep their space in the row. With
                // a single entry the first branch wins, leaving its right line shown.
                if (position == 0) {//隐藏左线
                    holder.left_line.setVisibility(View.INVISIBLE);
                    holder.right_line.setVisibility(View.VISIBLE);
                } else if (getItemCount() - 1 == position) {//隐藏右线
                    holder.left_line.setVisibility(View.VISIBLE);
                    holder.right_line.setVisibility(View.INVISIBLE);
                } else if (position != 0 && position != getItemCount() - 1) {//显示线
                    holder.left_line.setVisibility(View.VISIBLE);
                    holder.right_line.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            int ret = 0;
            // Returns 0 while data, mTransStatusProgressVo or transStatusList is null, so the list
            // is empty before the first setData.
            if (null != data && null != data.mTransStatusProgressVo && null != data.mTransStatusProgressVo.transStatusList) {
                ret = data.mTransStatusProgressVo.transStatusList.size();
            }
            return ret;
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.status_icon) ImageView status_icon;
            @BindView(R.id.left_line) View left_line;
            @BindView(R.id.right_line) View right_line;
            @BindView(R.id.status_txt) TextView status_txt;
            public StatusViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

        private void setViewMode(StatusViewHolder holder, int mode, String txt) {
            // Mode 0 gets order_status_now with side_menu_bg_white text. Mode -1 gets
            // order_status_old, and any other value gets order_status_will, both with
            // white_alpha40 text.
            if (-1 == mode) {
                holder.status_icon.setImageResource(R.drawable.order_status_old);
                holder.status_txt.setTextColor(mAct.getResources().getColor(R.color.white_alpha40));
            } else if (0 == mode) {
                holder.status_icon.setImageResource(R.drawable.order_status_now);
                holder.status_txt.setTextColor(mAct.getResources().getColor(R.color.side_menu_bg_white));
            } else {
                holder.status_icon.setImageResource(R.drawable.order_status_will);
                holder.status_txt.setTextColor(mAct.getResources().getColor(R.color.white_alpha40));
            }
            holder.status_txt.setText(txt);
        }
    }
}
