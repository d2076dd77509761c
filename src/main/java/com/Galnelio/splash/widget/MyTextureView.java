package com.Galnelio.splash.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView for the splash video. config gives the video's size and fill mode; resetTransform
 * fits content of a given size into the view: CENTER_CROP scales it to cover the view, centred
 * and cut at the edges, FILL_PARENT stretches it to the view.
 */
public class MyTextureView extends TextureView {

    private MXSize mVideoSize;
    private MXScale mScale = MXScale.FILL_PARENT;

    public MyTextureView(Context context) {
        super(context);
    }

    public MyTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void config(MXSize videoSize, MXScale scale) {
        mVideoSize = videoSize;
        mScale = scale;
    }

    /**
     * Applies the fill mode for content of contentSize (null: the configured video size) to the
     * view's laid-out or requested size.
     */
    public void resetTransform(MXSize contentSize) {
        MXSize content = contentSize != null ? contentSize : mVideoSize;
        float viewW = getWidth() > 0 ? getWidth() : (getLayoutParams() != null ? getLayoutParams().width : 0);
        float viewH = getHeight() > 0 ? getHeight() : (getLayoutParams() != null ? getLayoutParams().height : 0);
        if (content == null || content.getWidth() <= 0 || content.getHeight() <= 0 || viewW <= 0 || viewH <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        if (mScale == MXScale.CENTER_CROP) {
            // The surface is first stretched to the view; undo that, then scale up to cover.
            float scale = Math.max(viewW / content.getWidth(), viewH / content.getHeight());
            float sx = content.getWidth() * scale / viewW;
            float sy = content.getHeight() * scale / viewH;
            matrix.setScale(sx, sy, viewW / 2f, viewH / 2f);
        }
        setTransform(matrix);
    }
}
