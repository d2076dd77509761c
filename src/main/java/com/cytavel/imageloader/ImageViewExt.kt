package com.cytavel.imageloader

import android.widget.ImageView

/**
 * Loads the strategy's image into this view (ImageLoaderManager.loadImage).
 */
fun ImageView.load(strategy: ImageRequestStrategy) {
    ImageLoaderManager.loadImage(strategy, this)
}
