/*
 * Shows the addresses of one hot category as tappable text items and reports the tapped address
 * through AtHotAddressCallback. The owner pushes a list and an expanded flag with setData. While
 * collapsed, getItemCount limits what is shown to the first four entries, and onBindViewHolder
 * only reads positions below that count. Each item's click hands its AddressVO to the callback.
 */
package com.Galnelio.framework.address_v666.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address_v666.parse.AtHotAddressParser;
import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class AtHotSubAddressAdapter  extends RecyclerView.Adapter<AtHotSubAddressAdapter.AtHotSubAddressHolder> {

    private Activity mActivity;
    private AtHotAddressCallback mAtHotAddressCallback;
    private int MAX_COUNT_WHEN_NOT_EXPLANDED = 4;
    /**
     * Starts empty so getItemCount works before any setData call; setData replaces this reference
     * with the caller's list and does not copy it.
     */
    private List<AtHotAddressParser.HotDetailVO.AddressVO> addressList = new ArrayList<>();
    private boolean  isExplanded = false;
    public AtHotSubAddressAdapter(Activity activity, AtHotAddressCallback atHotAddressCallback) {
        this.mActivity = activity;
        this.mAtHotAddressCallback = atHotAddressCallback;
    }

    public void setData(List<AtHotAddressParser.HotDetailVO.AddressVO> addressList,boolean  isExplanded){
        this.addressList = addressList;
        this.isExplanded = isExplanded;
        // Redraws all items because both the list and the visible count may have changed.
        notifyDataSetChanged();
    }

    @Override
    public AtHotSubAddressAdapter.AtHotSubAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.map_v666_address_item_sub_view, parent, false);
        return new AtHotSubAddressAdapter.AtHotSubAddressHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AtHotSubAddressAdapter.AtHotSubAddressHolder holder, final int position) {
        final AtHotAddressParser.HotDetailVO.AddressVO addressVO = addressList.get(position);
        holder.at_address_tv.setText(addressVO.locationName);
        // The listener captures this position's AddressVO, so a rebound holder gets a fresh
        // listener for its new item.
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mAtHotAddressCallback.onAtHotAddressClick(addressVO);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 7 addresses give 7 items when expanded and 4 when collapsed, while 3 addresses
        // give 3 either way.
        if (isExplanded) {
            return addressList.size();
        } else {
            if (addressList.size() > MAX_COUNT_WHEN_NOT_EXPLANDED) {
                return MAX_COUNT_WHEN_NOT_EXPLANDED;
            } else {
                return addressList.size();
            }
        }
    }


    class AtHotSubAddressHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.at_address_tv)
        TextView at_address_tv;


        AtHotSubAddressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the AddressVO of a tapped item; the instance is passed in through the adapter
     * constructors.
     */
    public interface AtHotAddressCallback{
        void onAtHotAddressClick(AtHotAddressParser.HotDetailVO.AddressVO addressVO);
    }
}
