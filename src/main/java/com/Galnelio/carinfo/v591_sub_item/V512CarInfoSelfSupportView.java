/*
 * Takes the self-operation data from the parser in initData and renders it in initView as one
 * joined line of text. A null object, null list or empty list hides the card; otherwise the card
 * shows and gets a click handler bound to the current urlKey.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

/**
 * 自营车标签: the titles of autoSelfOperationVO's characters in one row. Hidden when the list is
 * empty; a click opens the page mapped to its urlKey.
 */
public class V512CarInfoSelfSupportView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    private NewReadcarInfoToRenterParser.AutoSelfOperationVO mSelfOperationVO;

    public V512CarInfoSelfSupportView(NewCarInfoActivity act) {
        super(act);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v512_carinfo_self_support_view, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser readCarInfo) {
        mSelfOperationVO = readCarInfo.mSelfOperationVO;
        initView();
    }

    @Override
    public void initView() {
        if (mSelfOperationVO == null || mSelfOperationVO.characterVOList == null
                || mSelfOperationVO.characterVOList.isEmpty()) {
            mContentView.setVisibility(View.GONE);
            return;
        }
        // Titles are joined with " · " between them, e.g. A, B and C become "A · B · C".
        StringBuilder titles = new StringBuilder();
        for (NewReadcarInfoToRenterParser.AutoSelfOperationVO.CharacterVO vo : mSelfOperationVO.characterVOList) {
            titles.append(titles.length() > 0 ? " · " : "").append(vo.title);
        }
        mContentView.setVisibility(View.VISIBLE);
        ((TextView) mContentView.findViewById(R.id.self_support_tags)).setText(titles);
        // Copied at bind time, so the click uses the urlKey of the data last passed through
        // initView.
        final String urlKey = mSelfOperationVO.urlKey;
        mContentView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // An empty urlKey leaves the card visible but makes clicks do nothing.
                if (StringUtil.isNotEmpty(urlKey)) {
                    OpenAutoLinkTool.doOpenH5Act(mNewCarInfoActivity, "",
                            GlobalUrlConfig.getInstance().getUrlByKey(urlKey), "0", "0");
                }
            }
        });
    }

    /**
     * Nothing is held here that needs releasing.
     */
    @Override
    public void onDestroy() {
    }
}
