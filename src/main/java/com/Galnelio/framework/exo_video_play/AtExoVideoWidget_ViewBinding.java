/*
 * Fills and clears the widget's view fields. The constructor looks up each view by id in the
 * inflated layout and assigns it to the widget, casting typed lookups to the declared class, and
 * unbind sets every field back to null. ButterKnife.bind locates this class by its name and calls
 * the constructor with the widget and its root view.
 */
package com.Galnelio.framework.exo_video_play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtExoVideoWidget_ViewBinding implements Unbinder {
  private AtExoVideoWidget target;

  public AtExoVideoWidget_ViewBinding(AtExoVideoWidget target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is missing from the layout or the view
    // has the wrong class, so the layout must hold all eleven views.
    target.video_ll = Utils.findRequiredView(source, R.id.video_ll, "field 'video_ll'");
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", PlayerView.class);
    target.exo_play = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'exo_play'", ImageButton.class);
    target.exo_pause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'exo_pause'", ImageButton.class);
    target.video_cover_image_ll = Utils.findRequiredView(source, R.id.video_cover_image_ll, "field 'video_cover_image_ll'");
    target.video_cover_image = Utils.findRequiredViewAsType(source, R.id.video_cover_image, "field 'video_cover_image'", ImageView.class);
    target.video_cover_image2 = Utils.findRequiredViewAsType(source, R.id.video_cover_image2, "field 'video_cover_image2'", ImageView.class);
    target.videoLoadingImg = Utils.findRequiredViewAsType(source, R.id.videoLoadingImg, "field 'videoLoadingImg'", ImageView.class);
    target.btn_voice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btn_voice'", ImageView.class);
    target.btn_close = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close'");
    target.btn_big_show = Utils.findRequiredView(source, R.id.btn_big_show, "field 'btn_big_show'");
  }

  @Override
  public void unbind() {
    AtExoVideoWidget target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_ll = null;
    target.videoPlayer = null;
    target.exo_play = null;
    target.exo_pause = null;
    target.video_cover_image_ll = null;
    target.video_cover_image = null;
    target.video_cover_image2 = null;
    target.videoLoadingImg = null;
    target.btn_voice = null;
    target.btn_close = null;
    target.btn_big_show = null;
  }
}
