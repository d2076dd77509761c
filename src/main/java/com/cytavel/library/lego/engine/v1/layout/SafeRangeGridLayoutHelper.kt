package com.cytavel.library.lego.engine.v1.layout

import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper

/** The lego engine's header grid helper: spanCount columns, the gaps apart. */
class SafeRangeGridLayoutHelper(spanCount: Int) : RangeGridLayoutHelper(spanCount)
