/*
 * Glide target that sizes an ImageView to a requested width and a height scaled by the image's own
 * aspect ratio, then shows whichever drawable Glide supplies. Start, failure and success each
 * apply the same size before setting the placeholder, error or loaded drawable; clearing only
 * swaps in the placeholder.
 */
package com.Galnelio.framework.image_load;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CustomSimpleTarget extends CustomTarget<Drawable> {

    /**
     * Source dimensions, used only for their ratio.
     */
    private int imageWidth;
    private int imageHeight;
    private Context mContext;
    private ImageView imageView;
    /**
     * Target width; the height is derived from it.
     */
    private int reqWidth;


    public CustomSimpleTarget(int imageWidth, int imageHeight, Context mContext, ImageView imageView, int reqWidth) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.mContext = mContext;
        this.imageView = imageView;
        this.reqWidth = reqWidth;
    }

    /**
     * The drawable is replaced with the placeholder; the view keeps its last size.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Multiplication comes before integer division: reqWidth 300 with a 400x200 image gives
        // 300 * 200 / 400 = 150. An imageWidth of 0 throws ArithmeticException.
        int reqHeight = reqWidth * imageHeight / imageWidth;
        // The view must already have layout params; the same object is changed and set back so the
        // view lays out again.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = reqHeight;
        layoutParams.width = reqWidth;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        int reqHeight = reqWidth * imageHeight / imageWidth;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = reqHeight;
        layoutParams.width = reqWidth;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        int reqHeight = reqWidth * imageHeight / imageWidth;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = reqHeight;
        layoutParams.width = reqWidth;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(resource);
    }
}
