/*
 * Connects the second publish page's view fields to its inflated layout and releases them again.
 * The constructor looks up each id once: plain rows and lines as View, editable fields as
 * EditText, and the choice grids and the tag layout cast to FillHeight_Gridview and FlowTagLayout.
 * The page base class gets this object back from ButterKnife.bind as its Unbinder. It calls unbind
 * in onDestroyView after cancelling its requests.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.widget.FillHeight_Gridview;

/**
 * Assigns each view field of the fragment from the inflated page. Every id listed must exist in
 * the layout, or the required lookup throws.
 */
public class PublishCar2_MoreInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private PublishCar2_MoreInfoFragment target;

  /**
   * source is the root inflated from the page's getLayout in the base class.
   */
  public PublishCar2_MoreInfoFragment_ViewBinding(PublishCar2_MoreInfoFragment target, View source) {
    this.target = target;

    // A plain View lookup with no cast; the matching fragment field is declared as View.
    target.maxNDEC_ll = Utils.findRequiredView(source, R.id.maxNDEC_ll, "field 'maxNDEC_ll'");
    target.maxNDEC_line = Utils.findRequiredView(source, R.id.maxNDEC_line, "field 'maxNDEC_line'");
    // A checked cast: if the layout gives this id a view that is not an EditText, binding fails
    // with the quoted field name in its message.
    target.maxNDECTv = Utils.findRequiredViewAsType(source, R.id.maxNDECTv, "field 'maxNDECTv'", EditText.class);
    target.historyMileageT_ll = Utils.findRequiredView(source, R.id.historyMileageT_ll, "field 'historyMileageT_ll'");
    target.historyMileageTv = Utils.findRequiredViewAsType(source, R.id.historyMileageTv, "field 'historyMileageTv'", TextView.class);
    target.historyMileageErrorTv = Utils.findRequiredViewAsType(source, R.id.historyMileageErrorTv, "field 'historyMileageErrorTv'", TextView.class);
    target.seatNum_ll = Utils.findRequiredView(source, R.id.seatNum_ll, "field 'seatNum_ll'");
    target.seatNumTv = Utils.findRequiredViewAsType(source, R.id.seatNumTv, "field 'seatNumTv'", TextView.class);
    target.seatNumErrorTv = Utils.findRequiredViewAsType(source, R.id.seatNumErrorTv, "field 'seatNumErrorTv'", TextView.class);
    // The grids and the tag layout below are bound as these app widget classes, so the layout must
    // use these classes, or subclasses of them, at these ids.
    target.isJiaZhuangGridview = Utils.findRequiredViewAsType(source, R.id.isJiaZhuangGridview, "field 'isJiaZhuangGridview'", FillHeight_Gridview.class);
    target.JiaZhuangType_ll = Utils.findRequiredView(source, R.id.JiaZhuangType_ll, "field 'JiaZhuangType_ll'");
    target.JiaZhuangTypeGridview = Utils.findRequiredViewAsType(source, R.id.JiaZhuangTypeGridview, "field 'JiaZhuangTypeGridview'", FillHeight_Gridview.class);
    target.isGaiZhuangGridview = Utils.findRequiredViewAsType(source, R.id.isGaiZhuangGridview, "field 'isGaiZhuangGridview'", FillHeight_Gridview.class);
    target.GaiZhuangType_ll = Utils.findRequiredView(source, R.id.GaiZhuangType_ll, "field 'GaiZhuangType_ll'");
    target.GaiZhuangTypeTagview = Utils.findRequiredViewAsType(source, R.id.GaiZhuangTypeTagview, "field 'GaiZhuangTypeTagview'", FlowTagLayout.class);
    target.GaiZhuangInfo_ll = Utils.findRequiredView(source, R.id.GaiZhuangInfo_ll, "field 'GaiZhuangInfo_ll'");
    target.GaiZhuangInfoText = Utils.findRequiredViewAsType(source, R.id.GaiZhuangInfoText, "field 'GaiZhuangInfoText'", EditText.class);
    target.GaiZhuangInfoWordCount = Utils.findRequiredViewAsType(source, R.id.GaiZhuangInfoWordCount, "field 'GaiZhuangInfoWordCount'", TextView.class);
    target.engineSourceGridview = Utils.findRequiredViewAsType(source, R.id.engineSourceGridview, "field 'engineSourceGridview'", FillHeight_Gridview.class);
    target.oilTypeGridview = Utils.findRequiredViewAsType(source, R.id.oilTypeGridview, "field 'oilTypeGridview'", FillHeight_Gridview.class);
    target.oilEachCountTitle = Utils.findRequiredView(source, R.id.oilEachCountTitle, "field 'oilEachCountTitle'");
    target.oilEachCountGridview = Utils.findRequiredViewAsType(source, R.id.oilEachCountGridview, "field 'oilEachCountGridview'", FillHeight_Gridview.class);
    target.preBtn = Utils.findRequiredViewAsType(source, R.id.preBtn, "field 'preBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", TextView.class);
  }

  /**
   * Takes target into a local and clears the field before any view field, so calling unbind a
   * second time throws rather than clearing twice.
   */
  @Override
  public void unbind() {
    PublishCar2_MoreInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is released, so the page keeps no reference to views
    // of a destroyed view; binding again after that needs a new instance.
    target.maxNDEC_ll = null;
    target.maxNDEC_line = null;
    target.maxNDECTv = null;
    target.historyMileageT_ll = null;
    target.historyMileageTv = null;
    target.historyMileageErrorTv = null;
    target.seatNum_ll = null;
    target.seatNumTv = null;
    target.seatNumErrorTv = null;
    target.isJiaZhuangGridview = null;
    target.JiaZhuangType_ll = null;
    target.JiaZhuangTypeGridview = null;
    target.isGaiZhuangGridview = null;
    target.GaiZhuangType_ll = null;
    target.GaiZhuangTypeTagview = null;
    target.GaiZhuangInfo_ll = null;
    target.GaiZhuangInfoText = null;
    target.GaiZhuangInfoWordCount = null;
    target.engineSourceGridview = null;
    target.oilTypeGridview = null;
    target.oilEachCountTitle = null;
    target.oilEachCountGridview = null;
    target.preBtn = null;
    target.nextBtn = null;
  }
}
