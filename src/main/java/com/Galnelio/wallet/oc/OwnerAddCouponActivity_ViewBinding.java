/*
 * Binds the views of an OwnerAddCouponActivity layout to the activity's fields and sends clicks on
 * six of them to the activity's single ButterKnifeOnClick handler. The constructor looks up each
 * required view under the given root, casting it when the field has a specific widget type. It
 * also keeps its own references to the clickable views so that unbind can detach their listeners
 * later. unbind may run only once: it clears the target first, so a second call throws
 * IllegalStateException, and then nulls every bound field and click listener.
 */
package com.Galnelio.wallet.oc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerAddCouponActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, where setting it to null marks the bindings as cleared.
   */
  private OwnerAddCouponActivity target;

  /**
   * This and the other view fields below duplicate references the activity also holds. unbind
   * nulls the activity's fields before it removes listeners, so these copies are what it uses to
   * reach the views.
   */
  private View viewLeftButton;

  private View viewSelectCarView;

  private View viewGetNumberLayout;

  private View viewStartTimeLayout;

  private View viewEndTimeLayout;

  private View viewConfirmTv;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window.
   */
  public OwnerAddCouponActivity_ViewBinding(OwnerAddCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerAddCouponActivity_ViewBinding(final OwnerAddCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The view is then cast to LinearLayout to match the field's type.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'ButterKnifeOnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    viewLeftButton = view;
    // All six clickable views forward to the same activity method with the clicked view. That
    // handler must therefore tell them apart by the view it receives. The debouncing listener
    // filters out rapid repeated clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ButterKnifeOnClick(clickedView);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    // The field is a plain View, so the lookup needs no type argument.
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.allCarCheckBox = Utils.findRequiredViewAsType(source, R.id.allCarCheckBox, "field 'allCarCheckBox'", CheckBox.class);
    target.portionCarCheckBox = Utils.findRequiredViewAsType(source, R.id.portionCarCheckBox, "field 'portionCarCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.selectCarView, "field 'selectCarView' and method 'ButterKnifeOnClick'");
    // Assigned without castView because selectCarView is declared as a plain View.
    target.selectCarView = view;
    viewSelectCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ButterKnifeOnClick(clickedView);
      }
    });
    target.totalMoneyEd = Utils.findRequiredViewAsType(source, R.id.totalMoneyEd, "field 'totalMoneyEd'", EditText.class);
    target.lowestMoneyEd = Utils.findRequiredViewAsType(source, R.id.lowestMoneyEd, "field 'lowestMoneyEd'", EditText.class);
    target.countNumberEd = Utils.findRequiredViewAsType(source, R.id.countNumberEd, "field 'countNumberEd'", EditText.class);
    target.getNumberTv = Utils.findRequiredViewAsType(source, R.id.getNumberTv, "field 'getNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getNumberLayout, "field 'getNumberLayout' and method 'ButterKnifeOnClick'");
    target.getNumberLayout = Utils.castView(view, R.id.getNumberLayout, "field 'getNumberLayout'", LinearLayout.class);
    viewGetNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ButterKnifeOnClick(clickedView);
      }
    });
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "field 'startTimeLayout' and method 'ButterKnifeOnClick'");
    target.startTimeLayout = Utils.castView(view, R.id.startTimeLayout, "field 'startTimeLayout'", LinearLayout.class);
    viewStartTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ButterKnifeOnClick(clickedView);
      }
    });
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "field 'endTimeLayout' and method 'ButterKnifeOnClick'");
    target.endTimeLayout = Utils.castView(view, R.id.endTimeLayout, "field 'endTimeLayout'", LinearLayout.class);
    viewEndTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ButterKnifeOnClick(clickedView);
      }
    });
    target.selectCarTv = Utils.findRequiredViewAsType(source, R.id.selectCarTv, "field 'selectCarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'ButterKnifeOnClick'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    viewConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ButterKnifeOnClick(clickedView);
      }
    });
    target.carListlayout = Utils.findRequiredViewAsType(source, R.id.carListlayout, "field 'carListlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OwnerAddCouponActivity target = this.target;
    // Fails loudly on a repeated unbind instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referencing its views once the bindings are
    // released.
    target.leftButton = null;
    target.titleBackG = null;
    target.topVerticalLine = null;
    target.allCarCheckBox = null;
    target.portionCarCheckBox = null;
    target.selectCarView = null;
    target.totalMoneyEd = null;
    target.lowestMoneyEd = null;
    target.countNumberEd = null;
    target.getNumberTv = null;
    target.getNumberLayout = null;
    target.startTimeTv = null;
    target.startTimeLayout = null;
    target.endTimeTv = null;
    target.endTimeLayout = null;
    target.selectCarTv = null;
    target.confirmTv = null;
    target.carListlayout = null;

    // Listeners are removed through the saved copies because the matching activity fields were
    // already nulled above.
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewSelectCarView.setOnClickListener(null);
    viewSelectCarView = null;
    viewGetNumberLayout.setOnClickListener(null);
    viewGetNumberLayout = null;
    viewStartTimeLayout.setOnClickListener(null);
    viewStartTimeLayout = null;
    viewEndTimeLayout.setOnClickListener(null);
    viewEndTimeLayout = null;
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
  }
}
