/*
 * Shows config items as a horizontal strip of tiles, each an icon with a caption, inside a
 * RecyclerView the caller supplies. The constructor stores the activity and the list, computes one
 * tile width shared by all rows, sets a horizontal linear layout and attaches the adapter. The
 * adapter then reads the list and that width each time a row is counted or bound. The list is kept
 * by reference and nothing here tells the adapter when it changes.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view2;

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
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfConfigBean;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置 图标形式的配置，最大支持4.5.
 **/
public class CarInfo2_imageConfigView {
    private Activity mActivity;
    private List<RentCarInfoOfConfigBean.ConfigInfoItem> dataList = new ArrayList();
    private int item_width = 0;

    public CarInfo2_imageConfigView(Activity activity, RecyclerView recyclerView, List<RentCarInfoOfConfigBean.ConfigInfoItem> list) {
        mActivity = activity;
        dataList = list;
        // The screen width less 48dp is split into 4.5 tiles, and the int cast drops the fraction;
        // e.g. on a 1080px screen where Dp2Px gives 144px, each tile is (1080 - 144) / 4.5 =
        // 208px.
        item_width = (int) ((CommonUtils.getWindowWidth(activity) - CommonUtils.Dp2Px(activity, 48)) / 4.5f);

        AtRecyclerViewUtils.initAsLinear_H(activity, recyclerView);
        recyclerView.setAdapter(new ImageConfigAdapter());
    }

    public class ImageConfigAdapter extends RecyclerView.Adapter<ImageConfigAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rent_carinfo_config_view_image_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            RentCarInfoOfConfigBean.ConfigInfoItem data = dataList.get(position);
            viewHolder.title.setText(data.itemContent);
            // The width is written on every bind because rows are recycled and the inflated
            // layout's own width has to be replaced with the computed one.
            ViewGroup.LayoutParams params = viewHolder.item_ll.getLayoutParams();
            params.width = item_width;
            viewHolder.item_ll.setLayoutParams(params);
            // Night mode is checked on each bind, so rows bound after a mode change load
            // darkModeIconUrl or iconUrl to match the current mode.
            if (NightModeUtils.isNightMode())
                GlideUtils.loadImgAsTransparentAndOriginal(mActivity, viewHolder.image, data.darkModeIconUrl);
            else
                GlideUtils.loadImgAsTransparentAndOriginal(mActivity, viewHolder.image, data.iconUrl);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_ll)
            View item_ll;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.title)
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
