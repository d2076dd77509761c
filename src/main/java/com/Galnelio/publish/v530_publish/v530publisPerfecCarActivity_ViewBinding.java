/*
 * Connects a v530publisPerfecCarActivity to the views of its layout. The constructor looks up each
 * view by resource id, stores it in a field of the activity, and attaches click listeners that all
 * forward to the activity's single bk_OnClick method. Fourteen clickable views are also kept in
 * this object's own fields so that unbind can later detach their listeners. Binding must happen
 * after the activity's content is in place, since every lookup is required and a missing view
 * makes the constructor throw. The first call to unbind clears the activity's view fields and the
 * listeners, and any further call throws.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleTextView;

/**
 * Implements Unbinder, so whoever holds this object can release the bindings through unbind. State
 * lives here only between construction and that call.
 */
public class v530publisPerfecCarActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and reset to null by unbind, which
     * uses the null value to detect a second call.
     */
    private v530publisPerfecCarActivity target;

    /**
     * Views that received a click listener, kept so that unbind can remove each listener. This
     * includes views such as left_button and drivingLayout, for which the activity has no field of
     * its own.
     */
    private View view7f0a067a;
    private View view7f0a08ba;
    private View view7f0a0003;
    private View view7f0a0a0b;
    private View view7f0a063b;
    private View view7f0a08b6;
    private View view7f0a0921;
    private View view7f0a0d26;
    private View view7f0a02fc;
    private View view7f0a06c1;
    private View view7f0a135f;
    private View view7f0a0d6a;
    private View view7f0a1122;
    private View view7f0a0aaf;

    /**
     * Binds against the whole window by using the activity's decor view as the search root. Any
     * view in the window's hierarchy with a matching id can then be found.
     */
    public v530publisPerfecCarActivity_ViewBinding(v530publisPerfecCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous click listener captures it and calls bk_OnClick on
     * it, and source is the root searched for every id. Lookups run in order, and the first
     * missing or wrongly typed view throws, leaving the activity fields assigned before it already
     * set.
     */
    public v530publisPerfecCarActivity_ViewBinding(final v530publisPerfecCarActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The view is found, copied into its
        // fields, and given a listener before the next lookup overwrites the variable.
        View view;
        // statusBarView is bound as a plain View, so no type check happens. The typed lookups
        // below also check the found view against the given class and fail if it does not match.
        // The quoted string serves only to describe the field in the failure message.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // The view behind hintTv must be a BubbleTextView from the bubbleview library, not just
        // any TextView, or this typed lookup fails.
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.hintTv, "field 'hintTv'", BubbleTextView.class);
        target.drivingTv = Utils.findRequiredViewAsType(source, R.id.drivingTv, "field 'drivingTv'", TextView.class);
        target.identityTv = Utils.findRequiredViewAsType(source, R.id.identityTv, "field 'identityTv'", TextView.class);
        target.insuranceTv = Utils.findRequiredViewAsType(source, R.id.insuranceTv, "field 'insuranceTv'", TextView.class);
        target.photoTv = Utils.findRequiredViewAsType(source, R.id.photoTv, "field 'photoTv'", TextView.class);
        target.drivingImg = Utils.findRequiredViewAsType(source, R.id.drivingImg, "field 'drivingImg'", ImageView.class);
        target.insuranceImg = Utils.findRequiredViewAsType(source, R.id.insuranceImg, "field 'insuranceImg'", ImageView.class);
        target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
        target.carInfoImg = Utils.findRequiredViewAsType(source, R.id.carInfoImg, "field 'carInfoImg'", ImageView.class);
        target.testCertificateImg = Utils.findRequiredViewAsType(source, R.id.testCertificateImg, "field 'testCertificateImg'", ImageView.class);
        target.powerOfAttorneyImg = Utils.findRequiredViewAsType(source, R.id.powerOfAttorneyImg, "field 'powerOfAttorneyImg'", ImageView.class);
        target.carInfoTv = Utils.findRequiredViewAsType(source, R.id.carInfoTv, "field 'carInfoTv'", TextView.class);
        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
        target.examineImg = Utils.findRequiredViewAsType(source, R.id.examineImg, "field 'examineImg'", ImageView.class);
        target.examineTextView = Utils.findRequiredViewAsType(source, R.id.examineTextView, "field 'examineTextView'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.descriptionImg = Utils.findRequiredViewAsType(source, R.id.descriptionImg, "field 'descriptionImg'", ImageView.class);
        target.powerOfAttorneyTv = Utils.findRequiredViewAsType(source, R.id.powerOfAttorneyTv, "field 'powerOfAttorneyTv'", TextView.class);
        target.testCertificateTv = Utils.findRequiredViewAsType(source, R.id.testCertificateTv, "field 'testCertificateTv'", TextView.class);
        target.powerOfAttorneyDesc = Utils.findRequiredViewAsType(source, R.id.powerOfAttorneyDesc, "field 'powerOfAttorneyDesc'", TextView.class);
        target.testCertificateDesc = Utils.findRequiredViewAsType(source, R.id.testCertificateDesc, "field 'testCertificateDesc'", TextView.class);
        target.examineDesc = Utils.findRequiredViewAsType(source, R.id.examineDesc, "field 'examineDesc'", TextView.class);
        target.drivingDesc = Utils.findRequiredViewAsType(source, R.id.drivingDesc, "field 'drivingDesc'", TextView.class);
        target.identityDesc = Utils.findRequiredViewAsType(source, R.id.identityDesc, "field 'identityDesc'", TextView.class);
        target.insuranceDesc = Utils.findRequiredViewAsType(source, R.id.insuranceDesc, "field 'insuranceDesc'", TextView.class);
        // emergencyContacts_ll is both an activity field and a click target, so the same View goes
        // to the activity and to view7f0a067a. It stays typed as View, with no cast.
        view = Utils.findRequiredView(source, R.id.emergencyContacts_ll, "field 'emergencyContacts_ll' and method 'bk_OnClick'");
        target.emergencyContacts_ll = view;
        view7f0a067a = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the re-enable
        // posted after the previous click has run. That flag is shared by all such listeners, so a
        // quick second tap, even on another row here, does not reach bk_OnClick. doClick receives
        // the clicked view, which bk_OnClick can tell apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        target.eContactsImg = Utils.findRequiredViewAsType(source, R.id.eContactsImg, "field 'eContactsImg'", ImageView.class);
        target.eContactsTv = Utils.findRequiredViewAsType(source, R.id.eContactsTv, "field 'eContactsTv'", TextView.class);
        target.eContactsDesc = Utils.findRequiredViewAsType(source, R.id.eContactsDesc, "field 'eContactsDesc'", TextView.class);
        target.carInfoTvDesc = Utils.findRequiredViewAsType(source, R.id.carInfoTvDesc, "field 'carInfoTvDesc'", TextView.class);
        target.photoTvDesc = Utils.findRequiredViewAsType(source, R.id.photoTvDesc, "field 'photoTvDesc'", TextView.class);
        target.descriptionTvDesc = Utils.findRequiredViewAsType(source, R.id.descriptionTvDesc, "field 'descriptionTvDesc'", TextView.class);
        target.identityTwoImg = Utils.findRequiredViewAsType(source, R.id.identityTwoImg, "field 'identityTwoImg'", ImageView.class);
        target.identityTwoTv = Utils.findRequiredViewAsType(source, R.id.identityTwoTv, "field 'identityTwoTv'", TextView.class);
        target.identityTwoDesc = Utils.findRequiredViewAsType(source, R.id.identityTwoDesc, "field 'identityTwoDesc'", TextView.class);
        target.AtprotocolTv = Utils.findRequiredViewAsType(source, R.id.AtprotocolTv, "field 'AtprotocolTv'", TextView.class);
        target.AtprotocolTvDesc = Utils.findRequiredViewAsType(source, R.id.AtprotocolTvDesc, "field 'AtprotocolTvDesc'", TextView.class);
        target.protocolName = Utils.findRequiredViewAsType(source, R.id.protocolName, "field 'protocolName'", TextView.class);
        target.AtprotocolRightIcon = Utils.findRequiredViewAsType(source, R.id.AtprotocolRightIcon, "field 'AtprotocolRightIcon'", ImageView.class);
        target.identityTwoRightIcon = Utils.findRequiredViewAsType(source, R.id.identityTwoRightIcon, "field 'identityTwoRightIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.identityTwoLayout, "field 'identityTwoLayout' and method 'bk_OnClick'");
        // Unlike emergencyContacts_ll, identityTwoLayout is cast to LinearLayout for the activity
        // field, while the field kept for unbind holds the uncast View. If the layout uses another
        // container type for this id, the cast throws.
        target.identityTwoLayout = Utils.castView(view, R.id.identityTwoLayout, "field 'identityTwoLayout'", LinearLayout.class);
        view7f0a08ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        // identityTwoLayoutLine, like the other fields bound with findRequiredView alone, accepts
        // any View subclass.
        target.identityTwoLayoutLine = Utils.findRequiredView(source, R.id.identityTwoLayoutLine, "field 'identityTwoLayoutLine'");
        view = Utils.findRequiredView(source, R.id.AtprotocolLayout, "field 'AtprotocolLayout' and method 'bk_OnClick'");
        // AtprotocolLayout follows the identityTwoLayout pattern: a LinearLayout cast for the
        // activity field, a plain View kept for unbind, and the same bk_OnClick handler.
        target.AtprotocolLayout = Utils.castView(view, R.id.AtprotocolLayout, "field 'AtprotocolLayout'", LinearLayout.class);
        view7f0a0003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        // AtprotocolTitleLayout, top_vertical_line and defOrderSeting_ll are bound as plain Views.
        // Only the defOrderSeting children below are checked as TextView.
        target.AtprotocolTitleLayout = Utils.findRequiredView(source, R.id.AtprotocolTitleLayout, "field 'AtprotocolTitleLayout'");
        target.top_vertical_line = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'top_vertical_line'");
        target.defOrderSeting_ll = Utils.findRequiredView(source, R.id.defOrderSeting_ll, "field 'defOrderSeting_ll'");
        target.defOrderSeting_title = Utils.findRequiredViewAsType(source, R.id.defOrderSeting_title, "field 'defOrderSeting_title'", TextView.class);
        target.defOrderSeting_name = Utils.findRequiredViewAsType(source, R.id.defOrderSeting_name, "field 'defOrderSeting_name'", TextView.class);
        target.defOrderSeting_content = Utils.findRequiredViewAsType(source, R.id.defOrderSeting_content, "field 'defOrderSeting_content'", TextView.class);
        target.defOrderSeting_more = Utils.findRequiredViewAsType(source, R.id.defOrderSeting_more, "field 'defOrderSeting_more'", TextView.class);
        target.defOrderSeting_tips = Utils.findRequiredViewAsType(source, R.id.defOrderSeting_tips, "field 'defOrderSeting_tips'", TextView.class);
        // From here on the views are click targets only, and the activity gets no field for them.
        // The fields assigned below are therefore the only references this binding keeps, and the
        // failure description names only the method.
        view = Utils.findRequiredView(source, R.id.left_button, "method 'bk_OnClick'");
        view7f0a0a0b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.drivingLayout, "method 'bk_OnClick'");
        view7f0a063b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.identityLayout, "method 'bk_OnClick'");
        view7f0a08b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.insuranceLayout, "method 'bk_OnClick'");
        view7f0a0921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.photoLayout, "method 'bk_OnClick'");
        view7f0a0d26 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.carInfoLayout, "method 'bk_OnClick'");
        view7f0a02fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.examineLayout, "method 'bk_OnClick'");
        view7f0a06c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vehicledescriptionLayout, "method 'bk_OnClick'");
        view7f0a135f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.powerOfAttorneyLayout, "method 'bk_OnClick'");
        view7f0a0d6a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.testCertificateLayout, "method 'bk_OnClick'");
        view7f0a1122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
        // lookOver is the last click target, and every listener in this constructor calls the same
        // bk_OnClick. Adding another clickable view therefore needs a listener here, a field to
        // hold the view, and a matching removal in unbind.
        view = Utils.findRequiredView(source, R.id.lookOver, "method 'bk_OnClick'");
        view7f0a0aaf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bk_OnClick(clicked);
            }
        });
    }

    /**
     * Releases the bindings. It fails if they were already cleared, then nulls every view field on
     * the activity and detaches the fourteen listeners, so the views no longer reference listeners
     * that hold the activity.
     */
    @Override
    public void unbind() {
        v530publisPerfecCarActivity target = this.target;
        // A second unbind throws IllegalStateException rather than doing nothing, because the
        // first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining steps, so this object no longer holds the activity once
        // unbind returns.
        this.target = null;

        // Resets each activity field the constructor set, in the same order, so the activity stops
        // holding views of the released layout. Code in the activity that reads these fields after
        // unbind sees null.
        target.statusBarView = null;
        target.hintTv = null;
        target.drivingTv = null;
        target.identityTv = null;
        target.insuranceTv = null;
        target.photoTv = null;
        target.drivingImg = null;
        target.insuranceImg = null;
        target.photoImg = null;
        target.carInfoImg = null;
        target.testCertificateImg = null;
        target.powerOfAttorneyImg = null;
        target.carInfoTv = null;
        target.bottomTv = null;
        target.examineImg = null;
        target.examineTextView = null;
        target.descriptionTv = null;
        target.descriptionImg = null;
        target.powerOfAttorneyTv = null;
        target.testCertificateTv = null;
        target.powerOfAttorneyDesc = null;
        target.testCertificateDesc = null;
        target.examineDesc = null;
        target.drivingDesc = null;
        target.identityDesc = null;
        target.insuranceDesc = null;
        target.emergencyContacts_ll = null;
        target.eContactsImg = null;
        target.eContactsTv = null;
        target.eContactsDesc = null;
        target.carInfoTvDesc = null;
        target.photoTvDesc = null;
        target.descriptionTvDesc = null;
        target.identityTwoImg = null;
        target.identityTwoTv = null;
        target.identityTwoDesc = null;
        target.AtprotocolTv = null;
        target.AtprotocolTvDesc = null;
        target.protocolName = null;
        target.AtprotocolRightIcon = null;
        target.identityTwoRightIcon = null;
        target.identityTwoLayout = null;
        target.identityTwoLayoutLine = null;
        target.AtprotocolLayout = null;
        target.AtprotocolTitleLayout = null;
        target.top_vertical_line = null;
        target.defOrderSeting_ll = null;
        target.defOrderSeting_title = null;
        target.defOrderSeting_name = null;
        target.defOrderSeting_content = null;
        target.defOrderSeting_more = null;
        target.defOrderSeting_tips = null;

        // Each listener is removed before its field is nulled, because the listener captured the
        // activity and the view would otherwise still reach it. The order here matches the order
        // in which the constructor attached the listeners.
        view7f0a067a.setOnClickListener(null);
        view7f0a067a = null;
        view7f0a08ba.setOnClickListener(null);
        view7f0a08ba = null;
        view7f0a0003.setOnClickListener(null);
        view7f0a0003 = null;
        view7f0a0a0b.setOnClickListener(null);
        view7f0a0a0b = null;
        view7f0a063b.setOnClickListener(null);
        view7f0a063b = null;
        view7f0a08b6.setOnClickListener(null);
        view7f0a08b6 = null;
        view7f0a0921.setOnClickListener(null);
        view7f0a0921 = null;
        view7f0a0d26.setOnClickListener(null);
        view7f0a0d26 = null;
        view7f0a02fc.setOnClickListener(null);
        view7f0a02fc = null;
        view7f0a06c1.setOnClickListener(null);
        view7f0a06c1 = null;
        view7f0a135f.setOnClickListener(null);
        view7f0a135f = null;
        view7f0a0d6a.setOnClickListener(null);
        view7f0a0d6a = null;
        view7f0a1122.setOnClickListener(null);
        view7f0a1122 = null;
        view7f0a0aaf.setOnClickListener(null);
        view7f0a0aaf = null;
    }
}
