/*
 * Shows the search text for the scene and lets the user edit or clear it. A click starts
 * SearchWhatActivity for a result, passing the scene code, scene name and current text.
 * doDealActivityResult then takes the "what_key" extra into both the label and the scene manager.
 * The clear area empties the text and reports a change. The search value is not added in
 * httpRequest; it lives in the scene manager through setSearchWhatValue.
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.sg_what.SearchWhatActivity;
import com.Galnelio.search_car_list_v660.sub_bar.IBaseFilterV660;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;

import java.util.Map;

public class Menu3_EditView extends IBaseFilterV660 {
    @BindView(R.id.right3_ll)
    View right3_ll;

    @BindView(R.id.filter_ll3)
    View filter_ll3;
    @BindView(R.id.filterName3)
    TextView filterName3;
    @BindView(R.id.rightIcon3)
    ImageView rightIcon3;
    @BindView(R.id.clearIcon3)
    ImageView clearIcon3;

    /**
     * The request code marks the result that doDealActivityResult accepts.
     */
    private final int REQ_CODE_EDIT_FOR_CONDI = 603;


    public Menu3_EditView(Activity context, View rootView, SceneFilterManagerV660 sceneFilterViewHelper) {
        super(context, rootView, sceneFilterViewHelper);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initAllViewValue(boolean onlyUI) {
        updateSearchWhatView(mSceneFilterManagerV660.getSearchContent());

        filter_ll3.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SearchWhatActivity.startThisActForResult(
                        mActivity
                        , mSceneFilterManagerV660.getSceneCode()
                        , mSceneFilterManagerV660.getSceneName()
                        , mSceneFilterManagerV660.getSearchContent()
                        , REQ_CODE_EDIT_FOR_CONDI
                );
            }
        });

        right3_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The clear icon is visible only while the text is non-empty, so a tap on an empty
                // field does nothing.
                if(clearIcon3.getVisibility()==View.VISIBLE){
                    updateSearchWhatView("");
                    mSceneFilterManagerV660.setSearchWhatValue("");
                    mSceneFilterManagerV660.getChangedCb().onChanged(false);
                }
            }
        });
    }

    @Override
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent are checked. A missing or empty extra
        // becomes "", and unlike clearing, this path does not call the changed callback.
        if(requestCode==REQ_CODE_EDIT_FOR_CONDI && data!=null){
            String what_key = data.getStringExtra("what_key");
            if(StringUtil.isEmpty(what_key)){
                what_key = "";
            }
            updateSearchWhatView(what_key);
            mSceneFilterManagerV660.setSearchWhatValue(what_key);
        }
    }

    private void updateSearchWhatView(String curData) {

        // Empty text shows the arrow, hides the clear icon and puts in the fixed placeholder.
        // Non-empty text, for example "abc", is shown in the lighter colour with the clear icon.
        if(StringUtil.isEmpty(curData)) {
            rightIcon3.setVisibility(View.VISIBLE);
            clearIcon3.setVisibility(View.GONE);
            filterName3.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a));
            curData = "搜索车辆";
        } else {
            rightIcon3.setVisibility(View.GONE);
            clearIcon3.setVisibility(View.VISIBLE);
            filterName3.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_alpha60));
        }
        filterName3.setText(curData);
    }

    @Override
    public Map<String, Object> httpRequest(Map<String, Object> mTmpRequestMap, boolean justFillTempData) {
        // Returns the map unchanged; the search text is kept in the scene manager instead.
        return mTmpRequestMap;
    }


}
