/*
 * Assigns the icon, the two connector lines and the text of one OrderStatusAdapter row to its
 * StatusViewHolder, and nulls them on unbind. The $-separated class name matches the nested
 * holder's runtime name, which is how ButterKnife.bind finds this class.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuyPart1StatusBar$OrderStatusAdapter$StatusViewHolder_ViewBinding implements Unbinder {
  private BuyPart1StatusBar.OrderStatusAdapter.StatusViewHolder target;

  public BuyPart1StatusBar$OrderStatusAdapter$StatusViewHolder_ViewBinding(BuyPart1StatusBar.OrderStatusAdapter.StatusViewHolder target,
      View source) {
    this.target = target;

    // The typed lookups fail when the view under an id is not of the given class, so status_icon
    // must be an ImageView and status_txt a TextView.
    target.status_icon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'status_icon'", ImageView.class);
    target.left_line = Utils.findRequiredView(source, R.id.left_line, "field 'left_line'");
    target.right_line = Utils.findRequiredView(source, R.id.right_line, "field 'right_line'");
    target.status_txt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyPart1StatusBar.OrderStatusAdapter.StatusViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_icon = null;
    target.left_line = null;
    target.right_line = null;
    target.status_txt = null;
  }
}
