/*
 * Wires CommunityMessageActivity's view fields to the views in its layout and later clears them.
 * The constructor looks up each required view by resource id under a root view, casts it to the
 * field's type and assigns it straight into the activity's package-visible field. unbind nulls
 * every one of those fields and drops the activity reference, so a binding can be cleared only
 * once.
 */
package com.Galnelio.v470_message.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityMessageActivity_ViewBinding implements Unbinder {
  private CommunityMessageActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public CommunityMessageActivity_ViewBinding(CommunityMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing from the layout or the view has
   * another type, so the layout must hold all ten views.
   */
  public CommunityMessageActivity_ViewBinding(CommunityMessageActivity target, View source) {
    this.target = target;

    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.noneImg = Utils.findRequiredViewAsType(source, R.id.none_img, "field 'noneImg'", ImageView.class);
    target.seekBt = Utils.findRequiredViewAsType(source, R.id.seekBt, "field 'seekBt'", TextView.class);
    target.noneMessageLayout = Utils.findRequiredViewAsType(source, R.id.none_message_layout, "field 'noneMessageLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.communityList = Utils.findRequiredViewAsType(source, R.id.community_list, "field 'communityList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    // The stored target is read and then cleared first, so a second call fails on the null check
    // instead of nulling fields again.
    CommunityMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null, and the activity no longer
    // holds the view tree.
    target.leftButtonIcon = null;
    target.leftButton = null;
    target.righttext = null;
    target.rightRedPoint = null;
    target.titleBackG = null;
    target.noneImg = null;
    target.seekBt = null;
    target.noneMessageLayout = null;
    target.refreshLayout = null;
    target.communityList = null;
  }
}
