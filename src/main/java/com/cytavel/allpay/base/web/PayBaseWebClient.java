/*
 * Drives a progress bar view from a WebView's load progress, forwards page titles to an optional
 * listener, and asks the user before granting geolocation to a page. The bar's width is a share of
 * the screen width. That width is read once in the constructor from the progress view's context,
 * so the view must not be null at construction.
 */
package com.cytavel.allpay.base.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytavel.allpay.base.R;

public class PayBaseWebClient extends WebChromeClient {

    private View progressView;

    private boolean showProgressView = true;
    /**
     * Display width in pixels, which is the full width the bar reaches at 100 percent.
     */
    private int screenWidth;


    public PayBaseWebClient(View progressView) {
        this.progressView = progressView;
        this.screenWidth = ((WindowManager) progressView.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    private OnReceivedTitleListener onReceivedTitleListener;

    public void setOnReceivedTitleListener(OnReceivedTitleListener onReceivedTitleListener) {
        this.onReceivedTitleListener = onReceivedTitleListener;
    }

    public interface OnReceivedTitleListener {
        void onReceivedTitle(String title);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (onReceivedTitleListener != null) {
            onReceivedTitleListener.onReceivedTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (progressView != null) {
            if (showProgressView) {

                ViewGroup.LayoutParams layoutParams;
                if (progressView.getLayoutParams() == null) {
                    // Multiplying before dividing keeps the integer result: with a 1080 pixel
                    // screen and progress 45, 1080 * 45 / 100 = 486, while 45 / 100 alone would be
                    // 0. A view with no layout params gets new ones, with the height taken from
                    // the dimension resource.
                    layoutParams = new ViewGroup.LayoutParams(screenWidth * newProgress / 100,
                            view.getContext().getResources().getDimensionPixelSize(R.dimen.pay_base_web_progress_height));

                } else {
                    layoutParams = progressView.getLayoutParams();
                    layoutParams.width = screenWidth * newProgress / 100;
                }

                progressView.setLayoutParams(layoutParams);
                progressView.setVisibility(View.VISIBLE);

                // The bar is shown on every update and hidden once progress reaches 100.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
            } else {
                // When showProgressView is false, the bar stays hidden whatever the progress.
                progressView.setVisibility(View.GONE);
            }


        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Access is granted only through the positive button. The negative button and cancelling
        // the dialog both deny it, and the false retain flag means the choice is not remembered
        // for the origin.
        new AlertDialog.Builder(progressView.getContext())
                .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }


}
