/*
 * Connects the column holder of the insurance premium list to its layout through ButterKnife. The
 * constructor looks up each of the eighteen views by id in the inflated column and assigns it to
 * the holder's matching field, checking the type for the typed ones. unbind drops the holder
 * reference first and then nulls every field, so the views are no longer reachable through the
 * holder.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

public class InsurancePremiumAdapter$InsurancePremiumViewHolder_ViewBinding implements Unbinder {
  private InsurancePremiumAdapter.InsurancePremiumViewHolder target;

  @UiThread
  public InsurancePremiumAdapter$InsurancePremiumViewHolder_ViewBinding(
      InsurancePremiumAdapter.InsurancePremiumViewHolder target, View source) {
    // The target is kept so that unbind can later clear the same holder.
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the field when the id is missing
    // from the layout or the view has another type. A layout change that drops or retypes one of
    // these views therefore fails at bind time instead of leaving a null field.
    target.usItem_whole_ll = Utils.findRequiredViewAsType(source, R.id.usItem_whole_ll, "field 'usItem_whole_ll'", RelativeLayout.class);
    target.usItem_whole_bkg = Utils.findRequiredViewAsType(source, R.id.usItem_whole_bkg, "field 'usItem_whole_bkg'", BubbleRelativeLayout.class);
    // Untyped lookups only need the id to exist, because these fields are plain View.
    target.usItem_select_view = Utils.findRequiredView(source, R.id.usItem_select_view, "field 'usItem_select_view'");
    target.usTitle_bkg = Utils.findRequiredViewAsType(source, R.id.usTitle_bkg, "field 'usTitle_bkg'", BubbleRelativeLayout.class);
    target.usTitle_ll = Utils.findRequiredViewAsType(source, R.id.usTitle_ll, "field 'usTitle_ll'", LinearLayout.class);
    target.usTitle_icon = Utils.findRequiredViewAsType(source, R.id.usTitle_icon, "field 'usTitle_icon'", ImageView.class);
    target.usTitleTv = Utils.findRequiredViewAsType(source, R.id.usTitleTv, "field 'usTitleTv'", TextView.class);
    target.usDescTv = Utils.findRequiredViewAsType(source, R.id.usDescTv, "field 'usDescTv'", TextView.class);
    target.usTitleTv_more = Utils.findRequiredView(source, R.id.usTitleTv_more, "field 'usTitleTv_more'");
    target.usItemList = Utils.findRequiredViewAsType(source, R.id.usItemList, "field 'usItemList'", RecyclerView.class);
    target.usPrice_ll = Utils.findRequiredViewAsType(source, R.id.usPrice_ll, "field 'usPrice_ll'", LinearLayout.class);
    target.usPrice_a = Utils.findRequiredViewAsType(source, R.id.usPrice_a, "field 'usPrice_a'", TextView.class);
    target.usPrice_b = Utils.findRequiredViewAsType(source, R.id.usPrice_b, "field 'usPrice_b'", TextView.class);
    target.usPrice_c = Utils.findRequiredViewAsType(source, R.id.usPrice_c, "field 'usPrice_c'", TextView.class);
    target.usChoice_ll = Utils.findRequiredViewAsType(source, R.id.usChoice_ll, "field 'usChoice_ll'", RelativeLayout.class);
    target.usChoiceTv = Utils.findRequiredViewAsType(source, R.id.usChoiceTv, "field 'usChoiceTv'", TextView.class);
    target.usChoiceIcon = Utils.findRequiredViewAsType(source, R.id.usChoiceIcon, "field 'usChoiceIcon'", ImageView.class);
    target.lineLeft = Utils.findRequiredView(source, R.id.lineLeft, "field 'lineLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancePremiumAdapter.InsurancePremiumViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usItem_whole_ll = null;
    target.usItem_whole_bkg = null;
    target.usItem_select_view = null;
    target.usTitle_bkg = null;
    target.usTitle_ll = null;
    target.usTitle_icon = null;
    target.usTitleTv = null;
    target.usDescTv = null;
    target.usTitleTv_more = null;
    target.usItemList = null;
    target.usPrice_ll = null;
    target.usPrice_a = null;
    target.usPrice_b = null;
    target.usPrice_c = null;
    target.usChoice_ll = null;
    target.usChoiceTv = null;
    target.usChoiceIcon = null;
    target.lineLeft = null;
  }
}
