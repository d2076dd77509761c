/*
 * Runs a driving-licence verification screen: the user picks electronic or paper licence mode,
 * uploads licence photos, fills in the licence number, first issue date, permitted vehicle classes
 * and validity period (or has them filled by OCR), and submits everything to the server. Photo
 * picking goes through PhotoPickMenuDialog and onActivityResult, which uses clickType to route the
 * chosen file to initPage1Pic or initPage2Pic. Each of these uploads to OSS and stores the local
 * path and the returned URL in the pic*Path fields. In electronic mode the first upload also
 * triggers OCR, whose result fills the buffer fields and is rendered by initData. Text watchers
 * keep submit enabled only while all five fields hold text, postPicInfo validates and posts, and
 * leaving goes through setCancelFinishResult, which may first offer a web page built by
 * modKJTC_Url.
 */
package com.Galnelio.Account.NewVerif;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.Verif.sub_verif.ChooseDriverTypeDialog;
import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo2;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.AutoHttpService.OssPostFileSucessCb;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqAnim.emHttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.IDVerifyTipsParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TextLenthUtils;
import com.Galnelio.utils.WheelMainUtils;
import com.Galnelio.widget.KeyboardEditText;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.WheelMain;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen state lives in two places, the buffer fields and the bound views; postPicInfo reads and
 * submits the view text, not the buffers.
 */
public class DriverPage3VerifActivity extends BaseSupportActivity {
    /**
     * Created with one of the EDIT_PEER keys, which it keeps in mViewPeer; its three callbacks
     * have empty bodies, so the submit-button updates come from the watchers added in textChanged.
     */
    private class TheEditTextModifyWatcher implements TextWatcher {
        private String mViewPeer;

        public TheEditTextModifyWatcher(String viewPeer) {
            this.mViewPeer = viewPeer;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }

    /**
     * Keys naming which field a listener serves; DateOnClickListener compares only against
     * VIEW_PEER_ISUSE_DATE, to choose which of two log events it records.
     */
    private class EDIT_PEER {
        public static final String VIEW_PEER_CARD_NUM = "driver_card_number";
        public static final String VIEW_PEER_DOC_NUM = "driving_doc_number";
        public static final String VIEW_PEER_ISUSE_DATE = "driver_isuse_date";
        public static final String VIEW_PEER_VALID_B_DATE = "driver_valid_begin_date";
        public static final String VIEW_PEER_VALID_E_DATE = "driver_valid_end_date";
    }

    /**
     * Opens ChooseDriverTypeDialog seeded with the field's current text and writes the chosen
     * classes back into the clicked TextView; that setText fires the verif_drivertype watcher, so
     * isCheckBotton re-runs after every choice.
     */
    private class DriverTypeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            AtLog.w(37, 541, null);
            final TextView tv = (TextView) view;
            String theType = tv.getText().toString();

            new ChooseDriverTypeDialog(DriverPage3VerifActivity.this, theType,
                    new ChooseDriverTypeDialog.ChooseDriverTypeDialogCB() {
                        @Override
                        public void callBack(String curDType) {
                            tv.setText(curDType);
                        }
                    });
        }
    }

    /**
     * Shows a year-month-day wheel picker in a centred dialog for the clicked date field;
     * mIsCanBigToday decides whether a date later than today may be kept.
     */
    private class DateOnClickListener implements View.OnClickListener {
        /**
         * False for the first issue date and the validity start, true for the validity end, as
         * wired in bindViewListen.
         */
        private boolean mIsCanBigToday;
        private String mViewPeer;

        public DateOnClickListener(String viewPeer, boolean isCanBigToday) {
            this.mIsCanBigToday = isCanBigToday;
            this.mViewPeer = viewPeer;
        }


        @Override
        public void onClick(final View view) {
            final TextView tv = (TextView) view;
            if (mViewPeer.equals(EDIT_PEER.VIEW_PEER_ISUSE_DATE)) {
                AtLog.w(37, 540, null);
            } else {
                AtLog.w(37, 542, null);
            }

            View customView = LayoutInflater.from(DriverPage3VerifActivity.this).inflate(R.layout.time_ymd_picker2, null);
            View layout_view = customView.findViewById(R.id.timepickerview_ll);
            View cancel = customView.findViewById(R.id.cancel);
            View confirm = customView.findViewById(R.id.confirm);

            // The wheel starts from the field's current text, so a previously chosen or OCR-filled
            // date in the yyyy年MM月dd日 form is shown preselected.
            final WheelMain wheelMain = WheelMainUtils.initYMDTimePickerView2(DriverPage3VerifActivity.this, layout_view, tv.getText().toString().trim());

            final Dialog dlg = DialogUtils.showDlgAtWindowCenter(DriverPage3VerifActivity.this, customView, -1, true);
            confirm.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Both dates are compared as eight-digit yyyyMMdd numbers, so a later day
                    // always gives a larger number; for a field that may not be in the future such
                    // a pick shows a toast and leaves the text unchanged.
                    String curData = wheelMain.getYMDStringFormatTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    String chooseNew = sdf.format(new Date());
                    if (!mIsCanBigToday) {
                        if (Long.valueOf(FormatDate(curData)) > Long.valueOf(chooseNew)) {
                            Toast.makeText(DriverPage3VerifActivity.this, "选择的日期必须小于今天的日期", Toast.LENGTH_SHORT).show();
                        } else {
                            tv.setText(curData);
                        }

                    } else {
                        tv.setText(curData);
                    }
                    // The dialog closes after confirm whether or not the date was accepted, so a
                    // rejected pick has to be made again from a fresh dialog.
                    dlg.dismiss();
                }
            });
            cancel.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dlg.dismiss();
                }
            });
        }
    }

    @BindView(R.id.left_button)
    LinearLayout left_button;
    @BindView(R.id.clearIdcard)
    LinearLayout clearIdcard;
    @BindView(R.id.clearIdcard_img)
    ImageView clearIdcard_img;
    @BindView(R.id.title_back_b)
    TextView title_back_b;

    /**
     * Licence number input; postPicInfo reads it trimmed, requires 18 characters and sends it
     * through AtEncodeUtils.encode.
     */
    @BindView(R.id.verif_idcard)
    KeyboardEditText verif_idcard;
    @BindView(R.id.verif_firstday)
    TextView verif_firstday;
    @BindView(R.id.verif_drivertype)
    TextView verif_drivertype;
    @BindView(R.id.verif_valid_begintime)
    TextView verif_valid_begintime;
    @BindView(R.id.verif_valid_endtime)
    TextView verif_valid_endtime;
    @BindView(R.id.verif_confirm)
    TextView verif_confirm;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.verif_idcard_linar)
    RelativeLayout verif_idcard_linar;

    /**
     * Checking dz_type selects electronic licence mode and zz_type paper mode; the group listener
     * in bindClick turns this into isDiZiZhao_type.
     */
    @BindView(R.id.dz_type)
    RadioButton dz_type;
    @BindView(R.id.zz_type)
    RadioButton zz_type;
    @BindView(R.id.type_radioGroup)
    RadioGroup type_radioGroup;
    @BindView(R.id.verif_img1)
    RoundImageView verif_Img1;
    @BindView(R.id.verif_img2)
    RoundImageView verif_Img2;
    @BindView(R.id.verif_img1_text)
    TextView verif_img1_text;
    @BindView(R.id.verif_img2_click)
    RelativeLayout verif_img2_click;
    @BindView(R.id.verif_img1_click)
    RelativeLayout verif_img1_click;
    @BindView(R.id.picUpload_ll)
    View picUpload_ll;
    @BindView(R.id.picUploadTag)
    TextView picUploadTag;
    @BindView(R.id.dzjz_h5)
    View dzjz_h5;
    @BindView(R.id.other_country)
    View other_country;

    boolean mIsShowH5RemindUrl = true;
    private AutoHttpService mAutoHttpService;

    private HttpReqAnim mHttpReqAnim;

    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * True for electronic licence mode, which is the default, false for paper; it decides which
     * image slots show, whether the first upload runs OCR, and which parameters postPicInfo sends.
     */
    private boolean isDiZiZhao_type = true;
    /**
     * Value of the veriftype extra; on a successful submit "1" and "2" set different static status
     * flags before the screen closes.
     */
    private String mVeriftype = "";
    /**
     * Only startThisActForResult passes this value; when it is present the tips request runs and
     * the exit dialog can appear, and its underscore-separated parts feed modKJTC_Url.
     */
    private String carCityCode;
    ///ocr返回码
    private String dz_type_ocr_id;


    /**
     * Buffers that initData renders into the views; they start empty and are replaced only by an
     * electronic-licence OCR result.
     */
    private String idCardNo = "";
    private String driverIsuseDate = "";
    private String dirverType = "";
    private String driverVaildFrom = "";
    private String driverVaildKeep = "";
    /**
     * Local file paths of uploaded photos paired with the URLs the upload returned: pic1 is the
     * paper first slot, pic2 the second paper photo, pic3 the electronic licence image. Only the
     * *_oss values are submitted, the local paths only drive image display.
     */
    private String pic1Path = "";
    private String pic1Path_oss = "";//正面oss地址
    private String pic2Path = "";
    private String pic2Path_oss = "";
    private String pic3Path = "";
    private String pic3Path_oss = "";






    /**
     * Used when the caller needs a result. It alone passes carCityCode, so only screens started
     * this way load tips and may show the exit dialog; cancelling returns result code 1 through
     * l_setCancelFinishResult.
     */
    public static void startThisActForResult(Activity from, String veriftype, String carCityCode, int requestCode) {
        Map<String, String> mapFrom = new HashMap<>();
        mapFrom.put("from", from.getClass().getSimpleName());
        AtLog.w(37, 535, mapFrom);//KA打点

        Intent it = new Intent(from, DriverPage3VerifActivity.class);
        it.putExtra("veriftype", veriftype);
        it.putExtra("carCityCode", carCityCode);
        from.startActivityForResult(it, requestCode);
    }

    /**
     * Starts the screen without a car city code, so getData is skipped and leaving goes straight
     * to l_setCancelFinishResult.
     */
    public static void startThisAct(Activity from, String veriftype) {
        Map<String, String> mapFrom = new HashMap<>();
        mapFrom.put("from", from.getClass().getSimpleName());
        AtLog.w(37, 535, mapFrom);//KA打点

        Intent it = new Intent(from, DriverPage3VerifActivity.class);
        it.putExtra("veriftype", veriftype);
        from.startActivity(it);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initData fills the views before any watcher is attached, so its
        // setText calls do not run isCheckBotton, and setBottonState(false) then sets the initial
        // disabled state explicitly. bindViewListen applies the default electronic-mode layout.
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_driver_page3_verif, null);
        setContentView(mainView);
        ButterKnife.bind(this);
        title_back_b.setText("驾照验证");
        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        // Both helpers are tied to the root view; uploads and requests go through
        // mAutoHttpService, and mHttpReqAnim is the small spinner driven by hand during the
        // first-slot upload.
        mAutoHttpService = new AutoHttpService(mainView);
        mHttpReqAnim = new HttpReqAnim(mainView, emHttpReqAnim.HRA_SMALL_ANIM, null);

        mVeriftype = getIntent().getStringExtra("veriftype");
        carCityCode = getIntent().getStringExtra("carCityCode");
        initData();
        bindViewListen();
        textChanged();
        setBottonState(false);
        bindClick();
        // The tips are only needed by the exit dialog, which itself requires a car city code, so
        // without one the request is skipped.
        if (StringUtil.isNotEmpty(carCityCode))
            getData();
    }

    /**
     * Attaches one watcher per field, and every one calls isCheckBotton, so typing, picking a date
     * or class, or an OCR refill re-evaluates the submit button.
     */
    private void textChanged() {
        verif_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the ID field is both focused and
                // non-empty; INVISIBLE keeps its layout space so the row does not shift.
                clearIdcard.setVisibility(verif_idcard.length() > 0 && verif_idcard.isFocused() ? View.VISIBLE : View.INVISIBLE);
                isCheckBotton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearIdcard.setVisibility(verif_idcard.length() > 0 && verif_idcard.isFocused() ? View.VISIBLE : View.INVISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        verif_drivertype.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        verif_firstday.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        verif_valid_begintime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        verif_valid_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCheckBotton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        // On gaining focus the field gets the green border and the clear button reappears if text
        // is present; losing focus changes neither of them here.
        verif_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AtLog.w(37, 539, null);//KA打点
                    verif_idcard.setBackgroundResource(R.drawable.green_line_corner);

                    if (StringUtil.isNotEmpty(verif_idcard.getText().toString())) {
                        clearIdcard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Enables submit only when all five fields (class, first issue date, ID, validity start and
     * end) hold text; photos and value formats are not checked here but in postPicInfo.
     */
    private void isCheckBotton() {
        if (StringUtil.isNotEmpty(verif_drivertype.getText().toString()) && StringUtil.isNotEmpty(verif_firstday.getText().toString())
                && StringUtil.isNotEmpty(verif_idcard.getText().toString()) && StringUtil.isNotEmpty(verif_valid_begintime.getText().toString())
                && StringUtil.isNotEmpty(verif_valid_endtime.getText().toString())) {
            setBottonState(true);
        } else {
            setBottonState(false);
        }
    }

    /**
     * Switches the submit button between its enabled and disabled look; setEnabled(false) also
     * stops clicks reaching postPicInfo.
     */
    private void setBottonState(boolean is) {
        if (is) {
            verif_confirm.setTextColor(getResources().getColor(R.color.white));
            verif_confirm.setBackgroundResource(R.drawable.v600_dlg_green_pressed);
            verif_confirm.setEnabled(true);
        } else {
            verif_confirm.setTextColor(getResources().getColor(R.color.white_alpha_50));
            verif_confirm.setBackgroundResource(R.drawable.v600_dlg_green_disable);
            verif_confirm.setEnabled(false);
        }
    }

    private void bindClick() {
        type_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == dz_type.getId()) {
                    isDiZiZhao_type = true;
                } else if (i == zz_type.getId()) {
                    isDiZiZhao_type = false;
                }
                updateTypePicView();

            }
        });
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The title back button takes the same exit path as the hardware back key, so both
                // may show the tips dialog.
                setCancelFinishResult();
            }
        });
        clearIdcard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                verif_idcard.setText("");
            }
        });
        verif_img1_click.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(37, 537, null);//KA打点
                // clickType records the slot that was tapped so onActivityResult can route the
                // picked file later; 1 is the first image slot, 2 the second.
                clickType = 1;
                showPicDialog();
            }
        });
        verif_img2_click.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(37, 538, null);//KA打点
                clickType = 2;
                showPicDialog();
            }
        });
        verif_confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(37, 543, null);//KA点击提交按钮点
                // All validation happens inside postPicInfo, so a click can still end in a toast
                // without any request being sent.
                postPicInfo();
            }
        });
        other_country.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Opens the configured page for Hong Kong, Macao, Taiwan and overseas users in the
                // in-app web view.
                stH5Para mH5Para = new stH5Para("港、澳、台及海外用户认证", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG017), true, false);
                BannerViewTencentActivity.startThisAct(DriverPage3VerifActivity.this, mH5Para);
            }
        });
        dzjz_h5.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Opens the help page on obtaining an electronic licence; the link itself is
                // visible only in electronic mode.
                stH5Para mH5Para = new stH5Para("如何获取电子驾照?", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_GET_DZ_DRIVER_URL), false, false);
                BannerViewTencentActivity.startThisAct(DriverPage3VerifActivity.this, mH5Para);
            }
        });
    }

    /**
     * Renders the current mode. Electronic shows one slot with pic3Path, hides the second slot,
     * marks the photo required in red and shows the help link; paper shows pic1Path and pic2Path
     * and marks the photo optional. Paths of the other mode are kept, so switching back shows the
     * earlier photo again.
     */
    private void updateTypePicView() {
        if (isDiZiZhao_type) {
            dz_type.setChecked(true);
            zz_type.setChecked(false);
            verif_img1_text.setText("上传驾驶证电子版");
            verif_img2_click.setVisibility(View.INVISIBLE);
            picUploadTag.setText("(必填)");
            dzjz_h5.setVisibility(View.VISIBLE);
            picUploadTag.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.red));
            if (StringUtil.isNotEmpty(pic3Path)) {
                GlideUtils.loadImg(this, verif_Img1, "file://" + pic3Path);
            } else {
                GlideUtils.loadImg(this, verif_Img1, R.drawable.img_empty);
            }
        } else {
            dz_type.setChecked(false);
            zz_type.setChecked(true);
            verif_img1_text.setText("上传驾驶证正面");
            verif_img2_click.setVisibility(View.VISIBLE);
            dzjz_h5.setVisibility(View.GONE);
            picUploadTag.setText("(非必填)");
            picUploadTag.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_3c3c5a_alpha60));
            if (StringUtil.isNotEmpty(pic1Path)) {
                GlideUtils.loadImg(this, verif_Img1, "file://" + pic1Path);
            } else {
                GlideUtils.loadImg(this, verif_Img1, R.drawable.img_empty);
            }

            if (StringUtil.isNotEmpty(pic2Path)) {
                GlideUtils.loadImg(this, verif_Img2, "file://" + pic2Path);
            } else {
                GlideUtils.loadImg(this, verif_Img2, R.drawable.img_empty);
            }
        }

    }

    /**
     * Copies the buffer fields into the views, turning dates into the displayed yyyy年MM月dd日 form
     * through checkStringDate; an empty buffer clears its view. Runs once at start and again after
     * each OCR result.
     */
    private void initData() {
        if (StringUtil.isNotEmpty(idCardNo)) {
            verif_idcard.setText(idCardNo);
            // The cursor is moved to the end only when the text fits within the field's maximum
            // length.
            if (verif_idcard.getText().toString().length() <= TextLenthUtils.getMaxLength(verif_idcard)) {
                verif_idcard.setSelection(verif_idcard.getText().toString().length());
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
            // Rebuilds the class text in a fixed order through initDefData, whatever order or
            // separators the source used.
            String sdt = initDefData(dirverType);
            verif_drivertype.setText(sdt);
        } else {
            verif_drivertype.setText("");
        }
        try {

            // Both validity inputs empty means both validity views are cleared.
            if (!StringUtil.isNotEmpty(driverVaildFrom) && !StringUtil.isNotEmpty(driverVaildKeep)) {
                verif_valid_begintime.setText("");
                verif_valid_endtime.setText("");
            } else {
                // A range in the start至end form, which OCR produces, is split after removing
                // spaces, and each half goes through checkStringDate.
                if (StringUtil.isNotEmpty(driverVaildFrom) && driverVaildFrom.contains("至")) {
                    String[] vaildArr = driverVaildFrom.replaceAll(" ", "").split("至");
                    verif_valid_begintime.setText(checkStringDate(vaildArr[0]));
                    verif_valid_endtime.setText(checkStringDate(vaildArr[1]));

                } else {
                    // Otherwise the value is a start date plus a duration: a start of yyyy-MM-dd
                    // with a keep text of 6年 gives addnum 6 and an end date six years later with
                    // the same month and day. Non-digits in the keep text are stripped before
                    // parsing.
                    String theCheckedDate = checkDate(driverVaildFrom);
                    if (!theCheckedDate.equals("") && StringUtil.isNotEmpty(driverVaildKeep)) {
                        String[] vaildArr = theCheckedDate.split("-");
                        Pattern p = Pattern.compile("[^0-9]");
                        Matcher m = p.matcher(driverVaildKeep);

                        // If the keep text contains no digits, parseInt throws and the catch below
                        // clears both validity views.
                        int addnum = Integer.parseInt(m.replaceAll("").trim());
                        String year = (Integer.parseInt(vaildArr[0]) + addnum) + "";
                        String endtime = year + "-" + vaildArr[1] + "-" + vaildArr[2];
                        verif_valid_begintime.setText(checkStringDate(driverVaildFrom));
                        verif_valid_endtime.setText(checkStringDate((endtime)));
                    } else {
                        verif_valid_begintime.setText("");
                        verif_valid_endtime.setText("");

                    }
                }
            }
        } catch (Exception e) {
            // Any parse or index failure in this block leaves both validity views empty rather
            // than half-filled.
            e.printStackTrace();
            verif_valid_begintime.setText("");
            verif_valid_endtime.setText("");
        }


        // Puts focus on the ID field so editing starts there after each fill.
        verif_idcard.requestFocus();

    }

    /**
     * Checks a fixed list A1 to C3 with contains, so input order and separators do not matter:
     * "C2,C1" becomes "C1 C2". Classes outside the list are dropped, and input with no match
     * yields an empty string.
     */
    public String initDefData(String defData) {
        String sdt = "";
        sdt += addItemVal("A1", defData);
        sdt += addItemVal("A2", defData);
        sdt += addItemVal("A3", defData);
        sdt += addItemVal("B1", defData);
        sdt += addItemVal("B2", defData);
        sdt += addItemVal("C1", defData);
        sdt += addItemVal("C2", defData);
        sdt += addItemVal("C3", defData);

        if (StringUtil.isNotEmpty(sdt)) {
            // Removes the single trailing space left after the last matching class.
            if (sdt.endsWith(" ")) {
                sdt = sdt.substring(0, sdt.length() - 1);
            }
        }
        return sdt;
    }

    /**
     * Returns the tag followed by a separating space when defData contains it, otherwise an empty
     * string.
     */
    private String addItemVal(String itemTag, String defData) {
        if (defData.contains(itemTag)) {
            return itemTag + " ";
        } else {
            return "";
        }
    }

    /**
     * Applies the default mode view, then attaches the pickers: the first issue date and the
     * validity start may not be after today, the validity end may.
     */
    private void bindViewListen() {
        updateTypePicView();
        verif_idcard.addTextChangedListener(new TheEditTextModifyWatcher(
                EDIT_PEER.VIEW_PEER_CARD_NUM));
        verif_idcard.addTextChangedListener(new TheEditTextModifyWatcher(
                EDIT_PEER.VIEW_PEER_DOC_NUM));
        verif_firstday.setOnClickListener(new DateOnClickListener(
                EDIT_PEER.VIEW_PEER_ISUSE_DATE, false));

        verif_valid_begintime.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_VALID_B_DATE, false));
        verif_valid_endtime.setOnClickListener(new DateOnClickListener(EDIT_PEER.VIEW_PEER_VALID_E_DATE, true));
        verif_drivertype.setOnClickListener(new DriverTypeOnClickListener());

    }

    /**
     * Uploads the first-slot photo with picKind 4. The spinner runs only in electronic mode. On
     * success the image is shown, and electronic mode also runs OCR on the uploaded URL and stores
     * the path pair in pic3, while paper mode stores it in pic1. Paths change only on success, so
     * a failed upload keeps the earlier values.
     */
    private void initPage1Pic(final String filePath) {

        HashMap<String, Object> mapPostParams = new HashMap<String, Object>();
        mapPostParams.put("token", AppMMkvData.getUserMMKV().getToken());
        mapPostParams.put("picKind", "4");

        if (isDiZiZhao_type) {
            mHttpReqAnim.playAnim();
        }
        // HRA_NONE keeps the service from playing its own animation; this method shows and hides
        // mHttpReqAnim itself.
        mAutoHttpService.postPicToOss(emHttpReqAnim.HRA_NONE,
                filePath, mapPostParams,
                true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(final String resp) {
                        // mActStoped comes from the base class and is checked because upload
                        // callbacks can arrive after the screen has stopped.
                        if (mActStoped)
                            return;//如果界面此时已经不存活了


                        // A response that parses as a failure is shown through showMsg; the
                        // spinner is hidden in every outcome.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseParser parser = new BaseParser(resp);
                                if (!parser.isSucessed()) {
                                    showMsg(parser.resMsg);
                                }
                                mHttpReqAnim.hideAnim();//无论成功失败都要结束动画
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }

                    @Override
                    public void onErrorResponse() {
                        {
                            // The failure message is shown and the spinner is hidden on the UI
                            // thread, so a failed upload does not leave the animation running.
                            showMsg("上传失败");
                            HandlerUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mHttpReqAnim.hideAnim();//无论成功失败都要结束动画
                                }
                            });
                        }
                    }
                },
                new OssPostFileSucessCb() {
                    @Override
                    public void onSuccess(PutObjectResult result, final String oss_url) {
                        if (mActStoped)
                            return;//如果界面此时已经不存活了

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable because the screen can stop
                                // between posting it and running it.
                                if (mActStoped)
                                    return;//如果界面此时已经不存活了

                                if (StringUtil.isNotEmpty(filePath))
                                    GlideUtils.loadImg(DriverPage3VerifActivity.this, verif_Img1, "file://" + filePath);

                                if (isDiZiZhao_type) {
                                    // OCR runs asynchronously; when it returns data, that data
                                    // replaces the buffers and initData re-renders every view,
                                    // which fires the watchers and re-evaluates submit. A null
                                    // result leaves the form untouched.
                                    OcrThePhotoInfo2.ocrDriverCard(mAutoHttpService, oss_url, new OcrThePhotoInfo2.OcrCallback() {
                                        @Override
                                        public void onOCR(OcrThePhotoInfo2.DzjzOcrData ocrData) {
                                            if (mActStoped)return;
                                            if (ocrData != null) {
                                                dz_type_ocr_id = ocrData.dzjzOcrId;
                                                driverIsuseDate = ocrData.licensingTime;
                                                dirverType = ocrData.quasiDrivingType;
                                                // Cleared so that initData takes the range branch
                                                // built from the start and end periods joined by 至.
                                                driverVaildKeep = null;
                                                driverVaildFrom = (ocrData.startValidityPeriod + "至" + ocrData.endValidityPeriod);
                                                idCardNo = ocrData.encLicense;

                                                initData();
                                            }

                                        }
                                    });
                                    // Set as soon as the upload succeeds, whether or not OCR later
                                    // returns data.
                                    pic3Path = filePath;//驾照正面本地地址
                                    pic3Path_oss = oss_url;//正面oss地址
                                } else {
                                    pic1Path = filePath;//驾照正面本地地址
                                    pic1Path_oss = oss_url;//正面oss地址
                                }
                                mHttpReqAnim.hideAnim();
                            }
                        });
                    }
                });
    }

    /**
     * Uploads the second paper photo with picKind 3; unlike the first slot it plays no spinner and
     * runs no OCR, and it stores the path pair in pic2 only after the upload succeeds.
     */
    private void initPage2Pic(final String filePath) {


        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> mapPostParams = new HashMap<String, Object>();
        mapPostParams.put("token", token);
        mapPostParams.put("picKind", "3");

        mAutoHttpService.postPicToOss(emHttpReqAnim.HRA_NONE,
                filePath, mapPostParams,
                true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(final String resp) {
                        if (mActStoped)
                            return;//如果界面此时已经不存活了

                        DriverPage3VerifActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseParser parser = new BaseParser(resp);
                                if (!parser.isSucessed()) {
                                    showMsg(parser.resMsg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }

                    @Override
                    public void onErrorResponse() {
                        showMsg("上传失败");
                    }
                },
                new OssPostFileSucessCb() {
                    @Override
                    public void onSuccess(PutObjectResult result, final String oss_url) {
                        if (mActStoped)
                            return;//如果界面此时已经不存活了

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mActStoped)
                                    return;//如果界面此时已经不存活了

                                pic2Path = filePath;
                                pic2Path_oss = oss_url;
                                if (StringUtil.isNotEmpty(pic2Path))
                                    GlideUtils.loadImg(DriverPage3VerifActivity.this, verif_Img2, "file://" + pic2Path);
                            }
                        });
                    }
                });
    }

    @SuppressWarnings("SameParameterValue")
    public void showMsg(String msg) {
        // Logs the message text, then shows it in a dialog with a single acknowledge button whose
        // callbacks do nothing.
        Map<String, String> mapFrom = new HashMap<>();
        mapFrom.put("messageid", msg);
        AtLog.w(37, 790, mapFrom);//KA打点

        V460DialogTool.showDialog(this,
                new V460DialogTool.stTitleMsgData("", null, msg), null,
                new V460DialogTool.stTwoBtnData("我知道了", null),
                new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onBack() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
    }

    @SuppressWarnings("MagicConstant")
    private String FormatType(String type) {
        // Turns the space-separated classes shown in the field into a comma list for the server,
        // skipping empty pieces left by repeated spaces: "C1  C2" becomes "C1,C2". Empty input
        // gives an empty string, which postPicInfo rejects.
        String[] arr = type.split(" ");
        String typeStr = "";
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (!arr[i].equals("")) {
                    if (!typeStr.equals("")) {
                        typeStr += ",";
                    }
                    typeStr += arr[i];
                }
            }
        }
        return typeStr;
    }

    private String checkDate(String date) {
        // Normalises a raw date to dashed parts for the year arithmetic in initData. A
        // 10-character value is split on '-' and kept only if its year lies within 30 years of the
        // current year; an 8-digit yyyyMMdd value is cut into year, month and day joined by dashes
        // without the range check. Other lengths or a parse failure give an empty string, which
        // makes initData clear the validity views.
        String retDate = "";
        if (date.length() == 10) {
            try {
                String[] dateArr = date.split("-");
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                int dateYear = Integer.parseInt(dateArr[0]);
                if (Math.abs(curYear - dateYear) > 30) {
                    return "";
                }

                if (dateArr.length >= 3)
                    retDate = dateArr[0] + "-" + dateArr[1] + "-" + dateArr[2];
            } catch (Exception e) {
            }
        } else if (date.length() == 8) {
            retDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
                    + date.substring(6, 8) + "-";
        }
        return retDate;
    }

    private String checkStringDate(String date) {
        // Converts a raw date to the displayed form: yyyy-MM-dd and yyyyMMdd both become
        // yyyy年MM月dd日. The 30-year window applies only to the dashed form; a date outside it,
        // unparsable input or any other length gives an empty string, so that view shows blank.
        String retDate = "";
        if (date.length() == 10) {
            try {
                String[] dateArr = date.split("-");
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                int dateYear = Integer.parseInt(dateArr[0]);
                if (Math.abs(curYear - dateYear) > 30) {
                    return "";
                }

                if (dateArr.length >= 3)
                    retDate = dateArr[0] + "年" + dateArr[1] + "月" + dateArr[2]
                            + "日";
            } catch (Exception e) {
            }
        } else if (date.length() == 8) {
            retDate = date.substring(0, 4) + "年" + date.substring(4, 6) + "月"
                    + date.substring(6, 8) + "日";
        }
        return retDate;
    }

    private String FormatDate(String date) {
        // Reverses the display form to eight digits by taking the first four characters, the text
        // between 年 and 月 and the text between 月 and 日: yyyy年MM月dd日 becomes yyyyMMdd. Text without
        // these markers makes substring throw.
        return date.substring(0, 4) + date.substring(date.indexOf("年") + 1, date.indexOf("月")) + date.substring(date.indexOf("月") + 1, date.indexOf("日"));
    }

    //图片上传
    private void postPicInfo() {
        // Validates the form in a fixed order and posts it; the first failing check shows a toast
        // and stops. When LoginChecker reports that a login prompt is needed, nothing is read or
        // sent.
        if (LoginChecker.isNeedShowLoginAlter(this))
            return;

        //1、验证信息是否完整
        final String encLicense = verif_idcard.getText().toString().trim();
        final String licensingTime = verif_firstday.getText().toString().trim();
        final String quasiDrivingType = verif_drivertype.getText().toString().trim();
        final String startValidityPeriod = verif_valid_begintime.getText().toString().trim();
        final String endValidityPeriod = verif_valid_endtime.getText().toString().trim();

        // Electronic mode requires an uploaded licence image URL; paper photos are optional and
        // are not checked.
        if (isDiZiZhao_type && StringUtil.isEmpty(pic3Path_oss)) {
            ToastUtil.showShort("请提交电子驾照图片");
            return;
        }

        // The ID number must be exactly 18 characters. An x or X is accepted only in the last
        // position, because the first 17 are checked.
        if (encLicense.length() != 18 || encLicense.substring(0, 17).contains("x") || encLicense.substring(0, 17).contains("X")) {
            ToastUtil.showShort("请输入正确的证件号");
            return;
        }

        if (StringUtil.isEmpty(licensingTime)) {
            ToastUtil.showShort("请输入正确的初次领证日期");
            return;
        }
        // Today as yyyyMMdd, compared numerically with the chosen first issue date so that a later
        // date is rejected.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String chooseNew = "";
        try {
            chooseNew = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Long.valueOf(FormatDate(licensingTime)) > Long.valueOf(chooseNew)) {
            ToastUtil.showShort("初次领证日期不能大于今天的日期");
            return;
        }


        // The converted values start as null; an exception inside the try leaves that value and
        // the ones after it null, and the emptiness checks below turn that into a toast naming the
        // first missing value.
        String setLicensingTime = null, setQuasiDrivingType = null, setStartValidityPeriod = null, setEndValidityPeriod = null;
        try {
            setLicensingTime = FormatDate(licensingTime);
            setQuasiDrivingType = FormatType(quasiDrivingType);
            setStartValidityPeriod = FormatDate(startValidityPeriod);
            setEndValidityPeriod = FormatDate(endValidityPeriod);
        } catch (Exception e) {
        }

        if (StringUtil.isEmpty(setLicensingTime)) {
            ToastUtil.showShort("请输入正确的初次领证日期");
            return;
        }
        if (StringUtil.isEmpty(setQuasiDrivingType)) {
            ToastUtil.showShort("请输入正确的准驾车型");
            return;
        }
        if (StringUtil.isEmpty(setStartValidityPeriod)) {
            ToastUtil.showShort("请输入正确的有效期起始日期");
            return;
        }
        if (StringUtil.isEmpty(setEndValidityPeriod)) {
            ToastUtil.showShort("请输入正确的有效期结束日期");
            return;
        }
        // Builds the submit body: the licence number goes through AtEncodeUtils.encode, dates are
        // sent as yyyyMMdd and classes as a comma list.
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> mapPostParams = new HashMap<String, Object>();
        mapPostParams.put("token", token);

        mapPostParams.put("encLicense", AtEncodeUtils.encode(encLicense));//encLicense
        mapPostParams.put("licensingTime", setLicensingTime);//初次领证日期
        mapPostParams.put("quasiDrivingType", setQuasiDrivingType);//准架车类型
        mapPostParams.put("startValidityPeriod", setStartValidityPeriod);//有效期起始日期
        mapPostParams.put("endValidityPeriod", setEndValidityPeriod);//有效期结束日期

        // Electronic mode sends the OCR id and the electronic image URL; paper mode sends
        // whichever of the two photo URLs exist, so a paper submit may carry no image at all.
        if (isDiZiZhao_type) {
            mapPostParams.put("driversLicenseType", "2");//证件类型 1：纸质  2：电子
            mapPostParams.put("dzjzOcrId", dz_type_ocr_id);
            if (StringUtil.isNotEmpty(pic3Path_oss))
                mapPostParams.put("licensePicKey", pic3Path_oss);
        } else {
            mapPostParams.put("driversLicenseType", "1");
            if (StringUtil.isNotEmpty(pic1Path_oss))
                mapPostParams.put("licensePicKey", pic1Path_oss);
            if (StringUtil.isNotEmpty(pic2Path_oss))
                mapPostParams.put("vicePicKey", pic2Path_oss);
        }

        // This list goes to postRequest with the request; the three numeric codes reappear in
        // onResponse, where a non-success response carrying one of them shows the server message
        // in a dialog.
        ArrayList<String> mSucessCodeList = new ArrayList<String>();
        mSucessCodeList.add("share");
        mSucessCodeList.add("210004");
        mSucessCodeList.add("210002");
        mSucessCodeList.add("210003");

        mAutoHttpService.postRequest(emHttpReqAnim.HRA_SMALL_ANIM, "v53/license/driversLicenseAudit", mapPostParams,
                true, mSucessCodeList, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        // On a network error the user can resubmit; confirm runs postPicInfo again
                        // from the start, reading the views and repeating every check.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> mapFrom = new HashMap<>();
                                mapFrom.put("messageid", "提交失败，请重试");
                                AtLog.w(37, 790, mapFrom);//KA打点

                                V460DialogTool.stTitleMsgData data = new V460DialogTool.stTitleMsgData(null, null,
                                        "提交失败，请重试");
                                V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("重新提交", "取消");
                                V460DialogTool.showDialog(DriverPage3VerifActivity.this, data, null, btnData,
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
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // The reload action also repeats the whole submit, including validation.
                        postPicInfo();
                    }

                    @Override
                    public void onResponse(final String resp) {
                        if (mActStoped)
                            return;//如果界面此时已经不存活了

                        try {
                            // Parsed on the callback thread; the outcome is acted on inside the
                            // UI-thread runnable.
                            final BaseParser mParser = new BaseParser(resp);
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mParser.isSucessed()) {

                                        // mVeriftype selects which static status flags are set to
                                        // "1" before closing, and other values set none; this path
                                        // calls finish without setResult.
                                        if (mVeriftype.equals("1")) {
                                            RentCarInfoActivity.VerifStatus = "1";
                                            BannerViewTencentActivity.NewVerifStatus = "1";
                                        } else if (mVeriftype.equals("2")) {
                                            BannerViewTencentActivity.NewVerifStatus = "1";
                                        }
                                        finish();
                                    } else {
                                        // Only these three codes produce a visible dialog here;
                                        // any other failure code is only logged in this callback.
                                        if (mParser.resCode.equals("210004") || mParser.resCode.equals("210002") || mParser.resCode.equals("210003")) {
                                            Map<String, String> mapFrom = new HashMap<>();
                                            mapFrom.put("messageid", mParser.resMsg);
                                            AtLog.w(37, 790, mapFrom);//KA打点
                                            V460DialogTool.stTitleMsgData data = new V460DialogTool.stTitleMsgData("温馨提示", null,
                                                    mParser.resMsg);
                                            V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("确定", null);
                                            V460DialogTool.showDialog(DriverPage3VerifActivity.this, data, null, btnData, null);
                                        } else {
                                            Map<String, String> mapFrom = new HashMap<>();
                                            mapFrom.put("messageid", mParser.resMsg);
                                            AtLog.w(35, 790, mapFrom);//KA打点
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The slot the pending photo pick belongs to: 1 is the first slot, 2 the second. It starts at
     * 2 and keeps the last tapped value.
     */
    private int clickType = 2;

    private void showPicDialog() {
        // Chooses the remind page keyed for the fore side when slot 1 was tapped and for the back
        // side otherwise, then shows the picker with a hint to shoot in landscape without shadow
        // or glare.
        mIsShowH5RemindUrl = true;
        if (clickType == 1) {
            mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_FORE));
        } else {
            mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_BACK));
        }
        mIsShowH5RemindUrl = false;

        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");
        mPhotoPickMenuDialog.setCustomCameraTextShow(null, null, "请横向拍照，对齐边框，照片上不要有阴影和反光");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to PhotoPickMenuDialog, which reports the chosen file; an empty path is
        // ignored, otherwise clickType selects the upload method.
        super.onActivityResult(requestCode, resultCode, data);

        mPhotoPickMenuDialog.onActivityResult(this,
                new PhotoPickMenuDialog.MenuOnClickCB() {
                    @Override
                    public void menuOnClick(String filePath) {
                        if (StringUtil.isNotEmpty(filePath)) {
                            if (clickType == 1) {
                                initPage1Pic(filePath);
                            } else if (clickType == 2) {
                                initPage2Pic(filePath);
                            }
                        }
                    }
                }, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through setCancelFinishResult, so it may show the tips
        // dialog instead of closing; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setCancelFinishResult();
            return true;
        }
        return false;
    }

    /**
     * Tips from getData; it stays null until a response arrives, and while null leaving skips the
     * dialog.
     */
    private IDVerifyTipsParser mIDVerifyTipsParser;

    /**
     * Requests page tips with pageSrc 1; errors and reloads are ignored, so without a response the
     * exit dialog simply never appears.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap();
        map.put("token", UserMMKV.getInstance().getToken());
        map.put("pageSrc", "1");
        mAutoHttpService.getRequest(emHttpReqAnim.HRA_BIG_ANIM, "v66/pageTip/getTips", map, true, null, new HttpReqCallback() {
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onResponse(String resp) {
                mIDVerifyTipsParser = new IDVerifyTipsParser(resp);
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private void setCancelFinishResult() {

        // The dialog appears only when a car city code was passed, tips have loaded and they carry
        // a go URL. Confirm opens the built web page and keeps this screen open, cancel finishes
        // with the cancel result, and back does nothing; in every other case the screen finishes
        // at once.
        if (StringUtil.isNotEmpty(carCityCode) && mIDVerifyTipsParser != null && StringUtil.isNotEmpty(mIDVerifyTipsParser.mQuickPackageVo.goUrl)) {
            AtLog.w(37, 2001, null);
            AtCommonDialogTool.stTitleMsgData data = new AtCommonDialogTool.stTitleMsgData(null, null, mIDVerifyTipsParser.mQuickPackageVo.popMsg);
            data.setContentStyle(1.0F, 1, -1);
            data.setIsContentBold(true);
            AtCommonDialogTool.stTwoBtnData btnData = new AtCommonDialogTool.stTwoBtnData("前往『" + mIDVerifyTipsParser.mQuickPackageVo.buttonName + "』", "取消", AtCommonDialogTool.emBtnOrientation.VERTICAL);
            AtCommonDialogTool.showDialog(this, data, btnData, new AtCommonDialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    AtLog.w(37, 2002, null);
                    BannerViewTencentActivity.startThisAct(DriverPage3VerifActivity.this, new stH5Para(modKJTC_Url(mIDVerifyTipsParser.mQuickPackageVo.goUrl)));
                }

                @Override
                public void onBack() {

                }

                @Override
                public void onCancel() {
                    l_setCancelFinishResult();
                }
            });
        } else {
            l_setCancelFinishResult();
        }
    }

    /**
     * Returns result code 1 with empty errCode and errMsg extras, then closes the screen.
     */
    private void l_setCancelFinishResult() {
        Intent data = new Intent();
        data.putExtra("errCode", "");
        data.putExtra("errMsg", "");
        setResult(1, data);
        finish();
    }


    /**
     * Keeps null or empty values from appearing as "null" in the query string, and encodes the
     * others as query values.
     */
    private String tranStr(String str) {
        return StringUtil.isEmpty(str) ? "" : Uri.encode(str);
    }

    /**
     * Appends query parameters to srcUrl. carCityCode is split on '_', and its first part is
     * compared with the user's chosen city code. When they differ, the two parts are sent as
     * cityCode and cityName. When they match, the chosen city plus the address and coordinates
     * from HpAddrTimeHeadView.mAddrChoosed are sent, using the same location for pick-up and
     * return.
     */
    private String modKJTC_Url(String srcUrl) {

        // Index 0 holds the rental start time and index 1 the end time; a blank value or "0" is
        // sent as an empty parameter in both branches.
        String[] strArray = new String[]{FiltDataManager.getInstance("").getData().timeModel.getStartTime(), FiltDataManager.getInstance("").getData().timeModel.getEndTime()};

        String thisCityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
        String[] arrays = carCityCode.split("_");
        String urlEnd = "";
        if (thisCityCode.equals(arrays[0])) {

            urlEnd += "cityCode=" + tranStr(AppMMkvData.getUserMMKV().getChooseCityCode());
            urlEnd += "&cityName=" + tranStr(AppMMkvData.getUserMMKV().getChooseCityName());
            urlEnd += "&getCarAddress=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.addressContent);
            urlEnd += "&getCarLon=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lon);
            urlEnd += "&getCarLat=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lat);
            urlEnd += "&returnCarAddress=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.addressContent);
            urlEnd += "&returnCarLon=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lon);
            urlEnd += "&returnCarLat=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lat);
            // The time values are appended as they are, without passing through tranStr.
            if (StringUtil.isEmpty(strArray[0]) || "0".equals(strArray[0])) {
                urlEnd += "&rentTime=";
            } else {
                urlEnd += "&rentTime=" + strArray[0];
            }
            if (StringUtil.isEmpty(strArray[1]) || "0".equals(strArray[1])) {
                urlEnd += "&revertTime=";
            } else {
                urlEnd += "&revertTime=" + strArray[1];
            }
        } else {
            urlEnd += "cityCode=" + tranStr(arrays[0]);
            urlEnd += "&cityName=" + tranStr(arrays[1]);
            if (StringUtil.isEmpty(strArray[0]) || "0".equals(strArray[0])) {
                urlEnd += "&rentTime=";
            } else {
                urlEnd += "&rentTime=" + strArray[0];
            }
            if (StringUtil.isEmpty(strArray[1]) || "0".equals(strArray[1])) {
                urlEnd += "&revertTime=";
            } else {
                urlEnd += "&revertTime=" + strArray[1];
            }
        }

        // Joins with & when srcUrl already has a query and with ? otherwise, so path?a=1 becomes
        // path?a=1&cityCode=… and a bare path gets ?cityCode=….
        if (srcUrl.contains("?")) {
            srcUrl += "&" + urlEnd;
        } else {
            srcUrl += "?" + urlEnd;
        }

        return srcUrl;
    }
}
