/*
 * Inflates the ranking item layout and fills its icon and title from a
 * PaiHangBangParser.PaiHangBangItem. The static createView returns an unfilled row. The instance
 * createView inflates through the stored activity and then calls initView, which can also fill a
 * row inflated earlier. The icon and title fields hold only the views of the row filled most
 * recently.
 */
package com.Galnelio.carinfo_v669.sub_widget.element_view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.utils.StringUtil;

public class PaiHangBangView {
    private Activity mActivity;
    private ImageView icon;
    private TextView title;

    public PaiHangBangView(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public static View createView(Activity mActivity) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.paihangbang_item_view, null, false);
        return view;
    }

    public View createView(PaiHangBangParser.PaiHangBangItem item) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.paihangbang_item_view, null, false);
        initView(view, item);
        return view;
    }

    public void initView(View view, PaiHangBangParser.PaiHangBangItem item) {
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        // An empty URL hides the icon with GONE, so the title takes its space instead of leaving a
        // blank slot.
        if (StringUtil.isNotEmpty(item.iconUrl)) {
            GlideUtils.loadImgAsTransparentAndOriginal(mActivity, icon, item.iconUrl);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        title.setText(item.rankingName);
    }
}
