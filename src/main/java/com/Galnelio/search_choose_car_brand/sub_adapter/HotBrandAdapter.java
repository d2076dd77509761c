/*
 * Shows the hot brands as square grid cells and highlights the ones in selectBrandModel. Selection
 * is changed by addSelectBrandModelIfHas, removeSelectBrandModel and clearData, each refreshing
 * the views when it changes; getView then draws selected cells with a dialog background, a check
 * mark and a shadow, and sizes every cell from the current width of right_content_layout.
 */
package com.Galnelio.search_choose_car_brand.sub_adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.BrandModels;
import com.hitomi.cslibrary.CrazyShadow;

import java.util.ArrayList;
import java.util.List;

public class HotBrandAdapter extends BaseAdapter {
    Activity mActivity;

    private ArrayList<BrandModels> mHotBrands = new ArrayList<>();

    private List<BrandModels> selectBrandModel = new ArrayList<>();     // 选择的品牌model的列表

    View right_content_layout;

    /**
     * Returns the live list, not a copy, so callers that change it change what getView marks.
     */
    public List<BrandModels> getSelectBrandModel() {
        return selectBrandModel;
    }

    public HotBrandAdapter(Activity mActivity, View right_content_layout, ArrayList<BrandModels> mHotBrands) {
        this.mActivity = mActivity;
        this.right_content_layout = right_content_layout;
        // The caller's list is kept as is; getCount treats a null list as empty.
        this.mHotBrands = mHotBrands;
    }

    /**
     * 品牌在热门列表中时切换其选择状态
     */
    public void addSelectBrandModelIfHas(BrandModels brandModels) {
        // Brands outside the hot list are ignored without a refresh; for a hot brand each call
        // flips its state, e.g. two calls leave it as it was.
        if(this.mHotBrands.contains(brandModels)) {
            if (this.selectBrandModel.contains(brandModels)) {
                this.selectBrandModel.remove(brandModels);
            } else {
                this.selectBrandModel.add(brandModels);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes even when the brand was not selected.
     */
    public void removeSelectBrandModel(BrandModels brandModels) {
        if (this.selectBrandModel.contains(brandModels)) {
            this.selectBrandModel.remove(brandModels);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if(this.selectBrandModel.size() > 0) {
            this.selectBrandModel.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mHotBrands == null ? 0 : mHotBrands.size();
    }

    @Override
    public Object getItem(int position) {
        return mHotBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.hot_brand_item_view, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            BrandModels model = mHotBrands.get(position);
            if (selectBrandModel.contains(model)) {
                viewHolder.itemView.setBackgroundResource(R.drawable.white_dialog_bg_shape);
                viewHolder.ivSelect.setVisibility(View.VISIBLE);

                // A new shadow is attached to the cell each time it is bound as selected, using
                // the activity as context and sizes converted from dp.
                new CrazyShadow.Builder()
                        .setContext(mActivity)
                        .setDirection(4096)
                        .setShadowRadius(CommonUtils.Dp2Px(mActivity, 5f))
                        .setCorner(CommonUtils.Dp2Px(mActivity, 1f))
                        .setImpl("drawer")
                        .action(viewHolder.itemView)
                        .show();
            } else {
                viewHolder.itemView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                viewHolder.ivSelect.setVisibility(View.GONE);
            }
            viewHolder.tvBrandName.setText(model.getBrandName());
            GlideUtils.loadImg(mActivity, viewHolder.ivBrandIcon, model.getPicture());
            // Cell side is half of the layout width after 15dp margins on each side, e.g. a 720px
            // width at 3x density gives (720 - 45 * 2) / 2 = 315px, and the same value is used for
            // height.
            int itemWidth = (getScreenWidth() - CommonUtils.Dp2Px(mActivity,15f) * 2) / 2;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
            convertView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public int getScreenWidth() {
        // View.getWidth returns 0 until right_content_layout has been laid out, so cells bound
        // before that get a size from a zero width.
        return right_content_layout.getWidth();
    }

    /**
     * ButterKnife.bind fills the four views through the matching view binding class.
     */
    class ViewHolder {
        @BindView(R.id.iv_brand_icon)
        ImageView ivBrandIcon;
        @BindView(R.id.tv_Brand_name)
        TextView tvBrandName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.itemView)
        RelativeLayout itemView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
