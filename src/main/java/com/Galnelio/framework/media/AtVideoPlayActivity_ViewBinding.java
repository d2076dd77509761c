/*
 * Connects four view fields of AtVideoPlayActivity to views in its layout, and clears them again
 * on unbind.
 */
package com.Galnelio.framework.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtVideoPlayActivity_ViewBinding implements Unbinder {
  private AtVideoPlayActivity target;

  public AtVideoPlayActivity_ViewBinding(AtVideoPlayActivity target) {
    // Without an explicit root view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AtVideoPlayActivity_ViewBinding(AtVideoPlayActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so a layout missing any of these views fails at
    // bind time.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.btn_close = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close'");
    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", LinearLayout.class);
    target.video_cover_image2 = Utils.findRequiredViewAsType(source, R.id.video_cover_image2, "field 'video_cover_image2'", ImageView.class);
  }

  @Override
  public void unbind() {
    AtVideoPlayActivity target = this.target;
    // unbind may run only once: a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.btn_close = null;
    target.player_view = null;
    target.video_cover_image2 = null;
  }
}
