/*
 * Connects ReportAutoActivity to its layout. It fills the leftButton and titleBackG fields and
 * sends taps on left_button, reportShhlw, reportPhone and reportEmail to the activity's onClick.
 * Each click view is kept in a private field so unbind can remove its listener. The lookups search
 * under the given root, or under the window's decor view in the one-argument form, and throw when
 * a view is missing or has the wrong type. unbind clears the two fields and four listeners and
 * throws if called twice.
 */
package com.Galnelio.main_v60.app_setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ReportAutoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeat call fail.
   */
  private ReportAutoActivity target;

  private View view7f0a0a0b;

  /**
   * The three view fields from here hold reportShhlw, reportPhone and reportEmail, in that order.
   */
  private View view7f0a0e8f;

  private View view7f0a0e8e;

  private View view7f0a0e89;

  public ReportAutoActivity_ViewBinding(ReportAutoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportAutoActivity_ViewBinding(final ReportAutoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, because left_button fills leftButton
    // and also handles clicks.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    // DebouncingOnClickListener drops a tap that comes while an earlier debounced tap is still
    // pending. A double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title gets a field but no listener, so no private view field is kept for it.
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    // The three report views have no activity field. onClick tells them apart by the view id
    // passed in p0.
    view = Utils.findRequiredView(source, R.id.reportShhlw, "method 'onClick'");
    view7f0a0e8f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reportPhone, "method 'onClick'");
    view7f0a0e8e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reportEmail, "method 'onClick'");
    view7f0a0e89 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportAutoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;

    // Each listener captures the activity, so removing it lets the activity be released.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a0e8f.setOnClickListener(null);
    view7f0a0e8f = null;
    view7f0a0e8e.setOnClickListener(null);
    view7f0a0e8e = null;
    view7f0a0e89.setOnClickListener(null);
    view7f0a0e89 = null;
  }
}
