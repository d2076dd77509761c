/*
 * A second bar entry that has no popup of its own and reuses the one owned by a Menu2_FilterView.
 * The constructor registers it with that view through reg. Menu2_FilterView then pushes its
 * getCount_凹凸特色 value into showCount each time its own badge is refreshed. A click opens the
 * shared dialog and moves it with pos2凹凸特色. The entry adds nothing to the request, and show and
 * hide only toggle its visibility.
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
import com.Galnelio.search_car_list_v660.sub_bar.IBaseFilterV660;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.widget.MyLog;

import java.util.Map;

public class Menu2b_FilterView extends IBaseFilterV660 {
    @BindView(R.id.filter_ll2b)
    View filter_ll2b;
    @BindView(R.id.filterName2b)
    TextView filterName2b;
    @BindView(R.id.rightIcon2b)
    ImageView rightIcon2b;

    @BindView(R.id.chooseCount2b)
    TextView chooseCount2b;

    private Menu2_FilterView menu2_filterView;

    public Menu2b_FilterView(Activity context, View rootView, SceneFilterManagerV660 sceneFilterViewHelper, Menu2_FilterView menu2_filterView) {
        super(context, rootView, sceneFilterViewHelper);
        ButterKnife.bind(this, rootView);
        this.menu2_filterView = menu2_filterView;
        // Registering here means the given Menu2_FilterView must already be built; until this line
        // runs it has no second badge to update.
        menu2_filterView.reg(this);
    }

    @Override
    public void initAllViewValue(boolean onlyUI) {
        filter_ll2b.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyLog.s("2b", "dev675, filter_ll2b.setOnClick");
        // The dialog is shown first, and only then asked to move to its second section.
        menu2_filterView.showFilterDialog();
        menu2_filterView.pos2凹凸特色();
            }
        });
    }

    public void show() {
        filter_ll2b.setVisibility(View.VISIBLE);
    }

    public void hide() {
        filter_ll2b.setVisibility(View.GONE);
    }

    @Override
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Uses the same rule as the Menu2 badge: above zero shows the number, otherwise the arrow.
     */
    public void showCount(int count) {
        if(count > 0) {
            chooseCount2b.setText(count + "");
            rightIcon2b.setVisibility(View.GONE);
            chooseCount2b.setVisibility(View.VISIBLE);

        } else {
            rightIcon2b.setVisibility(View.VISIBLE);
            chooseCount2b.setVisibility(View.GONE);
        }

    }

    @Override
    public Map<String, Object> httpRequest(Map<String, Object> mTmpRequestMap, boolean justFillTempData) {
        // Returns the map untouched, because Menu2_FilterView adds the values for the shared
        // popup.
        return mTmpRequestMap;
    }
}
