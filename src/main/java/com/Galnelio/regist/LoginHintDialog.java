/*
 * Builds a centred dialog with one text input used in three modes: setting a login password,
 * re-entering an image verification code after an error, or entering one for the first time. The
 * constructor only stores its arguments and reads the default display. builder() must run next,
 * because initView, setCancelable, setCanceledOnTouchOutside and show all use the views or the
 * Dialog that builder() creates. The mode chosen in initView decides the title, hint, image and
 * error text. Clicks go to onClick, which can clear the input, close the dialog and notify
 * dialogDismiss, reload the image, or validate the trimmed input and pass it to onConfirm.
 */
package com.Galnelio.regist;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.StringUtil;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.Date;

public class LoginHintDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;
	private Display display;
	private emDialogType emType;
	/**
	 * The mode selects the initView branch and decides whether the confirm button runs the
	 * password length check.
	 */
	public static enum emDialogType{
		SET_LOGIN_PASS,
		PIC_YZM_ERROR,
		WRITE_YZM;
	}

	private ImageView coseX,yzmImg;
	private TextView titleText,ErrorText,confirmBt;
	private EditText yzmValue;
	private LinearLayout clearName;
	/**
	 * lastStr pre-fills the input only in PIC_YZM_ERROR mode; imageValidCodeUrl is appended to the
	 * front server URL to load the image.
	 */
	private String lastStr,imageValidCodeUrl;

	private View view;
	private View titleLine;
	private LogInDaialistener daialistener;

	public LoginHintDialog(Context context,emDialogType emType,String lastStr,String imageValidCodeUrl,LogInDaialistener daialistener) {
		super();
		this.context = context;
		this.emType = emType;
		this.lastStr = lastStr;
		this.imageValidCodeUrl = imageValidCodeUrl;
		this.daialistener = daialistener;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept so builder() can size the layout from the screen width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Returns this so that calls can be chained. For example, on a display 1080 px wide the
	 * layout's minimum width becomes 880 px.
	 */
	public LoginHintDialog builder() {
		// 获取Dialog布局
		view = LayoutInflater.from(context).inflate(
				R.layout.login_hint_dialog_view, null);
		// 设置Dialog最小宽度为屏幕宽度减200
		view.setMinimumWidth(display.getWidth() - 200);
		initView();
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.myDialogStyles);
		dialog.setTitle(null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		return this;
	}

	private void initView(){
		coseX = view.findViewById(R.id.coseX);
		yzmImg = view.findViewById(R.id.yzmImg);

		titleText = view.findViewById(R.id.titleText);
		ErrorText = view.findViewById(R.id.ErrorText);
		confirmBt = view.findViewById(R.id.confirmBt);

		yzmValue = view.findViewById(R.id.yzmValue);
		clearName = view.findViewById( R.id.clearName);

		 titleLine = view.findViewById(R.id.titleLine);

		coseX.setOnClickListener(this);
		confirmBt.setOnClickListener(this);
		yzmImg.setOnClickListener(this);
		clearName.setOnClickListener(this);
		// Password mode hides the image and the error line and masks the typed characters.
		if(emType == emDialogType.SET_LOGIN_PASS){
			titleText.setText("请设置您的登录密码");
			yzmImg.setVisibility(View.GONE);
			ErrorText.setVisibility(View.GONE);
			yzmValue.setHint("8-18位,可使用英文/数字/特殊符号");
			yzmValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
		}else if(emType == emDialogType.PIC_YZM_ERROR){
			titleText.setText("请先输入图形验证码");
			titleLine.setVisibility(View.GONE);
			yzmImg.setVisibility(View.VISIBLE);
			if(StringUtil.isNotEmpty(imageValidCodeUrl)){
				// The "&ttt=" timestamp gives each load a different URL, so an image cached under
				// an earlier URL is not reused.
				String dialogurl = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()+imageValidCodeUrl+"&ttt="+new Date().getTime();
				GlideUtils.loadImg(context,yzmImg, dialogurl);
			}
			// The previous entry is restored with the cursor placed at its end, and the clear
			// button is shown because the field is no longer empty.
			if(StringUtil.isNotEmpty(lastStr)){
				yzmValue.setText(lastStr);
				yzmValue.setSelection(lastStr.length());
				clearName.setVisibility(View.VISIBLE);
			}
			ErrorText.setVisibility(View.VISIBLE);
			ErrorText.setText("图形验证码错误请重新输入");
		}else if(emType == emDialogType.WRITE_YZM ){
			titleText.setText("请先输入图形验证码");
			titleLine.setVisibility(View.GONE);
			yzmImg.setVisibility(View.VISIBLE);
			if(StringUtil.isNotEmpty(imageValidCodeUrl)){
				String dialogurl = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()+imageValidCodeUrl+"&ttt="+new Date().getTime();
				GlideUtils.loadImg(context,yzmImg, dialogurl);
			}
			yzmValue.setHint("图形验证码");
		}
		// Keeps the clear button in step with the field: it shows whenever the field has at least
		// one character and hides when the field is empty.
		yzmValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 根据yzmValue是否有内容决定清除按钮是否显示
				clearName.setVisibility(yzmValue.length() > 0 ? View.VISIBLE
						: View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public LoginHintDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public LoginHintDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		// The dialog is shown only while the context is an activity that ActivityUtils reports as
		// alive; otherwise show() does nothing.
		if(ActivityUtils.isActivityAlive(context)) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clearName:
				yzmValue.setText("");
				break;
			case R.id.coseX:
				dialog.dismiss();
				// Only the close icon calls dialogDismiss; a successful confirm dismisses the
				// dialog without calling it.
				daialistener.dialogDismiss();
				break;
			case R.id.yzmImg:
				// Tapping the image fetches a new one, again using a timestamped URL.
				String dialogurl = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()+imageValidCodeUrl+"&ttt="+new Date().getTime();
				GlideUtils.loadImg(context,yzmImg, dialogurl);
				break;
			case R.id.confirmBt:
				// The input is trimmed first, so an entry made only of spaces counts as empty and
				// produces the toast.
				String value = yzmValue.getText().toString().trim();
				if(StringUtil.isNotEmpty(value)){
					if(emType == emDialogType.SET_LOGIN_PASS){
						// On a failed check the error text appears and the dialog stays open for
						// another try.
						if(!passIsValid(value)){
							ErrorText.setVisibility(View.VISIBLE);
							ErrorText.setText("8-18位,可使用英文/数字/特殊符号");
							return;
						}
					}
					// The listener receives the value before the dialog closes.
					daialistener.onConfirm(value);
					dialog.dismiss();
				}else{
					ToastUtil.show("请先输入");
				}
				break;
		}
	}
	/**
	 * The check accepts lengths 6 through 18 that contain no character in 0x4E00–0x9FA5. For
	 * example, "abc123" (6 characters) passes and "abc12" (5 characters) fails.
	 */
	private boolean passIsValid(String pass){
		return StringUtil.isNotEmpty(pass) 
				&& pass.length() > 5 && pass.length() < 19 && !isChinese(pass);
	}

	//确定键接口
	public interface LogInDaialistener{
		/**
		 * Called with a trimmed, non-empty value; in password mode the value has already passed
		 * passIsValid.
		 */
		void onConfirm(String value);
		void dialogDismiss();
	}

	//判断字符中是否有中文
	public boolean isChinese(String str) {
		// A null string returns false rather than throwing.
		if (str == null)
			return false;
		for (char c : str.toCharArray()) {
			if (isChinese(c))
				return true;// 有一个中文字符就返回
		}
		return false;
	}

	public boolean isChinese(char c) {
		// The range is inclusive. Characters outside it, such as full-width punctuation, are not
		// counted as Chinese.
		return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码判断
	}
}
