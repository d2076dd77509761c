/*
 * ButterKnife binding for V591CarInfoPhotoView: the constructor finds the seven photo-area views
 * under the given root view and stores them in the target's fields, and unbind clears them exactly
 * once.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoPhotoView_ViewBinding implements Unbinder {
  private V591CarInfoPhotoView target;

  /**
   * Every id must exist under source with a compatible type, or the lookup throws when the binding
   * is built.
   */
  public V591CarInfoPhotoView_ViewBinding( V591CarInfoPhotoView target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.danmakuAnim_ll = Utils.findRequiredViewAsType(source, R.id.danmakuAnim_ll, "field 'danmakuAnim_ll'", RelativeLayout.class);
    target.danmaku_carNo = Utils.findRequiredViewAsType(source, R.id.danmaku_carNo, "field 'danmaku_carNo'", TextView.class);
    target.celebrationColumn = Utils.findRequiredViewAsType(source, R.id.celebrationColumn, "field 'celebrationColumn'", ImageView.class);
    // The target field is a plain View, so it is looked up without a type cast.
    target.collectImageLayout = Utils.findRequiredView(source, R.id.collectImageLayout, "field 'collectImageLayout'");
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collectImage, "field 'collectImage'", ImageView.class);
    target.carPicIndicator = Utils.findRequiredViewAsType(source, R.id.carPicIndicator, "field 'carPicIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoPhotoView target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.danmakuAnim_ll = null;
    target.danmaku_carNo = null;
    target.celebrationColumn = null;
    target.collectImageLayout = null;
    target.collectImage = null;
    target.carPicIndicator = null;
  }
}
