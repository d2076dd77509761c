/*
 * Feeds a RecyclerView from a list of ICarBaseView items, where each item builds its own
 * CarItemViewHolder and the holder binds itself. Positions 0 to 5 get their own view type.
 * onCreateViewHolder uses that type as an index into the list, so the item at that index creates
 * the row.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RentCarInfoAdapter extends RecyclerView.Adapter<CarItemViewHolder> {
    private List<ICarBaseView> allView = new ArrayList<>();
    private Context              mContext;

    // 构造函数
    public RentCarInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    // 添加数据并刷新
    public void setData(List<ICarBaseView> allParentItem){
        this.allView = allParentItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return allView.size();
    }

    // 前6个位置各自使用独立的视图类型
    @Override
    public int getItemViewType(int position) {
        // Past position 5 the default type 0 is returned, so rows there are created by the first
        // item in the list.
        switch (position){
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default:
                return super.getItemViewType(position);
        }
    }

    // 返回对应布局的Holder
    @Override
    public CarItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return allView.get(viewType).onCreateView(mContext, parent);
    }

    @Override
    public void onBindViewHolder(CarItemViewHolder holder, int position) {
        // Marking each holder non-recyclable keeps a holder created by one item from being handed
        // to another position.
        holder.setIsRecyclable(false);
        holder.onBindViewHolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
