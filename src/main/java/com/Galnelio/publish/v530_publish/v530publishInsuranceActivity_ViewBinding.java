/*
 * Connects the insurance activity's layout to its fields and click handler. The constructor looks
 * up each required view in the source tree, casts it to the field's type and assigns it. It then
 * wires the back button and both insurance areas to bk_OnClick. unbind reverses this: it nulls the
 * fields and detaches the listeners, and it may run only once per binding.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class v530publishInsuranceActivity_ViewBinding implements Unbinder {
  private v530publishInsuranceActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View viewLeftButton;

  private View viewSYXclickLayout;

  private View viewJQXclickLayout;

  public v530publishInsuranceActivity_ViewBinding(v530publishInsuranceActivity target) {
    // With no explicit root, it searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public v530publishInsuranceActivity_ViewBinding(final v530publishInsuranceActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.JQXimg = Utils.findRequiredViewAsType(source, R.id.JQXimg, "field 'JQXimg'", ImageView.class);
    target.JQXCameraIcon = Utils.findRequiredViewAsType(source, R.id.JQXCameraIcon, "field 'JQXCameraIcon'", ImageView.class);
    target.JQXprob = Utils.findRequiredViewAsType(source, R.id.JQXprob, "field 'JQXprob'", ProgressBar.class);
    // This view is both a field and a click target, so it is found once, cast separately and
    // remembered for unbind. The description string names both uses and appears in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.JQXclickLayout, "field 'JQXclickLayout' and method 'bk_OnClick'");
    target.JQXclickLayout = Utils.castView(view, R.id.JQXclickLayout, "field 'JQXclickLayout'", RelativeLayout.class);
    viewJQXclickLayout = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start two picker or
    // preview flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bk_OnClick(clickedView);
      }
    });
    target.JQXstatus = Utils.findRequiredViewAsType(source, R.id.JQXstatus, "field 'JQXstatus'", TextView.class);
    target.JQXfailTv = Utils.findRequiredViewAsType(source, R.id.JQXfailTv, "field 'JQXfailTv'", TextView.class);
    target.SYXimg = Utils.findRequiredViewAsType(source, R.id.SYXimg, "field 'SYXimg'", ImageView.class);
    target.SYXCameraIcon = Utils.findRequiredViewAsType(source, R.id.SYXCameraIcon, "field 'SYXCameraIcon'", ImageView.class);
    target.SYXprob = Utils.findRequiredViewAsType(source, R.id.SYXprob, "field 'SYXprob'", ProgressBar.class);
    target.SYXstatus = Utils.findRequiredViewAsType(source, R.id.SYXstatus, "field 'SYXstatus'", TextView.class);
    target.SYXfailTv = Utils.findRequiredViewAsType(source, R.id.SYXfailTv, "field 'SYXfailTv'", TextView.class);
    target.JQXLayout = Utils.findRequiredViewAsType(source, R.id.JQXLayout, "field 'JQXLayout'", RelativeLayout.class);
    target.SYXLayout = Utils.findRequiredViewAsType(source, R.id.SYXLayout, "field 'SYXLayout'", RelativeLayout.class);
    // left_button has no field in the activity; it only receives the click listener.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'bk_OnClick'");
    viewLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bk_OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.SYXclickLayout, "method 'bk_OnClick'");
    viewSYXclickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bk_OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    v530publishInsuranceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackG = null;
    target.JQXimg = null;
    target.JQXCameraIcon = null;
    target.JQXprob = null;
    target.JQXclickLayout = null;
    target.JQXstatus = null;
    target.JQXfailTv = null;
    target.SYXimg = null;
    target.SYXCameraIcon = null;
    target.SYXprob = null;
    target.SYXstatus = null;
    target.SYXfailTv = null;
    target.JQXLayout = null;
    target.SYXLayout = null;

    // Removing the listeners stops the views from referencing the activity after unbinding.
    viewJQXclickLayout.setOnClickListener(null);
    viewJQXclickLayout = null;
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewSYXclickLayout.setOnClickListener(null);
    viewSYXclickLayout = null;
  }
}
