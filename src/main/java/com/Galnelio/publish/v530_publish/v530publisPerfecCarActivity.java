/*
 * Shows the completion and review status of each item a car owner must supply for one car, and
 * opens the screen or web page that edits each item. onCreate inflates and binds the layout, then
 * reads carNo and isShowDialog from the intent. Each onResume requests "v52/carupload/perfect"
 * with the user token and carNo, parses the reply into a PerfectFeed kept in the feed field, and
 * renders it on the UI thread through setData. The click handler reads that same feed, so most
 * rows ignore taps until the first response has arrived. Server status strings become labels and
 * colours through itemStatus and setTextViewColor.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.model.PerfectFeed;
import com.Galnelio.network.response.PerfectResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.cpiz.android.bubbleview.BubbleTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class v530publisPerfecCarActivity extends BaseActivity {

    /**
     * Both overloads open PublishNewCarActivity for carNo with -1 as its third argument, not this
     * screen. The isShowDialog argument is not passed on, so this screen's dialog flag comes only
     * from the "isShowDialog" intent extra.
     */
    public static void startAct(Activity activity, String carNo, boolean isShowDialog) {
        PublishNewCarActivity.startThisAct(activity, carNo, -1);
    }

    public static void startAct(Activity activity, String carNo) {
        PublishNewCarActivity.startThisAct(activity, carNo, -1);
    }

    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.drivingImg)
    ImageView drivingImg;
    @BindView(R.id.drivingTv)
    TextView drivingTv;
    @BindView(R.id.drivingDesc)
    TextView drivingDesc;

    @BindView(R.id.identityTv)
    TextView identityTv;

    @BindView(R.id.identityTwoLayout)
    LinearLayout identityTwoLayout;

    @BindView(R.id.identityTwoLayoutLine)
    View identityTwoLayoutLine;

    @BindView(R.id.identityTwoTv)
    TextView identityTwoTv;

    @BindView(R.id.identityTwoRightIcon)
    ImageView identityTwoRightIcon;

    @BindView(R.id.identityTwoImg)
    ImageView identityTwoImg;

    @BindView(R.id.identityDesc)
    TextView identityDesc;

    @BindView(R.id.identityTwoDesc)
    TextView identityTwoDesc;

    @BindView(R.id.insuranceImg)
    ImageView insuranceImg;
    @BindView(R.id.insuranceTv)
    TextView insuranceTv;

    @BindView(R.id.insuranceDesc)
    TextView insuranceDesc;

    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.photoTv)
    TextView photoTv;
    @BindView(R.id.photoTvDesc)
    TextView photoTvDesc;

    @BindView(R.id.carInfoImg)
    ImageView carInfoImg;
    @BindView(R.id.carInfoTv)
    TextView carInfoTv;
    @BindView(R.id.carInfoTvDesc)
    TextView carInfoTvDesc;

    @BindView(R.id.descriptionImg)
    ImageView descriptionImg;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.descriptionTvDesc)
    TextView descriptionTvDesc;

    @BindView(R.id.eContactsImg)
    ImageView eContactsImg;
    @BindView(R.id.eContactsTv)
    TextView eContactsTv;
    @BindView(R.id.eContactsDesc)
    TextView eContactsDesc;

    @BindView(R.id.powerOfAttorneyImg)
    ImageView powerOfAttorneyImg;
    @BindView(R.id.powerOfAttorneyTv)
    TextView powerOfAttorneyTv;
    @BindView(R.id.powerOfAttorneyDesc)
    TextView powerOfAttorneyDesc;

    @BindView(R.id.testCertificateImg)
    ImageView testCertificateImg;
    @BindView(R.id.testCertificateTv)
    TextView testCertificateTv;
    @BindView(R.id.testCertificateDesc)
    TextView testCertificateDesc;

    @BindView(R.id.examineImg)
    ImageView examineImg;
    @BindView(R.id.examineTextView)
    TextView examineTextView;
    @BindView(R.id.examineDesc)
    TextView examineDesc;

    @BindView(R.id.bottomTv)
    TextView bottomTv;
    @BindView(R.id.hintTv)
    BubbleTextView hintTv;
    @BindView(R.id.emergencyContacts_ll)
    View emergencyContacts_ll;

    /**
     * Created in initDatas from rootView. getData needs it, and onCreate runs before onResume, so
     * it is always set by the time getData is called.
     */
    private AutoHttpService autoHttpService;

    /**
     * Read from the "carNo" intent extra and null if that extra is absent. It is sent with every
     * request and handed to each child screen.
     */
    private String carNo;

    /**
     * A one-shot flag: setData shows the success dialog once and then clears it, so later onResume
     * refreshes do not show it again.
     */
    private boolean isShowDialog;// 是否弹出

    /**
     * The latest parsed response, or null before the first successful reply. It is assigned in the
     * network callback and read by setData and the click handler.
     */
    private PerfectFeed feed;

    /**
     * Kept so it can be passed to AutoHttpService as its view.
     */
    private View rootView;

    @BindView(R.id.top_vertical_line)
    View top_vertical_line;

    /**
     * 默认接单设置
     */
    @BindView(R.id.defOrderSeting_ll)
    View defOrderSeting_ll;
    @BindView(R.id.defOrderSeting_title)
    TextView defOrderSeting_title;
    @BindView(R.id.defOrderSeting_more)
    TextView defOrderSeting_more;
    @BindView(R.id.defOrderSeting_name)
    TextView defOrderSeting_name;
    @BindView(R.id.defOrderSeting_content)
    TextView defOrderSeting_content;
    @BindView(R.id.defOrderSeting_tips)
    TextView defOrderSeting_tips;

    //用户于车主协议
    @BindView(R.id.AtprotocolLayout)
    LinearLayout AtprotocolLayout;
    @BindView(R.id.protocolName)
    TextView protocolName;
    @BindView(R.id.AtprotocolTitleLayout)
    View AtprotocolTitleLayout;
    @BindView(R.id.AtprotocolTv)
    TextView AtprotocolTv;
    @BindView(R.id.AtprotocolRightIcon)
    ImageView AtprotocolRightIcon;
    @BindView(R.id.AtprotocolTvDesc)
    TextView AtprotocolTvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.v530_perfec_car_view, null);
        // ButterKnife.bind must come after setContentView, because it looks up the annotated ids
        // in the content view.
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarForce(this, statusBarView, true);
        // Runs before onResume, so carNo and autoHttpService are ready before the first getData
        // call.
        initDatas();
    }

    private void initDatas() {
        top_vertical_line.setVisibility(View.GONE);
        AtLog.w(28, 417, null);
        // Uses the inflated root view. It is created once per activity and reused by every refresh
        // and reload.
        autoHttpService = new AutoHttpService(rootView);

        carNo = getIntent().getStringExtra("carNo");
        // Defaults to false when the extra is absent, so the success dialog appears only when a
        // caller explicitly asks for it.
        isShowDialog = getIntent().getBooleanExtra("isShowDialog", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the screen returns to the foreground, so changes made in the child
        // screens show up on return.
        getData();
    }

    @Override
    public void onBackPressed() {
        // 系统返回键
        AtLog.w(28, 418, null);
        // Logs the same event as the top-left back button, then closes the screen.
        finish();
    }

    @OnClick({R.id.AtprotocolLayout, R.id.identityLayout, R.id.drivingLayout, R.id.identityTwoLayout, R.id.insuranceLayout, R.id.left_button,
            R.id.photoLayout, R.id.carInfoLayout, R.id.examineLayout, R.id.testCertificateLayout, R.id.vehicledescriptionLayout,
            R.id.powerOfAttorneyLayout, R.id.emergencyContacts_ll, R.id.lookOver})
    public void bk_OnClick(View v) {
        // The default label sits in the middle of the switch, but Java matches cases by label, so
        // its position has no effect. Each case ends in its own break.
        switch (v.getId()) {
            case R.id.AtprotocolLayout:
                // 用户与车主 协议，待审核和审核通过时不可再签署
                if (feed == null) break;
                // setData labels "-1" as pending review and "1" as approved. Any other status,
                // including "-2", "0" or an unknown value, opens the signing flow in sProtocol.
                String carUserStatus = feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus;
                if (!"-1".equals(carUserStatus) && !"1".equals(carUserStatus)) {
                    sProtocol();
                }
                break;
            case R.id.left_button:
                //左上角返回按钮
                AtLog.w(28, 418, null);
                finish();
                break;
            default:
                break;

            case R.id.drivingLayout:
                // 行驶证
                AtLog.w(28, 419, null);
                if (feed == null) break;
                // True for any vehicleFlag other than "0", including null. For example, "0" gives
                // false, while "2" or "4" gives true.
                boolean borrow = !"0".equals(feed.perfectBean.vehicleBo.vehicleFlag);
                UploadDrivingLicenseActivity.startThisAct(v530publisPerfecCarActivity.this, carNo, borrow, 1);
                break;

            case R.id.identityLayout:
                //车主身份证
                AtLog.w(28, 420, null);
                if (feed == null) break;
                // "2" is the status setData labels as approved. In that case the existing card is
                // shown by its idCard number; any other value starts ID verification with "1".
                if ("2".equals(feed.perfectBean.idCardBo.idCardAuth)) {
                    v530publishIdCardActivity.startAct(v530publisPerfecCarActivity.this, feed.perfectBean.idCardBo.idCard);
                } else {
                    IDCardVerifActivity.startThisAct(v530publisPerfecCarActivity.this, "1");
                }
                break;
            case R.id.identityTwoLayout:
                //车主身份证反面
                if (feed == null) break;
                // Only "0" and "3" open the back-side upload. setData labels "3" as rejected and
                // "0" as please upload. "1" (pending), "2" (approved) and other values do nothing.
                if ("0".equals(feed.perfectBean.idCardBo.idCardBackAuth) || "3".equals(feed.perfectBean.idCardBo.idCardBackAuth)) {
                    PublishIdCardBackActivity.startAct(v530publisPerfecCarActivity.this, feed.perfectBean.idCardBo);
                }
                break;
            case R.id.insuranceLayout:
                //保险界面
                AtLog.w(28, 421, null);
                if (feed == null) break;
                v530publishInsuranceActivity.startAct(v530publisPerfecCarActivity.this, feed.perfectBean.insuranceBo, carNo);
                break;
            case R.id.photoLayout:
                // 车辆照片
                AtLog.w(28, 422, null);
                if (feed == null) break;
                v530publishCarPicActivity.staAct(v530publisPerfecCarActivity.this, feed.perfectBean.carPicBo, carNo);
                break;

            case R.id.emergencyContacts_ll:
                // 紧急联系人
                if (feed == null) break;
                // Opens the emergency contact page from the server's emergencyUrl, with an empty
                // title string and false as the third argument.
                BannerViewTencentActivity.startThisAct(v530publisPerfecCarActivity.this, new stH5Para("", feed.perfectBean.emergencyContactBo.emergencyUrl, false));

                break;

            case R.id.carInfoLayout:
                //车辆详情
                AtLog.w(28, 423, null);
                // This row and the next three do not read feed, so they respond even before the
                // first response arrives.
                V530publishCarInfoActivity.startAct(v530publisPerfecCarActivity.this, carNo);
                break;

            case R.id.powerOfAttorneyLayout:
                // 委托授权
                V593publisEntrustActivity.startThisAct(v530publisPerfecCarActivity.this, carNo, "7", "", "车辆委托授权书");
                break;

            case R.id.testCertificateLayout:
                // 检测证明
                V593publisEntrustActivity.startThisAct(v530publisPerfecCarActivity.this, carNo, "4", "", "检测证明");

                break;
            case R.id.examineLayout:
                // about 资格审查
                AtLog.w(28, 760, null);
                if (feed == null) break;
                // Passes the eligibility bean from the last response together with carNo.
                V580publisEligibleActivity.startAct(this, feed.perfectBean.inspectBo, carNo);
                break;

            case R.id.vehicledescriptionLayout:
                //about 车辆描述
                CarDescribeActivity.startThisAct(this, carNo, "0");
                break;

            case R.id.lookOver:
                // Opens the default order acceptance settings screen for this car; it does not
                // need feed.
                FirstOrderAcceptActivity.startAct(this,carNo);
                break;
        }
    }


    // 签订 用户于车主协议
    private void sProtocol() {
        // Callers only reach this once feed is set. An empty checkToast opens the agreement page
        // at goUrl; a non-empty checkToast is shown as a toast and nothing opens.
        if(StringUtil.isEmpty(feed.perfectBean.ownerAgreementSignVo.checkToast)){
            BannerViewTencentActivity.startThisAct(this,new stH5Para(feed.perfectBean.ownerAgreementSignVo.goUrl));
        }else{
            ToastUtil.show(feed.perfectBean.ownerAgreementSignVo.checkToast);
        }
    }


    private void getData() {
        HashMap<String, Object> parMap = new HashMap<>();
        parMap.put("token", AppMMkvData.getUserMMKV().getToken());
        parMap.put("carNo", carNo);
        // Shows the large loading animation while the request runs. onErrorResponse does nothing,
        // so feed and the views keep their previous contents after a failure.
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v52/carupload/perfect", parMap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String json) {
                PerfectResponse rsp = new PerfectResponse();
                // This local variable shadows the field. The field is replaced only after parsing
                // finishes, so the click handler never sees a half-filled object.
                PerfectFeed feed = new PerfectFeed();
                rsp.parseResponse(feed, json);

                v530publisPerfecCarActivity.this.feed = feed;
                // setData changes views, so it is posted to the main thread instead of running on
                // the callback's thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });

            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button simply repeats the whole request with the same token and
                // carNo.
                getData();
            }
        });
    }

    private void setData() {

        // If feed or perfectBean is null, nothing is rendered and the views keep what they last
        // showed. The nested beans in the next calls are dereferenced directly, while
        // emergencyContactBo, idCardBo and ownerAgreementSignVo are null-checked further down.
        if (feed != null && feed.perfectBean != null) {
            //有数据

            //行驶证描述
            isShowDesc(feed.perfectBean.vehicleBo.desc, drivingDesc);
            //车主身份证描述
            isShowDesc(feed.perfectBean.idCardBo.desc, identityDesc);
            //车辆保险描述
            isShowDesc(feed.perfectBean.insuranceBo.desc, insuranceDesc);
            // about委托授权书
            isShowDesc(feed.perfectBean.authorizationBo.authorizationDesc, powerOfAttorneyDesc);
            //检测证明
            isShowDesc(feed.perfectBean.checkBo.checkDesc, testCertificateDesc);
            //about资格审查
            isShowDesc(feed.perfectBean.inspectBo.inspectDesc, examineDesc);
            // 车辆基本信息
            isShowDesc(feed.perfectBean.carBaseInfoFlagDesc, carInfoTvDesc);
            // 车辆照片
            isShowDesc(feed.perfectBean.carPicBo.desc, photoTvDesc);
            // 车辆描述
            isShowDesc(feed.perfectBean.carDescFlagDesc, descriptionTvDesc);

            //行驶证图标
            itemStatus(feed.perfectBean.vehicleBo.vehicleFlag, drivingTv, drivingImg);
            //车辆保险图标
            itemStatus(feed.perfectBean.insuranceBo.insuranceFlag, insuranceTv, insuranceImg);
            //车辆照片图标
            itemStatus(feed.perfectBean.carPicBo.carPicFlag, photoTv, photoImg);
            //车辆信息图标
            itemStatus(feed.perfectBean.carBaseInfoFlag, carInfoTv, carInfoImg);
            //车辆授权委托书
            itemStatus(feed.perfectBean.authorizationBo.authorizationFlag, powerOfAttorneyTv, powerOfAttorneyImg);
            //车辆测试证明图标
            itemStatus(feed.perfectBean.checkBo.checkFlag, testCertificateTv, testCertificateImg);
            //about资格审查
            itemStatus(feed.perfectBean.inspectBo.inspectFlag, examineTextView, examineImg);

            // The description row goes through the same mapping as the others, but a carDescFlag
            // of "1" is relabelled further down, so that later call must stay after this one.
            itemStatus(feed.perfectBean.carDescFlag, descriptionTv, descriptionImg);

            //底部toast文字
            bottomTv.setText(feed.perfectBean.bottomText);

            //车主身份证审核
            if ("2".equals(feed.perfectBean.idCardBo.idCardAuth)) {
                // Only "2" counts as approved here. Every other value, including null, shows the
                // upload prompt in blue.
                setTextViewColor(identityTv, "审核通过", R.color.color_3c3c5a);
            } else {
                setTextViewColor(identityTv, "请上传", R.color.blue_b_v60);
            }

            // "0" shows the view label; any other flag, including null, shows the fill-in label.
            // If the bean is null, the label is left unchanged.
            if (feed.perfectBean.emergencyContactBo != null) {
                // 紧急联系人
                if ("0".equals(feed.perfectBean.emergencyContactBo.emergencyFlag)) {
                    eContactsTv.setText("去查看");
                } else {
                    eContactsTv.setText("去填写");
                }
            }

            // The back-side row and its divider appear only when idCardBackAuth is non-empty.
            // Otherwise both are removed from the layout.
            if (feed.perfectBean.idCardBo != null && StringUtil.isNotEmpty(feed.perfectBean.idCardBo.idCardBackAuth)) {
                identityTwoLayout.setVisibility(View.VISIBLE);
                identityTwoLayoutLine.setVisibility(View.VISIBLE);
                if ("2".equals(feed.perfectBean.idCardBo.idCardBackAuth)) {
                    setTextViewColor(identityTwoTv, "审核通过", R.color.color_3c3c5a);
                    // In the approved and pending states the arrow becomes INVISIBLE rather than
                    // GONE, so it still takes up space and the text stays aligned. Only states
                    // that can be acted on ("3" and the upload prompt) show the arrow.
                    identityTwoRightIcon.setVisibility(View.INVISIBLE);
                } else if ("1".equals(feed.perfectBean.idCardBo.idCardBackAuth)) {
                    identityTwoRightIcon.setVisibility(View.INVISIBLE);
                    setTextViewColor(identityTwoTv, "待审核", R.color.color_3c3c5a);
                } else if ("3".equals(feed.perfectBean.idCardBo.idCardBackAuth)) {
                    identityTwoRightIcon.setVisibility(View.VISIBLE);
                    setTextViewColor(identityTwoTv, "审核不通过", R.color.publish_car_fail);
                } else {
                    identityTwoRightIcon.setVisibility(View.VISIBLE);
                    setTextViewColor(identityTwoTv, "请上传", R.color.blue_b_v60);
                }
            } else {
                identityTwoLayout.setVisibility(View.GONE);
                identityTwoLayoutLine.setVisibility(View.GONE);
            }

            //用与车主协议

            if (feed.perfectBean.ownerAgreementSignVo != null && StringUtil.isNotEmpty(feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus)) {
                // The title row and the agreement row are shown only when the agreement status is
                // non-empty, and are hidden together otherwise.
                AtprotocolTitleLayout.setVisibility(View.VISIBLE);
                AtprotocolLayout.setVisibility(View.VISIBLE);
                //协议名称
                protocolName.setText(feed.perfectBean.ownerAgreementSignVo.agreementNameText);
                //协议描述
                if (StringUtil.isNotEmpty(feed.perfectBean.ownerAgreementSignVo.agreementNameSubTitle)) {
                    AtprotocolTvDesc.setVisibility(View.VISIBLE);
                    AtprotocolTvDesc.setText(feed.perfectBean.ownerAgreementSignVo.agreementNameSubTitle);
                } else {
                    AtprotocolTvDesc.setVisibility(View.GONE);
                }
                // 状态
                if ((StringUtil.isNotEmpty(feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus))) {
                    // The four known statuses set the label and the arrow. An unknown status
                    // leaves both as they were from the layout or the previous render.
                    switch (feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus) {
                        case "-2"://请阅读签署
                            setTextViewColor(AtprotocolTv, "请阅读签署", R.color.blue_b_v60);
                            AtprotocolRightIcon.setVisibility(View.VISIBLE);

                            break;
                        case "-1"://待审核
                            setTextViewColor(AtprotocolTv, "待审核", R.color.color_3c3c5a);
                            AtprotocolRightIcon.setVisibility(View.INVISIBLE);
                            break;
                        case "0"://审核不通过
                            setTextViewColor(AtprotocolTv, "审核不通过", R.color.publish_car_fail);
                            AtprotocolRightIcon.setVisibility(View.VISIBLE);
                            break;
                        case "1"://审核通过
                            setTextViewColor(AtprotocolTv, "审核通过", R.color.color_3c3c5a);
                            AtprotocolRightIcon.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                AtprotocolTitleLayout.setVisibility(View.GONE);
                AtprotocolLayout.setVisibility(View.GONE);
            }

            //默认设置的显示界面

            setFirstOrderSettinsView();

            //申请成功弹框
            if (isShowDialog) {
                // Cleared before the dialog is built, so a later refresh cannot show it a second
                // time.
                isShowDialog = false;
                //根据默认接单设置是否显示决定弹框内容
                boolean isShowFirstSetting = defOrderSeting_ll.getVisibility() == View.VISIBLE;
                // The dialog content depends on whether the default order block is visible. That
                // is why setFirstOrderSettinsView runs before this block.
                new ApplySucceedDialog(this,carNo).builder(isShowFirstSetting).show();
            }

            //车辆描述 有一个没有填写
            if ("1".equals(feed.perfectBean.carDescFlag)) {
                // Replaces the "待完善" label that itemStatus gave for "1" with "请填写". It is done
                // after itemStatus so the replacement is not overwritten.
                setTextViewColor(descriptionTv, "请填写", R.color.blue_b_v60);
            }

            //车辆资料填写完毕
            if (("2".equals(feed.perfectBean.carBaseInfoFlag)) &&// 基本信息
                    ("2".equals(feed.perfectBean.vehicleBo.vehicleFlag)) &&//车辆 行驶证
                    ("2".equals(feed.perfectBean.idCardBo.idCardAuth)) &&// 身份证
                    ("2".equals(feed.perfectBean.insuranceBo.insuranceFlag)) &&//保险审核
                    ("2".equals(feed.perfectBean.carPicBo.carPicFlag)) &&//照片信息
                    ("2".equals(feed.perfectBean.carDescFlag))) {// 描述信息
                // Hidden only when all six flags equal "2". No code here makes it visible again,
                // so once hidden it stays hidden for the life of the activity.
                hintTv.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 设置首次订单设置的控件
     */
    private void setFirstOrderSettinsView() {
        // The whole default order block depends on a non-empty title. When the title is empty, the
        // block is hidden and none of its texts are updated.
        if (StringUtil.isNotEmpty(feed.perfectBean.carDefaultOrderSetting.title)) {
            defOrderSeting_title.setText(feed.perfectBean.carDefaultOrderSetting.title);
            defOrderSeting_name.setText(feed.perfectBean.carDefaultOrderSetting.name);
            defOrderSeting_content.setText(feed.perfectBean.carDefaultOrderSetting.desc);
            defOrderSeting_more.setText(feed.perfectBean.carDefaultOrderSetting.linkText);
            // The tips text is first given the "提示：" prefix, and a clickable span in the blue
            // colour is built for that prefix before the text is put into defOrderSeting_tips.
            MySpannableString mySpannableString = new MySpannableString(addTiShi(feed.perfectBean.carDefaultOrderSetting.tips));
            ArrayList<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();
            int blueColor = ContextCompat.getColor(this, R.color.blue_b_v60);
            myClickableSpans.add(new MySpannableString.MyClickableSpan(this, "提示：", null, blueColor));
            mySpannableString.setText(defOrderSeting_tips, myClickableSpans);
            defOrderSeting_ll.setVisibility(View.VISIBLE);
        } else {
            defOrderSeting_ll.setVisibility(View.GONE);
        }
    }


    private String addTiShi(String tips) {
        // Adds the prefix only if it appears nowhere in tips. For example, "abc" becomes "提示：abc",
        // while "提示：abc" and "x提示：y" are returned unchanged.
        return tips.indexOf("提示：") < 0 ? ("提示：" + tips) : tips;
    }


    private void isShowDesc(String desc, TextView textView) {
        // A null or empty desc hides the view, so the row takes no space; otherwise the text is
        // shown.
        if (StringUtil.isNotEmpty(desc)) {
            //有数据
            textView.setVisibility(View.VISIBLE);
            textView.setText(desc);
        } else {
            //无数据
            textView.setVisibility(View.GONE);
        }
    }


    private void itemStatus(String flag, TextView textView, ImageView img) {
        // flag must be non-null, because a switch on a null String throws NullPointerException.
        // Any value other than "1" to "4", such as "0", falls to the upload prompt.
        switch (flag) {
            case "1":
                //待完善
                setTextViewColor(textView, "待完善", R.color.blue_b_v60);
                img.setVisibility(View.GONE);
                break;
            case "2":
                //已完成
                setTextViewColor(textView, "已完成", R.color.color_3c3c5a);
                img.setVisibility(View.GONE);
                break;
            case "3":
                //审核通过
                setTextViewColor(textView, "审核通过", R.color.color_3c3c5a);
                img.setVisibility(View.GONE);
                break;
            case "4":
                //审核未通过
                setTextViewColor(textView, "审核未通过", R.color.publish_car_fail);
                // "4" is the only status that shows the row's image. Every other branch sets it to
                // GONE, so a row that moves out of the rejected state loses the image on the next
                // refresh.
                img.setVisibility(View.VISIBLE);
                break;
            default:
                //请上传
                setTextViewColor(textView, "请上传", R.color.blue_b_v60);
                img.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置textView 字体和颜色
     */
    private void setTextViewColor(TextView textView, String text, int colorId) {
        // A String tag on the TextView overrides the requested text, but the colour is still
        // applied. For example, a tag "X" with text "审核通过" shows "X" in the given colour. The cast
        // requires the tag to be a String or null.
        String textStr = (String) textView.getTag();
        if (StringUtil.isNotEmpty(textStr)) {
            text = textStr;
        }
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, colorId));
    }

}
