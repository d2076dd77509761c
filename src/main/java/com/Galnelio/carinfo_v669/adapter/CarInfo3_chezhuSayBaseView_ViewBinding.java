/*
 * Connects each annotated view field of the owner-speech block to its view in the inflated layout,
 * and disconnects them again in unbind. ButterKnife.bind in that class creates this binder with
 * the root view. Every lookup is required, so a layout missing one of these ids fails at bind time
 * instead of leaving a null field.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo3_chezhuSayBaseView_ViewBinding implements Unbinder {
    private CarInfo3_chezhuSayBaseView target;

    public CarInfo3_chezhuSayBaseView_ViewBinding(CarInfo3_chezhuSayBaseView target, View source) {
        this.target = target;

        target.inviteBannerRootView = Utils.findRequiredView(source, R.id.inviteBannerRootView, "field 'inviteBannerRootView'");
        target.invitebannerImg = Utils.findRequiredViewAsType(source, R.id.invitebannerImg, "field 'invitebannerImg'", ImageView.class);
        target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
        target.ownerIcon = Utils.findRequiredViewAsType(source, R.id.ownerIcon, "field 'ownerIcon'", ImageView.class);
        target.ownerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerName'", TextView.class);
        target.tv_leave_msg = Utils.findRequiredView(source, R.id.tv_leave_msg, "field 'tv_leave_msg'");
        target.ownerSpeakText = Utils.findRequiredViewAsType(source, R.id.owner_speak_text, "field 'ownerSpeakText'", TextView.class);
        target.ownerSpeakTextGone = Utils.findRequiredViewAsType(source, R.id.owner_speak_text_gone, "field 'ownerSpeakTextGone'", TextView.class);
        target.ownerSpeakLayout = Utils.findRequiredViewAsType(source, R.id.owner_Speak_Layout, "field 'ownerSpeakLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CarInfo3_chezhuSayBaseView target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the layout be released while the target object still
        // lives.
        target.inviteBannerRootView = null;
        target.invitebannerImg = null;
        target.cancelView = null;
        target.ownerIcon = null;
        target.ownerName = null;
        target.tv_leave_msg = null;
        target.ownerSpeakText = null;
        target.ownerSpeakTextGone = null;
        target.ownerSpeakLayout = null;
    }
}
