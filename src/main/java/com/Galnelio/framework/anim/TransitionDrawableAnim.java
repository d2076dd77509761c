/*
 * Cross-fades an ImageView from its previous drawable to a new one over 600 ms, using a two-layer
 * TransitionDrawable.
 */
package com.Galnelio.framework.anim;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class TransitionDrawableAnim {

	public static void show(ImageView view,Drawable oldDrawable,Drawable resultDrawable){
		// With no old drawable, the new image fades in from transparent.
		if(oldDrawable==null) {
			oldDrawable = new ColorDrawable(Color.TRANSPARENT);
		}
		Drawable[] arrayDrawable = new Drawable[2];
		arrayDrawable[0] = oldDrawable;
		arrayDrawable[1] = resultDrawable;
		TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
		// Fades the first layer out as the second fades in; without this the old image stays fully
		// drawn beneath the new one.
		transitionDrawable.setCrossFadeEnabled(true);
		view.setImageDrawable(transitionDrawable);
		int millSec=600;//动画时间600ms
		transitionDrawable.startTransition(millSec);
	}
}
