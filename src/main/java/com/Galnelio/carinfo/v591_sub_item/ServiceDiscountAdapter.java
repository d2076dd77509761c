/*
 * Lists discount entries, one row each. A row holds a title, a horizontal strip of labels built by
 * CarInfoServiceLableAdapter, and an icon grid built by CarInfoServiceModuleAdapter. The row views
 * are looked up once and cached in a tag holder, but both child adapters are rebuilt on every
 * getView.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.network.parser.V63DiscountBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceDiscountAdapter extends BaseAdapter{
    /**
     * The constructor overwrites this empty default with the caller's list, so a null list passed
     * in makes getCount fail.
     */
    private List<V63DiscountBean.Item> items=new ArrayList<>();
    private Context context;

    public ServiceDiscountAdapter(Context context, List<V63DiscountBean.Item> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        ViewHolder holder=null;
        // A recycled row gives back its cached holder. A new row is inflated, and its three child
        // views are looked up once and stored in the tag.
        if(view!=null){
            holder=(ViewHolder)view.getTag();
        }else {
            view=LayoutInflater.from(context).inflate(R.layout.discount_list_item_view, null);
            holder=new ViewHolder();
            holder.titleTv=view.findViewById(R.id.titleTv);
            holder.lableRecyclerView=view.findViewById(R.id.lableRecyclerView);
            holder.mGridView=view.findViewById(R.id.mGridView);
            view.setTag(holder);
        }

        V63DiscountBean.Item item=items.get(position);
        holder.titleTv.setText(item.title);

        // A new layout manager and label adapter are set on every call, even for a recycled row,
        // so the labels always belong to the current item.
        holder.lableRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        CarInfoServiceLableAdapter carInfoServiceLableAdapter=new CarInfoServiceLableAdapter(context,item.discountContent);
        holder.lableRecyclerView.setAdapter(carInfoServiceLableAdapter);
        holder.lableRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The column count equals the number of icons when there are three or more, and is three
        // otherwise. For example, 2 icons give 3 columns and 5 icons give 5 columns. item.icons
        // must be non-null.
        holder.mGridView.setNumColumns(item.icons.size()>2?item.icons.size():3);
        CarInfoServiceModuleAdapter carInfoServiceModuleAdapter=new CarInfoServiceModuleAdapter(context,item.icons);
        holder.mGridView.setAdapter(carInfoServiceModuleAdapter);
        return view;
    }

    class ViewHolder{
        TextView titleTv;
        RecyclerView lableRecyclerView;
        GridView mGridView;
    }
}
