package com.cytavel.imageloader

import android.widget.ImageView

/**
 * Loads the strategy's image into this view (ImageLoaderManager.loadImage).
 */
fun ImageView.load(strategy: ImageRequestStrategy) {
    ImageLoaderManager.loadImage(strategy, this)
}

/** Loads a picture from a URL with the default strategy. */
fun ImageView.load(url: String?) = load(ImageRequestStrategy.Builder2(url).build())

/** Loads a drawable resource with the default strategy. */
fun ImageView.load(res: Int) = load(ImageRequestStrategy.Builder2(res).build())
