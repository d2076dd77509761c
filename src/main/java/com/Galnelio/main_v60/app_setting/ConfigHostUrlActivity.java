/*
 * A debug screen for switching the server environment: the tester picks a preset or custom entry
 * in a radio group, sees or edits its four URLs, and applies it; the same screen hosts many test
 * hooks. Entry goes through gotoSwitchConfig, which opens the screen only when a debug lock file
 * exists and the caller is tapped quickly enough. onCreate inflates and injects the views, then
 * initView wires every listener and checks the radio for the current config, which fills the URL
 * fields. Tapping confirm runs do_confirm to store the chosen config and then resyncs the global
 * URL config. The static tap counters are shared by every caller of gotoSwitchConfig, and
 * mImagePiclWidgetCb carries the photo-pick result from onActivityResult back to the callback that
 * doPicChooseTest set up.
 */
package com.Galnelio.main_v60.app_setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.Galnelio.AppConfig.ApplicationConfig;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.calendar.CalendarReminderUtils;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.image_waterMark.ImageWaterMark;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.notify_utils.MyNotificationUtil;
import com.Galnelio.framework.notify_utils.channel.JPushNotifyChannel;
import com.Galnelio.framework.notify_utils.channel.OrderNotifyChannel;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.order.OrderSupplementActivity;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.migrate.MigrateRouter;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.InviteDialog;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.model.TextMessage;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.v470_message.utils.IMPushUtil;
import com.Galnelio.widget.MyLog;
import com.cytavel.nettest.HbNetTestActivity;
import com.cytavel.nettest.env.HbEnvManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.Calendar;

/**
 * 用于切换配置静态服务器Url
 */
public class ConfigHostUrlActivity extends BaseActivity {
    private View rootView;
    private LayoutInflater inflater;

    //配置使能控制
    private static int countConfigShow = 0;
    /**
     * Start of the current tap window in milliseconds. It is static so taps are counted across
     * calls from any activity, and it is only moved when a tap falls outside the window.
     */
    private static long countConfigTime = 0;
    /**
     * Number of in-window taps needed before the screen opens.
     */
    private static int mCfgClickEnableVal = 3;
    /**
     * Set to "000001" by the jingdong button and shown, together with DEBUG_ID_VERIF, in the label
     * written by updateEnableStatus.
     */
    public static String DEBUG_VALUE;
    public static String DEBUG_ID_VERIF;

    //返回按钮
    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;
    @ViewInject(R.id.app_info)
    private TextView app_info;

    /**
     * Passed as it is to ImageWaterMark.mark in doPicChooseTest.
     */
    private AtLocationUtils.stLocationData mLocationData;

    // 选择radio后，打开编辑文本框去编辑相关URL；
    @ViewInject(R.id.editAppServerAddr)
    private EditText editAppServerAddr;
    @ViewInject(R.id.editWebAddr)
    private EditText editWebAddr;
    @ViewInject(R.id.editNewH5Addr)
    private EditText editNewH5Addr;
    @ViewInject(R.id.editLogServerURL)
    private EditText editLogServerURL;

    /**
     * True only while radioOther is checked; the radio listener flips it together with the
     * editability of the four URL fields.
     */
    boolean edtStatusEnable = false;

    //设置当前的环境
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.radioUAT)
    private RadioButton radioUAT;

    @ViewInject(R.id.radioRELEASE)
    private RadioButton radioRELEASE;

    @ViewInject(R.id.radio205)
    private RadioButton radio205;

    @ViewInject(R.id.radio127)
    private RadioButton radio127;

    @ViewInject(R.id.radio207)
    private RadioButton radio207;

    @ViewInject(R.id.radioTest4)
    private RadioButton radioTest4;

    @ViewInject(R.id.radioTest5)
    private RadioButton radioTest5;

    @ViewInject(R.id.radiotest6)
    private RadioButton radiotest6;

    @ViewInject(R.id.radiotest7)
    private RadioButton radiotest7;

    @ViewInject(R.id.radiotest9)
    private RadioButton radiotest9;


    @ViewInject(R.id.fat1)
    private RadioButton radiofat1;

    @ViewInject(R.id.fat2)
    private RadioButton radiofat2;

    @ViewInject(R.id.fat3)
    private RadioButton radiofat3;

    @ViewInject(R.id.fat4)
    private RadioButton radiofat4;

    @ViewInject(R.id.radioOther)
    private RadioButton radioOther;

    //ABTEST
    @ViewInject(R.id.abTest_A)
    private CheckBox abTest_A;

    @ViewInject(R.id.abTest_B)
    private CheckBox abTest_B;

    @ViewInject(R.id.abTest_C)
    private CheckBox abTest_C;

    @ViewInject(R.id.closeWebLogin)
    private CheckBox closeWebLogin;

    @ViewInject(R.id.closeHomePage)
    private CheckBox closeHomePage;

    // h5页面跳转输入框
    @ViewInject(R.id.H5_Test_Jump)
    private Button H5_Test_JumpBtn;
    @ViewInject(R.id.m_zhan_Jump)
    private Button m_zhan_JumpBtn;
    @ViewInject(R.id.jingdong)
    private Button jingdongBtn;
    @ViewInject(R.id.other)
    private Button otherBtn;
    @ViewInject(R.id.h5_url)
    private EditText h5_url;


    @ViewInject(R.id.enableWbDebug)
    private CheckBox enableWbDebug;

    @ViewInject(R.id.h5_tool_switch)
    private CheckBox h5_tool_switch;

    @ViewInject(R.id.h5_tool_layout)
    private View h5_tool_layout;

    @ViewInject(R.id.currentBETimeValue)
    private TextView currentBETimeValue;

    @ViewInject(R.id.forceBeginTime)
    private TextView forceBeginTime;

    @ViewInject(R.id.forceBeginTimeValue)
    private TextView forceBeginTimeValue;

    @ViewInject(R.id.addRili)
    private View addRili;

    @ViewInject(R.id.delRili)
    private View delRili;

    @ViewInject(R.id.imTest)
    private View imTest;

    @ViewInject(R.id.picTest)
    private View picTest;

    // 待办迁移专项：状态切换
    @ViewInject(R.id.migDebugSettle)
    private View migDebugSettle;
    @ViewInject(R.id.migDebugEquity)
    private View migDebugEquity;
    @ViewInject(R.id.migDebugClear)
    private View migDebugClear;
    @ViewInject(R.id.migDebugBizPlan)
    private View migDebugBizPlan;

    /**
     * Built on rootView in onCreate and passed to GlobalUrlConfig.syncDataBase when the config is
     * confirmed.
     */
    private AutoHttpService mAutoHttpService;

    // 可以接受jsBridge的回调，(通过子Activity返回结果回调到父Activity后，父Activity调用回调进行返回结果的处理)
    public AtzucheJsInterface.ImagePiclWidgetCb mImagePiclWidgetCb = null;

    /**
     * 存在debug lock文件时，短时间内连续点击达到门限次数，跳转到切换环境界面；
     *
     */
    public static void gotoSwitchConfig(Activity activity) {
        //判断 是否创建了 locked文件，没有创建则退出
        File locked = new File(AtCacheDir.getDebugLockPath1());
        // Either of the two lock files is enough to enable the tap gesture; with neither present
        // every call returns at once and the counters are left as they are.
        File locked2 = new File(AtCacheDir.getDebugLockPath2());
        boolean isEnable = false;
        if (locked.exists() || locked2.exists()) {
            isEnable = true;
        }
        if (isEnable == false) return;

        //点击3次，显示窗口设置环境
        long curMillis = System.currentTimeMillis();
        // The window is measured from the tap that opened it, not from the last tap. Trace: the
        // first tap falls outside the window and resets the count to 0, and taps 2, 3 and 4 within
        // 4000 ms of it bring the count to 1, 2 and 3, so the fourth tap opens the screen.
        if ((curMillis - countConfigTime) < 4000L) {
            countConfigShow++;
            MyLog.e("dbg11", "dbg11, countConfigShow = " + countConfigShow);
            //超过点击门限值，则显示
            if (countConfigShow >= mCfgClickEnableVal) {
                // Only the count is reset here, not countConfigTime, so three more taps inside the
                // same 4 s window would open the screen again.
                countConfigShow = 0;
                MyLog.e("dbg11", "dbg11, start ConfigHostUrlActivity------");
                ConfigHostUrlActivity.startThisAct(activity);
            }
        } else {
            MyLog.e("dbg11", "dbg11, reset countConfigShow");
            // A tap outside the window starts a new window and does not itself count toward the
            // threshold.
            countConfigTime = curMillis;//更新时间戳
            countConfigShow = 0;
        }
    }

    /**
     * Plain explicit intent with no extras; all state is read from the shared config when the
     * screen is created.
     */
    public static void startThisAct(Activity activity) {
        activity.startActivity(new Intent(activity, ConfigHostUrlActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so that the layout becomes the content view as a whole.
        rootView = inflater.inflate(R.layout.config_host_url, null);
        setContentView(rootView);
        // Must run before any @ViewInject field or @OnClick handler is used; initView,
        // addHelloEnvSwitchEntry and the h5_url setup below all depend on it.
        ViewUtils.inject(this, rootView);
        // 设置状态栏颜色
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        // Needs rootView, so it is created after inflation; confirm uses it later.
        mAutoHttpService = new AutoHttpService(rootView);

        // The back button is hidden, so the left_button case in onClick is not reachable through
        // it.
        left_button.setVisibility(View.GONE);
        title_back_b.setText("调试环境配置");

        String version = AtzucheReleaseSwitch.getApplicationConfig().getVersionString();
        String log = AtzucheReleaseSwitch.isShowRespLog() ? "日志已开启" : "日志关闭";

        // Shows the version string, sub version and version code, whether response logging is on,
        // and the channel id, on two lines.
        app_info.setText("当前版本号：v" + version + GalnelioApplication.sub_versionName + "  c" + GalnelioApplication.getAppContext().getVersionCode() + "\n" + log + "    AppChannelId = " + GalnelioApplication.AppChannelId);


        // initView checks the radio for the current environment, and that triggers fillAllUrl, so
        // the URL fields are filled before the screen first draws.
        initView();

        // Runs after initView and inserts its block directly below app_info.
        addHelloEnvSwitchEntry();

        // Restores the last URL saved by doH5Jump under the same key.
        String input_url = SPHelp.getInstance().getStringValue("CHUA_input_url");
        h5_url.setText(input_url);
        h5_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action does the same as the H5Jump button; returning true
                // consumes the event, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doH5Jump();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 哈喽组件：环境切换入口（切换后需重启 App 生效）。
     */
    private void addHelloEnvSwitchEntry() {
        // Builds its views in code and inserts them into the layout; any failure is caught below
        // so the rest of the screen still works.
        try {
            View anchor = findViewById(R.id.app_info);
            // The block is inserted by child index, which needs app_info to sit directly in a
            // LinearLayout; otherwise nothing is added.
            if (anchor == null || !(anchor.getParent() instanceof LinearLayout)) return;
            LinearLayout parent = (LinearLayout) anchor.getParent();
            // Index just after app_info, so the new block appears directly beneath it.
            int idx = parent.indexOfChild(anchor) + 1;
            // Converts 8 dp to pixels, e.g. a density of 3.0 gives 24 px of padding on each side.
            int pad = (int) (getResources().getDisplayMetrics().density * 8.0F);

            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, pad);

            Button testBtn = new Button(this);
            testBtn.setText("哈喽组件测试中心");
            testBtn.setAllCaps(false);
            testBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    startActivity(new Intent(ConfigHostUrlActivity.this, HbNetTestActivity.class));
                }
            });
            box.addView(testBtn);

            TextView title = new TextView(this);
            title.setText("—— 哈喽环境切换(网关/UBT/allpay，切后重启生效) ——");
            title.setTextColor(0xFF0072FF);
            title.setTextSize(13);
            box.addView(title);

            // Final so that each environment button's listener can update this label after a
            // switch.
            final TextView cur = new TextView(this);
            cur.setText("当前哈喽环境: " + HbEnvManager.getEnv(this));
            cur.setTextSize(13);
            box.addView(cur);

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // One button per entry in HbEnvManager.COMMON, labelled in upper case.
            for (final String e : HbEnvManager.COMMON) {
                Button b = new Button(this);
                b.setText(e.toUpperCase());
                b.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Stores the choice through HbEnvManager; the label and toast say the
                        // change applies only after an app restart, so nothing is reloaded here.
                        HbEnvManager.setEnv(ConfigHostUrlActivity.this, e);
                        cur.setText("当前哈喽环境: " + e + " (需重启App生效)");
                        ToastUtil.showShort("已切哈喽环境: " + e + "，重启后 UBT/网关/allpay 生效");
                    }
                });
                // Zero width with weight 1 gives every environment button an equal share of the
                // row.
                row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            box.addView(row);

            parent.addView(box, idx);
        } catch (Throwable t) {
            MyLog.e("AtStartup", "addHelloEnvSwitchEntry failed: " + Log.getStackTraceString(t));
        }
    }

    /**
     * 初始化各部件
     */
    private void initView() {
        // Sets the debug button labels before anything else; onClick sets them again on every tap.
        modBtnName();

        // Registered before the current config is checked below, so the initial setChecked call
        // already fills the URL fields.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The custom entry makes all four URL fields editable and fills them from the
                // stored custom config as a starting point.
                if (checkedId == R.id.radioOther) {
                    //设置编辑URL可用
                    enableEdit(editAppServerAddr);
                    enableEdit(editWebAddr);
                    enableEdit(editNewH5Addr);
                    enableEdit(editLogServerURL);

                    //默认设置编辑框当前的ip
                    fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Custom);

                    edtStatusEnable = true;
                } else {
                    // Any preset locks the fields; their text still shows the preset URLs written
                    // by fillAllUrl but cannot be edited.
                    disableEdit(editAppServerAddr);
                    disableEdit(editWebAddr);
                    disableEdit(editNewH5Addr);
                    disableEdit(editLogServerURL);
                    edtStatusEnable = false;

                    // Each preset radio maps to one emCfg value; an id not listed here leaves the
                    // fields as they were.
                    if (checkedId == R.id.radioRELEASE) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Release);
                    } else if (checkedId == R.id.radioTest4) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Test4);
                    } else if (checkedId == R.id.radioTest5) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Test5);
                    } else if (checkedId == R.id.radioUAT) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_UAT);
                    } else if (checkedId == R.id.radio205) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_205);
                    } else if (checkedId == R.id.radio127) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_127);
                    } else if (checkedId == R.id.radio207) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_207);
                    } else if (checkedId == R.id.radiotest6) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Test6);
                    } else if (checkedId == R.id.radiotest7) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Test7);
                    } else if (checkedId == R.id.radiotest9) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_Test9);
                    }
                    else if (checkedId == R.id.fat1) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_fat1);
                    } else if (checkedId == R.id.fat2) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_fat2);
                    } else if (checkedId == R.id.fat3) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_fat3);
                    } else if (checkedId == R.id.fat4) {
                        fillAllUrl(AtzucheReleaseSwitch.emCfg.cfg_fat4);
                    }
                }

            }
        });

        //根据已支持的环境配置初始化 radio 按钮状态
        int cfgId = AtzucheReleaseSwitch.getApplicationConfig().getCfgId().value();
        if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Release.value()) {
            // In a RadioGroup the later setChecked wins, so radioRELEASE ends up checked and the
            // listener above runs for both in turn.
            radio205.setChecked(true);
            radioRELEASE.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Test4.value()) {
            radioTest4.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Test5.value()) {
            radioTest5.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_UAT.value()) {
            radioUAT.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_205.value()) {
            radio205.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_127.value()) {
            radio127.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_207.value()) {
            radio207.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Test6.value()) {
            radiotest6.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Test7.value()) {
            radiotest7.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Test9.value()) {
            radiotest9.setChecked(true);
        }else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_fat1.value()) {
            radiofat1.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_fat2.value()) {
            radiofat2.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_fat3.value()) {
            radiofat3.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_fat4.value()) {
            radiofat4.setChecked(true);
        } else if (cfgId == AtzucheReleaseSwitch.emCfg.cfg_Custom.value()) {
            radioOther.setChecked(true);
        } else {
            // No radio is checked in this case, so the URL fields stay empty until the tester
            // picks one.
            ToastUtil.showLong("无法获取当前配置状态");
        }


        // Set before the listeners below are attached, so restoring the state does not call
        // setSuperABTest.
        if (GlobalABTest.isTestA(GlobalABTest.emPageKeyOfABTest.PK_Default)) {
            abTest_A.setChecked(true);
            abTest_B.setChecked(false);
        } else {
            abTest_B.setChecked(true);
        }

        // The three boxes act as a single choice: checking one unchecks the others. Those uncheck
        // events reach their own listeners with isChecked false and do nothing, so only the box
        // just checked writes a value.
        abTest_A.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    abTest_B.setChecked(false);
                    abTest_C.setChecked(false);
                    // Unchecking a box directly leaves none checked and writes nothing, so the
                    // last stored value stays.
                    GlobalABTest.setSuperABTest("superA");
                }
            }
        });

        abTest_B.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    abTest_A.setChecked(false);
                    abTest_C.setChecked(false);
                    GlobalABTest.setSuperABTest("superB.");
                }
            }
        });

        abTest_C.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    abTest_A.setChecked(false);
                    abTest_B.setChecked(false);
                    //无参数
                    GlobalABTest.setSuperABTest("");
                }
            }
        });

        // Restored before the listener is attached, so loading the stored value does not write it
        // back.
        boolean isCloseWebLogin = SPHelp.getInstance().getBooleanValue("isCloseWebLogin", false);
        closeWebLogin.setChecked(isCloseWebLogin);
        closeWebLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPHelp.getInstance().setBooleanValue("isCloseWebLogin", isChecked);
            }
        });

        // Same pattern under the key isCloseCheckSpVideoMax.
        boolean isCloseHomePage = SPHelp.getInstance().getBooleanValue("isCloseCheckSpVideoMax", false);
        closeHomePage.setChecked(isCloseHomePage);
        closeHomePage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPHelp.getInstance().setBooleanValue("isCloseCheckSpVideoMax", isChecked);
            }
        });

        // Snapshot of the global start and end time; the end value shown later always comes from
        // this snapshot.
        String[] timeBE = new String[2];
        timeBE[0] = FiltDataManager.getInstance("U003").getData().timeModel.getStartTime();
        timeBE[1] = FiltDataManager.getInstance("U003").getData().timeModel.getEndTime();
        currentBETimeValue.setText("当前全局时间：" + timeBE[0] + " - " + timeBE[1]);

        // Opens a date picker first and then a time picker, both starting from the current moment
        // when tapped.
        forceBeginTimeValue.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(ConfigHostUrlActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                        // Hour and minute come from the Calendar taken at tap time, not from the
                        // chosen date.
                        final int home = calendar.get(Calendar.HOUR_OF_DAY);
                        final int min = calendar.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(ConfigHostUrlActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Builds a 14-character year-month-day-hour-minute-second string;
                                // the picker's month is 0-based, hence month + 1, and seconds are
                                // always "00".
                                final String selectDate = "" + year + DateUtils.formatXX(month + 1) + DateUtils.formatXX(dayOfMonth) + DateUtils.formatXX(hourOfDay) + DateUtils.formatXX(minute) + "00";
                                forceBeginTimeValue.setText(selectDate);
                                // 强制修改全局时间
                                FiltDataManager.getInstance("U003").getData().timeModel.setStartTime(selectDate);

                                currentBETimeValue.setText("当前全局时间：" + selectDate + " - " + timeBE[1]);
                            }
                        }, home, min, true);
                        timePickerDialog.show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Shows or hides the H5 tool block; it is not restored on entry, so the block's initial
        // visibility comes from the layout.
        h5_tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    h5_tool_layout.setVisibility(View.VISIBLE);
                } else {
                    h5_tool_layout.setVisibility(View.GONE);
                }
            }
        });


        // Reflects and toggles the stored web view debug flag through AtzucheReleaseSwitch.
        enableWbDebug.setChecked(AtzucheReleaseSwitch.getWebViewDebug());
        enableWbDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AtzucheReleaseSwitch.setWebViewDebug(isChecked);
            }
        });


        // The input fields are looked up on each tap, so the values typed at that moment are used.
        addRili.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                final EditText RL_beginTime = findViewById(R.id.RL_beginTime);
                final EditText RL_endTime = findViewById(R.id.RL_endTime);
                final EditText RL_preMin = findViewById(R.id.RL_preMin);
                final CheckBox isAllDayCheckbox = findViewById(R.id.isAllDayCheckbox);
                final String reminderBeginTime = RL_beginTime.getText().toString().trim();
                final String reminderEndTime = RL_endTime.getText().toString().trim();
                // Both times must be exactly 14 characters after trimming; an empty or
                // other-length value shows which field is wrong and adds no event.
                if (StringUtil.isEmpty(reminderBeginTime) || reminderBeginTime.length() != 14) {
                    ToastUtil.show("开始时间错误: " + reminderBeginTime);
                } else if (StringUtil.isEmpty(reminderEndTime) || reminderEndTime.length() != 14) {
                    ToastUtil.show("结束时间错误: " + reminderEndTime);
                } else {
                    boolean isAllDay = isAllDayCheckbox.isChecked();
                    // The reminder minutes string is passed on trimmed but not checked.
                    String preMinStr = RL_preMin.getText().toString().trim();
                    CalendarReminderUtils.addCalendarEvent(ConfigHostUrlActivity.this, "今天请假", "描述：今天请假，一起出去吃烧烤", isAllDay, reminderBeginTime,
                            reminderEndTime, preMinStr, new CalendarReminderUtils.AddCalendarResultCb() {
                                @Override
                                public void addSucess() {
                                    // The toast repeats the times exactly as typed.
                                    ToastUtil.show("添加日历提醒事件成功: " + reminderBeginTime + "--" + reminderEndTime);
                                }

                                @Override
                                public void addFailed() {

                                }
                            });
                }
            }
        });

        // Looks up the test event by the same title used when adding it; the toast follows the
        // call without using any result from it.
        delRili.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CalendarReminderUtils.check(ConfigHostUrlActivity.this, "今天请假");
                ToastUtil.show("检查日历提醒事件成功");
            }
        });


        // Opens the order supplement screen with an empty argument.
        imTest.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                OrderSupplementActivity.startThisAct(ConfigHostUrlActivity.this, "");
            }
        });

        // Opens an app store details page through an ACTION_VIEW intent.
        picTest.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.jianshuiai.jigongshi&referrer=1001"));
                startActivity(goToMarket);
            }
        });

        // 待办迁移调试：本地状态设为「清偿待确认」
        migDebugSettle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Settle status 1 with equity status 0, plus the force-route mark, so the home
                // page routes to the settle flow the next time it is shown.
                AppMMkvData.getUserMMKV().setMigrateSettleStatus(1);
                AppMMkvData.getUserMMKV().setMigrateEquityStatus(0);
                MigrateRouter.markDebugForceRoute();
                ToastUtil.show("已设为：清偿待确认，返回首页生效");
            }
        });

        // 待办迁移调试：本地状态设为「历史权益未确认」
        migDebugEquity.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The reverse of the settle case: only the equity status is set, again with the
                // force-route mark.
                AppMMkvData.getUserMMKV().setMigrateSettleStatus(0);
                AppMMkvData.getUserMMKV().setMigrateEquityStatus(1);
                MigrateRouter.markDebugForceRoute();
                ToastUtil.show("已设为：历史权益未确认，返回首页生效");
            }
        });

        // 待办迁移调试：清空迁移状态
        migDebugClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Resets all three migration statuses, including rent plan, and does not set the
                // force-route mark.
                AppMMkvData.getUserMMKV().setMigrateSettleStatus(0);
                AppMMkvData.getUserMMKV().setMigrateEquityStatus(0);
                AppMMkvData.getUserMMKV().setMigrateRentPlanStatus(0);
                ToastUtil.show("已清空迁移状态");
            }
        });

        // 待办迁移调试：直达新业务方案 H5
        migDebugBizPlan.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the business plan H5 page built by MigrateH5Urls.
                BannerViewTencentActivity.startThisAct(ConfigHostUrlActivity.this,
                        new stH5Para(MigrateH5Urls.bizPlan()));
            }
        });
    }


    /**
     * 设置按钮的名称，用于自己区别
     */
    private void modBtnName() {
        // Relabels four reused layout buttons so their test purpose is visible on screen.
        H5_Test_JumpBtn.setText("fat1.carshare.example 工具测试页");
        m_zhan_JumpBtn.setText("王小明测试");
        jingdongBtn.setText("返回值为验证未通过");
        otherBtn.setText("返回值为验证通过");
    }

    /**
     * Bound to these ids by ViewUtils.inject in onCreate; other views use listeners set in
     * initView.
     */
    @OnClick({R.id.radioConfirm, R.id.H5_Test_Jump, R.id.left_button, R.id.m_zhan_Jump, R.id.jingdong, R.id.H5Jump, R.id.other})
    public void onClick(View v) {
        // Called on every tap, so the labels are rewritten before each action.
        modBtnName();
        switch (v.getId()) {
            case R.id.left_button:
                // Only warns; changes are saved solely through confirm.
                ToastUtil.showShort("返回不会保存修改！！");
                break;
            case R.id.radioConfirm:
                confirm();
                break;
            case R.id.jingdong:
                // Updates the static debug value and shows it in the web debug box's label.
                DEBUG_VALUE = "000001";
                updateEnableStatus();
                break;
            case R.id.other:
                test();
                break;
            case R.id.H5Jump:
                doH5Jump();
                break;
            case R.id.H5_Test_Jump:
                modBtnName();
            {
                // Opens a fixed H5 test page in the web view screen.
                BannerViewTencentActivity.startThisAct(ConfigHostUrlActivity.this,
                        new stH5Para("http://fat1.carshare.example/m/atjsbridge"));
            }
            break;
            case R.id.m_zhan_Jump:
                // h5 测试 用M站
                BannerViewTencentActivity.startThisAct(ConfigHostUrlActivity.this,
                        new stH5Para("", "http://203.0.113.20:3000/m/about/followOfficialAccounts?userType=owner?isHiddenNavi=1"));
            break;


            default:
                break;
        }
    }

    /**
     * Replaces the web debug checkbox label with both static values; string concatenation shows an
     * unset value as "null".
     */
    private void updateEnableStatus() {
        enableWbDebug.setText("authResultFake = " + DEBUG_ID_VERIF + "; IdV-Act-back = " + DEBUG_VALUE);
    }

    private void testNotify1() {
        // Builds a notification on channel id 2 that opens the message list.
        JPushNotifyChannel channel = new JPushNotifyChannel(2, "jPushNotifyChannel", "测试文案内容123456");
        Intent intent = new Intent();
        Class<?> myclz = MessageListActivity.class;
        intent.setClass(GalnelioApplication.getAppContext(), myclz);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyNotificationUtil.getInstance().showNotify(channel, intent, -1);
    }

    private void testNotify2() {
        // Same as testNotify1 but on the order channel with id 3.
        OrderNotifyChannel channel = new OrderNotifyChannel(3, "orderNotifyChannel", "测试文案内容123456");
        Intent intent = new Intent();
        Class<?> myclz = MessageListActivity.class;
        intent.setClass(GalnelioApplication.getAppContext(), myclz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyNotificationUtil.getInstance().showNotify(channel, intent, -1);
    }

    private void testNotify_im() {
        // Sends a fixed text message through the IM push path.
        TextMessage msg = new TextMessage("heell--001");
        IMPushUtil.getInstance().PushNotify(msg.get());
    }

    private void doH5Jump() {
        String url = h5_url.getText().toString();
        // Removes every space character anywhere in the URL, not only at the ends.
        url = url.replaceAll(" ", "");

        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }

        // Stores the normalized URL so onCreate can put it back in the field next time.
        SPHelp.getInstance().setStirngValue("CHUA_input_url", url);
        BannerViewTencentActivity.startThisAct(ConfigHostUrlActivity.this,
                new stH5Para("", url));
    }


    private void confirm() {
        // Stores the new config first so that the sync below works against the environment just
        // chosen.
        do_confirm();

        //更新配置信息
        GlobalUrlConfig.getInstance().syncDataBase(mAutoHttpService, null, true);
    }

    private void do_confirm() {
        Context context = this.getBaseContext();
        // If no radio is checked the id is -1 and no branch stores a config, but logging, IM
        // logout and the success toast below still run.
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == R.id.radioRELEASE) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Release, null, context);

        } else if (id == R.id.radioTest4) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Test4, null, context);

        } else if (id == R.id.radioTest5) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Test5, null, context);

        } else if (id == R.id.radioUAT) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_UAT, null, context);
        } else if (id == R.id.radio205) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_205, null, context);
        } else if (id == R.id.radio127) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_127, null, context);
        } else if (id == R.id.radio207) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_207, null, context);
        } else if (id == R.id.radiotest6) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Test6, null, context);
        } else if (id == R.id.radiotest7) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Test7, null, context);
        } else if (id == R.id.radiotest9) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Test9, null, context);
        }
        else if (id == R.id.fat1) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_fat1, null, context);
        } else if (id == R.id.fat2) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_fat2, null, context);
        } else if (id == R.id.fat3) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_fat3, null, context);
        } else if (id == R.id.fat4) {
            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_fat4, null, context);
        } else if (id == R.id.radioOther) {
            //从编辑框获取接口
            String[] str = new String[4];
            str[0] = editAppServerAddr.getText().toString().trim();
            str[1] = editWebAddr.getText().toString().trim();
            str[2] = editNewH5Addr.getText().toString().trim();
            str[3] = editLogServerURL.getText().toString().trim();

            AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Custom, str, context);
        }


        //打开jason log
        AtzucheReleaseSwitch.setRespLogShow(true);

        //去除IM的登录，
        IMMessageUtil.logout();

        //提示配置成功
        ToastUtil.showShort("环境配置成功");
    }

    /**
     * 按指定环境填入各URL
     */
    private void fillAllUrl(AtzucheReleaseSwitch.emCfg cfgId) {
        // Loads the stored config for the given environment value without changing the active one.
        ApplicationConfig appConfig = AtzucheReleaseSwitch.getApplicationConfig(this.getBaseContext(), cfgId.value());

        // 配置有效时填入数据
        if (StringUtil.isNotEmpty(appConfig.getFrontServerURL())) {
            editAppServerAddr.setText(appConfig.getFrontServerURL());
            editWebAddr.setText(appConfig.getWebFrontServerURL());
            editNewH5Addr.setText(appConfig.getH5ServerHostURL());
            editLogServerURL.setText(appConfig.getLogServerURL());
        }
    }

    /**
     * 设置编辑框的可编辑属性
     */
    private void enableEdit(EditText editText) {
        // Each call takes focus in turn, so after the four calls in the radio listener the log
        // server field holds the cursor.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
    }

    private void disableEdit(EditText editText) {
        // Only stops focus; the text stays visible and is still read by do_confirm for the custom
        // entry.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    private void test() {
        // Shows the invite dialog with two image URLs and the numbers 11 and 22.
        InviteDialog dialog = new InviteDialog(ConfigHostUrlActivity.this, "https://images.carshare.example/flutter_waiqin/debug_apk/v623_yq.png",
                "https://images.carshare.example/flutter_waiqin/debug_apk/v623_yq.png",
                11, 22);
        dialog.builder().show();
    }

    /**
     * 选择照片，测试接口
     */
    private void doPicChooseTest() {
        // The dialog's result arrives through onActivityResult, so the callback must be set before
        // the dialog is shown.
        PhotoPickMenuDialog picPickMenuDialog = new PhotoPickMenuDialog();
        picPickMenuDialog.setPicPickCancleCB(new PhotoPickMenuDialog.PicPickCancleCb() {
            @Override
            public void onCancle() {
                ToastUtil.show("照片选取，已取消");
            }
        });

            // Stored in the field that onActivityResult reads; it hands the raw result back to the
            // same dialog instance to turn it into a picture path.
            mImagePiclWidgetCb = (activity, requestCode, resultCode, data) -> {
                MyLog.e("js", "js, imagePickWidget()  ---cb f_isSingleChoose = " + true);

                picPickMenuDialog.onActivityResult(ConfigHostUrlActivity.this, new PhotoPickMenuDialog.MenuOnClickCB() {
                    @Override
                    public void menuOnClick(String picPath) {
                        String aabb = picPath;
                        //测试输入--水印设置
                        boolean b_set_water = true;
                        if (b_set_water) {
                            // 暂时没有套餐类型
                            String packageType = "";
                            // The watermark is always applied here, with an empty package type and
                            // the activity's location data.
                            aabb = ImageWaterMark.mark(ConfigHostUrlActivity.this, picPath, mLocationData, packageType);
                        }

                        // Shows the returned path, which is the watermarked one.
                        ToastUtil.show("照片选取，ret = " + aabb);
                    }
                }, requestCode, resultCode, data);

            };
            // Shows the picker with the mode string "from_system_camera_only" and the given
            // arguments.
            picPickMenuDialog.initAndShowDialog(this,"from_system_camera_only",1, "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first; the photo callback only gets request codes that
        // PhotoPickMenuDialog recognises.
        super.onActivityResult(requestCode, resultCode, data);
        if (PhotoPickMenuDialog.isActivityResult(requestCode)) {
            // 交给选图回调处理结果
            if (mImagePiclWidgetCb != null) {
                // Without a stored callback the picker's result is ignored.
                mImagePiclWidgetCb.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }
}
