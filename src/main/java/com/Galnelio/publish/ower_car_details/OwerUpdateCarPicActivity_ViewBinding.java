/*
 * Connects OwerUpdateCarPicActivity to its layout. The constructor looks up its views by id into
 * the activity's fields and routes taps on left_button, rightTv and uploadLayout to bkOnclick
 * through debouncing listeners. unbind nulls the same fields and detaches all three listeners,
 * using the view references kept in this class.
 */
package com.Galnelio.publish.ower_car_details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class OwerUpdateCarPicActivity_ViewBinding implements Unbinder {
  private OwerUpdateCarPicActivity target;

  private View viewLeftButton;

  private View viewRightTv;

  private View viewUploadLayout;

  public OwerUpdateCarPicActivity_ViewBinding(OwerUpdateCarPicActivity target) {
    // Uses the decor view as the search root, so this works only after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public OwerUpdateCarPicActivity_ViewBinding(final OwerUpdateCarPicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'bkOnclick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    viewLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bkOnclick(clicked);
      }
    });
    // Here righttext is only a field with no click route; taps from the header go through rightTv
    // instead.
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'bkOnclick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bkOnclick(clicked);
      }
    });
    target.promptTxt = Utils.findRequiredViewAsType(source, R.id.promptTxt, "field 'promptTxt'", TextView.class);
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.promptLayout, "field 'promptLayout'", LinearLayout.class);
    // The list is looked up as XListView, so the layout must use that class at mListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'bkOnclick'");
    // The uploadLayout field is a plain View, so it is assigned without castView and any view type
    // at this id is accepted.
    target.uploadLayout = view;
    viewUploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bkOnclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OwerUpdateCarPicActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.righttext = null;
    target.titleBackG = null;
    target.rightTv = null;
    target.promptTxt = null;
    target.promptLayout = null;
    target.mListView = null;
    target.uploadLayout = null;

    // All three tappable views lose their listeners, so later taps no longer reach bkOnclick.
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewUploadLayout.setOnClickListener(null);
    viewUploadLayout = null;
  }
}
