/*
 * Shows the instalment plans of a HuaBeiAntcreditpayVo as a row of selectable cards and tracks
 * which plan the user picked. setHuaBeiData replaces the plans and clears the selection.
 * onBindViewHolder sizes each card from the screen width, fills its texts, and marks the selected
 * card with a dark border and bold text. A tap toggles the selection, logs the car number and the
 * plan's period number, and redraws every card. getCurrentSelIndex reports the chosen plan's
 * period number, or "-1" when no plan is chosen.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.model.bean.HuaBeiAntcreditpayVo;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

import java.util.HashMap;
import java.util.Map;

public class HuaBeiAdapter extends RecyclerView.Adapter<HuaBeiAdapter.Holder> {
    private Context context;
    private String carNo;
    private HuaBeiAntcreditpayVo huaBeiAntcreditpayVo;
    /**
     * Index into huaBeiAntcreditpayVo.list of the selected plan, or -1 when none is selected.
     */
    private int currentSelIndex = -1;

    public HuaBeiAdapter(Context context, String carNo) {
        this.context = context;
        this.carNo = carNo;
    }

    public void setHuaBeiData(HuaBeiAntcreditpayVo huaBeiAntcreditpayVo) {
        this.huaBeiAntcreditpayVo = huaBeiAntcreditpayVo;
        // The reset stops an old index from pointing past the end of a shorter new list.
        currentSelIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * 获取当前期数
     */
    public String getCurrentSelIndex() {
        // Returns the plan's periodNum, not the index. For example, a selection at index 1 yields
        // list.get(1).periodNum.
        return currentSelIndex > -1 ? huaBeiAntcreditpayVo.list.get(currentSelIndex).periodNum : "-1";
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.huabei_adapter_item_view, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, final int position) {
        // Usable width is the screen width minus 62dp, minus 9dp for each gap between cards. For
        // example, 3 plans subtract Dp2Px of 80.
        int windowWidth = CommonUtils.getWindowWidth(context) - CommonUtils.Dp2Px(context, (huaBeiAntcreditpayVo.list.size() - 1) * 9 + 62);

        int huabeiWidth;

        // Two plans each take half the width; any other count gives each card a third.
        if (huaBeiAntcreditpayVo.list.size() == 2) {
            huabeiWidth = windowWidth / 2;
        } else {
            huabeiWidth = windowWidth / 3;
        }
        // The cast requires the card's parent in the item layout to be a LinearLayout.
        ViewGroup.LayoutParams params = viewHolder.item_view.getLayoutParams();
        ((LinearLayout.LayoutParams) params).width = huabeiWidth;
        viewHolder.item_view.setLayoutParams(params);

        // The last card hides its trailing divider.
        viewHolder.mDivider.setVisibility((position == huaBeiAntcreditpayVo.list.size() - 1) ? View.GONE : View.VISIBLE);
        viewHolder.qNumberTv.setText(huaBeiAntcreditpayVo.list.get(position).periodDescInfoText);
        viewHolder.handlingFeeTv.setText(huaBeiAntcreditpayVo.list.get(position).serviceAmtDescInfoText);

        if (position == currentSelIndex) {
            viewHolder.item_view.setBorderColor(ContextCompat.getColor(context, R.color.color_3c3c5a));
        } else {
            viewHolder.item_view.setBorderColor(ContextCompat.getColor(context, R.color.color_3c3c5a_alpha10));
        }

        viewHolder.qNumberTv.setTypeface(Typeface.defaultFromStyle(position == currentSelIndex ? Typeface.BOLD : Typeface.NORMAL));
        // Fee-free plans (flag "1") strike through the fee text and show mxlableTv. The else
        // branch clears the flag because holders are reused.
        if ("1".equals(huaBeiAntcreditpayVo.list.get(position).serviceAmtFreeFlag)) {
            viewHolder.handlingFeeTv.setPaintFlags(viewHolder.handlingFeeTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mxlableTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.handlingFeeTv.setPaintFlags(viewHolder.handlingFeeTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            viewHolder.mxlableTv.setVisibility(View.GONE);
        }
        viewHolder.item_view.setOnClickListener(v -> {
            // Tapping the selected card deselects it, and tapping any other card selects it.
            currentSelIndex = position == currentSelIndex ? -1 : position;
            Map<String, String> params1 = new HashMap<>();
            params1.put("carNo", carNo);
            params1.put("tx", huaBeiAntcreditpayVo.list.get(position).periodNum);
            AtLog.w(9, 867, params1);
            // A full redraw also removes the border and bold text from the previously selected
            // card.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setHuaBeiData first supplies a value.
        return huaBeiAntcreditpayVo != null ? huaBeiAntcreditpayVo.list.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.mDivider)
        View mDivider;
        @BindView(R.id.item_view)
        BubbleLinearLayout item_view;
        @BindView(R.id.qNumberTv)
        TextView qNumberTv;
        @BindView(R.id.handlingFeeTv)
        TextView handlingFeeTv;
        @BindView(R.id.mxlableTv)
        TextView mxlableTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
