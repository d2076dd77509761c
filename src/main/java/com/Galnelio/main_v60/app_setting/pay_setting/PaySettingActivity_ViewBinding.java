/*
 * Wires the settings screen's views to the activity's fields and routes the back button and the
 * payment checkbox to their handlers. unbind undoes both. Each lookup fails if the layout lacks
 * the id or the view has the wrong type.
 */
package com.Galnelio.main_v60.app_setting.pay_setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PaySettingActivity_ViewBinding implements Unbinder {
  private PaySettingActivity target;

  private View view7f0a0a0b;

  private View view7f0a046a;

  public PaySettingActivity_ViewBinding(PaySettingActivity target) {
    // Looks up the views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaySettingActivity_ViewBinding(final PaySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    // The debounced listener forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ck_payment, "field 'paymentCk' and method 'checkChange'");
    target.paymentCk = Utils.castView(view, R.id.ck_payment, "field 'paymentCk'", CheckBox.class);
    view7f0a046a = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'contentTxt'", TextView.class);
    target.payRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'payRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.paymentCk = null;
    target.contentTxt = null;
    target.payRecyclerView = null;

    // Once the listeners are detached, later clicks or checks no longer reach the activity whose
    // fields were just cleared.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    ((CompoundButton) view7f0a046a).setOnCheckedChangeListener(null);
    view7f0a046a = null;
  }
}
