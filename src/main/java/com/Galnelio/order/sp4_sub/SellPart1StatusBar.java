/*
 * Shows the owner's order progress strip and switches it between two forms on every setData. The
 * constructor binds the views with ButterKnife and gives the list a horizontal LinearLayoutManager
 * and the inner OrderStatusAdapter, which reads the shared data field. For an order the owner
 * cancelled, the list is hidden and the cancel notice gets the hints with two clickable spans.
 * Otherwise the list is shown and refreshed. Each branch stores its height in mViewHeight for
 * getHeight.
 */
package com.Galnelio.order.sp4_sub;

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
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.news.bp4_sub.BuyPart1StatusBar;
import com.Galnelio.news_and_order.NewOrderStatus;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Owner's order progress strip: the status steps in a horizontal list or, for an order the owner
 * cancelled, the cancel notice. getHeight reports the height of the one shown.
 */
public class SellPart1StatusBar {
    /**
     * These four fields are filled by ButterKnife.bind in the constructor and are null before it
     * runs.
     */
    @BindView(R.id.orderStatusBarLayout) View orderStatusBarLayout;
    @BindView(R.id.orderStatusShow) RecyclerView orderStatusShow;
    @BindView(R.id.orderCancelLayout) View orderCancelLayout;
    @BindView(R.id.cancel_remind_txt) TextView cancel_remind_txt;
    private SellProgress4Activity mAct;
    private OrderDetailsOfOwerParser data;
    /**
     * Recomputed on every setData; stays 0 until the first one.
     */
    private int mViewHeight;

    public SellPart1StatusBar(SellProgress4Activity activity, View root) {
        mAct = activity;
        // Has to run before orderStatusShow is used just below.
        ButterKnife.bind(this, root);
        LinearLayoutManager manager = new LinearLayoutManager(mAct);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderStatusShow.setLayoutManager(manager);
        // The adapter exists before any data arrives; getItemCount returns 0 while data is null,
        // so the list starts empty.
        orderStatusShow.setAdapter(new OrderStatusAdapter());
    }

    public void setData(OrderDetailsOfOwerParser order) {
        data = order;
        if (NewOrderStatus.isOrderCanceledByOwer(data.mOrderStatus)) {
            orderStatusShow.setVisibility(View.GONE);
            orderCancelLayout.setVisibility(View.VISIBLE);
            // The cancel branch reads the hints, the span keys and the urls all from this progress
            // info.
            OrderDetailsOfOwerParser.transStatusProgressVo progress = data.mTransStatusProgressInfo;
            if (StringUtil.isNotEmpty(progress.hints)) {
                // One color for both clickable spans.
                int color = Color.parseColor("#ff00CF97");
                List<MySpannableString.MyClickableSpan> spans = new ArrayList<>();
                // The two spans are built from the penalty-rule key and url and from the
                // online-service key and url of the progress info.
                spans.add(new MySpannableString.MyClickableSpan(mAct, progress.penaltyRuleKey, progress.penaltyRuleUrl, color));
                spans.add(new MySpannableString.MyClickableSpan(mAct, progress.onlineServiceKey, progress.onlineServiceUrl, color));
                // MySpannableString turns the hints into the text of cancel_remind_txt with the
                // spans applied.
                new MySpannableString(progress.hints).setText(cancel_remind_txt, spans);
                cancel_remind_txt.setVisibility(View.VISIBLE);
            } else {
                // Without hints only the text line is hidden; the cancel layout itself stays
                // visible.
                cancel_remind_txt.setVisibility(View.GONE);
            }
            // The cancel height comes from the shared helper in BuyPart1StatusBar, measured from
            // the outer layout and the cancel layout.
            mViewHeight = BuyPart1StatusBar.measureCancelHeight(orderStatusBarLayout, orderCancelLayout);
        } else {
            orderCancelLayout.setVisibility(View.GONE);
            orderStatusShow.setVisibility(View.VISIBLE);
            // Makes the adapter read the new data's steps again.
            orderStatusShow.getAdapter().notifyDataSetChanged();
            // Takes the list's measured height as it stands; no measure pass is run here.
            mViewHeight = orderStatusShow.getMeasuredHeight();
        }
    }

    public int getHeight() {
        return mViewHeight;
    }

    class OrderStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent and not attached; the empty anonymous subclass is needed
            // because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mAct.getLayoutInflater().inflate(R.layout.buy_progress4_part1_statusbar_item, null, false)) {
            };
        }

        /** Steps before the current one are old, the current one now, later ones still to come. */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position indexes straight into transStatusList, whose size getItemCount reports.
            OrderDetailsOfOwerParser.transStatusProgressVo.stTransStatusList it = data.mTransStatusProgressInfo.transStatusList.get(position);
            View item = holder.itemView;
            TextView statusTxt = item.findViewById(R.id.status_txt);
            statusTxt.setText(it.statusText);
            ((ImageView) item.findViewById(R.id.status_icon)).setImageResource(it.statusMode == -1 ? R.drawable.order_status_old
                    : it.statusMode == 0 ? R.drawable.order_status_now : R.drawable.order_status_will);
            // Only the current step (mode 0) gets the side_menu_bg_white color; all the others get
            // white_alpha40.
            statusTxt.setTextColor(mAct.getResources().getColor(it.statusMode == 0 ? R.color.side_menu_bg_white : R.color.white_alpha40));
            // The connecting lines are hidden at the ends: with three steps, item 0 has no left
            // line and item 2 no right line; a single step has neither.
            item.findViewById(R.id.left_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            item.findViewById(R.id.right_line).setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while data or its progress info is null; transStatusList itself is not
            // checked for null.
            return data == null || data.mTransStatusProgressInfo == null ? 0 : data.mTransStatusProgressInfo.transStatusList.size();
        }
    }
}
