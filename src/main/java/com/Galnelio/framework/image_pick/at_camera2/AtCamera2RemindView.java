/*
 * Fills a reminder panel inside an existing view. The constructor binds the text and image fields
 * through ButterKnife, shows the given text or clears it when the text is empty, and loads the
 * icon resource through GlideUtils only when the id is positive.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.utils.StringUtil;

public class AtCamera2RemindView {

    @BindView(R.id.remide_txt)
    TextView remide_txt;
    @BindView(R.id.remide_image)
    ImageView remide_image;

    private final String TAG = "AtCamera2RemindView";

    public AtCamera2RemindView(Activity ctx, View view, String remindTxt, int icon) {
        ButterKnife.bind(this, view);
        if(StringUtil.isNotEmpty(remindTxt)){
            remide_txt.setText(remindTxt);
        }else {
            remide_txt.setText("");
        }
        // Resource ids of zero or below mean no icon, and the image view then keeps whatever the
        // layout gave it.
        boolean hasIcon = !(icon <= 0);
        if(hasIcon){
            GlideUtils.loadImg(ctx,remide_image,icon);
        }
    }


}
