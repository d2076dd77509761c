/*
 * Pairs a loaded Drawable with a flag telling whether it is a GIF.
 */
package com.cytavel.magiccube.v2.configs

import android.graphics.drawable.Drawable

class WKDrawableResult(val drawable: Drawable, val isGif: Boolean)
