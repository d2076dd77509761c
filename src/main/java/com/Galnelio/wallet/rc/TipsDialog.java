/*
 * Bottom-anchored dialog showing one message with a confirm button that dismisses it. Callers
 * construct it with the content, then must call builder() before setCancelable,
 * setCanceledOnTouchOutside or show, because those methods use the dialog that builder() creates.
 */
package com.Galnelio.wallet.rc;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

public class TipsDialog {

  private Context context;

  private String strContent;

  private Dialog dialog;

  private Display display;

  private View view;

  /**
   * Reads the default display now so that builder can stretch the content to the full screen
   * width.
   */
  public TipsDialog(Context context, String content) {
    this.context = context;
    this.strContent = content;
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    display = windowManager.getDefaultDisplay();
  }

  public TipsDialog builder() {

    view = LayoutInflater.from(context).inflate(R.layout.tips_dialog_view, null);
    // The display width in pixels is the minimum width, so the content spans the whole bottom of
    // the screen.
    view.setMinimumWidth(display.getWidth());

    init();

    dialog = new Dialog(context, R.style.dialog_select_takephoto);

    dialog.setTitle(null);
    dialog.setContentView(view);

    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);
    return this;
  }

  private void init() {

    TextView contentText = view.findViewById(R.id.contentText);
    TextView confirmText = view.findViewById(R.id.confirmText);

    // Null or empty content leaves whatever text the layout defines.
    if(StringUtil.isNotEmpty(strContent)){
      contentText.setText(strContent);
    }

    confirmText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog field is read when the click happens, after builder has assigned it, even
        // though init runs before the dialog exists.
        dialog.dismiss();
      }
    });
  }

  public TipsDialog setCancelable(boolean cancel) {
    dialog.setCancelable(cancel);
    return this;
  }

  public TipsDialog setCanceledOnTouchOutside(boolean cancel) {
    dialog.setCanceledOnTouchOutside(cancel);
    return this;
  }

  public void show() {
    dialog.show();
  }
}
