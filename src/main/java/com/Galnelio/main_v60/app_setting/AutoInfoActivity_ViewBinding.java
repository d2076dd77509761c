/*
 * Connects AutoInfoActivity's annotated fields and its click method to views found under a given
 * root, by default the activity window's decor view. The constructor finds each id, casts it to
 * the field's declared type, and gives each of the eight clickable rows a
 * DebouncingOnClickListener that forwards the view to the activity's single onClick. Every
 * clickable view is also kept in a private field so its listener can be removed later. unbind
 * reverses all of this once; a second call throws.
 */
package com.Galnelio.main_v60.app_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AutoInfoActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind; a null value marks the bindings as already released.
   */
  private AutoInfoActivity target;

  private View view7f0a0a0b;

  private View view7f0a137b;

  private View view7f0a0d1f;

  private View view7f0a0fa3;

  private View view7f0a0647;

  private View view7f0a055d;

  private View view7f0a0f8b;

  private View view7f0a0e90;

  @UiThread
  public AutoInfoActivity_ViewBinding(AutoInfoActivity target) {
    // Uses the decor view so lookups cover the whole window. This requires the activity's content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoInfoActivity_ViewBinding(AutoInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    // The debouncing listener filters out rapid repeat taps before passing the tapped view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.versionInfoLayout, "field 'versionInfoLayout' and method 'onClick'");
    target.versionInfoLayout = Utils.castView(view, R.id.versionInfoLayout, "field 'versionInfoLayout'", LinearLayout.class);
    view7f0a137b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = Utils.castView(view, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    view7f0a0d1f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // This row and the ones after it have no field in the activity, so only the listener is stored
    // and set.
    view = Utils.findRequiredView(source, R.id.serviceLayout, "method 'onClick'");
    view7f0a0fa3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dz_serviceLayout, "method 'onClick'");
    view7f0a0647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.czyz_serviceLayout, "method 'onClick'");
    view7f0a055d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_authentication_Layout, "method 'onClick'");
    view7f0a0f8b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_Auto_Layout, "method 'onClick'");
    view7f0a0e90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoInfoActivity target = this.target;
    // target is set to null immediately after this check, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.versionText = null;
    target.versionInfoLayout = null;
    target.phoneText = null;
    target.phoneLayout = null;
    target.img = null;

    // Each listener captures the activity, so clearing the listeners stops the views from keeping
    // a reference to it.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a137b.setOnClickListener(null);
    view7f0a137b = null;
    view7f0a0d1f.setOnClickListener(null);
    view7f0a0d1f = null;
    view7f0a0fa3.setOnClickListener(null);
    view7f0a0fa3 = null;
    view7f0a0647.setOnClickListener(null);
    view7f0a0647 = null;
    view7f0a055d.setOnClickListener(null);
    view7f0a055d = null;
    view7f0a0f8b.setOnClickListener(null);
    view7f0a0f8b = null;
    view7f0a0e90.setOnClickListener(null);
    view7f0a0e90 = null;
  }
}
