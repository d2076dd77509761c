/*
 * Shows a titled grid of owner entry items. setData removes unwanted entries from the given list
 * and hides the title when entryMainTitle is empty. It hides the grid if no items remain;
 * otherwise it sets the grid's horizontal spacing and attaches a new OwnerEntryAdapter holding the
 * filtered list.
 */
package com.Galnelio.main_v60.owner.userInfo.sub_view3;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.model.bean.Account;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.List;

public class OwnerEntryLayoutWidget {
    private Activity mActivity;

    private TextView toolTitle;
    private FillHeight_Gridview toolGridview;

    public OwnerEntryLayoutWidget(Activity activity, TextView toolTitle, FillHeight_Gridview toolGridview) {
        mActivity = activity;
        this.toolTitle = toolTitle;
        this.toolGridview = toolGridview;
    }

    public void setData(String entryMainTitle, List<Account.OwnerCommonEntryItem> accountItemList) {
        if (accountItemList != null){
            // The loop walks backward so that removing index i leaves the lower, unvisited indices
            // unchanged. Null entries, type 103 items and 快捷服务 items are removed from the caller's
            // own list.
            for (int i = accountItemList.size()-1; i>=0; i--){
                Account.OwnerCommonEntryItem bean =  accountItemList.get(i);
                if(bean == null){
                    accountItemList.remove(i);
                }else {
                    if("103".equals(bean.itemType)){
                        accountItemList.remove(i);
                    }
                    else if("快捷服务".equals(bean.itemText)){
                        accountItemList.remove(i);
                    }
                }
            }
        }

        if (StringUtil.isEmpty(entryMainTitle)) {
            toolTitle.setVisibility(View.GONE);
        }
        else {
            toolTitle.setText(entryMainTitle);
            toolTitle.setVisibility(View.VISIBLE);
        }

        if (accountItemList == null || accountItemList.size() == 0) {
            toolGridview.setVisibility(View.GONE);
            return;
        }


        // Spacing is a quarter of the screen width left after 360dp and 20dp. For example, a
        // 1440px screen with Dp2Px scaling by 3 gives (1440 - 1080 - 60) / 4 = 75px.
        float width = (CommonUtils.getScreenWidth(mActivity) - CommonUtils.Dp2Px(mActivity, (float)(360)) - CommonUtils.Dp2Px(mActivity, 20)) / 4;
        toolGridview.setHorizontalSpacing((int) width);

        // A new adapter is made on every call and gets the already filtered list, so it never sees
        // the removed entries.
        OwnerEntryAdapter adapter = new OwnerEntryAdapter(mActivity, null, null);
        adapter.initData(accountItemList);
        toolGridview.setAdapter(adapter);
        toolGridview.setVisibility(View.VISIBLE);
    }
}
