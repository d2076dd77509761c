/*
 * Password login page hosted by LoginActivity, which it reaches through the context cast in
 * onAttach. Typing in the phone field reformats the number and stores it in the activity;
 * setMobile reads it back each time the page becomes visible or resumes, and clears the password.
 * The login button becomes active only while both fields hold text, and only if the protocol box
 * is ticked does it call doLogin. doLogin checks the number, builds a map with the encoded mobile
 * and a SHA1 password and passes it to activity.v470LogIn. When the server asks for an image code
 * or rejects one, a LoginHintDialog collects a code and calls doLogin again with it.
 */
package com.Galnelio.regist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.SHA1;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.LoginPhoneEditText;
import com.Galnelio.widget.MyLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class Pass_LoginFragment extends BaseSupportFragment implements View.OnFocusChangeListener,View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();
    //8：验证码限流
    public static final String PIC_VERIFICATION_CODE_RESTRICT = "666602";
    //7：图片验证码校验失败
    public static final String PIC_VERIFICATION_CODE_ERROR = "666601";
    //200005:会员帐号不存在(手机号不存在)
    public static final String MOBILE_NO_REGISTER = "200005";
    public static final int TO_RESET_PASSWORD_REQUESTCODE=1000;   
    @BindView(R.id.login_name)
    LoginPhoneEditText loginName;
    @BindView(R.id.clearName)
    LinearLayout clearName;

    @BindView(R.id.loginPass)
    EditText loginPass;
    @BindView(R.id.passRuleHint)
    TextView passRuleHint;
    @BindView(R.id.forgetPass)
    TextView forgetPass;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.clearPass)
    LinearLayout clearPass;
    @BindView(R.id.phoneLayout)
    View phoneLayout;
    @BindView(R.id.passWordLayout)
    View passWordLayout;
    private LoginActivity activity;

    /**
     * The three arrays are filled in init with index 0 for the phone field and 1 for the password
     * field, so lineStatus can treat both fields the same way.
     */
    private View[] layoutView=new View[2];
    private View[] editTextArr= new View[2];
    private View[] clearX= new View[2];
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LoginActivity; any other host fails here with a ClassCastException.
        activity = (LoginActivity)context;

    }

    /**
     * 创建并绑定视图
     */
    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.i(TAG, "l_onCreateView");
        View view = inflater.inflate(R.layout.pass_login_view, container, false);
        // Binding has to come before init(), which reads the bound fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.i(TAG, "setUserVisibleHint:" + isVisibleToUser);
        
        // setUserVisibleHint can be called before the view exists, so a null loginName skips
        // setMobile.
        if (isVisibleToUser && loginName!=null && getUserVisibleHint()) {
        	setMobile();
		}
    }
    
    //界面显示时清空密码，并把当前已输入的手机号自动赋值，节省用户操作
	private void setMobile() {
		// The password is always cleared. The phone field is refilled from the activity and
		// reformatted with the same helper the text watcher uses, or emptied when the activity has
		// no number.
		loginPass.setText("");
		String mobile = activity.getCurrentMobile();
		if (StringUtil.isNotEmpty(mobile)) {
			loginName.setText(mobile);
			CommonUtils.formatPhoneNumber(mobile, mobile.length()+1, 0, mobile.length(), loginName,null);
		}else {
			loginName.setText("");
		}
	}
    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        MyLog.i(TAG, "l_onLazyInitView");
    }

    @Override
    public void l_onHideFragment(){
        MyLog.i(TAG, "l_onHideFragment");
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data){
        MyLog.i(TAG, "l_onActivityResult");
    }
    
    @Override
    public void l_onResumeFragment(){
        MyLog.i(TAG, "l_onResumeFragment");
        
        // Each resume clears the password and restores the shared number.
        setMobile();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyLog.i(TAG, "onDestroyView");
    }

    @OnClick({R.id.clearName,R.id.clearPass,R.id.forgetPass})
    public void onClick(View view){
        switch (view.getId()){
            case  R.id.clearName:
            	loginName.setText("");
                break;
            case  R.id.clearPass:
                loginPass.setText("");
                break;
            case R.id.forgetPass:
            	// Logs the click, then opens password reset with the phone text trimmed only at
            	// its ends, so formatting spaces inside the number stay, unlike in doLogin.
            	AtLog.w(39, 564, null);
            	ResetPasswordActivity.startThisAct(activity,loginName.getText().toString().trim());
            	break;
        }
    }
    private void init() {
        layoutView[0]=phoneLayout;
        layoutView[1]=passWordLayout;
        editTextArr[0]=loginName;
        editTextArr[1]=loginPass;
        clearX[0]= clearName;
        clearX[1]=clearPass;

        // Both fields share this fragment's focus and touch handlers, which tell them apart by
        // view id.
        loginName.setOnFocusChangeListener(this);
        loginPass.setOnFocusChangeListener(this);
        loginName.setOnTouchListener(this);
        loginPass.setOnTouchListener(this);
        loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every change so the button follows the field contents.
                confirmBtStatus();
                
                // Storing the trimmed text in the activity lets setMobile restore it when this
                // page shows again.
                activity.setCurrentMobile( loginName.getText().toString().trim());
                
                if(loginName.length()>0){
                    clearName.setVisibility(View.VISIBLE);
                    CommonUtils.formatPhoneNumber(s.toString(), start, before, count, loginName,this);//start：输入字符位置下标   before：清空字符长度  count：输入字符长度
                }else {
                    clearName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button appears and the rule hint hides as soon as the password has any
                // character; both switch back when it is empty.
                clearPass.setVisibility(loginPass.length()>0?View.VISIBLE:View.INVISIBLE);
                passRuleHint.setVisibility(loginPass.length()>0?View.GONE:View.VISIBLE);
                confirmBtStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //登录请求接口   img_code:图片验证码
    private void doLogin(String img_code){
    	Log.e("LoginDebug", "=== doLogin() 开始 ===");
		CommonUtils.HideKeyboard(loginName);
        CommonUtils.HideKeyboard(loginPass);
    	// Index 2 matches neither field, so both get the default background and both clear buttons
    	// are hidden.
    	lineStatus(2);  
		// All spaces are removed, e.g. "138 0013 8000" becomes "13800138000" before validation and
		// encoding.
		String mobileno=loginName.getText().toString().replaceAll(" ", "");
		String password= loginPass.getText().toString().trim();
		
		Log.e("LoginDebug", "手机号长度=" + mobileno.length() + ", 密码长度=" + password.length());

        // An invalid number stops here with a toast and no request is sent.
        if(activity.isNameInvaild(mobileno)){
    		Log.e("LoginDebug", "手机号校验不通过，return");
    		ToastUtil.showShort("请输入正确的手机号");
            return;
        }

        HashMap<String,Object> map =new HashMap<>();
        map.put("encMobile", AtEncodeUtils.encode(mobileno));
        //密码登陆
        map.put("loginType", "password");
        //SHA1加密
        map.put("password", SHA1.encode(password));
        // The login button passes "", so the code field is only sent on retries from the hint
        // dialogs.
        if(StringUtil.isNotEmpty(img_code)){
            map.put("imageValidCode",img_code);
        }
        
        Log.e("LoginDebug", "调用 v470LogIn, map keys=" + map.keySet());
        // Either callback opens a LoginHintDialog whose confirm calls doLogin with the new code.
        // This repeats for as long as the server keeps reporting a code problem. The error dialog
        // receives the code that was just rejected; the restrict dialog receives an empty one.
        activity.v470LogIn(map, new LoginActivity.ImageValidListener() {
            @Override
            public void ImageValidrestrict(String msg) {
                //8：验证码限流
            	new LoginHintDialog(activity, LoginHintDialog.emDialogType.WRITE_YZM, "", msg, new LoginHintDialog.LogInDaialistener() {

        			@Override
        			public void onConfirm(String code) {
        				doLogin(code);
        			}

        			@Override
        			public void dialogDismiss() {
        			}
                }).builder().show();
            }

            @Override
            public void ImageValidError(String msg) {
                //7：图片验证码校验失败
            	new LoginHintDialog(activity, LoginHintDialog.emDialogType.PIC_YZM_ERROR, img_code, msg, new LoginHintDialog.LogInDaialistener() {

        			@Override
        			public void onConfirm(String code) {
        				doLogin(code);
        			}

        			@Override
        			public void dialogDismiss() {
        			}
                }).builder().show();
            }
        });
    }
    
    //根据输入状态设置登录按钮
    private void confirmBtStatus(){
    	// The phone length counts formatting spaces, while the password is trimmed, so a password
    	// made only of spaces keeps the button disabled. A fresh click listener is set on each
    	// change, and the disabled state removes it.
    	if(loginName.length()>0 && loginPass.getText().toString().trim().length()>0) {
			loginBtn.setBackgroundResource(R.drawable.v60_green_gradual_radius22);
	        loginBtn.setOnClickListener(new OnMultiClickListener() {
				
				@Override
				public void onMultiClick(View view) {
					// The protocol checkbox in the activity must be ticked before any request is
					// made.
					if (activity.isChecked_autoProtocol()) {
						
						AtLog.w(39, 565, null);
						doLogin("");
					}else {
						ToastUtil.show("登录前请阅读并勾选同意以下条款");
					}
				}
			});
		}else{
			loginBtn.setOnClickListener(null);

			loginBtn.setBackgroundResource(R.drawable.v60_green_radius22_alpha30);
		}
    }


    //校验密码是否合法
    private boolean passIsValid(String str){

      // Accepts 6 to 18 characters with no Chinese ideograph, e.g. "abc12" (5 chars) fails and
      // "abc123" passes.
      return StringUtil.isNotEmpty(str) && str.length()>5  &&  str.length()<19 && !isChinese(str);
    }


    //判断字符串是否包含汉字
    public boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (isChinese(c)) {
                return true;// 有一个中文字符就返回
            }
        }
        return false;
    }
    //判断单个字符是否是中文字符
    public boolean isChinese(char c) {
        // Covers the basic CJK Unified Ideographs range, U+4E00 to U+9FA5.
        return c >= 0x4E00 &&  c <= 0x9FA5;// 根据字符编码范围判断
    }

    
    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex characters, or null for null or
     * empty input or when either exception is caught.
     */
    public String getSha1(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(str.getBytes("UTF-8"));

            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] buf = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened to int with its sign, so the mask keeps only the high
                // nibble; e.g. byte 0xAB gives 0xA then 0xB, written as "ab".
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    
    /**
     * Filling the fields fires their text watchers, so formatting and the button state update as
     * if typed.
     */
    public void setDebugLogin(String mobile,String pass) {
    	loginName.setText(mobile);
    	loginPass.setText(pass);
	}


    //切换手机输入、密码输入框的背景及清除按钮显示
    private void lineStatus(int i){
        for (int j = 0; j <layoutView.length ; j++) {
            if(j==i){
                layoutView[j].setBackgroundResource(R.drawable.white_all_corners_22dp);
                if(((EditText)editTextArr[j]).getText().toString().length()>0){
                    clearX[j].setVisibility(View.VISIBLE);
                }
            }else {
                layoutView[j].setBackgroundResource(R.drawable.white_all_corners_22dp);
                clearX[j].setVisibility(View.GONE);
            }
        }
    }

    //根据焦点切换输入框状态
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing; only the field that gains focus updates the layout.
        if(hasFocus){
            switch (v.getId()){
                case R.id.login_name:
                    lineStatus(0);
                    break;
                case  R.id.loginPass:
                    lineStatus(1);
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	// Only logs the press per field; returning false lets the EditText still handle the touch
    	// for focus and cursor placement.
    	if (event.getAction()==MotionEvent.ACTION_DOWN) {
        	switch (v.getId()) {
    		case R.id.login_name:
    			AtLog.w(39, 562, null);
    			break;
    		case R.id.loginPass:
    			AtLog.w(39, 563, null);
    			break;
    		default:
    			break;
    		}
		}
    	return false;
    }
}
