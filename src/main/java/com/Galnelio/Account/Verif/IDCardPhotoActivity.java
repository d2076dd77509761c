/*
 * Lets the user photograph an identity card, runs text recognition on the picture and passes the
 * recognised fields to IdCardDetailsActivity. onCreate reads the card and driver-licence auth
 * values from the intent and colours a three-step progress strip from them. Tapping takephoto_menu
 * opens PhotoPickMenuDialog, and the chosen picture comes back through onActivityResult into
 * doOrcImage. If recognition fails, the user can retake the photo or go on to manual entry. Both
 * outcomes go through startDetailsAct, which closes this screen, and when the "isShowH5" extra is
 * false the photo menu opens as soon as the screen is created.
 */
package com.Galnelio.Account.Verif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.Account.Verif.sub_verif.HelperDialog;
import com.Galnelio.Account.Verif.sub_verif.IdCardDetailsActivity;
import com.Galnelio.Account.Verif.sub_verif.OcrThePhotoInfo;
import com.Galnelio.Account.Verif.sub_verif.VerifStatus_ImageView;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

public class IDCardPhotoActivity extends BaseActivity {

    /**
     * Auth values from the caller, forwarded unchanged to the details screen; the sign of
     * StartVerifActivity.getAnyCardVefStatus on each one picks the tab colours.
     */
    private int idCardAuth, driverAuth_page1, driverAuth_page2;
    /**
     * Cleared before each new photo and overwritten by recognition results; on manual entry the
     * current values go to the details screen as they are.
     */
    private String idCardNo = "", idCardName = "";
    private AtProgressDialog atProgressDialog;
    /**
     * Taken from the "isShowH5" extra, default true; when it is false, onCreate opens the photo
     * menu without a tap.
     */
    boolean mIsShowH5RemindUrl = true;

    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;

    @ViewInject(R.id.verifStatus_imageView)
    private VerifStatus_ImageView verifStatus_imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.frontid_confirm, null);
        setContentView(root);
        ViewUtils.inject(this);
        atProgressDialog = new AtProgressDialog(this);
        // getStringExtra gives null when the extra is absent, so idCardNo can be null here despite
        // its "" initialiser.
        idCardNo = getIntent().getStringExtra("idCardNo");
        idCardAuth = getIntent().getIntExtra("idCardAuth", 0);
        driverAuth_page1 = getIntent().getIntExtra("driverAuth_page1", 0);
        driverAuth_page2 = getIntent().getIntExtra("driverAuth_page2", 0);
        mIsShowH5RemindUrl = getIntent().getBooleanExtra("isShowH5", true);
        title_back_g.setText("验证身份");


        // Tab 0 is selected, as the last setDatas argument shows. The card tab turns red for a
        // negative status. The licence tab turns red if either page is negative and green only if
        // both pages are positive. For example, page1 positive and page2 zero leaves it grey.
        String tabsName[] = {"身份证", "驾驶证", "完成"};
        int tabsNameColor[] = {getResources().getColor(R.color.green), getResources().getColor(R.color.grey), getResources().getColor(R.color.grey)};
        if (StartVerifActivity.getAnyCardVefStatus(idCardAuth) < 0) {
            tabsNameColor[0] = getResources().getColor(R.color.red_text);
        }

        if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page1) < 0
                || StartVerifActivity.getAnyCardVefStatus(driverAuth_page2) < 0) {

            tabsNameColor[1] = getResources().getColor(R.color.red_text);
        }

        if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page1) > 0
                && StartVerifActivity.getAnyCardVefStatus(driverAuth_page2) > 0) {

            tabsNameColor[1] = getResources().getColor(R.color.green);
        }
        verifStatus_imageView.setDatas(tabsName, tabsNameColor, 0);

        // Must exist before any picture reaches doOrcImage, which calls it without a null check.
        mOcrTool = new OcrThePhotoInfo(this);

        if (!mIsShowH5RemindUrl) {
            // performClick runs the takephoto_menu branch of clickMethod, so the picker opens
            // straight away.
            takephoto_menu.performClick();
        }
    }

    /**
     * Shows a progress dialog and sends the picture for recognition as type "idcard". The result
     * is handled inside runOnUiThread because the callback is not assumed to run on the main
     * thread.
     */
    private  void doOrcImage(final String picPath) {
        atProgressDialog.showDialog("正在自动识别证件中，请稍候...");
        mOcrTool.doOrcImage(this, "idcard", picPath, new OcrThePhotoInfo.OcrThePhotoInfoCB() {
            @Override
            public void callback(final Map<String, String> resultInfoMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If mActStoped is set, the result is dropped before any dialog or new
                        // screen is touched.
                        if (mActStoped) {
                            return;
                        }
                        atProgressDialog.dismissDialog();
                        // A null map means recognition failed. The left button reopens the photo
                        // menu, and the right one opens details with the current id values and an
                        // empty address.
                        if(resultInfoMap == null) {

                            new HelperDialog().showRemindMessage(IDCardPhotoActivity.this, null,
                                    "无法有效识别您的证件，\n请重新拍照或手动填写信息", "重新拍照", "手动填写",
                                    new HelperDialog.HelperDialogCB() {
                                        @Override
                                        public void left_callback() {
                                            takephoto_menu.performClick();
                                        }

                                        @Override
                                        public void right_callback() {
                                            startDetailsAct(idCardNo, idCardName, "", picPath);
                                        }
                                    }
                            );
                        } else {
                            // Keys "name", "id_number" and "id_address"; a missing key yields
                            // null, which is passed on unchanged.
                            idCardName = resultInfoMap.get("name");
                            idCardNo = resultInfoMap.get("id_number");
                            String idAddress = resultInfoMap.get("id_address");
                            startDetailsAct(idCardNo, idCardName, idAddress, picPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the three auth values through so the next screen keeps the verification state, then
     * finishes so back does not return here.
     */
    private void startDetailsAct(String idCardNo, String idCardName, String idAddress, String picPath) {
        IdCardDetailsActivity.startThisAct(this, idCardNo, idCardName, idAddress, idCardAuth, driverAuth_page1, driverAuth_page2, picPath);
        finish();
    }

    @ViewInject(R.id.left_button)
    private View leftButton;

    @ViewInject(R.id.takephoto_menu)
    private View takephoto_menu;

    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    OcrThePhotoInfo mOcrTool;
    @OnClick({R.id.left_button, R.id.takephoto_menu, R.id.help_center,R.id.other_country})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.takephoto_menu:
                // Values from an earlier attempt or from the intent are wiped before each new
                // photo.
                idCardName = "";
                idCardNo = "";
                mIsShowH5RemindUrl = true;
                mPhotoPickMenuDialog.setH5RemindUrl(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_ID));
                mIsShowH5RemindUrl = false;
                mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");
                mPhotoPickMenuDialog.setCustomCameraTextShow(null, null, "请横向拍照，对齐边框，照片上不要有阴影和反光");
                break;

            case R.id.help_center:

                AllH5UrlDefine.toWebViewAct(this, "在线客服", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
                break;

            case R.id.other_country:
                BannerViewTencentActivity.startThisAct(this, new stH5Para("港、澳、台及海外用户认证", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG017), true, false));
                break;
        }
    }

    /**
     * The extra keys must match the ones onCreate reads, or that side falls back to its defaults.
     */
    public static void startThisAct(Activity act, String idCardNo, int idCardAuth, int driverAuth_page1, int driverAuth_page2, boolean isShowH5) {
        Intent it = new Intent();
        it.putExtra("idCardNo", idCardNo);
        it.putExtra("idCardAuth", idCardAuth);
        it.putExtra("driverAuth_page1", driverAuth_page1);
        it.putExtra("driverAuth_page2", driverAuth_page2);
        it.putExtra("isShowH5", isShowH5);
        it.setClass(act, IDCardPhotoActivity.class);
        act.startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to the picker dialog, which calls back with the picture path; a
        // path that StringUtil.isNotEmpty rejects stops here without recognition.
        mPhotoPickMenuDialog.onActivityResult(IDCardPhotoActivity.this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                if (!StringUtil.isNotEmpty(picPath))
                    return;
                doOrcImage(picPath);
            }
        }, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
