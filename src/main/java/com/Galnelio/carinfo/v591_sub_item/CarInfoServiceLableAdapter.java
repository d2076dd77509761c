/*
 * Shows each string of a list as one RecyclerView row. onCreateViewHolder inflates the
 * carinfo_service_lable_itemview row and caches its text view in the holder, and onBindViewHolder
 * writes the string at the bound position into that view.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;

import java.util.ArrayList;
import java.util.List;

public class CarInfoServiceLableAdapter extends RecyclerView.Adapter<CarInfoServiceLableAdapter.ViewHolder> {

    private Context context;
    private List<String> stringList = new ArrayList<>();

    /**
     * Keeps the caller's list reference itself, so the row count and text follow whatever that
     * list holds when RecyclerView next asks for them.
     */
    public CarInfoServiceLableAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,final int every) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.carinfo_service_lable_itemview, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        holder.lableNameTx = inflate.findViewById(R.id.lableNameTx);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int every) {
        // The parameter named every is the adapter position.
        holder.lableNameTx.setText(stringList.get(every));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView lableNameTx;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
