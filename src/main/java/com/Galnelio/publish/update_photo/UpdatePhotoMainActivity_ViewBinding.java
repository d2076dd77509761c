/*
 * Looks up each required view by id under a given root and casts it into the matching field of
 * UpdatePhotoMainActivity, then clears those same fields on unbind. The constructors do all the
 * lookups at once. Unbind is the only later call and drops every reference, so the two bracket the
 * activity's use of these views.
 */
package com.Galnelio.publish.update_photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UpdatePhotoMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private UpdatePhotoMainActivity target;

  public UpdatePhotoMainActivity_ViewBinding(UpdatePhotoMainActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhotoMainActivity_ViewBinding(UpdatePhotoMainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent under source or
    // the view is not the stated class. A layout edit that drops or retypes one of these ids
    // therefore breaks binding at once instead of leaving a null field.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.jqxLayout = Utils.findRequiredViewAsType(source, R.id.jqxLayout, "field 'jqxLayout'", LinearLayout.class);
    target.syxLayout = Utils.findRequiredViewAsType(source, R.id.syxLayout, "field 'syxLayout'", LinearLayout.class);
    target.jcwxLayout = Utils.findRequiredViewAsType(source, R.id.jcwxLayout, "field 'jcwxLayout'", LinearLayout.class);
    target.clwgLayout = Utils.findRequiredViewAsType(source, R.id.clwgLayout, "field 'clwgLayout'", LinearLayout.class);
    target.byLayout = Utils.findRequiredViewAsType(source, R.id.byLayout, "field 'byLayout'", LinearLayout.class);
    target.sqwtlayout = Utils.findRequiredViewAsType(source, R.id.sqwtlayout, "field 'sqwtlayout'", LinearLayout.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
    target.xszlayout = Utils.findRequiredViewAsType(source, R.id.xszlayout, "field 'xszlayout'", LinearLayout.class);
    target.xszStatuText = Utils.findRequiredViewAsType(source, R.id.xszStatuText, "field 'xszStatuText'", TextView.class);
    target.jqxStatuText = Utils.findRequiredViewAsType(source, R.id.jqxStatuText, "field 'jqxStatuText'", TextView.class);
    target.syxStatuText = Utils.findRequiredViewAsType(source, R.id.syxStatuText, "field 'syxStatuText'", TextView.class);
    target.jcwxStatuText = Utils.findRequiredViewAsType(source, R.id.jcwxStatuText, "field 'jcwxStatuText'", TextView.class);
    target.wgStatuText = Utils.findRequiredViewAsType(source, R.id.wgStatuText, "field 'wgStatuText'", TextView.class);
    target.byStatuText = Utils.findRequiredViewAsType(source, R.id.byStatuText, "field 'byStatuText'", TextView.class);
    target.wtsStatuText = Utils.findRequiredViewAsType(source, R.id.wtsStatuText, "field 'wtsStatuText'", TextView.class);
    target.qtStatuText = Utils.findRequiredViewAsType(source, R.id.qtStatuText, "field 'qtStatuText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing views makes any second unbind reach
    // the check below.
    UpdatePhotoMainActivity target = this.target;
    // Unbind may run only once per binding; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the activity stops referencing its
    // views; a field added above needs a matching line here.
    target.leftButton = null;
    target.titleBackG = null;
    target.jqxLayout = null;
    target.syxLayout = null;
    target.jcwxLayout = null;
    target.clwgLayout = null;
    target.byLayout = null;
    target.sqwtlayout = null;
    target.otherLayout = null;
    target.xszlayout = null;
    target.xszStatuText = null;
    target.jqxStatuText = null;
    target.syxStatuText = null;
    target.jcwxStatuText = null;
    target.wgStatuText = null;
    target.byStatuText = null;
    target.wtsStatuText = null;
    target.qtStatuText = null;
  }
}
