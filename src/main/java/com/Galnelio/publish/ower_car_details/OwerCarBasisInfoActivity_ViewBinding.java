/*
 * Connects OwerCarBasisInfoActivity to its layout. The constructor looks up the header views,
 * detail text rows, their layouts and many FillHeight_Gridview grids by id and assigns each one
 * directly to an activity field. Taps on left_button and righttext are routed to bk_OnClick
 * through debouncing listeners. unbind nulls every field the constructor set and detaches both
 * listeners. Every lookup is required, so the layout must be inflated before this runs and must
 * contain each id with the declared view type.
 */
package com.Galnelio.publish.ower_car_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;

public class OwerCarBasisInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private OwerCarBasisInfoActivity target;

  /**
   * Held only so unbind can remove the click listener from left_button.
   */
  private View viewLeftButton;

  /**
   * Held only so unbind can remove the click listener from righttext.
   */
  private View viewRighttext;

  public OwerCarBasisInfoActivity_ViewBinding(OwerCarBasisInfoActivity target) {
    // Uses the decor view as the search root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OwerCarBasisInfoActivity_ViewBinding(final OwerCarBasisInfoActivity target, View source) {
    this.target = target;

    View view;
    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    // left_button is both a field and a click target, so it is looked up once and that single view
    // is cast and stored. The description string names both uses for the error message when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'bk_OnClick'");
    // castView throws if the layout declares something other than a LinearLayout at this id.
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    viewLeftButton = view;
    // The debouncing listener drops a repeat tap that arrives before the previous tap has been
    // handled, so bk_OnClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
    // Same pattern as left_button: a single lookup serves both the righttext field and its click
    // route to bk_OnClick.
    view = Utils.findRequiredView(source, R.id.righttext, "field 'righttext' and method 'bk_OnClick'");
    target.righttext = Utils.castView(view, R.id.righttext, "field 'righttext'", TextView.class);
    viewRighttext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
    // From here on, the views are plain fields with no click handling. findRequiredViewAsType does
    // the lookup and the type cast in one call.
    target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.plateNumTv = Utils.findRequiredViewAsType(source, R.id.plateNumTv, "field 'plateNumTv'", TextView.class);
    target.plateNumLayout = Utils.findRequiredViewAsType(source, R.id.plateNumLayout, "field 'plateNumLayout'", LinearLayout.class);
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.carBrandTv, "field 'carBrandTv'", TextView.class);
    target.carBrandLayout = Utils.findRequiredViewAsType(source, R.id.carBrandLayout, "field 'carBrandLayout'", LinearLayout.class);
    target.cylinderCapacityTitle = Utils.findRequiredViewAsType(source, R.id.cylinderCapacityTitle, "field 'cylinderCapacityTitle'", TextView.class);
    target.cylinderCapacityTv = Utils.findRequiredViewAsType(source, R.id.cylinderCapacityTv, "field 'cylinderCapacityTv'", TextView.class);
    target.licenseYearTv = Utils.findRequiredViewAsType(source, R.id.licenseYearTv, "field 'licenseYearTv'", TextView.class);
    target.oilVolumeTv = Utils.findRequiredViewAsType(source, R.id.oilVolumeTv, "field 'oilVolumeTv'", TextView.class);
    target.oilVolumeTitle = Utils.findRequiredViewAsType(source, R.id.oilVolumeTitle, "field 'oilVolumeTitle'", TextView.class);
    target.oilVolumeLayout = Utils.findRequiredViewAsType(source, R.id.oilVolumeLayout, "field 'oilVolumeLayout'", LinearLayout.class);
    target.seatNumTv = Utils.findRequiredViewAsType(source, R.id.seatNumTv, "field 'seatNumTv'", TextView.class);
    // These grids are typed as FillHeight_Gridview, so the layout must declare that class at each
    // id or the cast throws.
    target.furSeatGridview = Utils.findRequiredViewAsType(source, R.id.furSeatGridview, "field 'furSeatGridview'", FillHeight_Gridview.class);
    target.skylightGridview = Utils.findRequiredViewAsType(source, R.id.skylightGridview, "field 'skylightGridview'", FillHeight_Gridview.class);
    target.reverseGridview = Utils.findRequiredViewAsType(source, R.id.reverseGridview, "field 'reverseGridview'", FillHeight_Gridview.class);
    target.oilGridview = Utils.findRequiredViewAsType(source, R.id.oilGridview, "field 'oilGridview'", FillHeight_Gridview.class);
    target.oilGauge = Utils.findRequiredViewAsType(source, R.id.oilGauge, "field 'oilGauge'", FillHeight_Gridview.class);
    target.mileageGridview = Utils.findRequiredViewAsType(source, R.id.mileageGridview, "field 'mileageGridview'", FillHeight_Gridview.class);
    target.navigationGridview = Utils.findRequiredViewAsType(source, R.id.navigationGridview, "field 'navigationGridview'", FillHeight_Gridview.class);
    target.recordGridview = Utils.findRequiredViewAsType(source, R.id.recordGridview, "field 'recordGridview'", FillHeight_Gridview.class);
    target.musicGridview = Utils.findRequiredViewAsType(source, R.id.musicGridview, "field 'musicGridview'", FillHeight_Gridview.class);
    target.safetySeatGridview = Utils.findRequiredViewAsType(source, R.id.safetySeatGridview, "field 'safetySeatGridview'", FillHeight_Gridview.class);
    target.standbyKeyGridview = Utils.findRequiredViewAsType(source, R.id.standbyKeyGridview, "field 'standbyKeyGridview'", FillHeight_Gridview.class);
    target.bluetoothGridview = Utils.findRequiredViewAsType(source, R.id.bluetoothGridview, "field 'bluetoothGridview'", FillHeight_Gridview.class);
    target.oilTypeLayout = Utils.findRequiredViewAsType(source, R.id.oilTypeLayout, "field 'oilTypeLayout'", LinearLayout.class);
    target.oilGaugeLayout = Utils.findRequiredViewAsType(source, R.id.oilGaugeLayout, "field 'oilGaugeLayout'", LinearLayout.class);
    target.driveMode = Utils.findRequiredViewAsType(source, R.id.driveMode, "field 'driveMode'", TextView.class);
    target.driveModeLayout = Utils.findRequiredViewAsType(source, R.id.driveModeLayout, "field 'driveModeLayout'", LinearLayout.class);
    target.luggageVolume = Utils.findRequiredViewAsType(source, R.id.luggageVolume, "field 'luggageVolume'", TextView.class);
    target.luggageVolumeLayout = Utils.findRequiredViewAsType(source, R.id.luggageVolumeLayout, "field 'luggageVolumeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the fields are nulled, so a repeated
    // unbind throws instead of running twice.
    OwerCarBasisInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields gets null; callers must not
    // touch the views once unbind has run.
    target.leftButtonIcon = null;
    target.leftButton = null;
    target.righttext = null;
    target.rightRedPoint = null;
    target.titleBackG = null;
    target.plateNumTv = null;
    target.plateNumLayout = null;
    target.carBrandTv = null;
    target.carBrandLayout = null;
    target.cylinderCapacityTitle = null;
    target.cylinderCapacityTv = null;
    target.licenseYearTv = null;
    target.oilVolumeTv = null;
    target.oilVolumeTitle = null;
    target.oilVolumeLayout = null;
    target.seatNumTv = null;
    target.furSeatGridview = null;
    target.skylightGridview = null;
    target.reverseGridview = null;
    target.oilGridview = null;
    target.oilGauge = null;
    target.mileageGridview = null;
    target.navigationGridview = null;
    target.recordGridview = null;
    target.musicGridview = null;
    target.safetySeatGridview = null;
    target.standbyKeyGridview = null;
    target.bluetoothGridview = null;
    target.oilTypeLayout = null;
    target.oilGaugeLayout = null;
    target.driveMode = null;
    target.driveModeLayout = null;
    target.luggageVolume = null;
    target.luggageVolumeLayout = null;

    // Removing the listeners stops these views from calling bk_OnClick on an activity whose
    // bindings are gone.
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRighttext.setOnClickListener(null);
    viewRighttext = null;
  }
}
