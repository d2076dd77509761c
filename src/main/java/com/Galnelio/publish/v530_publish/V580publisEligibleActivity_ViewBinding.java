/*
 * Connects the activity's annotated fields to views looked up by id under a source view, and sends
 * clicks on the back button and the picture area to butterKnifeOnClick. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the fields and both
 * listeners, and it may run only once.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class V580publisEligibleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which is how a second unbind is detected.
   */
  private V580publisEligibleActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View leftButtonView;

  private View eligibleClickLayoutView;

  public V580publisEligibleActivity_ViewBinding(V580publisEligibleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V580publisEligibleActivity_ViewBinding(final V580publisEligibleActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    leftButtonView = view;
    // The debouncing listener ignores rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.eligibleImg = Utils.findRequiredViewAsType(source, R.id.eligibleImg, "field 'eligibleImg'", SimpleDraweeView.class);
    target.eligibleCameraIcon = Utils.findRequiredViewAsType(source, R.id.eligibleCameraIcon, "field 'eligibleCameraIcon'", ImageView.class);
    target.eligibleprob = Utils.findRequiredViewAsType(source, R.id.eligibleprob, "field 'eligibleprob'", ProgressBar.class);
    target.eligibleLayout = Utils.findRequiredViewAsType(source, R.id.eligibleLayout, "field 'eligibleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.eligibleClickLayout, "field 'eligibleClickLayout' and method 'butterKnifeOnClick'");
    target.eligibleClickLayout = Utils.castView(view, R.id.eligibleClickLayout, "field 'eligibleClickLayout'", RelativeLayout.class);
    eligibleClickLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.eligibleStatus = Utils.findRequiredViewAsType(source, R.id.eligibleStatus, "field 'eligibleStatus'", TextView.class);
    target.eligibleFailTv = Utils.findRequiredViewAsType(source, R.id.eligibleFailTv, "field 'eligibleFailTv'", TextView.class);
    // The field is a plain View, so no type cast is needed.
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
  }

  @Override
  public void unbind() {
    V580publisEligibleActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.eligibleImg = null;
    target.eligibleCameraIcon = null;
    target.eligibleprob = null;
    target.eligibleLayout = null;
    target.eligibleClickLayout = null;
    target.eligibleStatus = null;
    target.eligibleFailTv = null;
    target.topVerticalLine = null;

    // Listeners are removed so the views no longer call back into the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    eligibleClickLayoutView.setOnClickListener(null);
    eligibleClickLayoutView = null;
  }
}
