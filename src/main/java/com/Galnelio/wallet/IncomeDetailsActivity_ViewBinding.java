/*
 * Looks up the activity's five views by id in a source view and assigns each one to its matching
 * field, failing if any is missing. unbind clears those fields and can run only once.
 */
package com.Galnelio.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class IncomeDetailsActivity_ViewBinding implements Unbinder {
  private IncomeDetailsActivity target;

  public IncomeDetailsActivity_ViewBinding(IncomeDetailsActivity target) {
    // With no source given, looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeDetailsActivity_ViewBinding(IncomeDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type. The quoted text
    // names the field in that error.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.noRecordLayout = Utils.findRequiredViewAsType(source, R.id.noRecordLayout, "field 'noRecordLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.notText = Utils.findRequiredViewAsType(source, R.id.notText, "field 'notText'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailsActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a later unbind call fail.
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.noRecordLayout = null;
    target.mListView = null;
    target.notText = null;
  }
}
