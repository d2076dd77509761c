/*
 * Wires UserSettingActivity's view fields and click handling to a view tree, following the
 * ButterKnife binding pattern. The constructor looks up each required id under the source view and
 * casts it into the matching activity field. For the clickable rows it attaches a debouncing
 * listener that forwards the click to target.onClick, so that one method receives all of them and
 * must branch on the view id. The clickable views are also kept in private fields here so unbind
 * can detach their listeners later.
 */
package com.Galnelio.main_v60.app_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserSettingActivity target;

  /**
   * Each View field below holds a view that was given a click listener, kept only so unbind can
   * remove it. They are kept even when the activity also has a field for the view, because three
   * of them (privary, shareList, collectionList) have no activity field.
   */
  private View leftButtonView;

  private View infoLayoutView;

  private View accountLayoutView;

  private View urgencyLayoutView;

  private View oftenLayoutView;

  private View pushLayoutView;

  private View introduceLayoutView;

  private View logOutView;

  private View privaryLayoutView;

  private View shareListLayoutView;

  private View collectionListLayoutView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found. The content view must already be set, or the required lookups throw.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each lookup is required: a missing id throws
   * IllegalStateException, whose message quotes the description string. castView also throws when
   * the view is not of the expected class, so the layout must contain all of these ids with these
   * types.
   */
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    View view;
    // The view is fetched untyped because it has two roles, the leftButton field and the click
    // source. castView narrows it to LinearLayout for the field, while the listener is set on the
    // same object.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    leftButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // main thread runs the re-enable step it posts after a click. As a result, a rapid double tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", ImageView.class);
    target.infoHint = Utils.findRequiredViewAsType(source, R.id.infoHint, "field 'infoHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.infoLayout, "field 'infoLayout' and method 'onClick'");
    target.infoLayout = Utils.castView(view, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountImg = Utils.findRequiredViewAsType(source, R.id.accountImg, "field 'accountImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.accountLayout, "field 'accountLayout' and method 'onClick'");
    target.accountLayout = Utils.castView(view, R.id.accountLayout, "field 'accountLayout'", LinearLayout.class);
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.urgencyImg = Utils.findRequiredViewAsType(source, R.id.urgencyImg, "field 'urgencyImg'", ImageView.class);
    target.urgencyHint = Utils.findRequiredViewAsType(source, R.id.urgencyHint, "field 'urgencyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.urgencyLayout, "field 'urgencyLayout' and method 'onClick'");
    target.urgencyLayout = Utils.castView(view, R.id.urgencyLayout, "field 'urgencyLayout'", LinearLayout.class);
    urgencyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oftenImg = Utils.findRequiredViewAsType(source, R.id.oftenImg, "field 'oftenImg'", ImageView.class);
    target.oftenHint = Utils.findRequiredViewAsType(source, R.id.oftenHint, "field 'oftenHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oftenLayout, "field 'oftenLayout' and method 'onClick'");
    target.oftenLayout = Utils.castView(view, R.id.oftenLayout, "field 'oftenLayout'", LinearLayout.class);
    oftenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pushImg = Utils.findRequiredViewAsType(source, R.id.pushImg, "field 'pushImg'", ImageView.class);
    target.pushHint = Utils.findRequiredViewAsType(source, R.id.pushHint, "field 'pushHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pushLayout, "field 'pushLayout' and method 'onClick'");
    target.pushLayout = Utils.castView(view, R.id.pushLayout, "field 'pushLayout'", LinearLayout.class);
    pushLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.introduceImg = Utils.findRequiredViewAsType(source, R.id.introduceImg, "field 'introduceImg'", ImageView.class);
    target.introduceHint = Utils.findRequiredViewAsType(source, R.id.introduceHint, "field 'introduceHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.introduceLayout, "field 'introduceLayout' and method 'onClick'");
    target.introduceLayout = Utils.castView(view, R.id.introduceLayout, "field 'introduceLayout'", LinearLayout.class);
    introduceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logOut, "field 'logOut' and method 'onClick'");
    target.logOut = Utils.castView(view, R.id.logOut, "field 'logOut'", TextView.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three rows only get a listener and have no activity field. That is why the description
    // names only method 'onClick' and why unbind clears no target field for them.
    view = Utils.findRequiredView(source, R.id.privaryLayout, "method 'onClick'");
    privaryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareListLayout, "method 'onClick'");
    shareListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionListLayout, "method 'onClick'");
    collectionListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Order matters. The target is taken and this.target is nulled before anything else. Then every
   * activity field the constructor set is cleared, and then each stored view has its listener
   * detached and its reference dropped.
   */
  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButtonIcon = null;
    target.leftButton = null;
    target.righttext = null;
    target.rightRedPoint = null;
    target.titleBackG = null;
    target.userImg = null;
    target.infoHint = null;
    target.infoLayout = null;
    target.accountImg = null;
    target.accountLayout = null;
    target.urgencyImg = null;
    target.urgencyHint = null;
    target.urgencyLayout = null;
    target.oftenImg = null;
    target.oftenHint = null;
    target.oftenLayout = null;
    target.pushImg = null;
    target.pushHint = null;
    target.pushLayout = null;
    target.introduceImg = null;
    target.introduceHint = null;
    target.introduceLayout = null;
    target.logOut = null;

    // Each listener captures target, so clearing it removes the path from the view back to the
    // activity through target.onClick.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;
    urgencyLayoutView.setOnClickListener(null);
    urgencyLayoutView = null;
    oftenLayoutView.setOnClickListener(null);
    oftenLayoutView = null;
    pushLayoutView.setOnClickListener(null);
    pushLayoutView = null;
    introduceLayoutView.setOnClickListener(null);
    introduceLayoutView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    privaryLayoutView.setOnClickListener(null);
    privaryLayoutView = null;
    shareListLayoutView.setOnClickListener(null);
    shareListLayoutView = null;
    collectionListLayoutView.setOnClickListener(null);
    collectionListLayoutView = null;
  }
}
