/*
 * Connects the views of the V580updateCardActivity screen to that activity's fields, and later
 * releases them. The constructor looks up each view by id in a source view and assigns it to the
 * matching field on the target. unbind() nulls those same fields so the activity no longer holds
 * the views. Construction must come first, and unbind() may be called only once, because a second
 * call throws.
 */
package com.Galnelio.publish.update_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class V580updateCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private V580updateCardActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated window.
   */
  public V580updateCardActivity_ViewBinding(V580updateCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Butter Knife's Utils, which throws when an id is not found or the
   * view is not of the requested class. The quoted string names the field in that error, so one
   * missing or retyped view in the layout stops the whole binding.
   */
  public V580updateCardActivity_ViewBinding(V580updateCardActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.promptMsg = Utils.findRequiredViewAsType(source, R.id.promptMsg, "field 'promptMsg'", TextView.class);
    target.employImg = Utils.findRequiredViewAsType(source, R.id.employImg, "field 'employImg'", ImageView.class);
    target.employName = Utils.findRequiredViewAsType(source, R.id.employName, "field 'employName'", TextView.class);
    target.employTime = Utils.findRequiredViewAsType(source, R.id.employTime, "field 'employTime'", TextView.class);
    target.employLayout = Utils.findRequiredViewAsType(source, R.id.employLayout, "field 'employLayout'", LinearLayout.class);
    target.updateImg = Utils.findRequiredViewAsType(source, R.id.updateImg, "field 'updateImg'", ImageView.class);
    target.coverCameraIcon = Utils.findRequiredViewAsType(source, R.id.coverCameraIcon, "field 'coverCameraIcon'", ImageView.class);
    target.coverPro = Utils.findRequiredViewAsType(source, R.id.coverPro, "field 'coverPro'", ProgressBar.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
    target.updateName = Utils.findRequiredViewAsType(source, R.id.updateName, "field 'updateName'", TextView.class);
    target.updateStatus = Utils.findRequiredViewAsType(source, R.id.updateStatus, "field 'updateStatus'", TextView.class);
    target.auditText = Utils.findRequiredViewAsType(source, R.id.auditText, "field 'auditText'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.upteRootView = Utils.findRequiredViewAsType(source, R.id.upteRootView, "field 'upteRootView'", LinearLayout.class);
    target.updateClickLayout = Utils.findRequiredViewAsType(source, R.id.updateClickLayout, "field 'updateClickLayout'", RelativeLayout.class);
    target.statusLableImg = Utils.findRequiredViewAsType(source, R.id.statusLableImg, "field 'statusLableImg'", ImageView.class);
    // Looked up without a type check, so dottedView is kept as a plain View.
    target.dottedView = Utils.findRequiredView(source, R.id.dottedView, "field 'dottedView'");
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'infoView'", LinearLayout.class);
    target.infoListView = Utils.findRequiredViewAsType(source, R.id.infoListView, "field 'infoListView'", FillHeight_ListView.class);
    target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", LinearLayout.class);
  }

  /**
   * Clears the target reference before touching the fields, so any later call fails at the null
   * check instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    V580updateCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.leftButton = null;
    target.titleBackG = null;
    target.promptMsg = null;
    target.employImg = null;
    target.employName = null;
    target.employTime = null;
    target.employLayout = null;
    target.updateImg = null;
    target.coverCameraIcon = null;
    target.coverPro = null;
    target.coverLayout = null;
    target.updateName = null;
    target.updateStatus = null;
    target.auditText = null;
    target.confirm = null;
    target.upteRootView = null;
    target.updateClickLayout = null;
    target.statusLableImg = null;
    target.dottedView = null;
    target.infoView = null;
    target.infoListView = null;
    target.process = null;
  }
}
