/*
 * Holder for the empty-result row of the car list. It binds its views, shows the no-car tags for
 * the current scene on each bind, and sends taps on the clear-filter text to a callback. The click
 * listener is set once in the constructor but reads mFilterItemHolderCb when the tap occurs. The
 * callback from the latest onBindViewHolder is therefore the one that gets called.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.search_car_list_v660.pick_widget.NoCarTagsWidget;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;

public class FilterItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.none_img_layout)
    View none_img_layout;
    @BindView(R.id.none_img_clean_filter)
    TextView none_img_clean_filter;
    @BindView(R.id.notfindtext)
    TextView notfindtext;
    @BindView(R.id.noCarTagsLayout)
    FlowTagLayout noCarTagsLayout;

    /**
     * This field is replaced on every bind and is read only by the clear-filter click.
     */
    private FilterItemHolderCb mFilterItemHolderCb;

    public interface FilterItemHolderCb {
        void cleanAllFiltersFromList();
    }

    public FilterItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        none_img_clean_filter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mFilterItemHolderCb.cleanAllFiltersFromList();
            }
        });
    }

    /**
     * NoCarTagsWidget receives its scene code from the same manager it is given.
     */
    public void onBindViewHolder(Activity activity, SceneFilterManagerV660 sceneFilterManager, FilterItemHolderCb filterItemHolderCb) {
        this.mFilterItemHolderCb = filterItemHolderCb;
        NoCarTagsWidget.show(activity,sceneFilterManager.getSceneCode(),sceneFilterManager,noCarTagsLayout);
    }
}
