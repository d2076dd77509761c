/*
 * Connects the activity's annotated fields and its onclick handler to views by ID, the runtime
 * side of ButterKnife.bind. The constructor looks up each view in the source view, which defaults
 * to the window's decor view. It fails with a message naming the field if a view is missing or of
 * the wrong type. Debounced listeners on idcardBackView and left_button both forward to onclick.
 * unbind clears the fields and listeners and may run only once.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PublishIdCardBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call detectable.
   */
  private PublishIdCardBackActivity target;

  /**
   * Kept so unbind can detach the listener after the field itself is cleared.
   */
  private View idcardBackViewClickView;

  private View leftButtonClickView;

  public PublishIdCardBackActivity_ViewBinding(PublishIdCardBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishIdCardBackActivity_ViewBinding(final PublishIdCardBackActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.idCardbackImg = Utils.findRequiredViewAsType(source, R.id.idCardbackImg, "field 'idCardbackImg'", ImageView.class);
    target.idCardbackCameraIcon = Utils.findRequiredViewAsType(source, R.id.idCardbackCameraIcon, "field 'idCardbackCameraIcon'", ImageView.class);
    target.idCardbackProb = Utils.findRequiredViewAsType(source, R.id.idCardbackProb, "field 'idCardbackProb'", ProgressBar.class);
    target.idCardbackmaSkingView = Utils.findRequiredViewAsType(source, R.id.idCardbackmaSkingView, "field 'idCardbackmaSkingView'", RelativeLayout.class);
    // This view is looked up once and then cast, because it serves both as a bound field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.idcardBackView, "field 'idcardBackView' and method 'onclick'");
    target.idcardBackView = Utils.castView(view, R.id.idcardBackView, "field 'idcardBackView'", RelativeLayout.class);
    idcardBackViewClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.idCardbackstatus = Utils.findRequiredViewAsType(source, R.id.idCardbackstatus, "field 'idCardbackstatus'", TextView.class);
    target.idCardbackfailTv = Utils.findRequiredViewAsType(source, R.id.idCardbackfailTv, "field 'idCardbackfailTv'", TextView.class);
    // left_button has no field, only a click binding, so its view is kept solely for removing the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onclick'");
    leftButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishIdCardBackActivity target = this.target;
    // A second call throws here instead of silently re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackG = null;
    target.idCardbackImg = null;
    target.idCardbackCameraIcon = null;
    target.idCardbackProb = null;
    target.idCardbackmaSkingView = null;
    target.idcardBackView = null;
    target.idCardbackstatus = null;
    target.idCardbackfailTv = null;

    idcardBackViewClickView.setOnClickListener(null);
    idcardBackViewClickView = null;
    leftButtonClickView.setOnClickListener(null);
    leftButtonClickView = null;
  }
}
