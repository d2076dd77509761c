/*
 * Finds the capture screen's views by id in a source view and puts them in the activity's fields:
 * the texture view, the take and confirm images and the retake view. The take, confirm, retake and
 * close views each send their taps to the activity's one onClick, which tells them apart by view.
 * unbind undoes all of it once.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/** The ButterKnife binding of AtCamera2Activity (and AtCameraActivity): its views and their taps. */
public class AtCamera2Activity_ViewBinding implements Unbinder {
  private AtCamera2Activity target;

  private View view5f5;

  private View view5f6;

  private View view5cb;

  private View view5f0;

  public AtCamera2Activity_ViewBinding(AtCamera2Activity target) {
    // The lookups search the whole window, so the activity's layout must already be set, or
    // findRequiredView throws for the first id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  public AtCamera2Activity_ViewBinding(final AtCamera2Activity target, View source) {
    this.target = target;

    View view;
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", AutoFitTextureView.class);
    // The quoted text only names the field and method in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'takeImg' and method 'onClick'");
    target.takeImg = Utils.castView(view, R.id.btn_take, "field 'takeImg'", ImageView.class);
    view5f5 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot take two pictures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_ok, "field 'takeOkImg' and method 'onClick'");
    target.takeOkImg = Utils.castView(view, R.id.btn_take_ok, "field 'takeOkImg'", ImageView.class);
    view5f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_repeat, "field 'takeRepeatView' and method 'onClick'");
    target.takeRepeatView = view;
    view5cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button fills no field; it is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view5f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AtCamera2Activity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.takeImg = null;
    target.takeOkImg = null;
    target.takeRepeatView = null;

    // Removing each listener drops its reference to the activity, so a view that outlives the
    // screen does not keep the activity alive.
    view5f5.setOnClickListener(null);
    view5f5 = null;
    view5f6.setOnClickListener(null);
    view5f6 = null;
    view5cb.setOnClickListener(null);
    view5cb = null;
    view5f0.setOnClickListener(null);
    view5f0 = null;
  }
}
