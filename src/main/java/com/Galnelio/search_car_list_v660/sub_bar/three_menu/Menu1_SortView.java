/*
 * Shows the current sort choice in one item of the filter bar and lets the user change it through
 * a popup. The label is always read back from the cached sort index, not from the popup, so it
 * matches whatever FiltCacheUtils holds. initAllViewValue builds a SortChooseWidget for the scene,
 * opens it on click, and flips the arrow icon between up while open and down on dismiss. A change
 * refreshes the label and reports to the scene manager. httpRequest then sends the same cached
 * index as "seq".
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.pick_widget.SortChooseWidget;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;
import com.Galnelio.search_car_list_v660.sub_bar.IBaseFilterV660;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;

import java.util.Map;

public class Menu1_SortView extends IBaseFilterV660{
    @BindView(R.id.filter_ll1)
    View filter_ll1;
    @BindView(R.id.filterName1)
    TextView filterName1;
    @BindView(R.id.rightIcon1)
    ImageView rightIcon1;

    private SortChooseWidget mSortChooseWidget;

    public Menu1_SortView(Activity context, View rootView, SceneFilterManagerV660 sceneFilterViewHelper) {
        super(context, rootView, sceneFilterViewHelper);
        // Binding runs in the constructor so the annotated views are set before initAllViewValue
        // touches them.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initAllViewValue(boolean onlyUI) {
        showText();

        // A new widget is built on each initAllViewValue call and replaces the previous one; the
        // click listener below is also reset, so clicks always use the newest widget.
        mSortChooseWidget = new SortChooseWidget(mSceneFilterManagerV660.getSceneCode());
        mSortChooseWidget.createDataPickAsPopupWindow(mActivity, new SortChooseWidget.ChooseSortDialogCb() {
            @Override
            public void onChange() {
                showText();

                // Reports the change to the scene manager's changed callback, passing false.
                mSceneFilterManagerV660.getChangedCb().onChanged(false);
            }
            @Override
            public void onDismiss() {
                switchStatus(filterName1, rightIcon1, false);
            }
        });
        filter_ll1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchStatus(filterName1, rightIcon1, true);
                // The icon is switched before the popup opens; the popup is anchored to
                // filter_ll1.
                mSortChooseWidget.show(filter_ll1);
            }
        });
    }

    private void showText() {
        String text = SortChooseWidget.readNameByValue( FiltCacheUtils.readSeqIndex() );
        filterName1.setText( text );
    }
    /**
     * Only the arrow icon changes: the up drawable when wantOpen is true, the drop drawable
     * otherwise.
     */
    private void switchStatus(TextView popItem, ImageView icon, boolean wantOpen) {
        boolean isOpen = wantOpen;
        if (isOpen) {
            icon.setImageResource(R.drawable.v620_up);
        } else {
            icon.setImageResource(R.drawable.v620_drop);
        }
    }

    @Override
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

    @Override
    public Map<String, Object> httpRequest(Map<String, Object> mTmpRequestMap, boolean justFillTempData) {
        // The index is sent as text and replaces any earlier "seq" entry; for example, cached
        // index 2 is stored as "2".
        mTmpRequestMap.put("seq", String.valueOf( FiltCacheUtils.readSeqIndex() ) );
        return mTmpRequestMap;
    }
}
