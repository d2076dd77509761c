/*
 * Connects an OwnerUserFragment3 to the views of its layout. The constructor looks up each view by
 * resource id under the given root and stores it in a field of the fragment, and unbind later
 * drops those references. Construct the binding only after the layout exists. Call unbind at most
 * once per binding, because a second call finds target already cleared and throws.
 */
package com.Galnelio.main_v60.owner.userInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MsgRedRemindView;
import com.Galnelio.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OwnerUserFragment3_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private OwnerUserFragment3 target;

    /**
     * source must be the root of the fragment's layout. Every lookup here is required, so a
     * missing id makes the lookup throw with the quoted field name. findRequiredViewAsType also
     * fails when the found view's class does not match the requested type.
     */
    public OwnerUserFragment3_ViewBinding(OwnerUserFragment3 target, View source) {
        this.target = target;

        // statusBarView and user_settings are fetched as plain View, so no type check is made for
        // these two.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.switchModeLayout = Utils.findRequiredViewAsType(source, R.id.switchModeLayout, "field 'switchModeLayout'", LinearLayout.class);
        target.msgRedReminder = Utils.findRequiredViewAsType(source, R.id.msg_red_reminder, "field 'msgRedReminder'", MsgRedRemindView.class);
        target.user_settings = Utils.findRequiredView(source, R.id.user_settings, "field 'user_settings'");

        target.allBnnerLayout = Utils.findRequiredViewAsType(source, R.id.allBnnerLayout, "field 'allBnnerLayout'", RelativeLayout.class);
        target.activityBannerLayout = Utils.findRequiredViewAsType(source, R.id.activityBannerLayout, "field 'activityBannerLayout'", LinearLayout.class);
        target.perfectTitleTv = Utils.findRequiredViewAsType(source, R.id.perfectTitleTv, "field 'perfectTitleTv'", TextView.class);
        target.perfectSubTitleTv = Utils.findRequiredViewAsType(source, R.id.perfectSubTitleTv, "field 'perfectSubTitleTv'", TextView.class);
        target.identityVerificationView = Utils.findRequiredViewAsType(source, R.id.identityVerificationView, "field 'identityVerificationView'", LinearLayout.class);
        target.activityLeftImg = Utils.findRequiredViewAsType(source, R.id.activityLeftImg, "field 'activityLeftImg'", RoundImageView.class);
        target.activityRightImg = Utils.findRequiredViewAsType(source, R.id.activityRightImg, "field 'activityRightImg'", RoundImageView.class);

        target.me_msgLayout = Utils.findRequiredViewAsType(source, R.id.me_msgLayout, "field 'me_msgLayout'", LinearLayout.class);

        target.toolTitle1 = Utils.findRequiredViewAsType(source, R.id.toolTitle1, "field 'toolTitle1'", TextView.class);
        target.toolGridview1 = Utils.findRequiredViewAsType(source, R.id.toolGridview1, "field 'toolGridview1'", FillHeight_Gridview.class);

        target.toolTitle2 = Utils.findRequiredViewAsType(source, R.id.toolTitle2, "field 'toolTitle2'", TextView.class);
        target.toolGridview2 = Utils.findRequiredViewAsType(source, R.id.toolGridview2, "field 'toolGridview2'", FillHeight_Gridview.class);

    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled right away while the fragment's fields are
        // still cleared through it.
        OwnerUserFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the view tree, so these fields
        // must not be used after unbind until a new binding is made.
        target.statusBarView = null;

        target.smartRefreshLayout = null;
        target.switchModeLayout = null;
        target.msgRedReminder = null;
        target.user_settings = null;

        target.allBnnerLayout = null;

        target.activityBannerLayout = null;
        target.perfectTitleTv = null;
        target.perfectSubTitleTv = null;
        target.identityVerificationView = null;
        target.activityLeftImg = null;
        target.activityRightImg = null;

        target.me_msgLayout = null;

        target.toolTitle1 = null;
        target.toolGridview1 = null;

        target.toolTitle2 = null;
        target.toolGridview2 = null;
    }
}
