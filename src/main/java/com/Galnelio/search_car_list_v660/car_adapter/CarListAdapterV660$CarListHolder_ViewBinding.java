/*
 * Connects each view field of the car-list row holder to the view with the matching id in the row,
 * and clears those fields again. ButterKnife.bind in the holder's constructor finds this class by
 * its name and constructs it with the holder and the row view. The constructor fills every field;
 * unbind empties the same fields and drops the holder, so each binding can be unbound only once.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CarListAdapterV660$CarListHolder_ViewBinding implements Unbinder {
    /**
     * The holder filled by the constructor; it stays non-null while bound and is set to null by
     * the first unbind, which is how a second unbind is detected.
     */
    private CarListAdapterV660.CarListHolder target;

    /**
     * Each lookup searches the row's view tree for one id and throws IllegalStateException, naming
     * the field from its description string, if the id is absent or the view is not of the
     * requested class, so a layout missing any of these ids fails when the row is created rather
     * than on first use.
     */
    public CarListAdapterV660$CarListHolder_ViewBinding(
            CarListAdapterV660.CarListHolder target, View source) {
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", RCRelativeLayout.class);
        target.v640_banner = Utils.findRequiredViewAsType(source, R.id.v640_banner, "field 'v640_banner'", ImageView.class);

        target.getCouponImg = Utils.findRequiredViewAsType(source, R.id.getCouponImg, "field 'getCouponImg'", ImageView.class);
        target.getCouponContentTv = Utils.findRequiredViewAsType(source, R.id.getCouponContentTv, "field 'getCouponContentTv'", TextView.class);
        target.getCouponLayout = Utils.findRequiredViewAsType(source, R.id.getCouponLayout, "field 'getCouponLayout'", RCRelativeLayout.class);
        // These three fields are declared as plain View, so they use the lookup without a type
        // cast.
        target.no_data_footer_layout = Utils.findRequiredView(source, R.id.no_data_footer_layout, "field 'no_data_footer_layout'");
        target.dz_layout = Utils.findRequiredView(source, R.id.dz_layout, "field 'dz_layout'");
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", RCRelativeLayout.class);
        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.bannerImg, "field 'bannerImg'", ImageView.class);
        target.labelRecommendView = Utils.findRequiredViewAsType(source, R.id.labelRecommendView, "field 'labelRecommendView'", LinearLayout.class);
        target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", TextView.class);
        target.RecommendContent = Utils.findRequiredViewAsType(source, R.id.RecommendContent, "field 'RecommendContent'", TextView.class);
        target.lableName = Utils.findRequiredViewAsType(source, R.id.lableName, "field 'lableName'", TextView.class);
        target.carTypeLayout = Utils.findRequiredViewAsType(source, R.id.carTypeLayout, "field 'carTypeLayout'", LinearLayout.class);
        target.carTypeTitle = Utils.findRequiredViewAsType(source, R.id.carTypeTitle, "field 'carTypeTitle'", TextView.class);
        target.carTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.carTypeRecyclerView, "field 'carTypeRecyclerView'", RecyclerView.class);
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recommendCarList = Utils.findRequiredViewAsType(source, R.id.recommendCarList, "field 'recommendCarList'", RecyclerView.class);
        target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.bottomHintTv, "field 'bottomHintTv'", TextView.class);
        target.tc_layout = Utils.findRequiredView(source, R.id.tc_layout, "field 'tc_layout'");
    }

    @Override
    public void unbind() {
        CarListAdapterV660.CarListHolder target = this.target;
        // Unbinding twice is treated as a caller error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the holder with no references to the row's views after
        // unbinding.
        target.bannerView = null;
        target.v640_banner = null;
        target.getCouponImg = null;
        target.getCouponContentTv = null;
        target.getCouponLayout = null;
        target.no_data_footer_layout = null;
        target.dz_layout = null;
        target.bannerLayout = null;
        target.bannerImg = null;
        target.labelRecommendView = null;
        target.recommendTitle = null;
        target.RecommendContent = null;
        target.lableName = null;
        target.carTypeLayout = null;
        target.carTypeTitle = null;
        target.carTypeRecyclerView = null;
        target.recommendLayout = null;
        target.tv_title = null;
        target.recommendCarList = null;
        target.bottomHintTv = null;
        target.tc_layout = null;
    }
}
