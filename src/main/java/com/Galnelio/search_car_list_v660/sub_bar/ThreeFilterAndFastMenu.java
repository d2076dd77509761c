/*
 * Builds a car-search filter bar from four menus (sort, filter, extra filter, edit) plus a
 * horizontal row of shortcut-tag buttons, all sharing one SceneFilterManagerV660. The constructor
 * binds the button list, creates the adapter and menus, works out the shortcut tag group key from
 * the stored carType, and loads that group's tags into the adapter. httpRequest lets the menus and
 * the shortcut tags add to one shared filter parameter map. updateFilterMenu_byClick switches the
 * tag group and refreshes the filter menu. Clicking a shortcut button reports a change through the
 * manager's changed callback.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.ShortcutTagParseHelper;
import com.Galnelio.search_car_list_v660.sub_bar.adapter.FastKeyBtnAdapter;
import com.Galnelio.search_car_list_v660.sub_bar.three_menu.Menu1_SortView;
import com.Galnelio.search_car_list_v660.sub_bar.three_menu.Menu2_FilterView;
import com.Galnelio.search_car_list_v660.sub_bar.three_menu.Menu2b_FilterView;
import com.Galnelio.search_car_list_v660.sub_bar.three_menu.Menu3_EditView;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.List;
import java.util.Map;

public class ThreeFilterAndFastMenu extends IBaseFilterV660 {
    private Menu1_SortView menu1_sortView;
    private Menu2_FilterView menu2_filterView;
    private Menu2b_FilterView menu2b_filterView;
    private Menu3_EditView menu3_editView;
    private FastKeyBtnAdapter mFastKeyBtnAdapter;
    @BindView(R.id.fastFilterBtnList)
    RecyclerView fastFilterBtnList;


    /**
     * Group key that picks which shortcut tag list the button row shows; stays null until a
     * matching carType entry or a click sets it.
     */
    private String m_shortcutTagGroupKey;
    public String getShortcutTagGroupKey() {
        return m_shortcutTagGroupKey;
    }

    public ThreeFilterAndFastMenu(Activity activity, SceneFilterManagerV660 sceneFilterManagerV660, View filterLayout) {
        super(activity, filterLayout, sceneFilterManagerV660);
        // Binding must run before init1, which configures fastFilterBtnList.
        ButterKnife.bind(this, filterLayout);

        // init1 must come first, because init_fastkeyView uses the adapter it creates.
        init1();
        MyLog.i("s-car", "dev, ThreeFilterAndFastMenu() ---init ");
        init_shortcutTagGroupKey();
        init_fastkeyView();
    }


    private void init1() {

        // The callback reads menu2_filterView only when it is called, so it is fine that the field
        // is assigned after the adapter is built.
        mFastKeyBtnAdapter = new FastKeyBtnAdapter(mActivity, mSceneFilterManagerV660.getSceneCode(), new FastKeyBtnAdapter.FkbaItemOnClick() {
            @Override
            public void onItemClick() {
                setChange();
            }

            @Override
            public Menu2_FilterView getMenu2_FilterView() {
                return menu2_filterView;
            }
        });

        menu1_sortView = new Menu1_SortView(mActivity, mFilterLayout, mSceneFilterManagerV660);
        menu2_filterView = new Menu2_FilterView(mActivity, mFilterLayout, mSceneFilterManagerV660, mFastKeyBtnAdapter);

        // Takes menu2_filterView, so menu2 has to be constructed before this line.
        menu2b_filterView = new Menu2b_FilterView(mActivity, mFilterLayout, mSceneFilterManagerV660, menu2_filterView);

        menu3_editView = new Menu3_EditView(mActivity, mFilterLayout, mSceneFilterManagerV660);



        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(mActivity);
        orderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fastFilterBtnList.setNestedScrollingEnabled(false);
        fastFilterBtnList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fastFilterBtnList.setLayoutManager(orderLayoutManager);

        fastFilterBtnList.setAdapter(mFastKeyBtnAdapter);

    }

    public void init_fastkeyView() {
        // If the key is empty or its group has no tag list, setData is skipped and the adapter
        // keeps whatever it showed before.
        if (mSceneFilterManagerV660 != null && StringUtil.isNotEmpty(m_shortcutTagGroupKey) && mSceneFilterManagerV660.getBean() != null && mSceneFilterManagerV660.getBean().mDynamicShortcutTagConfigGroupList != null
                && mSceneFilterManagerV660.getBean().mDynamicShortcutTagConfigGroupList.getTheShortcutTags(m_shortcutTagGroupKey) != null) {
            mFastKeyBtnAdapter.setData(m_shortcutTagGroupKey, mSceneFilterManagerV660.getBean().mDynamicShortcutTagConfigGroupList.getTheShortcutTags(m_shortcutTagGroupKey).dataList);
        }
    }



    private void setChange() {
        // Every shortcut click reports a change with false.
        mSceneFilterManagerV660.getChangedCb().onChanged(false);
    }

    @Override
    public void initAllViewValue(boolean animation) {
        //初始化数据，展示到  视图中
        menu1_sortView.initAllViewValue(animation);
        menu2_filterView.initAllViewValue(animation);
        menu2b_filterView.initAllViewValue(animation);
        menu3_editView.initAllViewValue(animation);
        // The adapter is redrawn as well, because its buttons reflect the same selections the
        // menus show.
        mFastKeyBtnAdapter.notifyDataSetChanged();
    }

    @Override
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {
        menu3_editView.doDealActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Map<String, Object> httpRequest(Map<String, Object> filterParam, boolean isFirst) {
        // menu2b_filterView gets no httpRequest call here; it only has its visibility toggled
        // below.
        mFastKeyBtnAdapter.notifyDataSetChanged();
        menu1_sortView.httpRequest(filterParam, isFirst);
        menu2_filterView.httpRequest(filterParam, isFirst);
        menu3_editView.httpRequest(filterParam, isFirst);

        // Shortcut tags of the current group add their own parameters to the same map the menus
        // filled.
        if (mSceneFilterManagerV660 != null && StringUtil.isNotEmpty(m_shortcutTagGroupKey) && mSceneFilterManagerV660.getBean() != null && mSceneFilterManagerV660.getBean().mDynamicShortcutTagConfigGroupList != null
                && mSceneFilterManagerV660.getBean().mDynamicShortcutTagConfigGroupList.getTheShortcutTags(m_shortcutTagGroupKey) != null) {
            ShortcutTagParseHelper.getInstance().httpRequest(filterParam, mSceneFilterManagerV660.getBean().mDynamicShortcutTagConfigGroupList.getTheShortcutTags(m_shortcutTagGroupKey).dataList);
        }

        // car type "11" shows the extra filter menu
        String carTypeConfigVo_typeKey = FiltDataManager.getInstance("").getData().commonModel.getValue("carType");
        MyLog.i("menu", "dev675, httpRequest  carTypeConfigVo_typeKey = " + carTypeConfigVo_typeKey);
        if ("11".equals(carTypeConfigVo_typeKey))
            menu2b_filterView.show();
        else
            menu2b_filterView.hide();

        // Returns the same map reference it was given.
        return filterParam;
    }

    public void updateFilterMenu_byClick(String tagItemKey, String input_shortcutTagGroupKey) {
        if (StringUtil.isEmpty(input_shortcutTagGroupKey)) {
            // An empty group key falls back to "dev", so m_shortcutTagGroupKey is never set to
            // empty from here.
            input_shortcutTagGroupKey = "dev";
        }

        MyLog.i("menu", "tfaf, old_m_shortcutTagGroupKey = " + m_shortcutTagGroupKey);
        MyLog.i("menu", "tfaf, new_shortcutTagGroupKey = " + input_shortcutTagGroupKey);

        // When the key is unchanged, only the menu2b visibility check below runs.
        if (!StringUtil.equals(m_shortcutTagGroupKey, input_shortcutTagGroupKey)) {

            m_shortcutTagGroupKey = input_shortcutTagGroupKey;

            // Switching to any group other than "carAutoTeSe" clears those tags from menu2, and
            // the keys it returns are also removed from the adapter so buttons and menu stay in
            // step.
            if (!"carAutoTeSe".equals(input_shortcutTagGroupKey)) {
                List<String> removeTeSeList = menu2_filterView.clear_autoTese();
                mFastKeyBtnAdapter.clear_by_keys(removeTeSeList);
            }

            if (mSceneFilterManagerV660 != null && mSceneFilterManagerV660.getBean() != null && mSceneFilterManagerV660.getBean().dynamicFilterGroupMap != null) {
                menu2_filterView.updateFilterMenu(tagItemKey);
            }

            // Reloads the buttons for the new group key.
            init_fastkeyView();
        }

        // car type "11" shows the extra filter menu
        String carTypeConfigVo_typeKey = FiltDataManager.getInstance("").getData().commonModel.getValue("carType");
        MyLog.i("menu", "dev675, updateFilterMenu_byClick carTypeConfigVo_typeKey = " + carTypeConfigVo_typeKey);
        if ("11".equals(carTypeConfigVo_typeKey))
            menu2b_filterView.show();
        else
            menu2b_filterView.hide();
    }

    /**
     * Unlike initAllViewValue, this redraws the menus without animation and without notifying the
     * adapter directly. It then re-resolves the group key and reloads the buttons from the current
     * carType.
     */
    public void flashView() {
        menu1_sortView.initAllViewValue(false);
        menu2_filterView.initAllViewValue(false);
        menu2b_filterView.initAllViewValue(false);
        menu3_editView.initAllViewValue(false);

        MyLog.i("s-car", "tfaf, flashView()  ");

        init_shortcutTagGroupKey();
        init_fastkeyView();

    }

    private void init_shortcutTagGroupKey() {
        String carType = FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).getData().commonModel.getValue("carType");

        // An empty carType, or one with no matching entry, leaves the previous key in place.
        if (StringUtil.isNotEmpty(carType)) {
            // The loop does not stop at the first match, so the last entry whose typeKey matches
            // wins. For example, with two entries of typeKey "11" holding groups A and then B, the
            // key ends as B.
            for (int i = 0; i < getBean().carTypeConfigVoList.data.size(); i++) {
                if (carType.equals(getBean().carTypeConfigVoList.data.get(i).typeKey)) {
                    this.m_shortcutTagGroupKey = getBean().carTypeConfigVoList.data.get(i).shortcutTagGroupKey;

                    MyLog.i("menu", "tfaf, init m_shortcutTagGroupKey = " + m_shortcutTagGroupKey);
                }
            }
        }

    }

    public Menu2_FilterView getMenu2_FilterView() {
        return menu2_filterView;
    }

    public void clearAll() {
        mFastKeyBtnAdapter.clearAll();
    }

    public FastKeyBtnAdapter getFastKeyBtnAdapter(){
        return mFastKeyBtnAdapter;
    }

}
