/*
 * Connects PrivacySetActivity to its layout by filling fifteen of its view fields and sending taps
 * on six views to its butterKnifeOnClick method. The two-argument constructor looks up every view
 * by id under the given root and throws if one is missing or has the wrong type. The one-argument
 * form uses the activity window's decor view as that root. Each clickable view is also kept in a
 * private field of this class so that unbind can remove its listener. unbind clears those fifteen
 * fields and the six listeners, and it can run only once.
 */
package com.Galnelio.main_v60.app_setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PrivacySetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second call to unbind is
   * detected.
   */
  private PrivacySetActivity target;

  /**
   * Holds the left_button view so unbind can remove its listener. The five view fields below do
   * the same for location_set, camera_set, calendar_set, sdcard_set and personalized_recommend, in
   * that order.
   */
  private View view7f0a0a0b;

  private View view7f0a0a8e;

  private View view7f0a02c4;

  private View view7f0a02bd;

  private View view7f0a0f4f;

  private View view7f0a0d1b;

  public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
    // The decor view is the root, so the activity's content view must already be set. Otherwise
    // each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySetActivity_ViewBinding(final PrivacySetActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if left_button is missing. It names
    // both a field and a method because this one view fills leftButton and also handles clicks.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending. A quick double tap therefore reaches butterKnifeOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    // These views get only a field and no listener, so nothing keeps them here for unbind.
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    target.location_set_remind = Utils.findRequiredViewAsType(source, R.id.location_set_remind, "field 'location_set_remind'", TextView.class);
    target.location_set_status = Utils.findRequiredViewAsType(source, R.id.location_set_status, "field 'location_set_status'", TextView.class);
    target.camera_set_remind = Utils.findRequiredViewAsType(source, R.id.camera_set_remind, "field 'camera_set_remind'", TextView.class);
    target.camera_set_status = Utils.findRequiredViewAsType(source, R.id.camera_set_status, "field 'camera_set_status'", TextView.class);
    target.accounts_set_remind = Utils.findRequiredViewAsType(source, R.id.accounts_set_remind, "field 'accounts_set_remind'", TextView.class);
    target.accounts_set_status = Utils.findRequiredViewAsType(source, R.id.accounts_set_status, "field 'accounts_set_status'", TextView.class);
    // accounts_section is bound as a plain View, so no type check is made.
    target.accounts_section = Utils.findRequiredView(source, R.id.accounts_section, "field 'accounts_section'");
    target.sdcard_set_remind = Utils.findRequiredViewAsType(source, R.id.sdcard_set_remind, "field 'sdcard_set_remind'", TextView.class);
    target.sdcard_set_status = Utils.findRequiredViewAsType(source, R.id.sdcard_set_status, "field 'sdcard_set_status'", TextView.class);
    target.calendar_set_remind = Utils.findRequiredViewAsType(source, R.id.calendar_set_remind, "field 'calendar_set_remind'", TextView.class);
    target.calendar_set_status = Utils.findRequiredViewAsType(source, R.id.calendar_set_status, "field 'calendar_set_status'", TextView.class);
    target.personalized_recommend_status = Utils.findRequiredViewAsType(source, R.id.personalized_recommend_status, "field 'personalized_recommend_status'", TextView.class);
    target.personalized_recommend_remind = Utils.findRequiredViewAsType(source, R.id.personalized_recommend_remind, "field 'personalized_recommend_remind'", TextView.class);
    // The rows from here on have no field in the activity, only a click listener. Each listener
    // passes the tapped view (p0), so the one handler can tell the rows apart.
    view = Utils.findRequiredView(source, R.id.location_set, "method 'butterKnifeOnClick'");
    view7f0a0a8e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_set, "method 'butterKnifeOnClick'");
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_set, "method 'butterKnifeOnClick'");
    view7f0a02bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdcard_set, "method 'butterKnifeOnClick'");
    view7f0a0f4f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalized_recommend, "method 'butterKnifeOnClick'");
    view7f0a0d1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copy to a local first so this.target can be cleared before the fields are reset.
    PrivacySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.title_back_b = null;
    target.location_set_remind = null;
    target.location_set_status = null;
    target.camera_set_remind = null;
    target.camera_set_status = null;
    target.accounts_set_remind = null;
    target.accounts_set_status = null;
    target.accounts_section = null;
    target.sdcard_set_remind = null;
    target.sdcard_set_status = null;
    target.calendar_set_remind = null;
    target.calendar_set_status = null;
    target.personalized_recommend_status = null;
    target.personalized_recommend_remind = null;

    // Removing each listener releases the anonymous class, which holds the activity through the
    // captured target.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a0a8e.setOnClickListener(null);
    view7f0a0a8e = null;
    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
    view7f0a02bd.setOnClickListener(null);
    view7f0a02bd = null;
    view7f0a0f4f.setOnClickListener(null);
    view7f0a0f4f = null;
    view7f0a0d1b.setOnClickListener(null);
    view7f0a0d1b = null;
  }
}
