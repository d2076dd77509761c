package com.Galnelio.framework.widget.flow_tag;

import android.view.View;

/**
 * Told which tag of a FlowTagLayout was tapped.
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
