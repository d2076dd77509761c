/*
 * Supplies the text shown for each tag in a flow-tag layout, reading items from the inherited
 * adapter's data; the type given at construction decides whether items are read as
 * V500_AddressBean titles, shortened when long, or as V500HotBusinessBean names.
 */
package com.Galnelio.framework.address_v500;

import android.content.Context;

import com.Galnelio.framework.widget.flow_tag.FlowTagAdapter;
import com.Galnelio.model.bean.V500HotBusinessBean;

public class TagHistoryAdapter extends FlowTagAdapter {
    private int type;

    public TagHistoryAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public String getTagShowTxt(int position) {
        String title = null;
        // Only type 0 is handled as addresses; every other value falls through to the hot-business
        // cast, so items must match the type chosen.
        if (type == 0) {
            V500_AddressBean bean = (V500_AddressBean) getItem(position);
            title = bean.getAddressTitle();
            // Titles longer than 8 characters keep their first 8 and get "..." appended, so a
            // 10-character title shows as 8 characters plus "...".
            if (title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
        } else {
            title = ((V500HotBusinessBean) getItem(position)).name;
        }

        return title;
    }
}
