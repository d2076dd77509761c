/*
 * Fills the activity's two view fields by resource id from a root view, the window's decor view by
 * default, and throws if either view is missing or of the wrong type. unbind nulls both fields and
 * releases the activity reference.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PublishCarBxPicActivity_ViewBinding implements Unbinder {
  private PublishCarBxPicActivity target;

  public PublishCarBxPicActivity_ViewBinding(PublishCarBxPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishCarBxPicActivity_ViewBinding(PublishCarBxPicActivity target, View source) {
    this.target = target;

    target.remindTips = Utils.findRequiredViewAsType(source, R.id.remindTips, "field 'remindTips'", TextView.class);
    target.bxPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.bxPicRecyclerView, "field 'bxPicRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishCarBxPicActivity target = this.target;
    // A cleared target marks a completed unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remindTips = null;
    target.bxPicRecyclerView = null;
  }
}
