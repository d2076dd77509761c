/*
 * Binds the lego_grid_card_layout_item tree, rooted at an HMUISelectableRelativeLayout, to typed
 * fields. The fields are four badge views (an ImageView, a RelativeLayout, a FrameLayout and a
 * TextView), a main image, a Lottie animation view and a main text. inflate builds the tree and
 * passes it to bind, which looks up seven children by id and fails on the first one absent.
 */
package com.cytavel.library.lego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cytavel.library.lego.R;
import com.cytavel.ui.selectable.HMUISelectableRelativeLayout;

public final class LegoGridCardLayoutItemBinding implements ViewBinding {
  @NonNull
  private final HMUISelectableRelativeLayout rootView;

  @NonNull
  public final ImageView badgeIv;

  @NonNull
  public final RelativeLayout badgeRL;

  @NonNull
  public final FrameLayout badgeRootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final LottieAnimationView lottieMain;

  @NonNull
  public final TextView tvMain;

  private LegoGridCardLayoutItemBinding(@NonNull HMUISelectableRelativeLayout rootView,
      @NonNull ImageView badgeIv, @NonNull RelativeLayout badgeRL,
      @NonNull FrameLayout badgeRootView, @NonNull TextView badgeTextView,
      @NonNull ImageView imgMain, @NonNull LottieAnimationView lottieMain,
      @NonNull TextView tvMain) {
    this.rootView = rootView;
    this.badgeIv = badgeIv;
    this.badgeRL = badgeRL;
    this.badgeRootView = badgeRootView;
    this.badgeTextView = badgeTextView;
    this.imgMain = imgMain;
    this.lottieMain = lottieMain;
    this.tvMain = tvMain;
  }

  @Override
  @NonNull
  public HMUISelectableRelativeLayout getRoot() {
    // Returns the specific root type, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static LegoGridCardLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegoGridCardLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is added to parent afterwards, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.lego_grid_card_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegoGridCardLayoutItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.badgeIv;
      ImageView badgeIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIv == null) {
        break missingId;
      }

      id = R.id.badgeRL;
      RelativeLayout badgeRL = ViewBindings.findChildViewById(rootView, id);
      if (badgeRL == null) {
        break missingId;
      }

      id = R.id.badgeRootView;
      FrameLayout badgeRootView = ViewBindings.findChildViewById(rootView, id);
      if (badgeRootView == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      // The generic findChildViewById result is assigned to LottieAnimationView, so a view of
      // another class under this id fails with ClassCastException.
      id = R.id.lottieMain;
      LottieAnimationView lottieMain = ViewBindings.findChildViewById(rootView, id);
      if (lottieMain == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      // Unlike the children, the root is not looked up; it is cast to
      // HMUISelectableRelativeLayout, which fails if bind is handed another view type.
      return new LegoGridCardLayoutItemBinding((HMUISelectableRelativeLayout) rootView, badgeIv,
          badgeRL, badgeRootView, badgeTextView, imgMain, lottieMain, tvMain);
    }
    // Reached only by a break, so id is the first missing child. For example, a tree lacking
    // tvMain but holding the other six reports tvMain's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
