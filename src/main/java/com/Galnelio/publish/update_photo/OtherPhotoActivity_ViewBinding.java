/*
 * Fills OtherPhotoActivity's four view fields by looking up their ids in a source view, failing at
 * once if a view is missing, and clears them again in unbind.
 */
package com.Galnelio.publish.update_photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OtherPhotoActivity_ViewBinding implements Unbinder {
  private OtherPhotoActivity target;

  public OtherPhotoActivity_ViewBinding(OtherPhotoActivity target) {
    // Without a source view, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OtherPhotoActivity_ViewBinding(OtherPhotoActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.promptMsg = Utils.findRequiredViewAsType(source, R.id.promptMsg, "field 'promptMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherPhotoActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.mRecyclerView = null;
    target.promptMsg = null;
  }
}
