/*
 * A RecyclerView holder that keeps the section object that built it and forwards create and bind
 * calls to that object.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarItemViewHolder  extends RecyclerView.ViewHolder {

    private ICarBaseView iCarBaseView;

    public CarItemViewHolder(View itemView, ICarBaseView $ICarBaseView) {
        super(itemView);
        iCarBaseView = $ICarBaseView;
    }

    public CarItemViewHolder createView(Context context, ViewGroup parent) {
        return iCarBaseView.createView(context, parent);
    }

    public void onBindViewHolder(final int position){
        // Binding goes through the base class filter, which skips repeat binds after the first
        // except at position 0.
        iCarBaseView.real_onBindViewHolder(position);
    }


}
