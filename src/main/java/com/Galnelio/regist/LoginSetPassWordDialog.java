/*
 * Builds a centered dialog where the user enters a login password. The constructor stores the
 * context, mobile number and listener and reads the default display. builder() inflates the
 * layout, wires its views and creates the Dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show, which all use that dialog. On confirm, a non-empty password
 * is checked by LoginPassWordVerify and passed to the listener's onConfirm only when that check
 * passes. Spaces are stripped as they are typed, and an eye icon switches the field between masked
 * and plain text.
 */
package com.Galnelio.regist;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.StringUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;

/*自定义对话框，
 * 输入并校验登录密码
* */
public class LoginSetPassWordDialog {

	private Context context;
	private Dialog dialog;
	private View view;
	private Display display;
	private ImageView pw_sh;
	private ImageView cancelIcon;
    private EditText mEditText;
    private TextView confirmTv;

    private LoginHintDialog.LogInDaialistener logInDaialistener;
    private String mobile;
    
    /**
     * Starts true to match the masked field; each tap on pw_sh flips it and picks both the icon
     * and the transformation from the new value.
     */
    private boolean isHidden=true;
    public LoginSetPassWordDialog(Context context,String mobile,LoginHintDialog.LogInDaialistener logInDaialistener) {
        this.context = context;
        this.mobile = mobile;
        this.logInDaialistener = logInDaialistener;
        
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so builder() can size the layout from the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public LoginSetPassWordDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(
                R.layout.login_set_password_dialogview, null);
        // The layout is at least 200 px narrower than the screen, e.g. 880 px on a 1080 px wide
        // display.
        view.setMinimumWidth(display.getWidth()-200);
        
        // The click lambdas read the dialog field only when clicked, so wiring them before the
        // Dialog exists works as long as builder() returns before any click.
        initView();
        // 定义Dialog布局和参数
        dialog = new Dialog(context,R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
  
        return this;
    }
    
    private void initView() {
    	pw_sh = view.findViewById(R.id.pw_sh);
    	cancelIcon = view.findViewById(R.id.cancelIcon);
    	mEditText = view.findViewById(R.id.mEditText);
    	confirmTv = view.findViewById(R.id.confirmTv);
        mEditText.addTextChangedListener(textChanged);
        // The listener is told first, then the dialog closes.
        cancelIcon.setOnClickListener(v->{
            logInDaialistener.dialogDismiss();
            dialog.dismiss();
        });
        confirmTv.setOnClickListener(v->{
            KeyboardUtils.hideSoftInput(mEditText);
            String password = mEditText.getText().toString();
            // Empty input only shows a toast and keeps the dialog open. Spaces never reach here
            // because the text watcher removes them.
            if (StringUtil.isNotEmpty(password)) {
                LoginPassWordVerify verify = new LoginPassWordVerify(context, mobile);
                // When verification fails the dialog stays open for another try.
                if (verify.verify(password)) {
                    logInDaialistener.onConfirm(password);
                    dialog.dismiss();
                }
            } else {
                ToastUtil.show("请先输入");
            }
        });
		pw_sh.setOnClickListener(v1->{
        	isHidden=!isHidden;
        	pw_sh.setImageResource(isHidden? R.drawable.v652_hide:R.drawable.v652_show);
        	if (isHidden) {
            	mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else {
				//显示为明文
				mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
            // Switching the transformation redraws the text; the lines below move the cursor back
            // to the end of what was typed.
            mEditText.postInvalidate();
            CharSequence text = mEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
		});
    }

    // 去掉输入中的空格
    TextWatcher textChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilds the text without spaces, e.g. typing a space after "ab" gives ["ab"] and
            // sets "ab" again. The nested setText call finds no space and does nothing, which ends
            // the recursion; the cursor returns to start, where the removed space would have been.
            if (s.toString().contains(" ")) {
                String[] str = s.toString().split(" ");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < str.length; i++) {
                    sb.append(str[i]);
                }
                mEditText.setText(sb.toString());
                mEditText.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };     
    /**
     * Needs builder() to have run, since dialog is created there.
     */
    public LoginSetPassWordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LoginSetPassWordDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows nothing when the context's activity is no longer alive.
     */
    public void show() {   
        if (ActivityUtils.isActivityAlive(context)) {
            dialog.show();            
        }
    }

}
