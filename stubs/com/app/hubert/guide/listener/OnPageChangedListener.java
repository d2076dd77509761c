package com.app.hubert.guide.listener;

/** Stand-in for NewbieGuide's OnPageChangedListener: the guide moved to another page. */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
