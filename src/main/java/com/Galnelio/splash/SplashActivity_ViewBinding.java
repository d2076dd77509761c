/*
 * Binds SplashActivity's @BindView fields for ButterKnife. Each view is looked up by id in the
 * source and required to exist; the one-argument constructor uses the window's decor view.
 * statusBarView and splash_content_ll stay plain View, while the rest are cast-checked against
 * their declared types. unbind clears every bound field.
 */
package com.Galnelio.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.splash.widget.MyTextureView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.splash_content_ll = Utils.findRequiredView(source, R.id.splash_content_ll, "field 'splash_content_ll'");
        target.video_player_image = Utils.findRequiredViewAsType(source, R.id.video_player_image, "field 'video_player_image'", ImageView.class);
        target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", MyTextureView.class);
        target.txt_jump = Utils.findRequiredViewAsType(source, R.id.txt_jump, "field 'txt_jump'", TextView.class);
        target.bottom_image = Utils.findRequiredViewAsType(source, R.id.bottom_image, "field 'bottom_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.splash_content_ll = null;
        target.video_player_image = null;
        target.textureView = null;
        target.txt_jump = null;
        target.bottom_image = null;
    }
}
