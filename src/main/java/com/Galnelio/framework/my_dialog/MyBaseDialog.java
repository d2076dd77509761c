/*
 * Base for full-width dialogs whose content view a subclass supplies through l_onCreateView.
 * Callers set the gravity and height flags first, then call createDialog, which reads those flags
 * only while building, and then show. myDialogCanShow blocks further createDialog calls from the
 * moment a dialog is built until it has been shown.
 */
package com.Galnelio.framework.my_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;

public abstract class MyBaseDialog {
    protected Dialog myDialog = null;
    protected Activity mActivity = null;
    public MyBaseDialog(Activity mActivity){
        this.mActivity = mActivity;
    }

    public abstract View l_onCreateView();

    //是否使用底部dialog
    private boolean isBottomGravity = false;

    public void setBottomGravity(boolean bottomGravity) {
        isBottomGravity = bottomGravity;
    }

    /**
     * When true, createDialog leaves the window height as the style sets it instead of overriding
     * it.
     */
    private boolean isWarpHeight = false;

    public void setWarpHeight() {
        isWarpHeight = true;
    }

    //是否半屏高度
    private boolean isHalfScreen = false;

    public void setDialogHeightMode(boolean isHalfScreen){
        this.isHalfScreen = isHalfScreen;
    }

    /**
     * Needs createDialog to have run first, because myDialog stays null until then.
     */
    public void show(){
        if (!myDialog.isShowing()){
            myDialog.show();
        }
    }

    /**
     * False from creation until the dialog's first onShow; a dialog built but never shown makes
     * later createDialog calls return early.
     */
    private boolean myDialogCanShow = true;

    public void createDialog() {
        if (!myDialogCanShow)
            return;

        // A dialog that is already visible is kept rather than rebuilt.
        if(myDialog != null && myDialog.isShowing())
            return;
        myDialogCanShow = false;
        myDialog = new Dialog (mActivity, R.style.bottom_dialog);
        myDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        DisplayMetrics displaysMetrics = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();

        // The window feature must be requested before setContentView, which comes later in this
        // method.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(isBottomGravity){
            myDialog.getWindow().setGravity(Gravity.BOTTOM);
            myDialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
        }else {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.getWindow().setWindowAnimations(R.style.newDialogWindowAnim);
        }

        Rect frame = new Rect();
        myDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // Width is always the full display width; height is 72% of the window height in
        // half-screen mode, for example 2000 px gives 1440 px, or the full window height
        // otherwise.
        params.width = displaysMetrics.widthPixels;
        if(!isWarpHeight){
            if(isHalfScreen){
                params.height = (int) (CommonUtils.getWindowHeight(mActivity)*.72);
            }else {
                params.height = CommonUtils.getWindowHeight(mActivity);
            }
        }


        myDialog.getWindow().setAttributes(params);
        myDialog.setContentView(l_onCreateView());

        // Re-enables createDialog once this dialog has actually appeared.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                myDialogCanShow = true;
            }
        });
    }

    /**
     * Returns true only when a visible dialog was dismissed by this call.
     */
    public boolean dismiss(){
        if(myDialog != null && myDialog.isShowing()){
            myDialog.dismiss();
            return true;
        }
        return false;
    }
}
