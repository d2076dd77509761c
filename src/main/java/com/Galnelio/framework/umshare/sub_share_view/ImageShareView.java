/*
 * Builds a share preview showing one image. The image is sized to the window width minus 100dp,
 * and its height keeps the caller-given aspect ratio. Glide then loads the image from shareUrl.
 */
package com.Galnelio.framework.umshare.sub_share_view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;

public class ImageShareView {

    @BindView(R.id.imageView)
    ImageView imageView;

    public View createImgShareView(Activity activity, String shareUrl, int width, int height) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_img_dlg_view, null);
        ButterKnife.bind(this, view);

        // For example, a 1080px window with Dp2Px(100) of 300 gives w = 780. A 600x900 image then
        // gets height 900 * 780 / 600 = 1170.
        float w = CommonUtils.getWindowWidth(activity) - CommonUtils.Dp2Px(activity,100f);

        // The cast requires imageView's parent in share_img_dlg_view to be a LinearLayout. width
        // must be positive, because the division is done in float.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.height = (int) (height * w / width);
        lp.width = (int) w;
        imageView.setLayoutParams(lp);
        GlideUtils.loadImg(activity,imageView,shareUrl);

        return view;
    }
}
