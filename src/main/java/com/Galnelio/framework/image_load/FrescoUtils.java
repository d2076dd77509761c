/*
 * Thin wrapper that initializes the Fresco image pipeline with the given context.
 */
package com.Galnelio.framework.image_load;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoUtils {

    public static void initialize(Context context){
        Fresco.initialize(context);
    }

}
