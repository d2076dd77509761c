/*
 * Runs the first step of driving-licence verification. The shoot button opens PhotoPickMenuDialog,
 * and the photo it returns goes through OCR and is then uploaded to OSS. When the upload succeeds,
 * the OCR fields and both image paths go to DriverPage2VerifActivity and this screen finishes. The
 * intent's veriftype picks the header colours and is passed on, while a non-empty carCityCode
 * loads page tips whose quick-package data can turn leaving the page into a dialog that opens an
 * H5 page. Async results are posted to the UI thread and check mActStoped before they touch the
 * screen.
 */
package com.Galnelio.Account.NewVerif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.IDVerifyTipsParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 驾照验证第一页
 */
public class DriverVerifActivity extends BaseActivity {

    View mainView;
    @ViewInject(R.id.statusBarView)
    private View statusBarView;
    @ViewInject(R.id.title_head)
    View title_head;
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.left_button_icon)
    private ImageView left_button_icon;
    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;
    @ViewInject(R.id.verif_linear)
    private LinearLayout verif_linear;
    /**
     * Runs the OCR step in doOrcImage, which reports its result map through a callback.
     */
    OcrThePhotoInfo mOcrTool;
    private AtProgressDialog atProgressDialog;
    @ViewInject(R.id.verif_statusBars)
    private View verif_statusBars;
    @ViewInject(R.id.verif_camera_click)
    TextView verif_camera_click;
    @ViewInject(R.id.other_country)
    LinearLayout other_country;
    /**
     * Local photo path and OSS directory/file name. Both are set only in the OSS success callback,
     * and both must be non-empty before the next page opens.
     */
    private String pic1Path = "";
    private String pic1Path_dir = "";
    /**
     * Stays null until the tips request in getData succeeds. While it is null, leaving the page
     * skips the quick-package dialog and finishes at once.
     */
    private IDVerifyTipsParser mIDVerifyTipsParser;
    private AutoHttpService mAutoHttpService;
    private String mVeriftype;
    /**
     * These OCR results are cleared on each camera tap and filled from the OCR map. If OCR returns
     * null they stay empty and are still forwarded to DriverPage2VerifActivity.
     */
    private String idCardNo = "";
    private String driverIsuseDate = "";
    private String dirverType = "";
    private String driverVaildKeep = "";
    private String driverVaildFrom = "";

    //是否显示h5提示
    boolean mIsShowH5RemindUrl = true;
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * 个人中心->驾照验证页
     *
     * @param context
     */
    public static void startThisAct(Context context, String mVeriftype) {
        //36-532 进入驾照验证页
        Map<String, String> map = new HashMap<>();
        // The caller's simple class name is logged as the entry source for event 36-532.
        map.put("from", context.getClass().getSimpleName());
        AtLog.w(36, 532, map);

        // The intent targets DriverPage3VerifActivity with only veriftype, so no carCityCode
        // reaches the started screen from this entry point.
        Intent intent = new Intent(context, DriverPage3VerifActivity.class);
        intent.putExtra("veriftype", mVeriftype);
        context.startActivity(intent);
    }

    /**
     * 个人中心->驾照验证页
     *
     * @param activity
     */
    public static void startThisActForResult(Activity activity, String mVeriftype, String carCityCode, int requesetCode) {
        //36-532 进入驾照验证页
        Map<String, String> map = new HashMap<>();
        map.put("from", activity.getClass().getSimpleName());
        AtLog.w(36, 532, map);

        // Also passes carCityCode, which makes the started screen load tips and enables the
        // quick-package dialog on exit.
        Intent intent = new Intent(activity, DriverPage3VerifActivity.class);
        intent.putExtra("veriftype", mVeriftype);
        intent.putExtra("carCityCode", carCityCode);
        activity.startActivityForResult(intent, requesetCode);
    }

    /**
     * 个人中心->驾照验证页
     *
     * @param activity
     */
    public static void startThisActForWebResult(Activity activity, String mVeriftype, int requesetCode) {
        //36-532 进入驾照验证页
        Map<String, String> map = new HashMap<>();
        map.put("from", activity.getClass().getSimpleName());
        AtLog.w(36, 532, map);

        // Same as startThisActForResult but without carCityCode, so the result comes back without
        // the quick-package path.
        Intent intent = new Intent(activity, DriverPage3VerifActivity.class);
        intent.putExtra("veriftype", mVeriftype);
        activity.startActivityForResult(intent, requesetCode);
    }


    //传入的城市
    private String carCityCode;

    public static boolean VERIF_DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so that ViewUtils.inject and AutoHttpService can both bind to
        // it.
        mainView = LayoutInflater.from(this).inflate(R.layout.activity_driver_verif, null);
        setContentView(mainView);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ViewUtils.inject(this, mainView);

        //网络请求控制和进度框
        mAutoHttpService = new AutoHttpService(mainView);

        atProgressDialog = new AtProgressDialog(this);
        mOcrTool = new OcrThePhotoInfo(this);


        // mIsShowH5RemindUrl starts true, so this automatic tap only happens if the field's
        // initial value is changed.
        if (!mIsShowH5RemindUrl) {
            verif_camera_click.performClick();
        }

        title_back_g.setText("驾照验证");

        //1见证 or 2司机认证
        mVeriftype = getIntent().getStringExtra("veriftype");
        // Read before getData below, because the tips request runs only when this value is
        // non-empty.
        carCityCode = getIntent().getStringExtra("carCityCode");
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        initStatus();
        bindClick();
        if (StringUtil.isNotEmpty(carCityCode)) {
            getData();
        }
    }


    /**
     * 1从订单的见证信息页面传过来的可以补充和修改驾照信息，2个人中心的司机认证
     * 界面可以直接退出来
     */
    private void initStatus() {
        // Only the exact string "1" gets the white header. Any other value, including a missing
        // extra (null), gets the scene_head_bkg style with white title text.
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

    private void bindClick() {
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(36, 533, null);
                // The title back button and the hardware back key share this exit path.
                setCancelFinishResult();
            }
        });

        //拍摄
        verif_camera_click.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Returns without clearing state when a login prompt is shown, so the user must
                // log in before shooting.
                if (LoginChecker.isNeedShowLoginAlter(DriverVerifActivity.this)) {
                    return;
                }
                //36-534 点击上传驾照的拍摄
                AtLog.w(36, 534, null);

                // Clears the previous attempt so stale OCR data or paths cannot leak into the next
                // photo if OCR or upload yields nothing.
                driverIsuseDate = "";
                dirverType = "";
                driverVaildFrom = "";
                driverVaildKeep = "";
                idCardNo = "";
                pic1Path = "";
                pic1Path_dir = "";

                // Because the flag is set to true just before the test, each tap attaches the
                // foreground-licence remind URL to the dialog.
                mIsShowH5RemindUrl = true;
                if (mIsShowH5RemindUrl) {
                    mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance()
                            .getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_DRIVER_LICENCE_FORE));
                    mIsShowH5RemindUrl = false;
                } else {
                    mPhotoPickMenuDialog.setH5RemindUrl(null);
                }

                // The result of this dialog arrives through onActivityResult, which hands the
                // photo path to doOrcImage.
                mPhotoPickMenuDialog.initAndShowDialog(DriverVerifActivity.this, "from_system_camera");
                mPhotoPickMenuDialog.setCustomCameraTextShow(null, null, "请横向拍照，对齐边框，照片上不要有阴影和反光");

            }
        });
        other_country.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens an H5 page for Hong Kong, Macao, Taiwan and overseas users through
                // BannerViewTencentActivity. The two boolean flags are passed to stH5Para as is.
                stH5Para sp = new stH5Para("港、澳、台及海外用户认证", GlobalUrlConfig.getInstance()
                        .getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG017), true, false);
                BannerViewTencentActivity.startThisAct(DriverVerifActivity.this, sp);
            }
        });
    }


    private void getData() {
        HashMap<String, Object> mapData = new HashMap<>();
        // Requests tips with pageSrc "1". Errors and reload clicks are ignored, so on failure
        // mIDVerifyTipsParser stays null.
        mapData.put("token", UserMMKV.getInstance().getToken());
        mapData.put("pageSrc", "1");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v66/pageTip/getTips", mapData, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String data) {
                mIDVerifyTipsParser = new IDVerifyTipsParser(data);
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    //转化url参数中出现null
    private String tranStr(String oldStr) {
        // Empty or null input becomes "", so a missing value never shows up as the text "null" in
        // the query.
        if (StringUtil.isEmpty(oldStr)) {
            return "";
        }
        try {
            // Percent-encodes the value as UTF-8, so spaces become "+" and reserved characters
            // such as "&" become "%26". If the charset cannot be used, the raw string is returned.
            return URLEncoder.encode(oldStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return oldStr;
        }
    }

    //给快捷通链接拼接城市、地址和取还时间参数
    private String modKJTC_Url(String inUrl) {
        // The start and end times come from the shared filter data, and the current city comes
        // from the user's saved choice.
        String[] chooseTime = new String[]{
                FiltDataManager.getInstance("").getData().timeModel.getStartTime(),
                FiltDataManager.getInstance("").getData().timeModel.getEndTime()
        };
        String curCityCode = AppMMkvData.getUserMMKV().getChooseCityCode();

        String modUrlStrKJTC = "";

        //城市信息
        String[] tempCityInfo = carCityCode.split("_");

        // If the passed city matches the user's chosen city, the chosen city and the home page's
        // selected address are sent, and that one address is used for both pick-up and return.
        // Otherwise only the passed code and name are sent.
        if (curCityCode.equals(tempCityInfo[0])) {
            modUrlStrKJTC = "cityCode=" + tranStr(AppMMkvData.getUserMMKV().getChooseCityCode());//城市 Code
            modUrlStrKJTC += "&cityName=" + tranStr(AppMMkvData.getUserMMKV().getChooseCityName());//城市名称
            modUrlStrKJTC += "&getCarAddress=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.addressContent);//取车点地址
            modUrlStrKJTC += "&getCarLon=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lon);//取车点经度
            modUrlStrKJTC += "&getCarLat=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lat);//取车点纬度
            modUrlStrKJTC += "&returnCarAddress=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.addressContent);//还车点地址
            modUrlStrKJTC += "&returnCarLon=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lon);//还车点经度
            modUrlStrKJTC += "&returnCarLat=" + tranStr(HpAddrTimeHeadView.mAddrChoosed.lat);//还车点纬度
        } else {
            modUrlStrKJTC = "cityCode=" + tranStr(tempCityInfo[0]);//城市 Code
            modUrlStrKJTC += "&cityName=" + tranStr(tempCityInfo[1]);//城市名称
        }

        //取还时间
        if (!StringUtil.isEmpty(chooseTime[0]) && !"0".equals(chooseTime[0])) {
            modUrlStrKJTC += "&rentTime=" + chooseTime[0];//取车时间
        } else {
            modUrlStrKJTC += "&rentTime=";//取车时间
        }
        // revertTime follows the same rule, so both keys appear in every URL.
        if (!StringUtil.isEmpty(chooseTime[1]) && !"0".equals(chooseTime[1])) {
            modUrlStrKJTC += "&revertTime=" + chooseTime[1];//还车时间
        } else {
            modUrlStrKJTC += "&revertTime=";//还车时间
        }

        // Uses "&" if the URL already has a query and "?" otherwise. For example, "u?a=1" becomes
        // "u?a=1&cityCode=...".
        if (inUrl.contains("?")) {
            return inUrl + "&" + modUrlStrKJTC;
        } else {
            return inUrl + "?" + modUrlStrKJTC;
        }
    }

    private void setCancelFinishResult() {
        //快捷通城市，取消处理
        if (StringUtil.isNotEmpty(carCityCode)) {
            if (mIDVerifyTipsParser != null && StringUtil.isNotEmpty(mIDVerifyTipsParser.mQuickPackageVo.goUrl)) {
                //快捷通弹窗
                AtLog.w(37, 2001, null);

                AtCommonDialogTool.stTitleMsgData td = new AtCommonDialogTool.stTitleMsgData(null, null, mIDVerifyTipsParser.mQuickPackageVo.popMsg);
                // The three values are passed to setContentStyle exactly as given, and the message
                // text is drawn bold.
                td.setContentStyle(1f, 1, -1);
                td.setIsContentBold(true);
                AtCommonDialogTool.stTwoBtnData btn = new AtCommonDialogTool.stTwoBtnData("前往『" + mIDVerifyTipsParser.mQuickPackageVo.buttonName + "』", "取消", AtCommonDialogTool.emBtnOrientation.VERTICAL);


                AtCommonDialogTool.showDialog(DriverVerifActivity.this, td, btn, new AtCommonDialogTool.DialogOptCb() {
                    @Override
                    public void onBack() {
                    }

                    @Override
                    public void onCancel() {
                        // Cancel is the only dialog action that finishes the page. Back does
                        // nothing, and confirm opens the H5 page while this screen stays open.
                        l_setCancelFinishResult();
                    }

                    @Override
                    public void onConfirm() {
                        AtLog.w(37, 2002, null);

                        //跳转H5
                        BannerViewTencentActivity.startThisAct(DriverVerifActivity.this, new stH5Para(modKJTC_Url(mIDVerifyTipsParser.mQuickPackageVo.goUrl)));
                    }
                });
                return;
            }
        }
        l_setCancelFinishResult();
    }

    private void l_setCancelFinishResult() {
        Intent intent = new Intent();
        intent.putExtra("errCode", "");
        intent.putExtra("errMsg", "");
        // Result code 1 with empty errCode and errMsg is what callers receive when the user backs
        // out.
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it takes the same path as the title button. Other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setCancelFinishResult();
            return true;
        }
        return false;
    }


    /**
     * 做orc识别
     *
     * @param picPath
     */
    private void doOrcImage(String picPath) {
        // The dialog stays visible across both OCR and the upload, and is dismissed in the upload
        // callbacks or when the page has stopped.
        atProgressDialog.showDialog("正在自动识别证件中，请稍候...");
        // 准备上传 并且获取数据
        mOcrTool.doOrcImage(this, "driver", picPath, new OcrThePhotoInfo.OcrThePhotoInfoCB() {
            @Override
            public void callback(Map<String, String> resultInfoMap) {
                //切换线程
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the page has stopped, the dialog is closed and the upload is
                        // skipped.
                        if (mActStoped) {
                            atProgressDialog.dismissDialog();
                            return;
                        }

                        if (resultInfoMap != null) {
                            driverIsuseDate = resultInfoMap.get("driver_issueDate");
                            dirverType = resultInfoMap.get("driver_type");
                            driverVaildKeep = resultInfoMap.get("driving_license_main_valid_for");
                            driverVaildFrom = resultInfoMap.get("driver_valid_from");
                            idCardNo = resultInfoMap.get("driving_license_main_number");
                        }
                        //调取图片上传
                        startDetailsAct(picPath);
                    }
                });
            }
        });

    }

    private void startDetailsAct(final String picPath) {
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("token", token);
        // Uploads the photo to OSS with picKind "4". Success and failure are reported through
        // separate callbacks.
        mapData.put("picKind", "4");

        mAutoHttpService.postPicToOss(HttpReqAnim.emHttpReqAnim.HRA_NONE, picPath, mapData,
                true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String data) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!mActStoped) {
                                    final BaseParser baseParser = new BaseParser(data);
                                    // An unsuccessful server response shows its resMsg in a
                                    // dialog. The page stays open, so the user can shoot again.
                                    if (!baseParser.isSucessed()) {
                                        showMsg(baseParser.resMsg);
                                    }
                                }
                                atProgressDialog.dismissDialog();
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                atProgressDialog.dismissDialog();
                                if (!mActStoped) {
                                    // On transport failure, a retry message is shown only while
                                    // the page is still active. The progress dialog is closed
                                    // either way.
                                    showMsg("图片上传失败，请重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                }, new AutoHttpService.OssPostFileSucessCb() {
                    @Override
                    public void onSuccess(PutObjectResult putRslt, String dir_fname) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!mActStoped) {
                                    pic1Path = picPath;
                                    pic1Path_dir = dir_fname;

                                    if (StringUtil.isNotEmpty(pic1Path_dir) && StringUtil.isNotEmpty(pic1Path)) {
                                        // All five OCR values, both paths and veriftype go to page
                                        // two. This page finishes, so it does not stay on the back
                                        // stack.
                                        DriverPage2VerifActivity.startThisAct(DriverVerifActivity.this, idCardNo, pic1Path_dir, pic1Path, driverIsuseDate, dirverType, driverVaildKeep, driverVaildFrom, mVeriftype);
                                        atProgressDialog.dismissDialog();
                                        finish();
                                    }
                                }
                                // The dialog is dismissed again here, which also covers the case
                                // where the page stopped or a path came back empty.
                                atProgressDialog.dismissDialog();
                            }
                        });
                    }
                });
    }

    public void showMsg(String msg) {
        //37-790 验证弹窗提醒-展示
        Map<String, String> map = new HashMap<>();
        // The message text itself is logged as messageid for event 37-790 before the dialog is
        // shown.
        map.put("messageid", msg);
        AtLog.w(37, 790, map);

        // The dialog has one "got it" button, and every action only closes it.
        V460DialogTool.showDialog(this, new V460DialogTool.stTitleMsgData("", null, msg),
                null,
                new V460DialogTool.stTwoBtnData("我知道了", null),
                new V460DialogTool.DialogOptCb() {

                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onBack() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPickMenuDialog reads this result itself, checking requestCode and resultCode, and
        // reports the chosen picture path.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                // An empty path, for example from a cancelled pick, starts nothing.
                if (StringUtil.isNotEmpty(picPath)) {
                    doOrcImage(picPath);
                }
            }
        }, requestCode, resultCode, data);
    }
}
