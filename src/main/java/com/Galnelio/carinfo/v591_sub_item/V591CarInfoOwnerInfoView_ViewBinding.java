/*
 * ButterKnife binding for V591CarInfoOwnerInfoView: the constructor looks up the seven owner-block
 * views under a root view and stores them in the target's fields, and unbind clears them once.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoOwnerInfoView_ViewBinding implements Unbinder {
  private V591CarInfoOwnerInfoView target;

  /**
   * source must contain every listed id with a matching view type; a missing or wrong one makes
   * the lookup throw, so the layout and the fields must stay in step.
   */
  public V591CarInfoOwnerInfoView_ViewBinding(V591CarInfoOwnerInfoView target, View source) {
    this.target = target;

    target.ownerIcon = Utils.findRequiredViewAsType(source, R.id.ownerIcon, "field 'ownerIcon'", ImageView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerName'", TextView.class);
    target.acceptOrderRate = Utils.findRequiredViewAsType(source, R.id.acceptOrderRate, "field 'acceptOrderRate'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tv_leave_msg, "field 'tvLeaveMsg'", TextView.class);
    target.ownerSpeakText = Utils.findRequiredViewAsType(source, R.id.owner_speak_text, "field 'ownerSpeakText'", TextView.class);
    target.ownerSpeakTextGone = Utils.findRequiredViewAsType(source, R.id.owner_speak_text_gone, "field 'ownerSpeakTextGone'", TextView.class);
    target.ownerSpeakLayout = Utils.findRequiredViewAsType(source, R.id.owner_Speak_Layout, "field 'ownerSpeakLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoOwnerInfoView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views, so later use of the target fails with
    // NullPointerException instead of touching stale views.
    target.ownerIcon = null;
    target.ownerName = null;
    target.acceptOrderRate = null;
    target.tvLeaveMsg = null;
    target.ownerSpeakText = null;
    target.ownerSpeakTextGone = null;
    target.ownerSpeakLayout = null;
  }
}
