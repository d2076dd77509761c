/*
 * Binds twenty-five view fields of V530publishCarInfoActivity and wires eight views to the
 * activity's bk_OnClick; righttext is both a field and a click target. Each listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks. The click views are kept in this
 * object's own fields so that unbind can detach their listeners; otherwise the anonymous
 * listeners, which reference the activity, would stay on the views. Construction must follow
 * setting the content view, and unbind may be called once.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;

public class V530publishCarInfoActivity_ViewBinding implements Unbinder {
  private V530publishCarInfoActivity target;

  /**
   * Holds the righttext view. This field and the seven like it exist only so that unbind can
   * remove listeners, and each stays non-null until unbind.
   */
  private View rightTextView;

  private View leftButtonView;

  private View cirlayout1View;

  private View brandLayoutView;

  private View displacementLayoutView;

  private View rentLayoutView;

  private View addressLayoutView;

  private View registerTimeLayoutView;

  /**
   * Searches the window's decor view, so every id here must be in the content already set on the
   * activity.
   */
  public V530publishCarInfoActivity_ViewBinding(V530publishCarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V530publishCarInfoActivity_ViewBinding(final V530publishCarInfoActivity target,
      View source) {
    this.target = target;

    // One local is reused for each click view: it is found without a type, cast only where a field
    // needs it, then stored and given a listener.
    View view;
    // The description names both the field and the method, so the exception raised when righttext
    // is missing mentions both uses.
    view = Utils.findRequiredView(source, R.id.righttext, "field 'righttext' and method 'bk_OnClick'");
    // castView checks that the already-found view is a TextView, so a layout that changes its type
    // fails here.
    target.righttext = Utils.castView(view, R.id.righttext, "field 'righttext'", TextView.class);
    rightTextView = view;
    // Each doClick forwards the clicked view. All eight sources share bk_OnClick and reach it with
    // different views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.cityShortTv = Utils.findRequiredViewAsType(source, R.id.cityShortTv, "field 'cityShortTv'", TextView.class);
    target.plateNumEd = Utils.findRequiredViewAsType(source, R.id.plateNumEd, "field 'plateNumEd'", EditText.class);
    target.displacementTitle = Utils.findRequiredViewAsType(source, R.id.displacementTitle, "field 'displacementTitle'", TextView.class);
    target.displacementTv = Utils.findRequiredViewAsType(source, R.id.displacementTv, "field 'displacementTv'", TextView.class);
    target.rentTv = Utils.findRequiredViewAsType(source, R.id.rentTv, "field 'rentTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.registerTimeTv = Utils.findRequiredViewAsType(source, R.id.registerTimeTv, "field 'registerTimeTv'", TextView.class);
    target.brandTypeTv = Utils.findRequiredViewAsType(source, R.id.brandTypeTv, "field 'brandTypeTv'", TextView.class);
    target.furSeatGridview = Utils.findRequiredViewAsType(source, R.id.furSeatGridview, "field 'furSeatGridview'", FillHeight_Gridview.class);
    target.skylightGridview = Utils.findRequiredViewAsType(source, R.id.skylightGridview, "field 'skylightGridview'", FillHeight_Gridview.class);
    target.reverseGridview = Utils.findRequiredViewAsType(source, R.id.reverseGridview, "field 'reverseGridview'", FillHeight_Gridview.class);
    // oilTypeLayout is looked up without a class, so only its presence is checked and it is stored
    // as a plain View.
    target.oilTypeLayout = Utils.findRequiredView(source, R.id.oilTypeLayout, "field 'oilTypeLayout'");
    target.oilGridview = Utils.findRequiredViewAsType(source, R.id.oilGridview, "field 'oilGridview'", FillHeight_Gridview.class);
    target.oilGaugeLayout = Utils.findRequiredViewAsType(source, R.id.oilGaugeLayout, "field 'oilGaugeLayout'", LinearLayout.class);
    target.oilGauge = Utils.findRequiredViewAsType(source, R.id.oilGauge, "field 'oilGauge'", FillHeight_Gridview.class);
    target.mileageGridview = Utils.findRequiredViewAsType(source, R.id.mileageGridview, "field 'mileageGridview'", FillHeight_Gridview.class);
    target.navigationGridview = Utils.findRequiredViewAsType(source, R.id.navigationGridview, "field 'navigationGridview'", FillHeight_Gridview.class);
    target.recordGridview = Utils.findRequiredViewAsType(source, R.id.recordGridview, "field 'recordGridview'", FillHeight_Gridview.class);
    target.musicGridview = Utils.findRequiredViewAsType(source, R.id.musicGridview, "field 'musicGridview'", FillHeight_Gridview.class);
    target.safetySeatGridview = Utils.findRequiredViewAsType(source, R.id.safetySeatGridview, "field 'safetySeatGridview'", FillHeight_Gridview.class);
    target.standbyKeyGridview = Utils.findRequiredViewAsType(source, R.id.standbyKeyGridview, "field 'standbyKeyGridview'", FillHeight_Gridview.class);
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
    target.gearboxGridview = Utils.findRequiredViewAsType(source, R.id.gearboxGridview, "field 'gearboxGridview'", FillHeight_Gridview.class);
    // From here on, views are bound only for clicks and not stored in the activity; their
    // references live solely in this object's fields.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'bk_OnClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cirlayout1, "method 'bk_OnClick'");
    cirlayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brandLayout, "method 'bk_OnClick'");
    brandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.displacementLayout, "method 'bk_OnClick'");
    displacementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rentLayout, "method 'bk_OnClick'");
    rentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout, "method 'bk_OnClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTimeLayout, "method 'bk_OnClick'");
    registerTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bk_OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target before the rest makes a second unbind throw IllegalStateException.
    V530publishCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code running after unbind must not read
    // them.
    target.righttext = null;
    target.titleBackG = null;
    target.cityShortTv = null;
    target.plateNumEd = null;
    target.displacementTitle = null;
    target.displacementTv = null;
    target.rentTv = null;
    target.addressTv = null;
    target.registerTimeTv = null;
    target.brandTypeTv = null;
    target.furSeatGridview = null;
    target.skylightGridview = null;
    target.reverseGridview = null;
    target.oilTypeLayout = null;
    target.oilGridview = null;
    target.oilGaugeLayout = null;
    target.oilGauge = null;
    target.mileageGridview = null;
    target.navigationGridview = null;
    target.recordGridview = null;
    target.musicGridview = null;
    target.safetySeatGridview = null;
    target.standbyKeyGridview = null;
    target.titleHead = null;
    target.gearboxGridview = null;

    // Detaching each listener removes the anonymous listener, and with it the reference to the
    // activity, from the view. The field is then cleared so this object holds no views either.
    // This relies on the constructor having set all eight fields; a failed lookup makes
    // construction throw, so no half-bound instance reaches here.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    cirlayout1View.setOnClickListener(null);
    cirlayout1View = null;
    brandLayoutView.setOnClickListener(null);
    brandLayoutView = null;
    displacementLayoutView.setOnClickListener(null);
    displacementLayoutView = null;
    rentLayoutView.setOnClickListener(null);
    rentLayoutView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    registerTimeLayoutView.setOnClickListener(null);
    registerTimeLayoutView = null;
  }
}
