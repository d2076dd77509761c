/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager, report keyboard
 * show and hide changes for an activity, and copy, paste or watch the system clipboard. Keyboard
 * detection compares the bottom of the root content view with the visible window frame on every
 * global layout pass. A static flag holds the last reported state so that listeners hear only
 * about changes. The clipboard watcher registers one shared static listener that only prints.
 */
package com.Galnelio.framework.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.widget.MyLog;

public class KeyboardUtils {
    private static final String TAG = "KeyboardUtils";

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param fromFloor 为true时强制打开
     */
    public static void showKeyboard(final View mEditText, boolean fromFloor) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 打开软键盘
        if (fromFloor) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, while
            // SHOW_IMPLICIT is only a request that the system may decline when the user did not
            // ask for input.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        } else {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideKeyboard(View mEditText) {
        try {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() is true only while some view is the input method's current target, so no
            // hide call is made when nothing is being edited; any exception is caught below and
            // only printed.
            if (imm.isActive()) {
                // 关闭软键盘，第二参数传入0
                imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity act) {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager)
                act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes without knowing which
            // view in the activity has focus.
            imm.hideSoftInputFromWindow(act
                    .getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 监听活动的整个根视图，判断是键盘弹出还是收起..
     *
     * @param activity
     * @param listener
     */
    public static void setListenerToRootView(Activity activity, final KeyboardStatusListen listener) {
        // Resetting to false means the first layout pass after registering reports a show if the
        // keyboard is already up; the flag is static, so every listener registered here reads and
        // writes the same value.
        mLastKeyboardUp = false;

        //接下来监听根布局渲染后的尺寸
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Global layout fires for any layout change, not only for keyboard changes, so the
        // callback must filter out passes where the keyboard state stays the same.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 当键盘弹出隐藏的时候会 调用此方法
                MyLog.i(TAG, "[onGlobalLayout] .. in ..");
                boolean isShown = isKeyboardShown(rootView);
                // Only transitions reach the listener: repeated layout passes with the keyboard
                // still up return here without another onKeyboardShow.
                if (mLastKeyboardUp == isShown) {
                    return;
                } else if (isShown) {
                    MyLog.i(TAG, "键盘弹出..");
                    listener.onKeyboardShow();
                } else {
                    MyLog.i(TAG, "键盘收起..");
                    listener.onKeyboardHide();
                }
                // Stored after notifying, so the next pass compares against the state that was
                // just reported.
                mLastKeyboardUp = isShown;
            }
        });
    }

    /**
     * Last keyboard state reported to a listener; shared by all registrations of
     * setListenerToRootView.
     */
    private static boolean mLastKeyboardUp;

    // 根布局和一个提前告知的常数大小系数，来判断根布局和屏幕高度之间距离.
    private static boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp converted to pixels: with density 3 it is 300 px, so a root
        // bottom of 2200 with a visible frame bottom of 1300 gives a difference of 900 and counts
        // as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    /**
     * Callbacks fire from the global layout listener on the UI thread, once per change between
     * shown and hidden.
     */
    public interface KeyboardStatusListen {
        void onKeyboardHide();

        void onKeyboardShow();
    }


    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and holds the text as plain text; a toast confirms the copy
        // after it is set.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showLong("复制成功");
    }

    public static CharSequence pasteFormClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Returns the text of the first item only, and null when there is no clip or the clip is
        // empty; an item that holds no text also yields null.
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getText();
        }
        return null;
    }

    /**
     * 监听剪切板变化..
     *
     * @param context
     */
    public static void watchToClipboard(Context context) {
        // The application context keeps the clipboard service lookup independent of any activity.
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A single listener that only prints is kept registered; repeated calls do not add more.
        clipboard.removePrimaryClipChangedListener(sClipListener);
        clipboard.addPrimaryClipChangedListener(sClipListener);
    }

    /**
     * Held in one static final field, so the remove call in watchToClipboard matches the same
     * instance that was added before.
     */
    private static final ClipboardManager.OnPrimaryClipChangedListener sClipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            System.out.println("onPrimaryClipChanged()");
        }
    };
}
