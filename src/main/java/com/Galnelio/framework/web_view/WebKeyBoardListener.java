/*
 * Shrinks the activity's content view to the visible window area when the soft keyboard appears
 * and restores its saved height when it goes away. assistActivity builds an instance that stays
 * reachable through the global layout listener it registers. Each layout pass schedules a check
 * 200 ms later, which compares the visible frame height with the root view height and edits the
 * content view's FrameLayout params.
 */
package com.Galnelio.framework.web_view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.Galnelio.utils.HandlerUtils;

/**
 * @Description: 键盘弹出时调整 webview 内容高度，避免输入框被遮挡
 */

public class WebKeyBoardListener {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first check after a layout always runs the comparison.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int frameLayoutHeight = 0;
    private boolean keyboardShown = false;

    public static void assistActivity(Activity activity) {
        new WebKeyBoardListener(activity);
    }

    private WebKeyBoardListener(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            mChildOfContent = null;
            return;
        } else {
            mChildOfContent = content.getChildAt(0);
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        possiblyResizeChildOfContent();
                    }
                }, 200);

            }
        });
        // The cast holds because the view is a direct child of the android.R.id.content
        // FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        if (mChildOfContent == null) {
            return;
        }

        int usableHeightNow = l_computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // A drop of more than a quarter of the root height counts as the keyboard: with root
            // 2000 and visible 1200 the difference 800 exceeds 500, so the height becomes 1200;
            // visible 1950 gives 50 and restores the saved height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (!keyboardShown) {
                    // The original height is saved only on the first shown pass, so repeated
                    // resizes while the keyboard stays up don't overwrite it.
                    frameLayoutHeight = frameLayoutParams.height;
                    keyboardShown = true;
                }
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference;
            } else {
                //keyboard probably just become hidden
                keyboardShown = false;
                if (frameLayoutHeight != 0) {
                    frameLayoutParams.height = frameLayoutHeight;
                }
            }


            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int l_computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
