/*
 * Fills each view field of the adapter's row holder with the widget found by id in the inflated
 * item layout, and clears those fields again on unbind. The constructor looks up eight ids through
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type. unbind()
 * may succeed only once, because it drops the stored target and a second call hits the null check.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class v530PicAdapter$ViewHoder_ViewBinding implements Unbinder {
  private v530PicAdapter.ViewHoder target;

  public v530PicAdapter$ViewHoder_ViewBinding(v530PicAdapter.ViewHoder target, View source) {
    this.target = target;

    // The quoted field description is what the lookup reports in its error when the id is absent
    // or the widget type differs.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.coverImgIcon = Utils.findRequiredViewAsType(source, R.id.coverImgIcon, "field 'coverImgIcon'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.clickLayout, "field 'clickLayout'", RelativeLayout.class);
    target.picName = Utils.findRequiredViewAsType(source, R.id.picName, "field 'picName'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.failTv = Utils.findRequiredViewAsType(source, R.id.failTv, "field 'failTv'", TextView.class);
  }

  @Override
  public void unbind() {
    v530PicAdapter.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind() call throw instead of
    // silently nulling an already detached holder.
    this.target = null;

    target.img = null;
    target.coverImgIcon = null;
    target.mProgressBar = null;
    target.coverLayout = null;
    target.clickLayout = null;
    target.picName = null;
    target.statusTv = null;
    target.failTv = null;
  }
}
