/*
 * Collects a user's real name and 18-character ID number and submits them to "v52/member/verify",
 * either as text alone or with a photographed ID card whose fields were pre-filled by OCR. Callers
 * launch it through the static start methods, which pass a verification type and a driver-licence
 * flag; onCreate reads those extras, styles the header, installs input listeners and fetches tip
 * texts. Photo results come back through onActivityResult into doOrcImage, which fills the fields,
 * stores mPicPath and posts a delayed preview refresh. Server responses are applied on the UI
 * thread and routed through the handler's message codes, and finish reports the last response code
 * and message back to the caller.
 */
package com.Galnelio.Account.NewVerif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim.emHttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool.stTitleMsgData;
import com.Galnelio.framework.v460_dialog.V460DialogTool.stTwoBtnData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_setting.ConfigHostUrlActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.IDVerifyTipsParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.AddContactUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TextLenthUtils;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.KeyboardEditText;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.SlowScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen state lives in fields: mPicPath and the id* strings are set by OCR and read by the submit
 * methods, while resultResCode and resultResMsg are set by each response and read by finish.
 */
public class IDCardVerifActivity extends BaseActivity
{
    public static boolean VERIF_DEBUG;
    public static int START_VERIF_REQUET = 1030;//页面启动
    /**
     * Equals the server result code 200105 and doubles as the handler's message code for the
     * phone-mismatch dialog, so it must stay distinct from message codes 0, 1 and 2.
     */
    public static final int START_CHANGE_BIND_PHONE = 200105;//mobileCode  200105

    /**
     * Bound to the inflated root in onCreate and used for all three requests: tips, text-only
     * verify and photo verify.
     */
    private AutoHttpService mAutoHttpService;
    private AtProgressDialog atProgressDialog;
    /**
     * Created in onCreate and used only by doOrcImage, which passes "idcard" as the document kind.
     */
    private OcrThePhotoInfo mOcrTool;
    @BindView(R.id.left_button)
    View left_button;
    /**
     * Verification type from the "veriftype" extra; "1" and "2" select the two success flows in
     * the handler, and "1" also selects the white header style.
     */
    private String mVeriftype;
    @BindView(R.id.title_back_g)
    TextView title_back_g;
    @BindView(R.id.verif_describe)
    TextView verif_describe;
    @BindView(R.id.verif_linear)
    LinearLayout verif_linear;
    @BindView(R.id.verif_img)
    RoundImageView verif_img;
    @BindView(R.id.verif_camera_layout)
    LinearLayout verif_camera_layout;
    @BindView(R.id.title_head)
    View title_head;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.verif_statusBars)
    View verif_statusBars;
    @BindView(R.id.left_button_icon)
    ImageView left_button_icon;
    @BindView(R.id.verif_name)
    EditText verif_name;
    @BindView(R.id.verif_number)
    KeyboardEditText verif_number;
    @BindView(R.id.verif_other_country)
    LinearLayout verif_other_country;
    @BindView(R.id.verif_confirm)
    TextView verif_confirm;

    @BindView(R.id.scrollView)
    SlowScrollView scrollView;

    @BindView(R.id.verif_number_linear)
    RelativeLayout verif_number_linear;
    @BindView(R.id.clearNumber)
    LinearLayout clearNumber;
    @BindView(R.id.clearNumber_img)
    ImageView clearNumber_img;
    @BindView(R.id.clearName)
    LinearLayout clearName;
    @BindView(R.id.verif_camera_click)
    RelativeLayout verif_camera_click;
    @BindView(R.id.tip_ll)
    LinearLayout tip_ll;
    @BindView(R.id.tip_title)
    TextView tip_title;

    private boolean mIsShowH5RemindUrl = true; //是否在拍照菜单中显示H5提示链接

    /**
     * One dialog instance is kept for the whole screen because it is shown from the camera click
     * and must later receive onActivityResult for the same pick.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Logs which screen opened this activity, using the caller's simple class name under the
     * "from" key; every start method calls it before building the intent.
     */
    private static void setshowActivity(String from)
    {
        Map<String, String> dict = new HashMap<String, String>();
        dict.put("from", from);
        AtLog.w(35, 526, dict);
    }

    /**
     * Plain start without a result; no driver flag or city code is put into the intent.
     */
    public static void startThisAct(Context ctx, String veriftype)
    {
        setshowActivity(ctx.getClass().getSimpleName());
        Intent mIntent = new Intent(ctx, IDCardVerifActivity.class);
        mIntent.putExtra("veriftype", veriftype);
        ctx.startActivity(mIntent);
    }

    /**
     * The boolean travels as the string "true" or "false" and is parsed back with
     * StringUtil.parseToBoolean in onCreate. No city code is added, so getStringExtra later
     * returns null for "carCityCode".
     */
    public static void startThisActForResult(Activity ctx, String veriftype, boolean isneedVerifDriver, int requestCode)
    {
        setshowActivity(ctx.getClass().getSimpleName());
        Intent mIntent = new Intent(ctx, IDCardVerifActivity.class);
        mIntent.putExtra("veriftype", veriftype);
        mIntent.putExtra("isNeedVerifDriver", "" + isneedVerifDriver);
        ctx.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Same extras as startThisActForResult plus "carCityCode", which the handler forwards to
     * DriverVerifActivity when a type "1" success still needs the driver step.
     */
    public static void startThisActForResult2(Activity ctx, String veriftype, boolean isneedVerifDriver, String carCityCode, int requestCode)
    {
        setshowActivity(ctx.getClass().getSimpleName());
        Intent mIntent = new Intent(ctx, IDCardVerifActivity.class);
        mIntent.putExtra("veriftype", veriftype);
        mIntent.putExtra("isNeedVerifDriver", "" + isneedVerifDriver);
        mIntent.putExtra("carCityCode", carCityCode);
        ctx.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Builds exactly the same intent as startThisActForResult.
     */
    public static void startThisActForWebResult(Activity ctx, String veriftype, boolean isneedVerifDriver, int requestCode)
    {
        setshowActivity(ctx.getClass().getSimpleName());
        Intent mIntent = new Intent(ctx, IDCardVerifActivity.class);
        mIntent.putExtra("veriftype", veriftype);
        mIntent.putExtra("isNeedVerifDriver", "" + isneedVerifDriver);
        ctx.startActivityForResult(mIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout is inflated into a local view so the same root can be handed to ButterKnife
        // and AutoHttpService; binding must happen before any @BindView field is used below.
        View vv = LayoutInflater.from(this).inflate(R.layout.activity_idcard_verif, null);
        setContentView(vv);

        ButterKnife.bind(this, vv);
        mAutoHttpService = new AutoHttpService(vv);
        atProgressDialog = new AtProgressDialog(this);
        mOcrTool = new OcrThePhotoInfo(this);
        // mIsShowH5RemindUrl still holds its initial true here, so this branch does not run during
        // onCreate.
        if (!mIsShowH5RemindUrl)
        {
            verif_camera_click.performClick();
        }

        title_back_g.setText("身份验证");

        // Extras are read before initStatus, which branches on mVeriftype, and before any submit,
        // since the handler reads both values.
        mVeriftype = getIntent().getStringExtra("veriftype");
        mIsNeedVerifDriver = StringUtil.parseToBoolean(getIntent().getStringExtra("isNeedVerifDriver"));
        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        //背景设置
        initStatus();
        //文字监听
        btnEnable(false);
        // The confirm button starts disabled; the watchers installed here enable it only once both
        // fields hold text.
        textChanged();
        //绑定点击事件
        bindClick();

        //获取提示信息
        getData();
    }

    private void bindClick()
    {
        //返回
        left_button.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                AtLog.w(35, 527, null);
                // Goes through the overridden finish, so the caller still receives the last
                // response code and message.
                IDCardVerifActivity.this.finish();
            }
        });
        //拍照
        verif_camera_click.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View view)
            {
                AtLog.w(35, 531, null);
                // The flag is set to true and tested right away, so the UPLOAD_ID reminder URL is
                // attached on every click and the else branch is not reached from here.
                mIsShowH5RemindUrl = true;
                if (mIsShowH5RemindUrl)
                {
                    mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_ID));
                    mIsShowH5RemindUrl = false;
                } else
                {
                    mPhotoPickMenuDialog.setH5RemindUrl(null);
                }
                // The dialog is shown first, and the custom camera hint is set afterwards on the
                // same instance.
                mPhotoPickMenuDialog.initAndShowDialog(IDCardVerifActivity.this, "from_system_camera");
                mPhotoPickMenuDialog.setCustomCameraTextShow(null, null, "请横向拍照，对齐边框，照片上不要有阴影和反光");
            }
        });
        //港、澳、台地区
        verif_other_country.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View view)
            {
                // Opens a web page titled for Hong Kong, Macau, Taiwan and overseas user
                // verification, with its URL taken from the ZZGD_URL_PG017 key.
                stH5Para h5Para = new stH5Para("港、澳、台及海外用户认证", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG017), true, false);
                BannerViewTencentActivity.startThisAct(IDCardVerifActivity.this, h5Para);
            }
        });
        //提交
        verif_confirm.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                AtLog.w(35, 530, null);
                // Once OCR has stored a photo path, every later submit includes the photo, even if
                // the user edited the text; an empty path falls back to the text-only request.
                if (StringUtil.isNotEmpty(mPicPath))
                {
                    postPicInfo();//带图的提交
                } else
                {
                    postInfo();//不带图的刷数据
                }
            }
        });
        // Clearing through setText fires the name watcher, which then disables the confirm button
        // and hides this clear control.
        clearName.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                verif_name.setText("");
            }
        });
        // Clearing fires the number watcher, which disables the confirm button and hides the clear
        // icon.
        clearNumber.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                verif_number.setText("");
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Holds the most recently added layout listener so the next touch can remove it before adding
     * a new one; it is not reset when a listener removes itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    /*********************************************************
     * 获取键盘高度
     **************************************************************/
    public void getSoftKeyboardHeight(final View rootView)
    {
        // Builds a one-shot layout listener that detects the soft keyboard by how much of the
        // window it covers, then scrolls the form up by that amount.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListeners = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);//获取root在窗体的可视区域
                int screenHeight = rootView.getRootView().getHeight();//根布局高度
                // For example, a root height of 2400 px and a visible frame bottom of 1400 px give
                // a covered height of 1000 px.
                int heightDifference = screenHeight - r.bottom;//计算root被遮挡的高度

                // With a 2400 px root the threshold is 800, so a covered height of 1000 counts as
                // open, while a difference of 150 stays below it and leaves the listener waiting
                // for a later layout pass.
                boolean isOpen_ = heightDifference > (screenHeight / 3);
                if (isOpen_)
                {//当root view被遮挡的高度大于整个内容高度的1/3即可
                    // Scrolls down by exactly the covered height, with 1000 passed as the
                    // slow-scroll view's third argument.
                    scrollView.smoothScrollBySlow(0, heightDifference, 1000);
                    // The listener removes itself only after it has seen the keyboard open. Every
                    // touch down on the name field replaces the previous one.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        // Removes the previous listener before adding the new one, so repeated touches never leave
        // two listeners scrolling at once.
        if (mKeyboardLayoutListener != null)
        {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardLayoutListener);
        }
        mKeyboardLayoutListener = onGlobalLayoutListeners;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListeners);
    }

    /****************************************************************
     * 输入监听
     ***************************************************************/
    private void textChanged()
    {
        //验证
        verif_name.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The button state depends on both fields: each watcher checks its own new text
                // and reads the other field, so typing in either one re-evaluates it. Text is not
                // trimmed here, so spaces alone enable the button and are rejected only at submit.
                if (StringUtil.isNotEmpty(s.toString()) && StringUtil.isNotEmpty(verif_number.getText().toString()))
                {
                    btnEnable(true);
                } else
                {
                    btnEnable(false);
                }
                // The name clear control follows content alone, unlike the number icon, which also
                // needs focus; the focus listener hides it on blur.
                if (StringUtil.isNotEmpty(s.toString()))
                {
                    clearName.setVisibility(View.VISIBLE);
                } else
                {
                    clearName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // Returns true for every action, so the IME's default handling is always consumed; only
        // IME_ACTION_NEXT moves input to the number field, which shows its own keyboard through
        // KeyboardEditText.
        verif_name.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    //跳转相应的EdittextView
                    CommonUtils.HideKeyboard(verif_name);//隐藏键盘
                    verif_number.reqShowKeyboard();
                }
                return true;
            }
        });
        //验证
        verif_number.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (StringUtil.isNotEmpty(s.toString()) && StringUtil.isNotEmpty(verif_name.getText().toString()))
                {
                    btnEnable(true);
                } else
                {
                    btnEnable(false);
                }
                // The clear icon shows only while the field has both text and focus;
                // afterTextChanged repeats the same test.
                if (verif_number.length() > 0 && verif_number.isFocused())
                {
                    clearNumber_img.setVisibility(View.VISIBLE);
                } else
                {
                    clearNumber_img.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (verif_number.length() > 0 && verif_number.isFocused())
                {
                    clearNumber_img.setVisibility(View.VISIBLE);
                } else
                {
                    clearNumber_img.setVisibility(View.INVISIBLE);
                }
            }
        });
        // A touch down on the name field arms the keyboard listener so the form scrolls once the
        // keyboard appears; returning false lets the EditText still take focus and place the
        // cursor.
        verif_name.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    getSoftKeyboardHeight(scrollView);
                }
                return false;
            }
        });
        // Any touch down on the scroll area hides both keyboards; returning false keeps normal
        // scrolling and child touches working.
        scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    CommonUtils.HideKeyboard(verif_name);//隐藏键盘
                    CommonUtils.HideKeyboard(verif_number);//隐藏键盘
                }
                return false;
            }
        });
        // Focus swaps the border drawable between green and gray and logs when focus is gained;
        // losing focus always hides the clear control.
        verif_name.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    AtLog.w(35, 528, null);
                    if (StringUtil.isNotEmpty(verif_name.getText().toString()))
                    {
                        clearName.setVisibility(View.VISIBLE);
                    }
                    verif_name.setBackgroundResource(R.drawable.green_line_corner);
                } else
                {
                    verif_name.setBackgroundResource(R.drawable.gray_line_corner);
                    clearName.setVisibility(View.INVISIBLE);
                }
            }
        });
        // On blur the number field hides its own keyboard and clears its own focus, besides
        // swapping the border and hiding the clear icon.
        verif_number.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    AtLog.w(35, 529, null);
                    verif_number.setBackgroundResource(R.drawable.green_line_corner);
                    if (StringUtil.isNotEmpty(verif_number.getText().toString()))
                    {
                        clearNumber_img.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    verif_number.hideKeyboard();
                    clearNumber_img.setVisibility(View.INVISIBLE);
                    verif_number.setBackgroundResource(R.drawable.gray_line_corner);
                    verif_number.clearFocus();
                }
            }
        });
    }

    /**
     * Parsed in onCreate from the "isNeedVerifDriver" extra; when true, a type "1" success leads
     * into DriverVerifActivity instead of finishing.
     */
    private boolean mIsNeedVerifDriver = false;//是否需要验证驾照，默认false

    /**
     * Type "1" gets a white header with a divider line and a dark title; every other value gets
     * the scene_head_bkg colour, a white title and a visible verif_statusBars. Both branches use
     * the same back icon.
     */
    private void initStatus()
    {
        if ("1".equals(mVeriftype))
        {
            verif_statusBars.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            title_head.setBackgroundColor(getResources().getColor(R.color.white));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
            verif_linear.setBackgroundColor(getResources().getColor(R.color.white));
            left_button_icon.setImageResource(R.drawable.icons_arrow_grey);//返回样式
            title_back_g.setTextColor(getResources().getColor(R.color.text_black));
        } else
        {
            verif_statusBars.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            title_head.setBackgroundColor(getResources().getColor(R.color.scene_head_bkg));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.scene_head_bkg));
            verif_linear.setBackgroundColor(getResources().getColor(R.color.scene_head_bkg));
            left_button_icon.setImageResource(R.drawable.icons_arrow_grey);
            title_back_g.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Filled from each parsed response on the UI thread and read by finish; both stay empty if no
     * response arrived.
     */
    private String resultResCode = "";
    private String resultResMsg = "";

    /**
     * Every exit reports back with result code 1. errCode is the debug value from
     * ConfigHostUrlActivity when one is set, otherwise the last server code. For example, a debug
     * value of "000000" is returned as errCode and also sets DEBUG_ID_VERIF to "3".
     */
    @Override
    public void finish()
    {
        // Keyboards are hidden before leaving so none stays open over the previous screen.
        CommonUtils.HideKeyboard(verif_name);
        CommonUtils.HideKeyboard(verif_number);

        Intent resultIntent = new Intent();
        if (StringUtil.isNotEmpty(ConfigHostUrlActivity.DEBUG_VALUE))
        {
            resultIntent.putExtra("errCode", ConfigHostUrlActivity.DEBUG_VALUE);
            if (ConfigHostUrlActivity.DEBUG_VALUE.equals("000000"))
            {
                ConfigHostUrlActivity.DEBUG_ID_VERIF = "3";
            }
        } else
            resultIntent.putExtra("errCode", resultResCode);
        resultIntent.putExtra("errMsg", resultResMsg);
        this.setResult(1, resultIntent);
        super.finish();
    }

    /**
     * Applies results on the main thread by message code: 0 is success, 1 is a request failure, 2
     * refreshes the photo preview, and START_CHANGE_BIND_PHONE shows the phone-mismatch dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // Type "1" either continues to the driver step or marks verification passed in
                    // RentCarInfoActivity and the web view activity; type "2" always hands off to
                    // the driver step and closes this screen. Any other type does nothing here.
                    if (mVeriftype.equals("1"))
                    {
                        // 是否需要继续验证驾照
                        if (mIsNeedVerifDriver)
                        {
                            String carCityCode = getIntent().getStringExtra("carCityCode");
                            // Launched for result with START_VERIF_REQUET, so onActivityResult
                            // closes this screen when the driver step returns.
                            DriverVerifActivity.startThisActForResult(IDCardVerifActivity.this, "1", carCityCode, START_VERIF_REQUET);
                        } else
                        {
                            RentCarInfoActivity.VerifStatus = "1";
                            BannerViewTencentActivity.NewVerifStatus = "1";
                            ToastUtil.show("恭喜您认证通过");
                            IDCardVerifActivity.this.finish();
                        }
                    } else if (mVeriftype.equals("2"))
                    {
                        DriverVerifActivity.startThisAct(IDCardVerifActivity.this, "2");
                        IDCardVerifActivity.this.finish();
                    }
                    break;
                case 1:
                    Map<String, String> dict = new HashMap<String, String>();
                    dict.put("messageid", "上传失败，请重试");
                    AtLog.w(35, 789, dict);
                    // The retry button repeats the confirm button's choice, so a stored photo path
                    // means the photo is uploaded again.
                    stTitleMsgData dialogData = new stTitleMsgData(null, null, "上传失败，请重试");
                    stTwoBtnData dialogTwoData = new stTwoBtnData("重新上传", "取消");
                    V460DialogTool.showDialog(IDCardVerifActivity.this, dialogData, null, dialogTwoData, new V460DialogTool.DialogOptCb()
                    {
                        @Override
                        public void onBack()
                        {

                        }

                        @Override
                        public void onConfirm()
                        {
                            if (StringUtil.isNotEmpty(mPicPath))
                            {
                                postPicInfo();//带图的提交
                            } else
                            {
                                postInfo();//不带图的刷数据
                            }

                        }

                        @Override
                        public void onCancel()
                        {

                        }
                    });
                    break;
                case 2:
                    GlideUtils.loadImg(IDCardVerifActivity.this, verif_img, "file://" + mPicPath);
                    verif_describe.setText("您还可以点击照片重新上传");
                    break;
                case START_CHANGE_BIND_PHONE:
                    // obj carries the "resetMobile" value from the response data; confirming the
                    // dialog opens it as an H5 page.
                    final String h5Url = (String) msg.obj;

                    Map<String, String> dict_ = new HashMap<String, String>();
                    dict_.put("messageid", "该账号绑定手机号与身份证号不匹配,是否更换绑定的手机号");
                    AtLog.w(35, 789, dict_);

                    stTitleMsgData twoTitleMsg = new stTitleMsgData("温馨提示", "", "该账号绑定手机号与身份证号不匹配,是否更换绑定的手机号");
                    stTwoBtnData twoBtnData = new stTwoBtnData("是", "取消");

                    V460DialogTool.showDialog(IDCardVerifActivity.this, twoTitleMsg, null, twoBtnData, new V460DialogTool.DialogOptCb()
                    {
                        @Override
                        public void onConfirm()
                        {
                            OpenAutoLinkTool.doOpenH5Act(IDCardVerifActivity.this, null, h5Url, "0", "0");
                        }

                        @Override
                        public void onBack()
                        {

                        }

                        @Override
                        public void onCancel()
                        {

                        }
                    });

                    break;
            }
        }
    };

    //action提交验证
    private void postInfo()
    {
        // Stops early when LoginChecker shows a login prompt, so nothing is sent.
        if (LoginChecker.isNeedShowLoginAlter(this))
        {
            return;
        }
        String nameEdittextStr = verif_name.getText().toString().trim();
        String numberEdittextStr = verif_number.getText().toString().trim();

        // Validates trimmed input: at least 2 name characters, exactly 18 ID characters, and X or
        // x allowed only in the last position. For example, 17 digits followed by X passes, while
        // an x anywhere among the first 17 fails.
        if (nameEdittextStr.equals("") || nameEdittextStr.length() < 2)
        {
            ToastUtil.showShort("请输入正确的姓名");
        } else if (numberEdittextStr.length() != 18)
        {
            ToastUtil.showShort("请输入正确的身份证号");
        } else if (numberEdittextStr.substring(0, 17).contains("x") || numberEdittextStr.substring(0, 17).contains("X"))
        {
            ToastUtil.showShort("请输入正确的身份证号");
        } else
        {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("token", AppMMkvData.getUserMMKV().getToken(this));
            // Name and number are encoded with AtEncodeUtils before sending; the OCR address is
            // added only when non-empty.
            maps.put("encRealName", AtEncodeUtils.encode(nameEdittextStr));
            maps.put("encIdNumber", AtEncodeUtils.encode(numberEdittextStr));
            if (StringUtil.isNotEmpty(idAddr))
            {
                maps.put("address", idAddr);
            }
            // Result codes handed to the service with the request; 200105, 400001, 190006 and
            // 190001 are branched on in the callback below.
            ArrayList<String> lstCode = new ArrayList<String>();
            lstCode.add("share");
            lstCode.add("190001");
            lstCode.add("190006");
            lstCode.add("400001");
            lstCode.add("200105");
            mAutoHttpService.postRequest(emHttpReqAnim.HRA_SMALL_ANIM, "v52/member/verify", maps, true, lstCode, new HttpReqCallback()
            {
                @Override
                public void onResponse(final String valueString)
                {
                    // mActStoped is checked before parsing, so a response arriving after the
                    // screen stopped changes nothing.
                    if (mActStoped)
                    {
                        return;
                    }
                    try
                    {
                        final BaseParser bp = new BaseParser(valueString);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Stored before branching so finish returns the latest code and
                                // message whatever the outcome.
                                resultResCode = bp.resCode;
                                resultResMsg = bp.resMsg;
                                if (bp.isSucessed())
                                {
                                    handler.sendEmptyMessage(0);
                                } else
                                {
                                    // 200105 is routed through the handler with the reset URL;
                                    // every other failure is logged with its message, and only
                                    // 400001, 190006 and 190001 also get a dialog.
                                    if (bp.resCode.equals("200105"))
                                    {
                                        String mobleCode = JsonUtil.getValueOfStr(bp.resData, "resetMobile");
                                        Message msg = new Message();
                                        msg.obj = mobleCode;
                                        msg.what = START_CHANGE_BIND_PHONE;
                                        handler.sendMessage(msg);

                                    } else
                                    {
                                        if (bp.resCode.equals("400001"))
                                        {
                                            showMsg(bp.resMsg);
                                        } else if (bp.resCode.equals("190006") || bp.resCode.equals("190001"))
                                        {
                                            showNewMsg(bp.resMsg, bp.resCode, bp.resData);
                                        }
                                        Map<String, String> dict = new HashMap<String, String>();
                                        dict.put("messageid", bp.resMsg);
                                        AtLog.w(35, 789, dict);
                                    }
                                }
                            }
                        });//end runUi
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse()
                {
                    // handler is nulled in onDestroy, so the failure message is posted only while
                    // the screen is alive.
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onReLoadBtnClick()
                {
                    // A reload from the service's error view resends the text-only request with
                    // the current field values.
                    postInfo();
                }
            });
        }
    }

    //返回400001错误码时给出提示
    public void showMsg(String resMsg)
    {
        // Single-button dialog with the server message and no title; all callbacks are empty, so
        // it only informs.
        stTitleMsgData twoTitleMsg = new stTitleMsgData("", null, resMsg);
        stTwoBtnData twoBtnData = new stTwoBtnData("我知道了", null);
        V460DialogTool.showDialog(this, twoTitleMsg, null, twoBtnData, new V460DialogTool.DialogOptCb()
        {

            @Override
            public void onConfirm()
            {

            }

            @Override
            public void onCancel()
            {

            }

            @Override
            public void onBack()
            {

            }
        });
    }

    /**
     * Shows a vertical two-button dialog for account errors. For 190006, confirm does nothing
     * beyond closing the dialog path; any other code, here 190001, opens LoginActivity for result
     * 4112 on confirm. Cancel opens online support for both codes.
     */
    private void showNewMsg(String resMsg, String resCode, JSONObject resData)
    {
        // 1、190001错误码时，文案切换帐号登录，跳登录页
        // 2、190006错误码时，文案改为重试，点击不跳转登录页。
        String title = "";
        if (TextUtils.equals("190006", resCode))
        {
            title = "重试";
        } else
        {
            title = "切换帐号登录";
        }
        String cancel = "";
        if (TextUtils.equals("190006", resCode))
        {
            cancel = "联系在线客服";
        } else
        {
            cancel = "旧帐号已经停用，联系在线客服";
        }
        V460DialogTool.stTitleMsgData twoTitleImgMsg = new V460DialogTool.stTitleMsgData("", null, resMsg);
        twoTitleImgMsg.setDrawableTopRes(R.drawable.ic_remind);
        // Button labels depend only on resCode; the dialog body is the server message with the
        // remind icon above it.
        stTwoBtnData twoBtnData = new stTwoBtnData(title, cancel, V460DialogTool.emBtnOrientation.VERTICAL);
        V460DialogTool.showDialog(this, twoTitleImgMsg, null, twoBtnData, new V460DialogTool.DialogOptCb()
        {
            @Override
            public void onConfirm()
            {
                // 190006错误码时点击不跳转登录页
                if (TextUtils.equals("190006", resCode))
                {
                    return;
                }
                // Request code 4112 is matched in onActivityResult, where RESULT_OK sends the user
                // to the renter home tab and closes this screen.
                LoginActivity.startThisActForResult(IDCardVerifActivity.this, false, false, 4112);
            }

            @Override
            public void onBack()
            {

            }

            @Override
            public void onCancel()
            {
                // Logs the click, then opens the online support page for either code.
                AtLog.w(35, 780, null);
                AllH5UrlDefine.toWebViewAct(IDCardVerifActivity.this, "在线客服", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
            }
        });


    }

    //拍照提交
    private void postPicInfo()
    {
        // The same login gate as postInfo, so a photo submit without login sends nothing.
        if (LoginChecker.isNeedShowLoginAlter(this))
        {
            return;
        }
        String nameEdittextStr = verif_name.getText().toString().trim();
        String numberEdittextStr = verif_number.getText().toString().trim();

        // The same checks as postInfo, so a photo never bypasses the name and number rules.
        if (nameEdittextStr.equals("") || nameEdittextStr.length() < 2)
        {
            ToastUtil.showShort("请输入正确的姓名");
        } else if (numberEdittextStr.length() != 18)
        {
            ToastUtil.showShort("请输入正确的身份证号");
        } else if (numberEdittextStr.substring(0, 17).contains("x") || numberEdittextStr.substring(0, 17).contains("X"))
        {
            ToastUtil.showShort("请输入正确的身份证号");
        } else
        {
            String token = AppMMkvData.getUserMMKV().getToken(this);

            // The photo request splits its parameters: maps carries token and picKind "2",
            // parammaps carries the encoded identity fields, and the file at mPicPath is passed
            // separately.
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("token", token);
            maps.put("picKind", "2");

            HashMap<String, Object> parammaps = new HashMap<>();
            parammaps.put("token", token);
            parammaps.put("encRealName", AtEncodeUtils.encode(nameEdittextStr));
            parammaps.put("encIdNumber", AtEncodeUtils.encode(numberEdittextStr));
            if (StringUtil.isNotEmpty(idAddr))
            {
                parammaps.put("address", idAddr);
            }

            ArrayList<String> lstCode = new ArrayList<String>();
            lstCode.add("share");
            lstCode.add("190001");
            lstCode.add("190006");
            lstCode.add("400001");
            lstCode.add("200105");
            // Same endpoint and result codes as the text-only request, and the response handling
            // below follows postInfo step for step.
            mAutoHttpService.postRequestWithPic(emHttpReqAnim.HRA_SMALL_ANIM, "v52/member/verify", mPicPath, maps, parammaps, true, lstCode, new HttpReqCallback()
            {
                @Override
                public void onResponse(final String valueString)
                {
                    if (mActStoped)
                    {
                        return;
                    }
                    try
                    {
                        final BaseParser bp = new BaseParser(valueString);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                resultResCode = bp.resCode;
                                resultResMsg = bp.resMsg;
                                if (bp.isSucessed())
                                {
                                    handler.sendEmptyMessage(0);
                                } else
                                {
                                    if (bp.resCode.equals("200105"))
                                    {
                                        String mobleCode = JsonUtil.getValueOfStr(bp.resData, "resetMobile");
                                        Message msg = new Message();
                                        msg.obj = mobleCode;
                                        msg.what = START_CHANGE_BIND_PHONE;
                                        handler.sendMessage(msg);

                                    } else
                                    {
                                        if (bp.resCode.equals("400001"))
                                        {
                                            showMsg(bp.resMsg);
                                        } else if (bp.resCode.equals("190006") || bp.resCode.equals("190001"))
                                        {
                                            showNewMsg(bp.resMsg, bp.resCode, bp.resData);
                                        }
                                        Map<String, String> dict = new HashMap<String, String>();
                                        dict.put("messageid", bp.resMsg);
                                        AtLog.w(35, 789, dict);
                                    }
                                }
                            }
                        });//end runUi
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse()
                {
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onReLoadBtnClick()
                {
                    // Reload resends with the photo, reading mPicPath and the fields again.
                    postPicInfo();
                }
            });
        }
    }

    /**
     * Set only by doOrcImage, whether OCR succeeds or fails; a non-empty value makes confirm send
     * the photo.
     */
    private String mPicPath = "";

    /**
     * Runs OCR on a picked photo under a progress dialog; all handling of the result is posted to
     * the UI thread before touching views or fields.
     */
    private void doOrcImage(final String picPath)
    {
        atProgressDialog.showDialog("正在自动识别证件中，请稍候...");
        mOcrTool.doOrcImage(IDCardVerifActivity.this, "idcard", picPath, new OcrThePhotoInfo.OcrThePhotoInfoCB()
        {
            @Override
            public void callback(Map<String, String> resultInfoMap)
            {
                HandlerUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // If the screen has stopped, only the progress dialog is dismissed, and
                        // mPicPath keeps its previous value.
                        if (mActStoped)
                        {
                            atProgressDialog.dismissDialog();
                            return;
                        }

                        // On failure the fields are cleared but the photo path is still kept, so
                        // the user can type the data by hand and submit it with the photo.
                        if (resultInfoMap == null)
                        {
                            idCardName = "";
                            idCardNo = "";
                            idAddr = "";
                            mPicPath = picPath;
                            setText(idCardName, idCardNo);
                            Map<String, String> dict = new HashMap<String, String>();
                            dict.put("messageid", "若等待时间较长，可直接手工填写证件信息完成信息上传");
                            AtLog.w(35, 789, dict);
                            stTitleMsgData dialogData = new stTitleMsgData("识别失败", null, "若等待时间较长，可直接手工填写证件信息完成信息上传");
                            stTwoBtnData dialogTwoData = new stTwoBtnData("我知道了", null);
                            V460DialogTool.showDialog(IDCardVerifActivity.this, dialogData, null, dialogTwoData, new V460DialogTool.DialogOptCb()
                            {
                                @Override
                                public void onBack()
                                {

                                }

                                @Override
                                public void onConfirm()
                                {

                                }

                                @Override
                                public void onCancel()
                                {

                                }
                            });
                        } else
                        {
                            // Map keys "name", "id_number" and "id_address" fill the fields; a
                            // missing key yields null from the map.
                            idCardName = resultInfoMap.get("name");
                            idCardNo = resultInfoMap.get("id_number");
                            idAddr = resultInfoMap.get("id_address");
                            mPicPath = picPath;
                            setText(idCardName, idCardNo);

                        }
                        // Dismissed on both the success and failure paths after the fields are
                        // set.
                        atProgressDialog.dismissDialog();
                    }
                });//end runUi
            }
        });
    }

    /**
     * Last OCR values; idAddr is the only one read later, by both submit methods as "address".
     */
    private String idCardNo = "";
    private String idCardName = "";
    private String idAddr = "";

    /**
     * Writing the fields fires the watchers, so the confirm button state updates itself. The
     * cursor moves to the end only when the length is within the limit TextLenthUtils reports for
     * that field. The preview refresh arrives 200 ms later as message 2, and the camera prompt is
     * hidden.
     */
    private void setText(String name, String number)
    {
        if (StringUtil.isNotEmpty(name))
        {
            verif_name.setText(name);
            if (verif_name.getText().toString().length() <= TextLenthUtils.getMaxLength(verif_name))
            {
                verif_name.setSelection(verif_name.getText().toString().length());
            }
        } else
        {
            verif_name.setText("");
        }
        if (StringUtil.isNotEmpty(number))
        {
            verif_number.setText(number);
            if (verif_number.getText().toString().length() <= TextLenthUtils.getMaxLength(verif_number))
            {
                verif_number.setSelection(verif_number.getText().toString().length());
            }
        } else
        {
            verif_number.setText("");
        }
        //刷新页面
        handler.sendEmptyMessageDelayed(2, 200);
        verif_camera_layout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes pending messages such as the delayed preview refresh, then nulls handler, which
        // the error callbacks check before posting.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    //拍照后回掉
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the driver step closes this screen, whatever its result code.
        if (requestCode == START_VERIF_REQUET)
        {
            IDCardVerifActivity.this.finish();
            return;
        } else if (requestCode == 4112 && resultCode == Activity.RESULT_OK)
        {
            // Reached after re-login from the 190001 dialog; the user goes to the renter home tab
            // and this screen closes.
            AppMMkvData.getUserMMKV();
            //回到主页
            AppMainActivity.startThisAct(this, 0, emNavTabIndex.PAGE_RENTER_HOME, false);
            finish();
        } else
        {
            // Every other request goes to the photo dialog, which reports the chosen image path
            // through menuOnClick; only a non-empty path starts OCR.
            mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB()
            {
                @Override
                public void menuOnClick(String eventType)
                {
                    if (StringUtil.isNotEmpty(eventType))
                    {
                        doOrcImage(eventType);
                    }
                }
            }, requestCode, resultCode, data);
        }
    }


    /***********************************************
     * 控制确认按钮的状态
     ***********************************************/
    private void btnEnable(boolean isEnable)
    {
        // The two states differ in text colour, background drawable and the enabled flag, so the
        // disabled button ignores clicks as well as looking faded.
        if (isEnable)
        {
            verif_confirm.setTextColor(getResources().getColor(R.color.side_menu_bg_white));
            verif_confirm.setBackgroundResource(R.drawable.v600_dlg_green_pressed);
            verif_confirm.setEnabled(true);
        } else
        {
            verif_confirm.setTextColor(getResources().getColor(R.color.white_alpha_50));
            verif_confirm.setBackgroundResource(R.drawable.v600_dlg_green_disable);
            verif_confirm.setEnabled(false);
        }
    }

    private void getData()
    {
        // Loads tip content for pageSrc "1" with the large loading animation; errors and reload
        // clicks are ignored, so the tip area keeps its layout default.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("token", UserMMKV.getInstance().getToken());
        maps.put("pageSrc", "1");
        mAutoHttpService.getRequest(emHttpReqAnim.HRA_BIG_ANIM, "v66/pageTip/getTips", maps, true, null, new HttpReqCallback()
        {
            @Override
            public void onResponse(String valueString)
            {
                // Parsed on the callback thread, then shown on the UI thread.
                final IDVerifyTipsParser idVerifyTipsParser = new IDVerifyTipsParser(valueString);
                HandlerUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showTipsView(idVerifyTipsParser);
                    }
                });
            }

            @Override
            public void onErrorResponse()
            {
            }

            @Override
            public void onReLoadBtnClick()
            {
            }
        });
    }

    /**
     * 展示提醒的提示文案
     */
    private void showTipsView(IDVerifyTipsParser idVerifyTipsParser)
    {
        // Hidden when the request failed or returned nothing; otherwise the title is set and one
        // TextView per tip is appended after the existing children, in list order.
        if (!idVerifyTipsParser.isSucessed() || !idVerifyTipsParser.haveData())
        {
            tip_ll.setVisibility(View.GONE);
            return;
        }
        tip_ll.setVisibility(View.VISIBLE);

        tip_title.setText(idVerifyTipsParser.title);

        for (int i = 0; i < idVerifyTipsParser.verifyTipsList.size(); i++)
        {
            tip_ll.addView(createText(idVerifyTipsParser.verifyTipsList.get(i)));
        }

    }

    private TextView createText(final IDVerifyTipsParser.stVerifyTip tip)
    {
        // Builds one tip line at 12 sp with an 8 dp top margin. Type "2" turns clickText into a
        // clickable span inside tipContent; any other type shows tipContent as plain text.
        TextView contentTv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.Dp2Px(this, 8);
        contentTv.setLayoutParams(params);
        contentTv.setLineSpacing(1.1f, 1.1f);
        contentTv.setTextSize(12);
        contentTv.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c5a));
        // type 为 2 时为文字+链接
        if ("2".equals(tip.type))
        {
            MySpannableString str1 = new MySpannableString(tip.tipContent);
            List<MySpannableString.MyClickableSpan> spanList1 = new ArrayList<>();
            int color = ContextCompat.getColor(this, R.color.green_b_v60);
            MySpannableString.MyClickableSpan clickSpan = new MySpannableString.MyClickableSpan(this, tip.clickText, null, color);
            clickSpan.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick()
            {
                @Override
                public void onClick()
                {
                    // 点击类型 1.跳转文档 2.拉起通讯录添加联系人 其他.设置拉起推送
                    if ("1".equals(tip.clickType))
                    {
                        stH5Para h5Para = new stH5Para(tip.goUrl);
                        BannerViewTencentActivity.startThisAct(IDCardVerifActivity.this, h5Para);
                    } else if ("2".equals(tip.clickType))
                    {
                        // The contacts and notification branches both log the action and the
                        // member number before acting.
                        Map<String, String> dict = new HashMap<String, String>();
                        dict.put("action", "通信录");
                        dict.put("memNo", UserMMKV.getInstance().getMemNo());
                        AtLog.w(35, 1008, dict);

                        AddContactUtils.syncAndWritePhone(IDCardVerifActivity.this, mAutoHttpService);
                    } else
                    {
                        Map<String, String> dict = new HashMap<String, String>();
                        dict.put("action", "推送");
                        dict.put("memNo", UserMMKV.getInstance().getMemNo());
                        AtLog.w(35, 1008, dict);

                        NotificationUtils.goSetting(IDCardVerifActivity.this);
                    }
                }
            });
            spanList1.add(clickSpan);
            // The span list is applied to the TextView by MySpannableString, which also sets its
            // text.
            str1.setText(contentTv, spanList1);
        } else
        {
            contentTv.setText(tip.tipContent);
        }
        return contentTv;
    }
}
