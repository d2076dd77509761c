/*
 * Binds views of the renter home fragment: the constructor looks up each required view by id in
 * the given root and stores it in the fragment's fields, and unbind clears them again. The two
 * calls pair once; unbinding a second time throws.
 */
package com.Galnelio.main_v60.renter.home_page2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RenterMainFragmentC_ViewBinding implements Unbinder  {
    private RenterMainFragmentC target;

    /**
     * Each lookup throws if the id is missing from source, naming the field in the message; the
     * AsType variants also cast to the given class.
     */
    public RenterMainFragmentC_ViewBinding(RenterMainFragmentC target, View source) {
        this.target = target;
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.background_ll = Utils.findRequiredView(source, R.id.background_ll, "field 'background_ll'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mHomePageContentListView = Utils.findRequiredViewAsType(source, R.id.mHomePageContentListView, "field 'mHomePageContentListView'", RecyclerView.class);
        target.keep_ll = Utils.findRequiredView(source, R.id.keep_ll, "field 'keep_ll'");
        target.suspensionImg = Utils.findRequiredViewAsType(source, R.id.suspensionImg, "field 'suspensionImg'", ImageView.class);
        target.order_status_layout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'order_status_layout'", LinearLayout.class);
        target.close_order_status = Utils.findRequiredViewAsType(source, R.id.close_order_status, "field 'close_order_status'", ImageView.class);
        target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.orderStatusText, "field 'orderStatusText'", TextView.class);
        target.toLoginHongbao_ll = Utils.findRequiredView(source, R.id.toLoginHongbao_ll, "field 'toLoginHongbao_ll'");
    }

    @Override
    public void unbind() {
        RenterMainFragmentC target = this.target;
        // Reading and clearing target first makes unbind one-shot: a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field leaves the fragment holding no view references once unbound; a
        // field bound above but not cleared here would outlive unbind.
        target.statusBarView = null;
        target.background_ll = null;
        target.refreshLayout = null;
        target.mHomePageContentListView = null;
        target.keep_ll = null;

        target.suspensionImg = null;
        target.order_status_layout = null;
        target.close_order_status = null;
        target.orderStatusText = null;
        target.toLoginHongbao_ll = null;
    }
}
