/*
 * Binds the lego_default_item_header layout, a RelativeLayout root with two required TextViews, to
 * typed fields. inflate builds the view tree and passes it to bind. bind finds each child by id
 * and throws a NullPointerException that names the first id absent from the tree.
 */
package com.cytavel.library.lego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.library.lego.R;

public final class LegoDefaultItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView titleTv;

  private LegoDefaultItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView desTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.desTv = desTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegoDefaultItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegoDefaultItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done explicitly below when requested.
    View root = inflater.inflate(R.layout.lego_default_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegoDefaultItemHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.desTv;
      TextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind fails with ClassCastException if it is given a
      // view of another type.
      return new LegoDefaultItemHeaderBinding((RelativeLayout) rootView, desTv, titleTv);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
