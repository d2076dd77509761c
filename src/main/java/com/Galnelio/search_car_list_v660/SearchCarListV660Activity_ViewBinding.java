/*
 * Wires a SearchCarListV660Activity's view fields to the views in its layout and releases them
 * again. The one-argument constructor binds against the activity window's decor view, so the
 * content view must already be set. The two-argument constructor looks up each id in the given
 * source. unbind may be called once; afterwards the fields are null and this object no longer
 * refers to the activity.
 */
package com.Galnelio.search_car_list_v660;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerView;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchCarListV660Activity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private SearchCarListV660Activity target;

    public SearchCarListV660Activity_ViewBinding(SearchCarListV660Activity target) {
        // The decor view holds the whole window hierarchy, so each id is searched across
        // everything the activity has inflated.
        this(target, target.getWindow().getDecorView());
    }

    public SearchCarListV660Activity_ViewBinding(SearchCarListV660Activity target, View source) {
        this.target = target;

        // Utils.findRequiredView throws an IllegalStateException naming the field when the id is
        // absent, so every view listed here must exist in the layout.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // The AsType variant also casts to the given class and throws if the found view has
        // another type.
        target.leftBarListView = Utils.findRequiredViewAsType(source, R.id.leftBarListView, "field 'leftBarListView'", RecyclerView.class);
        target.carListView = Utils.findRequiredViewAsType(source, R.id.carListView, "field 'carListView'", AtRecyclerView.class);
        target.linkageView = Utils.findRequiredViewAsType(source, R.id.linkageView, "field 'linkageView'", LinearLayout.class);
        target.rl_content_layout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rl_content_layout'", RelativeLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.mAppbarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.carlist_load_again = Utils.findRequiredView(source, R.id.carlist_load_again, "field 'carlist_load_again'");
        target.none_img_layout = Utils.findRequiredView(source, R.id.none_img_layout, "field 'none_img_layout'");
        target.gotoQiCheZhiJiia_ll = Utils.findRequiredView(source, R.id.gotoQiCheZhiJiia_ll, "field 'gotoQiCheZhiJiia_ll'");
        target.carlist_load_error_layout = Utils.findRequiredView(source, R.id.carlist_load_error_layout, "field 'carlist_load_error_layout'");
        target.carlist_load_anim_layout = Utils.findRequiredView(source, R.id.carlist_load_anim_layout, "field 'carlist_load_anim_layout'");
        target.popWindowBkg = Utils.findRequiredView(source, R.id.popWindowBkg, "field 'popWindowBkg'");
        target.carlist_loading_txt = Utils.findRequiredView(source, R.id.carlist_loading_txt, "field 'carlist_loading_txt'");

        // Fields bound with findRequiredView receive a plain View, so those fields must be
        // declared with a type a View can be assigned to.
        target.city_layout = Utils.findRequiredView(source, R.id.city_layout, "field 'city_layout'");
        target.city_notext = Utils.findRequiredViewAsType(source, R.id.city_notext, "field 'city_notext'", LinearLayout.class);
        target.notopentext = Utils.findRequiredViewAsType(source, R.id.notopentext, "field 'notopentext'", TextView.class);

        target.none_img_clean_filter = Utils.findRequiredViewAsType(source, R.id.none_img_clean_filter, "field 'none_img_clean_filter'", TextView.class);
        target.notfindtext = Utils.findRequiredViewAsType(source, R.id.notfindtext, "field 'notfindtext'", TextView.class);

        // These are typed as LinearLayout, TextView and RecyclerView; changing any of those view
        // classes in the layout fails here at bind time.
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recommendCarList = Utils.findRequiredViewAsType(source, R.id.recommendCarList, "field 'recommendCarList'", RecyclerView.class);

        target.fave_remind_layout = Utils.findRequiredView(source, R.id.fave_remind_layout, "field 'fave_remind_layout'");

        target.search_time_adderss_view = Utils.findRequiredView(source, R.id.search_time_adderss_view, "field 'search_time_adderss_view'");
        target.city_none_img = Utils.findRequiredViewAsType(source, R.id.city_none_img, "field 'city_none_img'", ImageView.class);

        target.toLoginHongbao_ll = Utils.findRequiredView(source, R.id.toLoginHongbao_ll, "field 'toLoginHongbao_ll'");
        target.noCarTagsScrollView = Utils.findRequiredView(source, R.id.noCarTagsScrollView, "field 'noCarTagsScrollView'");
        // Typed as FlowTagLayout; renaming or retyping it in the layout requires the same change
        // here.
        target.noCarTagsLayout = Utils.findRequiredViewAsType(source, R.id.noCarTagsLayout, "field 'noCarTagsLayout'", FlowTagLayout.class);
    }

    /**
     * Clears every field set by the constructor so the activity's views can be released; any field
     * added to the constructor needs a matching null here.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the views stay reachable
        // through the local.
        SearchCarListV660Activity target = this.target;
        // A second call finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.leftBarListView = null;
        target.carListView = null;
        target.linkageView = null;
        target.rl_content_layout = null;
        target.mAppbarLayout = null;
        target.refreshLayout = null;
        target.carlist_load_again = null;
        target.none_img_layout = null;
        target.gotoQiCheZhiJiia_ll = null;
        target.carlist_load_error_layout = null;
        target.carlist_load_anim_layout = null;
        target.popWindowBkg = null;
        target.carlist_loading_txt = null;
        target.city_layout = null;
        target.city_notext = null;
        target.notopentext = null;
        target.none_img_clean_filter = null;
        target.notfindtext = null;

        target.recommendLayout = null;
        target.tv_title = null;
        target.recommendCarList = null;

        target.fave_remind_layout = null;

        target.search_time_adderss_view = null;
        target.city_none_img = null;
        target.toLoginHongbao_ll = null;

        target.noCarTagsScrollView = null;
        target.noCarTagsLayout = null;
    }
}
