package com.cytavel.library.lego.engine.v1.layout

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/** The lego engine's linear helper: one row per line, the divider height apart. */
open class SafeLinearLayoutHelper : LinearLayoutHelper()
