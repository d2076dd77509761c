package com.cytavel.library.lego.engine.v1.layout

import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper

/** The lego engine's stagger helper: rows in lane columns, the gaps apart. */
class StaggerLayoutHelper : StaggeredGridLayoutHelper()
