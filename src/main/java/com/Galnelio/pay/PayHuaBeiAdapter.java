/*
 * Shows the installment options in a HuaBeiAntcreditpayVo as list rows and keeps one selected row
 * in curSelIndex. setHuaBeiData must run before the list asks for rows, because getCount reads the
 * list with no null check. The selection changes through setCurSelIndex or through a tap on a
 * row's overlay view. Both paths redraw the list, and only the tap calls HuaBeifenqiListener.
 * getQS returns the periodNum of the selected row.
 */
package com.Galnelio.pay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.model.bean.HuaBeiAntcreditpayVo;

public class PayHuaBeiAdapter extends BaseAdapter {

    private HuaBeiAntcreditpayVo antcreditpayVo;
    /**
     * A value of -1 means no row is selected; the checkboxes are drawn unchecked and getQS returns
     * "".
     */
    private int curSelIndex = -1;
    private Context context;
    private HuaBeifenqiListener huaBeifenqiListener;

    public PayHuaBeiAdapter(Context context) {
        this.context = context;
    }


    /**
     * 获取当前选择的期数
     */
    public String  getQS(){
        // Any index from zero up must fall inside the current list; a shorter list passed to
        // setHuaBeiData without resetting the index makes get throw.
        if(curSelIndex<0){
            return "";
        }
        return  antcreditpayVo.list.get(curSelIndex).periodNum;
    }


    /**
     * There is no range check, and the listener is not called; notifyDataSetChanged only redraws
     * the checkboxes.
     */
    public void setCurSelIndex(int curSelIndex) {
        this.curSelIndex = curSelIndex;
        notifyDataSetChanged();
    }

    /**
     * The list is not redrawn here, and curSelIndex keeps its old value.
     */
    public void setHuaBeiData(HuaBeiAntcreditpayVo antcreditpayVo,HuaBeifenqiListener huaBeifenqiListener){
        this.antcreditpayVo = antcreditpayVo;
        this.huaBeifenqiListener = huaBeifenqiListener;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if setHuaBeiData has not run yet.
        return antcreditpayVo.list.size();
    }

    @Override
    public Object getItem(int i) {
        return antcreditpayVo.list.get(i) ;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row carries the ViewHolder stored by setTag below, so findViewById runs only
        // once per inflated row.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.pay_huabei_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.periodDescInfoTextTv = view.findViewById(R.id.periodDescInfoTextTv);
            viewHolder.serviceAmtDescInfoTextTv = view.findViewById(R.id.serviceAmtDescInfoTextTv);
            viewHolder.submCheckBox = view.findViewById(R.id.submCheckBox);
            viewHolder.subcoverCheckBoxView = view.findViewById(R.id.subcoverCheckBoxView);
            viewHolder.mxlableTv = view.findViewById(R.id.mxlableTv);
            view.setTag(viewHolder);
        }

        HuaBeiAntcreditpayVo.huaBeiAntcreditpayItemListModel model =  antcreditpayVo.list.get(position) ;

        viewHolder.periodDescInfoTextTv.setText(model.periodDescInfoText);
        viewHolder.serviceAmtDescInfoTextTv.setText(model.serviceAmtDescInfoText);

        // Both branches set the strike-through flag and the label's visibility. A row recycled
        // from a free-fee row would otherwise keep its struck fee text and its visible label.
        if("1".equals( model.serviceAmtFreeFlag)){
            viewHolder.serviceAmtDescInfoTextTv.setPaintFlags(viewHolder.serviceAmtDescInfoTextTv.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mxlableTv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.serviceAmtDescInfoTextTv.setPaintFlags(viewHolder.serviceAmtDescInfoTextTv.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            viewHolder.mxlableTv.setVisibility(View.GONE);
        }

        // The checkbox only shows the state; taps are handled by subcoverCheckBoxView.
        viewHolder.submCheckBox.setChecked(curSelIndex == position);

        // A new listener is made on each bind and captures this bind's final position, so a
        // recycled row reports its current position.
        viewHolder.subcoverCheckBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and does not call the
                // listener.
                if(position == curSelIndex){
                    return;
                }
                if(curSelIndex!=position){
                    curSelIndex = position;
                }
                // Redrawing the list unchecks the row selected before.
                notifyDataSetChanged();
                if(huaBeifenqiListener!=null) {
                    huaBeifenqiListener.onSelectIndex(curSelIndex);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView periodDescInfoTextTv;
        TextView serviceAmtDescInfoTextTv;
        CheckBox submCheckBox;
        View subcoverCheckBoxView;
        TextView mxlableTv;
    }

    public interface  HuaBeifenqiListener{
        public void onSelectIndex(int index);
    }
}
