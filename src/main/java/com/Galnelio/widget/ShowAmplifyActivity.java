package com.Galnelio.widget;

import com.Galnelio.publish.v530_publish.ShowImgActivty;

/**
 * The enlarged picture of the verification and order photo screens. They pass the same
 * "bundle_ImageView_url" extra (a file:// path or an http url) that ShowImgActivty shows, so this
 * is that screen under the name they start.
 */
public class ShowAmplifyActivity extends ShowImgActivty {
}
