/*
 * ButterKnife binding for RenterCouponFragment: the constructor looks up each required view under
 * the given root, stores it in the fragment's fields, and sends clicks on four of them to the
 * fragment's butterKnifeOnClick. The four clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind must run once, after the
 * constructor: it clears the fragment's view fields and listeners and then refuses a second call.
 */
package com.Galnelio.wallet.rc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class RenterCouponFragment_ViewBinding implements Unbinder {
  private RenterCouponFragment target;

  /**
   * Kept only so unbind can remove the click listener. The other three View fields below do the
   * same for their views.
   */
  private View historyTvView;

  private View closeImgView;

  private View exchangeTextViewView;

  private View tipsTvView;

  public RenterCouponFragment_ViewBinding(final RenterCouponFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent from the layout, and the quoted
    // description is used in that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.notCouponLayout = Utils.findRequiredViewAsType(source, R.id.notCouponLayout, "field 'notCouponLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.historyTv, "field 'historyTv' and method 'butterKnifeOnClick'");
    target.historyTv = Utils.castView(view, R.id.historyTv, "field 'historyTv'", TextView.class);
    historyTvView = view;
    // The debouncing listener drops extra clicks that arrive before the previous click has been
    // handled, so one tap calls butterKnifeOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.closeImg, "field 'closeImg' and method 'butterKnifeOnClick'");
    target.closeImg = Utils.castView(view, R.id.closeImg, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeTextView, "field 'exchangeTextView' and method 'butterKnifeOnClick'");
    target.exchangeTextView = Utils.castView(view, R.id.exchangeTextView, "field 'exchangeTextView'", TextView.class);
    exchangeTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    // Bound as a plain View, with no type check and no click listener.
    target.appNotifyInserViewLayout = Utils.findRequiredView(source, R.id.appNotifyInserViewLayout, "field 'appNotifyInserViewLayout'");
    // tipsTv has a click handler but no field on the fragment, so its View is held only in
    // tipsTvView.
    view = Utils.findRequiredView(source, R.id.tipsTv, "method 'butterKnifeOnClick'");
    tipsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenterCouponFragment target = this.target;
    // Guards against a second unbind. this.target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.notCouponLayout = null;
    target.historyTv = null;
    target.editText = null;
    target.closeImg = null;
    target.exchangeTextView = null;
    target.appNotifyInserViewLayout = null;

    // Listeners are removed after the fragment's fields are nulled. The held Views still point at
    // the click closures that capture the fragment, so these lines release that reference.
    historyTvView.setOnClickListener(null);
    historyTvView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    exchangeTextViewView.setOnClickListener(null);
    exchangeTextViewView = null;
    tipsTvView.setOnClickListener(null);
    tipsTvView = null;
  }
}
