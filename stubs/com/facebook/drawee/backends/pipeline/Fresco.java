// Stand-in for Fresco (com.facebook.drawee, com.facebook.imagepipeline). The served Fresco needs
// its native SoLoader libraries, which cannot load under Robolectric; images are handed to Glide
// (served) instead, see SimpleDraweeView.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static ImagePipeline imagePipeline;

    public static void initialize(Context context) {
        imagePipeline = new ImagePipeline(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new NullPointerException("Fresco was not initialized");
        }
        return imagePipeline;
    }
}
