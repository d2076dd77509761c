/*
 * Collects and submits driving-licence details for verification. It shows fields recognized from
 * the front photo, lets the user edit them, uploads the back photo and can re-shoot the front,
 * then sends everything to the license audit endpoint. startThisAct passes the recognized values
 * and the front upload key in the intent; onCreate copies them into fields, initData writes them
 * into the views, and handler message 2 loads the front thumbnail and updates the confirm button.
 * A picked photo goes through onActivityResult, routed by clickType: the front goes through OCR
 * and then upload, and the back is only uploaded. postPicInfo checks the inputs and posts them,
 * and the handler turns the result into finishing, a retry dialog or a return to
 * DriverVerifActivity.
 */
package com.Galnelio.Account.NewVerif;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Galnelio.Account.Verif.sub_verif.ChooseDriverTypeDialog;
import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TextLenthUtils;
import com.Galnelio.utils.WheelMainUtils;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.KeyboardEditText;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.WheelMain;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds two kinds of state: raw values from the intent or OCR, which initData formats into the
 * views, and the upload keys pic1Path_dir and pic2Path_dir, which both the confirm button and
 * postPicInfo require.
 */
public class DriverPage2VerifActivity extends BaseActivity {
    ////debug
    OcrThePhotoInfo mOcrTool;
    public static boolean VERIF_DEBUG = false;

    boolean mIsShowH5RemindUrl = true;

    View mainView;

    /**
     * One instance serves both ends of a photo pick: showDialog opens it and onActivityResult
     * passes the returned data back through it. Replacing it between those calls would split that
     * pair.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * "1" selects the white header in initStatus and sets both status flags on success in handler
     * case 0. "2" sets only the banner flag, and any other value sets neither.
     */
    private String mVeriftype = "";

    ////输入
    private String idCardNo = "";               //身份证号
    /**
     * Kept in the raw recognized form, "yyyy-MM-dd"; checkStringDate turns it into the
     * year/month/day form shown on screen.
     */
    private String driverIsuseDate = "";       //初次领证日期
    private String dirverType = "";          //准驾车型
    /**
     * Either a full range written as "start至end", or just the start date, which initData combines
     * with the number of years in driverVaildKeep.
     */
    private String driverVaildFrom = "";          //有效期起始日期
    private String driverVaildKeep = "";          //有效期时常

    ////上传图片路径
    private String pic1Path = "";         //驾照正面本地路径
    /**
     * Key returned by a successful front upload and sent as licensePicKey. The confirm button
     * stays disabled while it is empty.
     */
    private String pic1Path_dir = "";         //驾照正面上传后的路径
    private String pic2Path = "";         //驾照背面本地路径
    /**
     * Key returned by a successful back upload and sent as vicePicKey. Only initPage2Pic's success
     * callback sets it.
     */
    private String pic2Path_dir = "";         //驾照背面上传后的路径
    private AutoHttpService mAutoHttpService;
    /**
     * 1 means the front photo and 2 the back. It is set in clickButton before showDialog, and
     * onActivityResult reads it to choose between the OCR-plus-upload path and the upload-only
     * path.
     */
    private int clickType = 2;

    String driverStr;

    /**
     * The picPath and picDir arguments describe the front page. onCreate reads them into pic1Path
     * and pic1Path_dir, so the back page always starts with no upload.
     */
    public static void startThisAct(Activity activity, String idCardNo, String picDir, String picPath, String driverIsuseDate, String dirverType,String driverVaildKeep
                                    ,String driverVaildFrom,String veriftype) {
        //统计
        Map<String, String> maps = new HashMap<>();
        // The launching activity's simple class name is attached to the log event so the entry
        // point can be told apart.
        maps.put("from", activity.getClass().getSimpleName());
        AtLog.w(37, 535, maps);

        Intent intent = new Intent();
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("picPath", picPath);
        intent.putExtra("picDir", picDir);
        intent.putExtra("driverIsuseDate", driverIsuseDate);
        intent.putExtra("dirverType", dirverType);
        intent.putExtra("driverVaildKeep", driverVaildKeep);
        intent.putExtra("driverVaildFrom", driverVaildFrom);
        intent.putExtra("veriftype",veriftype);
        intent.setClass(activity, DriverPage2VerifActivity.class);
        activity.startActivity(intent);

    }
    ////控件部分
    @ViewInject(R.id.statusBarView)    private View statusBarView;
    @ViewInject(R.id.title_back_g)                      private TextView title_back_g;
    @ViewInject(R.id.left_button)                       private View left_button;
    @ViewInject(R.id.left_button_icon)                  private ImageView left_button_icon;
    @ViewInject(R.id.verif_confirm)                     private TextView verif_confirm;             //提交

    @ViewInject(R.id.verif_valid_begintime)             private TextView verif_valid_begintime;             //有效期开始时间
    @ViewInject(R.id.verif_valid_endtime)               private TextView verif_valid_endtime;               //有效期结束时间
    @ViewInject(R.id.verif_drivertype)                  private TextView verif_drivertype;                  //准驾车型
    @ViewInject(R.id.verif_idcard)                      private KeyboardEditText verif_idcard;                        //驾驶证号
    @ViewInject(R.id.verif_firstday)                    private TextView verif_firstday;                    //初次领证日期


    @ViewInject(R.id.verif_statusBars) private View verif_statusBars;

    @ViewInject(R.id.verif_img1)  RoundImageView  verif_Img1;              //图片
    @ViewInject(R.id.verif_img2)  RoundImageView  verif_Img2;              //图片

    @ViewInject(R.id.verif_img2_layout)  LinearLayout verif_img2_layout;
    @ViewInject(R.id.verif_img1_click)  RelativeLayout verif_img1_click;
    @ViewInject(R.id.verif_img2_click)  RelativeLayout verif_img2_click;

    @ViewInject(R.id.verif_idcard_linar)  RelativeLayout verif_idcard_linar;
    @ViewInject(R.id.clearIdcard)  LinearLayout clearIdcard;
    @ViewInject(R.id.clearIdcard_img)  ImageView clearIdcard_img;
    @ViewInject(R.id.verif_linear)  private LinearLayout verif_linear;
    @ViewInject(R.id.line) View line;
    @ViewInject(R.id.title_head) View title_head;

    private AtProgressDialog atProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand because ViewUtils.inject and AutoHttpService both take
        // this root view.
        mainView = LayoutInflater.from(this).inflate(R.layout.activity_driver_page2_verif,null);
        setContentView(mainView);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);        //设置成半透明
        // Must run before any @ViewInject field is touched; initStatus, initData and the listener
        // setup below all dereference those views.
        ViewUtils.inject(this, mainView);
        mAutoHttpService = new AutoHttpService(mainView);
        atProgressDialog = new AtProgressDialog(this);
        mOcrTool = new OcrThePhotoInfo(this);
        title_back_g.setText("驾照验证");
        // Read before initStatus, which picks the header colours from it.
        mVeriftype = getIntent().getStringExtra("veriftype");
        ////参数初始化
        idCardNo = getIntent().getStringExtra("idCardNo");                 //身份证号
        pic1Path = getIntent().getStringExtra("picPath");              //正面
        pic1Path_dir = getIntent().getStringExtra("picDir");              //正面

        driverIsuseDate = getIntent().getStringExtra("driverIsuseDate");   //初次领证日期
        dirverType = getIntent().getStringExtra("dirverType");             //准驾车型
        driverVaildKeep = getIntent().getStringExtra("driverVaildKeep");   //有效期时常
        driverVaildFrom = getIntent().getStringExtra("driverVaildFrom");   //有效期开始日期

        ////状态栏的处理
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // initData fills the views before textChanged attaches its watchers, so the first fill
        // does not run isCheckBotton. The button starts disabled, and handler message 2, posted by
        // initData, recomputes its state 200 ms later.
        initStatus();              /////处理不同包的状态
        initData();
        bindViewListen();
        textChanged();
        setBottonState(false);
        // Recognition counts as failed when the number, the issue date or the class is empty, or
        // when both validity values are empty. A range held only in driverVaildFrom, with an empty
        // duration, still passes.
        if (StringUtil.isEmpty(idCardNo) || StringUtil.isEmpty(driverIsuseDate) || StringUtil.isEmpty(dirverType) ||
                (StringUtil.isEmpty(driverVaildKeep)&&StringUtil.isEmpty(driverVaildFrom))){
            Map<String,String> map = new HashMap<>();
            map.put("messageid","若等待时间较长，可直接手工填写证件信息完成信息上传");
            AtLog.w(37,790,map);
            V460DialogTool.showDialog(DriverPage2VerifActivity.this,
                    new V460DialogTool.stTitleMsgData("识别失败", null, "若等待时间较长，可直接手工填写证件信息完成信息上传"),
                    null, new V460DialogTool.stTwoBtnData("我知道了", null), new V460DialogTool.DialogOptCb() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onBack() {
                        }

                        @Override
                        public void onCancel() {
                        }

                    });
        }
    }

    /**
     * Attaches one watcher per input. Each calls isCheckBotton, so the confirm button follows
     * every edit and every picker result written into the text views.
     */
    private void textChanged(){
        verif_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while the number field has text and holds focus. The
                // same test runs again after the change so the icon stays in step.
                if (verif_idcard.length()>0 && verif_idcard.isFocused()){
                    clearIdcard.setVisibility(View.VISIBLE);
                }else {
                    clearIdcard.setVisibility(View.INVISIBLE);
                }

                isCheckBotton();
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (verif_idcard.length()>0 && verif_idcard.isFocused()){
                    clearIdcard.setVisibility(View.VISIBLE);
                }else {
                    clearIdcard.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The date and class views are plain TextViews filled by dialogs, so these watchers fire
        // when a picker writes its result, not when the user types.
        verif_drivertype.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verif_firstday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verif_valid_begintime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verif_valid_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gaining focus turns the border green and shows the clear icon if there is text. Losing
        // focus hides the keyboard and icon and restores the gray border.
        verif_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    AtLog.w(37, 539, null);
                    verif_idcard.setBackgroundResource(R.drawable.green_line_corner);
                    if (StringUtil.isNotEmpty(verif_idcard.getText().toString())){
                        clearIdcard.setVisibility(View.VISIBLE);
                    }
                }else {
                    verif_idcard.hideKeyboard();
                    clearIdcard.setVisibility(View.INVISIBLE);
                    verif_idcard.setBackgroundResource(R.drawable.gray_line_corner);
                    verif_idcard.clearFocus();
                }
            }
        });
    }

    /**
     * Checks only that each value is present: all five texts and both upload keys must be
     * non-empty. Format and range checks are left to postPicInfo.
     */
    private void isCheckBotton(){
        if (StringUtil.isNotEmpty(verif_drivertype.getText().toString())&& StringUtil.isNotEmpty(verif_firstday.getText().toString())
                && StringUtil.isNotEmpty(verif_idcard.getText().toString()) && StringUtil.isNotEmpty(verif_valid_begintime.getText().toString())
                && StringUtil.isNotEmpty(verif_valid_endtime.getText().toString()) && StringUtil.isNotEmpty(pic2Path_dir)
                && StringUtil.isNotEmpty(pic1Path_dir)){
            setBottonState(true);

        }else {
            setBottonState(false);

        }
    }

    /**
     * Text colour, background and enabled state are always changed together, so the button never
     * looks enabled while it ignores taps.
     */
    private void setBottonState(boolean isAllValid) {
        if (isAllValid){
            verif_confirm.setTextColor(getResources().getColor(R.color.white));
            verif_confirm.setBackgroundResource(R.drawable.v600_dlg_green_pressed);
            verif_confirm.setEnabled(true);
        }else {
            verif_confirm.setTextColor(getResources().getColor(R.color.white_alpha_50));
            verif_confirm.setBackgroundResource(R.drawable.v600_dlg_green_disable);
            verif_confirm.setEnabled(false);
        }
    }

    /**
     * Rebuilds every input view from the current fields. It runs from onCreate and again after
     * each successful front upload, so a new front photo replaces any edits the user made. Dates
     * pass through checkStringDate, which returns "" unless the value has 10 characters and a year
     * within 30 of the current year.
     */
    private void initData() {
        if (StringUtil.isNotEmpty(idCardNo)) {
            verif_idcard.setText(idCardNo);
            // The cursor is moved to the end only when the text fits within the field's maximum
            // length, so typing continues after the prefilled number.
            if (verif_idcard.getText().toString().length() <= TextLenthUtils.getMaxLength(verif_idcard)){
                verif_idcard.setSelection(verif_idcard.getText().toString().length());////方便输入
            }
        } else {
            verif_idcard.setText("");
        }
        if (StringUtil.isNotEmpty(driverIsuseDate)) {
            verif_firstday.setText(checkStringDate(driverIsuseDate));
        } else {
            verif_firstday.setText("");
        }
        if (StringUtil.isNotEmpty(dirverType)) {
            String s = initDefData(dirverType);        //预处理
            verif_drivertype.setText(s);
        } else {
            verif_drivertype.setText("");
        }

        try {

            if (StringUtil.isNotEmpty(driverVaildFrom) || StringUtil.isNotEmpty(driverVaildKeep)) {

                //处理

                if (StringUtil.isNotEmpty(driverVaildFrom) &&driverVaildFrom.contains("至")){
                    // Spaces are removed before splitting. For example "2015-03-01 至 2021-03-01"
                    // becomes "2015-03-01" and "2021-03-01", shown as 2015年03月01日 and 2021年03月01日.
                    // A value ending in 至 splits into one element, so index 1 throws and the catch
                    // below clears both dates.
                    String replaceCharset = driverVaildFrom.replaceAll(" ","");

                    String[] dateValid = replaceCharset.split("至");

                    verif_valid_begintime.setText(checkStringDate(dateValid[0]));
                    verif_valid_endtime.setText(checkStringDate(dateValid[1]));
                }else {

                    // With no range marker, the end date is worked out. checkDate confirms a
                    // plausible "yyyy-MM-dd" start, every non-digit is stripped from the duration,
                    // and that many years are added to the year. For example "2016-05-20" with
                    // "6年" gives "2022-05-20". A duration with no digits makes parseInt throw, and
                    // the catch clears both dates.
                    String dsa = checkDate(driverVaildFrom);

                    if ( !dsa.equals("") && StringUtil.isNotEmpty(driverVaildKeep)) {
                        String[] dateVaild1 = dsa.split("-");
                        Pattern p = Pattern.compile("[^0-9]");
                        Matcher m = p.matcher(driverVaildKeep);
                        String age = m.replaceAll("").trim();
                        String endDate = Integer.parseInt(dateVaild1[0])+Integer.parseInt(age)+"-"+dateVaild1[1]+"-"+dateVaild1[2];
                        verif_valid_begintime.setText(checkStringDate(driverVaildFrom));
                        verif_valid_endtime.setText(checkStringDate(endDate));

                    } else {
                        verif_valid_begintime.setText("");
                        verif_valid_endtime.setText("");
                    }
                }

            }else {
                verif_valid_begintime.setText("");
                verif_valid_endtime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            verif_valid_begintime.setText("");
            verif_valid_endtime.setText("");
        }

        // Focus goes to the number field, and message 2 is delayed 200 ms to load the front
        // thumbnail and recompute the button after the views are filled.
        verif_idcard.requestFocus();
        handler.sendEmptyMessageDelayed(2, 200);

    }

    /**
     * Converts a recognized class string into space-separated codes. It tests the input for each
     * of the 16 known codes in fixed order, so "DC1" yields "C1 D". A repeated code appears once,
     * and text matching no code yields "". The outer loop runs once, and the result is built in
     * the shared driverStr field.
     */
    public String initDefData(String types) {
        driverStr = "";
        for (int i = 0; i < 1; i++) {
            String item = "";
            String type = types;
            for (int j = 0; j < 16; j++) {
                if (j == 0) item = "A1";
                if (j == 1) item = "A2";
                if (j == 2) item = "A3";
                if (j == 3) item = "B1";
                if (j == 4) item = "B2";
                if (j == 5) item = "C1";
                if (j == 6) item = "C2";
                if (j == 7) item = "C3";
                if (j == 8) item = "C4";
                if (j == 9 ) item = "C5";
                if (j == 10) item = "D";
                if (j == 11) item = "E";
                if (j == 12) item = "F";
                if (j == 13) item = "M";
                if (j == 14) item = "N";
                if (j == 15) item = "P";
                addItemVal(item, type);
            }
        }
        return driverStr;
    }

    /**
     * Matches by substring, and adds a space only before the second and later codes. It depends on
     * initDefData resetting driverStr first.
     */
    public void addItemVal(String item, String type) {
        if (type.contains(item)) {
            if (!driverStr.equals("")) driverStr = driverStr + " ";
            driverStr = driverStr + item;

        }
    }




    private void bindViewListen(){
        verif_idcard.addTextChangedListener(new TheEditTextModifyWatcher(EDIT_PEER.VIEW_PEER_CARD_NUM));
        verif_idcard.addTextChangedListener(new TheEditTextModifyWatcher(EDIT_PEER.VIEW_PEER_DOC_NUM));
        // The issue date and the start of validity refuse days after today, while the end of
        // validity may lie in the future.
        verif_firstday.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_ISUSE_DATE,false));///不能大于今天
        verif_valid_begintime.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_VALID_B_DATE,false));///不能大于今天
        verif_valid_endtime.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_VALID_E_DATE,true));///可以大于今天
        verif_drivertype.setOnClickListener(new DriverTypeOnClickListener());
    }



    /**
     * Opens a year/month/day wheel seeded with the view's current text and writes the chosen date
     * back into that view. When mIsCanBigToday is false, a date after today is refused with a
     * toast.
     */
    private class DateOnClickListener implements View.OnClickListener{
        private  boolean mIsCanBigToday = false;///默认不能大于今天，false ， true可以大于今天
        private String mViewPeer;///对应的输入项
        public DateOnClickListener(String viewPeer,boolean isCanBigToday){
            mIsCanBigToday = isCanBigToday;
            mViewPeer = viewPeer;
        }
        @Override
        public void onClick(View v) {
            // The issue date and the two validity dates log under different event codes.
            if(mViewPeer.equals(EDIT_PEER.VIEW_PEER_ISUSE_DATE))
                AtLog.w(37, 540, null);
            else
                AtLog.w(37, 542, null);

            final TextView theDateView =  (TextView)v;
            LayoutInflater inflater= LayoutInflater.from(DriverPage2VerifActivity.this);
            View mainView = inflater.inflate(R.layout.time_ymd_picker, null);

            AlertDialog.Builder dialog = new AlertDialog.Builder(DriverPage2VerifActivity.this);

            String textInput = theDateView.getText().toString().trim();

            final WheelMain wheelMain = WheelMainUtils.initYMDTimePickerView2(DriverPage2VerifActivity.this, mainView,textInput);

            dialog.setTitle("选择日期")
                    .setView(mainView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Both values become digit strings and are compared as longs. For
                            // example "2015年03月01日" becomes 20150301, compared with today's
                            // yyyyMMdd. FormatDate copies month and day as written, so this
                            // ordering holds when they are two digits wide.
                            String dateTime = wheelMain.getYMDStringFormatTime();

                            String dateNow  = new SimpleDateFormat("yyyyMMdd").format(new Date());

                            if (!mIsCanBigToday)
                            {
                                if (Long.valueOf(FormatDate(dateTime)) > Long.valueOf(dateNow)){
                                    Toast.makeText(DriverPage2VerifActivity.this, "选择的日期必须小于今天的日期",Toast.LENGTH_SHORT).show();
                                    // Returning leaves the view's previous value in place; the
                                    // positive button still closes the dialog.
                                    return;
                                }
                            }
                            theDateView.setText(dateTime);

                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

        }
    }


    /**
     * 驾照准驾车型的点击事件
     * */
    private class DriverTypeOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            AtLog.w(37, 541, null);
            final TextView theTypeView =  (TextView)v;
            String textInput = theTypeView.getText().toString();

            // The dialog is seeded with the current text and writes the selection back into the
            // view, which fires the watcher and updates the button. postPicInfo later splits this
            // text on spaces, the same separator initDefData produces.
            new ChooseDriverTypeDialog(DriverPage2VerifActivity.this, textInput,new ChooseDriverTypeDialog.ChooseDriverTypeDialogCB() {
                @Override
                public void callBack(String selectedStr) {
                    theTypeView.setText(selectedStr);

                }
            });
        }
    }



    private class TheEditTextModifyWatcher implements TextWatcher{
        private String mViewPeer = "";
        public TheEditTextModifyWatcher(String viewPeer){
            mViewPeer = viewPeer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }



    /**
     * Type "1" uses a white header with a divider and hides verif_statusBars. Every other type
     * uses the scene header colour with white title text. Both cases use the grey back arrow.
     */
    private void initStatus() {
        if ("1".equals(mVeriftype)) {
            verif_statusBars.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            title_head.setBackgroundColor(getResources().getColor(R.color.white));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.white));

            verif_linear.setBackgroundColor(getResources().getColor(R.color.white));

            left_button_icon.setImageResource(R.drawable.icons_arrow_grey);
            title_back_g.setTextColor(getResources().getColor(R.color.text_black));
        } else {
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
     * Uploads the back photo with picKind "3". The local path and returned key are stored only in
     * the success callback, so a failed upload keeps the previous image and key. Message 3 then
     * shows the thumbnail and recomputes the button.
     */
    private void initPage2Pic(final String picPath){
        String token = AppMMkvData.getUserMMKV().getToken(this);


        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("picKind", "3");
        //picKind 证件种类 3=>驾驶证背面 4=> 驾驶证正面


        mAutoHttpService.postPicToOss(HttpReqAnim.emHttpReqAnim.HRA_NONE, picPath, params, true,null, new HttpReqCallback() {

            @Override
            public void onResponse(final String response) {

                // Returns early once mActStoped is set, so no dialog is opened for a screen that
                // has stopped.
                if (mActStoped) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A response that parses as a failure shows the server's message; a
                        // successful response needs no action here, because the key arrives
                        // through the success callback below.
                        BaseParser mParser = new BaseParser(response);

                        if (!mParser.isSucessed()) {
                            showMsg(mParser.resMsg);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                showMsg("上传失败");

            }

            @Override
            public void onReLoadBtnClick() {
                atProgressDialog.dismissDialog();
            }
        }, new AutoHttpService.OssPostFileSucessCb() {
            @Override
            public void onSuccess(PutObjectResult putObjectResult, final String uploadObj) {

                if (mActStoped) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Path and key are written together on the UI thread, so isCheckBotton
                        // never sees one without the other.
                        pic2Path =picPath;
                        pic2Path_dir = uploadObj;
                        handler.sendEmptyMessageDelayed(3, 200);
                    }
                });
            }
        });
    }

    /**
     * 调用ocr
     */

    private void doOrcImage(final String picPath) {
        // Shows the progress dialog and runs OCR of kind "driver". With no result, all five
        // recognized fields are cleared and a failure dialog appears. With a result, the map
        // values replace the fields. In both cases the photo is then uploaded through
        // initPage1Pic, which dismisses the progress dialog and refreshes the views on success.
        atProgressDialog.showDialog("正在自动识别证件中，请稍候...");
        mOcrTool.doOrcImage(this, "driver", picPath, new OcrThePhotoInfo.OcrThePhotoInfoCB() {
            @Override
            public void callback(final Map<String, String> resultInfoMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stop check runs here inside the UI runnable, after the switch to the
                        // main thread.
                        if (mActStoped) {
                            return;
                        }

                        if (resultInfoMap == null) {
                            atProgressDialog.dismissDialog();
                            driverIsuseDate = ""; //初次领证日期
                            dirverType = ""; //准驾车型
                            driverVaildFrom = ""; //有效期起始日期
                            driverVaildKeep = "";//有效期时常
                            idCardNo = "";
                            // The photo is still uploaded when recognition fails, so the user can
                            // type the details by hand against a valid front key.
                            initPage1Pic(picPath);
                            Map<String,String> map = new HashMap<>();
                            map.put("messageid","若等待时间较长，可直接手工填写证件信息完成信息上传");
                            AtLog.w(37,790,map);
                            V460DialogTool.showDialog(DriverPage2VerifActivity.this,
                                    new V460DialogTool.stTitleMsgData("识别失败", null, "若等待时间较长，可直接手工填写证件信息完成信息上传"),
                                    null, new V460DialogTool.stTwoBtnData("我知道了", null), new V460DialogTool.DialogOptCb() {
                                        @Override
                                        public void onConfirm() {
                                        }

                                        @Override
                                        public void onBack() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                    });
                            return;
                        }

                        // These map keys are the only link to the OCR tool's output. The fields
                        // change here, but the views show the new values only when the upload
                        // below succeeds and reruns initData.
                        driverIsuseDate = resultInfoMap.get("driver_issueDate"); //初次领证日期
                        dirverType = resultInfoMap.get("driver_type"); //准驾车型
                        driverVaildKeep = resultInfoMap.get("driving_license_main_valid_for");//有效期时常
                        driverVaildFrom = resultInfoMap.get("driver_valid_from"); //有效期起始日期
                        idCardNo = resultInfoMap.get("driving_license_main_number");
                        initPage1Pic(picPath);
                    }
                });
            }
        });
    }

    /**
     * Uploads the front photo with picKind "4". On success it stores the path and key and reruns
     * initData, which refills every view from the fields and posts message 2 for the thumbnail.
     * Every callback dismisses the progress dialog that doOrcImage opened.
     */
    private void initPage1Pic(final String picPath){
        String token = AppMMkvData.getUserMMKV().getToken(this);


        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("picKind", "4");
        //picKind 证件种类 3=>驾驶证背面 4=> 驾驶证正面


        mAutoHttpService.postPicToOss(HttpReqAnim.emHttpReqAnim.HRA_NONE, picPath, params, true,null, new HttpReqCallback() {

            @Override
            public void onResponse(final String response) {

                if (mActStoped) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        atProgressDialog.dismissDialog();
                        BaseParser mParser = new BaseParser(response);

                        if (!mParser.isSucessed()) {
                            showMsg(mParser.resMsg);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                atProgressDialog.dismissDialog();
                showMsg("上传失败");

            }

            @Override
            public void onReLoadBtnClick() {
                atProgressDialog.dismissDialog();
            }
        }, new AutoHttpService.OssPostFileSucessCb() {
            @Override
            public void onSuccess(PutObjectResult putObjectResult, final String uploadObj) {

                if (mActStoped) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        atProgressDialog.dismissDialog();
                        pic1Path =picPath;
                        pic1Path_dir = uploadObj;
                        initData();
                    }
                });
            }
        });
    }


    /**
     * Runs UI outcomes on the main thread. 0 means the audit succeeded: it sets the status flags
     * and finishes. 1 means a network failure: it offers a retry of postPicInfo. 2 and 3 refresh
     * the front or back thumbnail and the button. 4 shows a server rejection whose button returns
     * to DriverVerifActivity.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://修改成功
                    if (mVeriftype.equals("1")) {
                        // The static status fields are written before finish so other screens can
                        // read the new verification state.
                        RentCarInfoActivity.VerifStatus = "1";
                        BannerViewTencentActivity.NewVerifStatus="1";
                    } else if (mVeriftype.equals("2")) {
                        BannerViewTencentActivity.NewVerifStatus="1";
                    }
                    finish();
                    break;
                case 1://上传失败

                    Map<String,String> map = new HashMap<>();
                    map.put("messageid","上传失败，请重试");
                    AtLog.w(37,790,map);
                    V460DialogTool.showDialog(DriverPage2VerifActivity.this,
                            new V460DialogTool.stTitleMsgData(null, null,"上传失败，请重试"), null,
                            new V460DialogTool.stTwoBtnData("重新上传", "取消"),
                            new V460DialogTool.DialogOptCb() {
                                @Override
                                public void onConfirm() {

                                    postPicInfo();

                                }

                                @Override
                                public void onBack() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case 2:
                    if (StringUtil.isNotEmpty(pic1Path)){
                        // The stored paths are local files, so a file scheme is added for the
                        // image loader.
                        GlideUtils.loadImg(DriverPage2VerifActivity.this, verif_Img1, "file://" + pic1Path);
                    }
                    isCheckBotton();
                    break;
                case 3:
                    if (StringUtil.isNotEmpty(pic2Path)){
                        GlideUtils.loadImg(DriverPage2VerifActivity.this, verif_Img2, "file://" + pic2Path);
                    }
                    // Once the back image is shown, the layout at verif_img2_layout is hidden.
                    verif_img2_layout.setVisibility(View.GONE);
                    isCheckBotton();
                    break;
                case 4://显示错误信息
                    String obj = (String) msg.obj;

                    Map<String,String> map4 = new HashMap<>();
                    map4.put("messageid",obj);
                    AtLog.w(37,790,map4);
                    V460DialogTool.showDialog(DriverPage2VerifActivity.this,
                            new V460DialogTool.stTitleMsgData("温馨提示", null, obj),
                            null, new V460DialogTool.stTwoBtnData("重新上传", null),
                            new V460DialogTool.DialogOptCb() {
                                @Override
                                public void onConfirm() {
                                    back();
                                }

                                @Override
                                public void onBack() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;


                default:
                    break;
            }
        }
    };

    /**
     * Logs the text under the same event code as the other dialogs, then shows it in a one-button
     * dialog with an empty title.
     */
    public void showMsg(String str) {

        Map<String,String> map = new HashMap<>();
        map.put("messageid",str);
        AtLog.w(37,790,map);
        V460DialogTool.showDialog(DriverPage2VerifActivity.this,
                new V460DialogTool.stTitleMsgData("", null, str), null,
                new V460DialogTool.stTwoBtnData("我知道了", null), new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Turns the space-separated class text into the comma-separated form sent to the server,
     * dropping empty pieces from repeated spaces. For example "C1  D" splits into "C1", "", "D"
     * and becomes "C1,D". Empty input returns "", which postPicInfo rejects.
     */
    private String FormatType(String str){
        String[] parts = str.split(" ");

        String s = "";

        if (parts != null){
            for (int i = 0; i < parts.length ; i++) {
                if (!parts[i].equals("")){
                    if (!s.equals("")){
                        s = s +",";
                    }
                    s = s + parts[i];
                }
            }
        }
        return s;
    }
    /**
     * Accepts only 10-character values whose first dash-separated part is a year within 30 of the
     * current year, and returns them rebuilt as "yyyy-MM-dd"; anything else gives "". For example
     * "2016/05/20" has 10 characters but does not split on dashes, so parseInt throws and the
     * result is "".
     */
    private String checkDate(String date){
        String dateNew = "";
        int dateLength = date.length();
        if (dateLength == 10){
            try {
                String[] arry = date.split("-");

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);

                int value = Math.abs(year- Integer.parseInt(arry[0]));

                if (value > 30){
                    return "";
                }
                if (arry.length >= 3){
                    dateNew = arry[0] + "-" + arry[1] + "-" + arry[2];
                }
            }catch (Exception e) {

            }
        }
        return dateNew;
    }

    /**
     * Applies the same checks as checkDate but outputs the display form. For example "2015-03-01"
     * becomes 2015年03月01日, and a year more than 30 from now gives "".
     */
    private String checkStringDate(String date){
        String dateNew = "";
        int dateLength = date.length();
        if (dateLength == 10){
            try {
                String[] arry = date.split("-");

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);

                int value = Math.abs(year-Integer.parseInt(arry[0]));

                if (value > 30){
                    return  "";
                }
                if (arry.length >= 3){
                    dateNew = arry[0] + "年" + arry[1] + "月" + arry[2] + "日";
                }
            }catch (Exception e){

            }
        }
        return dateNew;
    }

    /**
     * Takes the first four characters as the year, then the text between 年 and 月 and between 月 and
     * 日. For example 2015年03月01日 becomes "20150301". Input without these markers makes substring
     * throw.
     */
    private String FormatDate(String str){
        String s = str.substring(0,4) + str.substring(str.indexOf("年") + 1,str.indexOf("月")) + str.substring(str.indexOf("月") + 1,str.indexOf("日"));
        return s;
    }

    /**
     * Bound through the xUtils annotation. The photo areas set clickType before showDialog,
     * because the later activity result is routed by that value.
     */
    @OnClick({R.id.verif_confirm, R.id.verif_img1_click , R.id.verif_img2_click,R.id.left_button,R.id.clearIdcard})
    public void clickButton(View mV) {
        switch (mV.getId()) {
            case R.id.verif_confirm:
                AtLog.w(37, 543, null);
              postPicInfo();
                break;
            case R.id.left_button:
                AtLog.w(37, 536, null);
                back();
                break;
            case R.id.clearIdcard:
                // Clearing the text fires the number watchers, which hide the clear icon and
                // disable the confirm button.
                verif_idcard.setText("");
                break;
            case R.id.verif_img1_click:
                AtLog.w(37,537,null);
                clickType = 1;
                showDialog();
                break;
            case R.id.verif_img2_click:
                AtLog.w(37,538,null);
                clickType = 2;
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Tags naming each input. DateOnClickListener compares against VIEW_PEER_ISUSE_DATE to pick
     * its log code.
     */
    private class EDIT_PEER{
        public static final String VIEW_PEER_CARD_NUM = "driver_card_number";
        public static final String VIEW_PEER_DOC_NUM = "driving_doc_number";
        public static final String VIEW_PEER_ISUSE_DATE = "driver_isuse_date";
        public static final String VIEW_PEER_VALID_B_DATE = "driver_valid_begin_date";
        public static final String VIEW_PEER_VALID_E_DATE = "driver_valid_end_date";
    }

    /**
     * Stops if the login check asks for a login. It then validates in order: number, issue date,
     * converted class and dates, then both upload keys, and shows a toast at the first failure.
     * Only after that does it post the audit request, with the number encoded.
     */
    private  void postPicInfo(){

        if (LoginChecker.isNeedShowLoginAlter(this)) {
            return;
        }

        String idCart = verif_idcard.getText().toString().trim(); //证号
        String fDate = verif_firstday.getText().toString().trim();  ///初次领证日期
        String drivingType = verif_drivertype.getText().toString().trim();      ////准驾车型
        String formDate = verif_valid_begintime.getText().toString().trim();   ////有效期起始日期
        String endDate = verif_valid_endtime.getText().toString().trim();     ////有效期结束日期

        // Only the length and the position of X are checked here; other non-digit characters pass.
        if(idCart.length()!=18){
            ToastUtil.showShort("请输入正确的证号");
            return;
        }
        // An X is accepted only in the last position. Any x or X among the first 17
        // characters is rejected.
        if (idCart.substring(0,17).contains("x") || idCart.substring(0,17).contains("X"))
        {
            ToastUtil.showShort("请输入正确的证号");
            return;
        }
        if (StringUtil.isEmpty(fDate)){
            ToastUtil.showShort("请输入正确的初次领证日期");
            return;
        }else {
            // Today is formatted as yyyyMMdd so it compares as a number with FormatDate's output.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String date = "";
            try {
                date = sdf.format(new Date());
            }catch (Exception e){
                e.printStackTrace();
            }
            Long chuciLingZheng = Long.valueOf(FormatDate(fDate));
            Long nowDate = Long.valueOf(date);
            if (chuciLingZheng > nowDate){
                ToastUtil.showShort("初次领证日期不能大于今天的日期");
                return;
            }
        }

        // Each conversion has its own try, so a failure leaves only its variables unset. The start
        // and end dates share one block, so a bad start date leaves the end unconverted too.
        String realInitLicensingTime = null;
        String quasiDrivingType = null;
        String startValidityPeriod = null;
        String endValidityPeriod = null;
        try {
            realInitLicensingTime = FormatDate(fDate);
        }catch (Exception e){

        }
        try {
            quasiDrivingType = FormatType(drivingType);

        }catch (Exception e){

        }
        try {
            startValidityPeriod = FormatDate(formDate);
            endValidityPeriod = FormatDate(endDate);
        }catch (Exception e){

        }

        if (StringUtil.isEmpty(realInitLicensingTime)){
            ToastUtil.showShort("请输入正确的初次领证日期");
            return;
        }
        if (StringUtil.isEmpty(quasiDrivingType)){
            ToastUtil.showShort("请输入正确的准驾车型");
            return;
        }
        if (StringUtil.isEmpty(startValidityPeriod)){
            ToastUtil.showShort("请输入正确的有效期起始日期");
            return;
        }
        if (StringUtil.isEmpty(endValidityPeriod)){
            ToastUtil.showShort("请输入正确的有效期结束日期");
            return;
        }
        if (StringUtil.isEmpty(pic1Path_dir)){
            ToastUtil.showShort("请上传驾照正面图片");
            return;
        }
        if (StringUtil.isEmpty(pic2Path_dir)){
            ToastUtil.showShort("请上传驾照背面图片");
            return;
        }

        String token = AppMMkvData.getUserMMKV().getToken(this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        // encLicense  驾证号（加密）
        params.put("encLicense", AtEncodeUtils.encode(idCart));
        // licensingTime  初次领证日期
        params.put("licensingTime", realInitLicensingTime);
        // quasiDrivingType  准驾车型 驾驶证准驾车型
        params.put("quasiDrivingType", quasiDrivingType);
        // startValidityPeriod  有效期起始日期
        params.put("startValidityPeriod", startValidityPeriod);
        // endValidityPeriod  有效期结束日期
        params.put("endValidityPeriod", endValidityPeriod);
        // licensePicKey  驾驶证正面
        params.put("licensePicKey", pic1Path_dir);
        // vicePicKey  驾驶证副页
        params.put("vicePicKey", pic2Path_dir);

        // Passed with the request: "share" and the three result codes that onResponse turns into
        // the message-4 dialog.
        ArrayList<String> s = new ArrayList<>();
        s.add("share");
        s.add("210004");
        s.add("210002");
        s.add("210003");

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v53/license/driversLicenseAudit", params, true,s, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                if (mActStoped) {
                    return;
                }
                try {
                    final BaseParser mParser = new BaseParser(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mParser.isSucessed()) {
                                handler.sendEmptyMessage(0);
                            } else {
                                // These three codes get a dialog that sends the user back to
                                // DriverVerifActivity. Any other failure is only logged, and the
                                // screen stays as it is.
                                if (mParser.resCode.equals("210004")||mParser.resCode.equals("210002")||mParser.resCode.equals("210003")){

                                    Message message = new Message();
                                    message.obj = mParser.resMsg;
                                    message.what = 4;
                                    handler.sendMessage(message);

                                }else {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("messageid",mParser.resMsg);
                                    AtLog.w(35,790,map);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {
                // A transport failure opens the retry dialog, whose confirm button runs
                // postPicInfo again.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onReLoadBtnClick() {
                // A reload runs the whole submit again, including login and field checks, with the
                // current view values.
                postPicInfo();
            }
        });

    }

    /**
     * Points the picker's help page at the front or back guide according to clickType, opens it
     * with the system camera option, and then sets the shooting hint text.
     */
    private void showDialog() {

        mIsShowH5RemindUrl = true;

        if(clickType == 1){
            mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_FORE));
        }else {
            mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_BACK));
        }

        mIsShowH5RemindUrl = false;

        //显示
        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");

        mPhotoPickMenuDialog.setCustomCameraTextShow(null,null,"请横向拍照，对齐边框，照片上不要有阴影和反光");
    }

    /**
     * The picker dialog decodes the result and hands back a local path. A non-empty path goes to
     * OCR plus front upload when clickType is 1, or to back upload when it is 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String data) {

                if (StringUtil.isNotEmpty(data)){
                    if (clickType == 1){

                        doOrcImage(data);
                    }else if (clickType == 2){
                        initPage2Pic(data);
                    }
                }

            }
        }, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and follows the same route as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the keyboard, then starts DriverVerifActivity with the same type before finishing, so
     * leaving this page always reopens that page.
     */
    private void back(){
        CommonUtils.HideKeyboard(verif_idcard);
        DriverVerifActivity.startThisAct(this,mVeriftype);//返回
        finish();
    }
}
