/*
 * Binds the lego_footer_layout view tree, a RelativeLayout root holding a content TextView and a
 * ProgressBar, to typed fields. inflate builds the tree and passes it to bind. bind checks both
 * children by id in a fixed order and throws a NullPointerException that names the first id it
 * cannot find.
 */
package com.cytavel.library.lego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.library.lego.R;

public final class LegoFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ProgressBar loadingProgress;

  private LegoFooterLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lego_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegoFooterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // The field loadingProgress is bound to the id loading_progress, so renaming either side
      // must keep this mapping.
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so handing bind a root of any other view type fails
      // with ClassCastException.
      return new LegoFooterLayoutBinding((RelativeLayout) rootView, contentTv, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
