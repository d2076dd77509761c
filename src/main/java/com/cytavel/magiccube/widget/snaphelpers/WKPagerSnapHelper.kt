package com.cytavel.magiccube.widget.snaphelpers

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps a paged list to one page at a time.
 */
open class WKPagerSnapHelper : PagerSnapHelper()
