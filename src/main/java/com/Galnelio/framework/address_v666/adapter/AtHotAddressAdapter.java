/*
 * Renders a list of hot address categories, one row per HotDetailVO, each showing an icon, a title
 * and a nested list of that category's addresses. The nested list is driven by an
 * AtHotSubAddressAdapter that is created once per row view, kept in the inner RecyclerView's tag,
 * and given fresh data on every bind. Expansion state lives on the HotDetailVO itself: tapping the
 * row's toggle flips it and rebinds everything, so the sub-adapter shows either all addresses or
 * only the first four. Address taps go straight to the callback given at construction.
 */
package com.Galnelio.framework.address_v666.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address_v666.parse.AtHotAddressParser;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.framework.widget.at_recycler_view.MyBaseRecyclerAdapter;

public class AtHotAddressAdapter extends MyBaseRecyclerAdapter<AtHotAddressParser.HotDetailVO> {

    private Activity mActivity;
    /**
     * Not used by this adapter directly; it is handed to each sub-adapter this adapter creates.
     */
    private AtHotSubAddressAdapter.AtHotAddressCallback mAtHotAddressCallback;

    public AtHotAddressAdapter(Activity activity, AtHotSubAddressAdapter.AtHotAddressCallback atHotAddressCallback) {
        this.mActivity = activity;
        this.mAtHotAddressCallback = atHotAddressCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.map_v666_address_item_view,parent,false);
        return new AtHotAddressHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final AtHotAddressParser.HotDetailVO hotDetailVO) {
        AtHotAddressHolder atHotAddressHolder = (AtHotAddressHolder) holder;
        GlideUtils.loadImgAsTransparentAndOriginal(mActivity,atHotAddressHolder.at_address_icon,hotDetailVO.iconUrl);
        atHotAddressHolder.at_address_titles.setText(hotDetailVO.hotTypeName);
        // Label and arrow follow the model flag, and the arrow is turned 180 degrees while
        // expanded so it points the other way.
        if (hotDetailVO.isExplanded) {
            atHotAddressHolder.expland_txt.setText("收起");
            atHotAddressHolder.expland_icon.setRotation(180);
        } else {
            atHotAddressHolder.expland_txt.setText("展开");
            atHotAddressHolder.expland_icon.setRotation(0);
        }
        // The tag is null only the first time this row view is bound; after that it holds the
        // sub-adapter created then, so a recycled row reuses it instead of building a new adapter
        // and grid setup.
        Object tag = atHotAddressHolder.at_addr_recyclerView.getTag();
        if (tag == null) {
            AtHotSubAddressAdapter atHotSubAddressAdapter = new AtHotSubAddressAdapter(mActivity, mAtHotAddressCallback);
            AtRecyclerViewUtils.initAsGrid(mActivity, atHotAddressHolder.at_addr_recyclerView, 2);
            atHotAddressHolder.at_addr_recyclerView.setAdapter(atHotSubAddressAdapter);
            atHotAddressHolder.at_addr_recyclerView.setTag(atHotSubAddressAdapter);
            atHotSubAddressAdapter.setData(hotDetailVO.addressList,hotDetailVO.isExplanded);
        } else {
            AtHotSubAddressAdapter atHotSubAddressAdapter = (AtHotSubAddressAdapter) tag;
            atHotSubAddressAdapter.setData(hotDetailVO.addressList,hotDetailVO.isExplanded);
        }


        // Four matches the sub-adapter's collapsed limit: with 4 or fewer addresses the whole list
        // already shows, so the toggle is hidden, while with 6 only 4 show and the toggle appears.
        if (hotDetailVO.addressList.size() <= 4) {
            atHotAddressHolder.at_address_expland_ll.setVisibility(View.GONE);
        } else {
            atHotAddressHolder.at_address_expland_ll.setVisibility(View.VISIBLE);
            atHotAddressHolder.at_address_expland_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Changes the model itself, then rebinds every row so this row's label, arrow
                    // and sub-list pick up the new state.
                    hotDetailVO.isExplanded = ! hotDetailVO.isExplanded;
                    notifyDataSetChanged();
                }
            });

        }


    }


    class AtHotAddressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.at_address_icon)
        ImageView at_address_icon;
        @BindView(R.id.at_address_title)
        TextView at_address_titles;
        @BindView(R.id.at_address_expland_ll)
        View at_address_expland_ll;
        @BindView(R.id.expland_txt)
        TextView expland_txt;
        @BindView(R.id.expland_icon)
        ImageView expland_icon;
        @BindView(R.id.at_addr_recyclerView)
        RecyclerView at_addr_recyclerView;

        AtHotAddressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
