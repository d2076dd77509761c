/*
 * Binds the lego_grid_card_layout view tree to typed fields: a scrollbar indicator, a
 * RecyclerView, a MagicBoxLayout background, three LinearLayout content containers, a
 * SafeViewPager and a ScrollingPagerIndicator. inflate builds the tree from the layout and hands
 * it to bind. bind checks each required child by id in a fixed order and throws on the first one
 * missing. The root RelativeLayout is exposed twice, through getRoot and as vgContainer, because
 * the container field is taken from the root rather than found by id.
 */
package com.cytavel.library.lego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.library.lego.R;
import com.cytavel.library.lego.helper.grid.widget.HorizontalScrollbarIndicator;
import com.cytavel.library.lego.helper.grid.widget.SafeViewPager;
import com.cytavel.library.lego.helper.grid.widget.indicator.ScrollingPagerIndicator;
import com.cytavel.magiccube.widget.MagicBoxLayout;

public final class LegoGridCardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollbarIndicator horizontalScrollbarIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MagicBoxLayout vgBackground;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout vgContainer;

  @NonNull
  public final LinearLayout vgContent;

  @NonNull
  public final LinearLayout vgContentPageStyle;

  @NonNull
  public final LinearLayout vgContentScrollStyle;

  @NonNull
  public final SafeViewPager viewPager;

  @NonNull
  public final ScrollingPagerIndicator vpIndicator;

  private LegoGridCardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollbarIndicator horizontalScrollbarIndicator,
      @NonNull RecyclerView recyclerView, @NonNull MagicBoxLayout vgBackground,
      @NonNull RelativeLayout vgContainer, @NonNull LinearLayout vgContent,
      @NonNull LinearLayout vgContentPageStyle, @NonNull LinearLayout vgContentScrollStyle,
      @NonNull SafeViewPager viewPager, @NonNull ScrollingPagerIndicator vpIndicator) {
    this.rootView = rootView;
    this.horizontalScrollbarIndicator = horizontalScrollbarIndicator;
    this.recyclerView = recyclerView;
    this.vgBackground = vgBackground;
    this.vgContainer = vgContainer;
    this.vgContent = vgContent;
    this.vgContentPageStyle = vgContentPageStyle;
    this.vgContentScrollStyle = vgContentScrollStyle;
    this.viewPager = viewPager;
    this.vpIndicator = vpIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegoGridCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegoGridCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent, even though
    // attaching waits for the flag below.
    View root = inflater.inflate(R.layout.lego_grid_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegoGridCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the shared error path
    // while id still holds the id that failed. For example, if vgContent is missing, id is
    // R.id.vgContent and the three earlier lookups have succeeded.
    missingId: {
      id = R.id.horizontalScrollbarIndicator;
      HorizontalScrollbarIndicator horizontalScrollbarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollbarIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vgBackground;
      MagicBoxLayout vgBackground = ViewBindings.findChildViewById(rootView, id);
      if (vgBackground == null) {
        break missingId;
      }

      // No lookup is made for vgContainer because the root itself is reused, so a missing id can
      // never be reported for it.
      RelativeLayout vgContainer = (RelativeLayout) rootView;

      id = R.id.vgContent;
      LinearLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgContentPageStyle;
      LinearLayout vgContentPageStyle = ViewBindings.findChildViewById(rootView, id);
      if (vgContentPageStyle == null) {
        break missingId;
      }

      id = R.id.vgContentScrollStyle;
      LinearLayout vgContentScrollStyle = ViewBindings.findChildViewById(rootView, id);
      if (vgContentScrollStyle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      SafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vpIndicator;
      ScrollingPagerIndicator vpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vpIndicator == null) {
        break missingId;
      }

      // Arguments follow the field order, and the first and fifth both come from the same root
      // view.
      return new LegoGridCardLayoutBinding((RelativeLayout) rootView,
          horizontalScrollbarIndicator, recyclerView, vgBackground, vgContainer, vgContent,
          vgContentPageStyle, vgContentScrollStyle, viewPager, vpIndicator);
    }
    // If a lookup fails, getResourceName supplies the id's name in the package:type/entry form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
