/*
 * Binds the three views of one card row into a CardItemHolder and clears them on unbind; no click
 * listeners are set.
 */
package com.Galnelio.main_v60.app_setting.card_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CardManageActivity$CardMangeAdapter$CardItemHolder_ViewBinding implements Unbinder {
  private CardManageActivity.CardMangeAdapter.CardItemHolder target;

  /**
   * Each id must exist under source with the given type, or ButterKnife throws with the quoted
   * field name in the message.
   */
  public CardManageActivity$CardMangeAdapter$CardItemHolder_ViewBinding(CardManageActivity.CardMangeAdapter.CardItemHolder target,
      View source) {
    this.target = target;

    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.item_card_icon, "field 'cardIcon'", ImageView.class);
    target.cardNameTxt = Utils.findRequiredViewAsType(source, R.id.item_card_name, "field 'cardNameTxt'", TextView.class);
    target.cardCodeTxt = Utils.findRequiredViewAsType(source, R.id.item_card_code, "field 'cardCodeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CardManageActivity.CardMangeAdapter.CardItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardIcon = null;
    target.cardNameTxt = null;
    target.cardCodeTxt = null;
  }
}
