/*
 * Shows an owner's four verification steps (ID card front, ID card back, agreement signing, face
 * check) and lets the user act on the ones not yet done. Each onResume sends the user token to the
 * perfectInfo/init endpoint. The callback parses the reply into a PerfectFeed, stores it in feed,
 * and posts refreshPage to the UI thread. refreshPage maps each step's status string to row
 * visibility, label, color and arrow icon. onclick reads the same feed to decide whether a tapped
 * step opens another screen, so step taps before the first response do nothing.
 */
package com.Galnelio.publish.v530_publish;

import android.content.Context;
import android.content.Intent;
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
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.PerfectFeed;
import com.Galnelio.network.response.PerfectResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class PublisPerfecCarSubActivity extends BaseActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.idCradStatus)
    TextView idCradStatus;
    @BindView(R.id.idCardCompleteImg)
    ImageView idCardCompleteImg;
    @BindView(R.id.idCardbackstatus)
    TextView idCardbackstatus;
    @BindView(R.id.idCardBack)
    ImageView idCardBack;
    @BindView(R.id.protocolStatus)
    TextView protocolStatus;
    @BindView(R.id.protocol_complete)
    ImageView protocolComplete;
    @BindView(R.id.faceVerify_status)
    TextView faceVerifyStatus;
    @BindView(R.id.faceVerifyCompleteImg)
    ImageView faceVerifyCompleteImg;

    @BindView(R.id.idCard_step1)
    LinearLayout idCard_step1;
    @BindView(R.id.idCardBack_step2)
    LinearLayout idCardBack_step2;
    @BindView(R.id.protocol_step3)
    LinearLayout protocol_step3;
    @BindView(R.id.faceVerify_step4)
    LinearLayout faceVerify_step4;
    @BindView(R.id.protocolRightIcon)
    ImageView protocolRightIcon;
    @BindView(R.id.idCardbackRightIcon)
    ImageView idCardbackRightIcon;
    @BindView(R.id.faceVerifyRightIcon)
    ImageView faceVerifyRightIcon;
    @BindView(R.id.protocolName)
    TextView protocolName;

    /**
     * Created in init around the inflated root view; getData uses it, and onCreate runs init
     * before the first onResume can call getData.
     */
    private AutoHttpService autoHttpService;
    private View rootView;
    /**
     * Latest parsed status, or null until the first response arrives; refreshPage and onclick both
     * read it.
     */
    private PerfectFeed feed;

    /**
     * Launches this screen with no extras; everything it shows comes from the network request made
     * on resume.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublisPerfecCarSubActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept because init builds the AutoHttpService around it.
        rootView = LayoutInflater.from(this).inflate(R.layout.publis_perfec_car_sub_view, null);
        setContentView(rootView);
        // Binding must come after setContentView so the view lookups find the inflated layout.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this,statusBarView);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means that when the user returns from a screen launched here,
        // the steps show the updated status.
        getData();
    }

    private void init() {
        autoHttpService = new AutoHttpService(rootView);
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        // The token is the only parameter; the reply arrives as a raw string for PerfectResponse
        // to parse.
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v63/v632/hegui/perfectInfo/init", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                PerfectResponse perfectResponse = new PerfectResponse();
                PerfectFeed feed = new PerfectFeed();
                perfectResponse.parseResponse(feed, response);
                // Each response replaces the field with a fresh PerfectFeed, so the latest reply
                // always wins.
                PublisPerfecCarSubActivity.this.feed = feed;
                // refreshPage changes views, so it is posted to the UI thread instead of running
                // inside the callback.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshPage();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button repeats the same request with the current token.
                getData();
            }
        });
    }

    private void refreshPage() {
        // The screen stays unchanged until a parsed feed with a perfectBean exists.
        if (feed == null || feed.perfectBean == null) return;

        // An empty front-side status leaves this row as the layout or the previous refresh left
        // it. "2" hides the tappable row and shows the done image, "3" shows the failure label in
        // the fail color, and any other value shows the upload prompt.
        if (StringUtil.isNotEmpty(feed.perfectBean.idCardBo.idCardAuth)) {
            if ("2".equals(feed.perfectBean.idCardBo.idCardAuth)) {
                idCard_step1.setVisibility(View.GONE);
                idCardCompleteImg.setVisibility(View.VISIBLE);
            } else if ("3".equals(feed.perfectBean.idCardBo.idCardAuth)) {
                idCradStatus.setText("审核不通过");
                idCradStatus.setTextColor(ContextCompat.getColor(this, R.color.publish_car_fail));
                idCard_step1.setVisibility(View.VISIBLE);
                idCardCompleteImg.setVisibility(View.GONE);
            } else {
                idCradStatus.setText("去上传");
                idCradStatus.setTextColor(ContextCompat.getColor(this, R.color.blue_owner));
                idCard_step1.setVisibility(View.VISIBLE);
                idCardCompleteImg.setVisibility(View.GONE);
            }
        }

        // For the back side, "2" is done. Any other value shows the row and its arrow, and then
        // the switch sets the text, color and arrow. A value other than "0", "1" or "3" keeps the
        // label set earlier.
        if (StringUtil.isNotEmpty(feed.perfectBean.idCardBo.idCardBackAuth)) {
            if ("2".equals(feed.perfectBean.idCardBo.idCardBackAuth)) {
                idCardBack_step2.setVisibility(View.GONE);
                idCardBack.setVisibility(View.VISIBLE);
            } else {
                idCardBack_step2.setVisibility(View.VISIBLE);
                idCardBack.setVisibility(View.GONE);
                idCardbackRightIcon.setVisibility(View.VISIBLE);
                switch (feed.perfectBean.idCardBo.idCardBackAuth) {
                    case "0":   //去上传
                        idCardbackstatus.setText("去上传");
                        idCardbackRightIcon.setVisibility(View.VISIBLE);
                        idCardbackstatus.setTextColor(ContextCompat.getColor(this, R.color.blue));
                        break;
                    case "1":   //待审核
                        idCardbackstatus.setText("待审核");
                        // INVISIBLE hides the arrow while pending but keeps its space, so the row
                        // does not shift.
                        idCardbackRightIcon.setVisibility(View.INVISIBLE);
                        idCardbackstatus.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
                        break;
                    case "3":   //审核不通过
                        idCardbackstatus.setText("审核不通过");
                        idCardbackRightIcon.setVisibility(View.VISIBLE);
                        idCardbackstatus.setTextColor(ContextCompat.getColor(this, R.color.publish_car_fail));
                        break;
                }
            }
        }

        // The agreement title is set on every refresh, whatever the agreement status is.
        protocolName.setText("请签署 " + feed.perfectBean.ownerAgreementSignVo.agreementNameText);
        if (StringUtil.isNotEmpty(feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus)) {
            // Agreement codes differ from the ID card codes: "1" is signed, "-1" pending, "-2" to
            // sign, and "0" failed.
            if ("1".equals(feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus)) {
                protocol_step3.setVisibility(View.GONE);
                protocolComplete.setVisibility(View.VISIBLE);
            } else {
                protocol_step3.setVisibility(View.VISIBLE);
                protocolComplete.setVisibility(View.GONE);
                protocolRightIcon.setVisibility(View.VISIBLE);
                switch (feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus) {
                    case "-1":  //待审核
                        protocolStatus.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
                        protocolStatus.setText("待审核");
                        protocolRightIcon.setVisibility(View.INVISIBLE);
                        break;
                    case "-2":  //去签署
                        protocolStatus.setTextColor(ContextCompat.getColor(this, R.color.blue));
                        protocolStatus.setText("去签署");
                        protocolRightIcon.setVisibility(View.VISIBLE);
                        break;
                    case "0":   //审核不通过
                        protocolStatus.setTextColor(ContextCompat.getColor(this, R.color.publish_car_fail));
                        protocolStatus.setText("审核不通过");
                        protocolRightIcon.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // The face status has no emptiness check. Null, or any value other than "1", "0" or "-1",
        // falls to the last branch and shows the verify prompt.
        if ("1".equals(feed.perfectBean.faceVo.memFaceAuthStatus)) {
            faceVerify_step4.setVisibility(View.GONE);
            faceVerifyCompleteImg.setVisibility(View.VISIBLE);
        } else if ("0".equals(feed.perfectBean.faceVo.memFaceAuthStatus)) {
            faceVerify_step4.setVisibility(View.VISIBLE);
            faceVerifyCompleteImg.setVisibility(View.GONE);
            faceVerifyStatus.setText("审核不通过");
            faceVerifyStatus.setTextColor(ContextCompat.getColor(this, R.color.publish_car_fail));
            faceVerifyRightIcon.setVisibility(View.VISIBLE);
        } else if ("-1".equals(feed.perfectBean.faceVo.memFaceAuthStatus)) {   //待审核
            faceVerify_step4.setVisibility(View.VISIBLE);
            faceVerifyCompleteImg.setVisibility(View.GONE);
            faceVerifyStatus.setText("待审核");
            faceVerifyStatus.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
            faceVerifyRightIcon.setVisibility(View.INVISIBLE);
        } else {    //去验证
            faceVerify_step4.setVisibility(View.VISIBLE);
            faceVerifyCompleteImg.setVisibility(View.GONE);
            faceVerifyStatus.setText("请验证");
            faceVerifyRightIcon.setVisibility(View.VISIBLE);
            faceVerifyStatus.setTextColor(ContextCompat.getColor(this, R.color.blue_owner));
        }
    }


    /**
     * Step taps are ignored until at least one response has arrived; the back button always works.
     */
    @OnClick({R.id.left_button, R.id.idCard_step1, R.id.idCardBack_step2, R.id.protocol_step3, R.id.faceVerify_step4})
    void onclick(View view) {
        // Every step case below dereferences feed, and this guard keeps it non-null for them.
        if (view.getId() != R.id.left_button && feed == null) return;
        switch (view.getId()) {
            // Tapping the face step triggers no action here.
            case R.id.faceVerify_step4:

                break;
            case R.id.protocol_step3:
                String type = feed.perfectBean.ownerAgreementSignVo.ownerAgreementStatus;
                // Taps do nothing while the agreement is pending ("-1") or signed ("1"); "-2" and
                // "0" go on to sProtocol.
                if ( "-1".equals(type) || "1".equals(type)) return;
                 sProtocol();
                break;
            case R.id.idCardBack_step2:
                // Only the upload ("0") and failed ("3") states open the back-side screen, which
                // gets the whole idCardBo. Pending and done taps do nothing.
                if ("0".equals(feed.perfectBean.idCardBo.idCardBackAuth) || "3".equals(feed.perfectBean.idCardBo.idCardBackAuth)) {
                    PublishIdCardBackActivity.startAct(this, feed.perfectBean.idCardBo);
                }
                break;
            case R.id.idCard_step1:
                // A done front side ("2") opens a screen with the stored card data. Any other
                // status, including failed, starts IDCardVerifActivity with "1".
                if ("2".equals(feed.perfectBean.idCardBo.idCardAuth)) {
                    v530publishIdCardActivity.startAct(this, feed.perfectBean.idCardBo.idCard);
                } else {
                    IDCardVerifActivity.startThisAct(this, "1");
                }
                break;
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * 签署协议
     */
    private void sProtocol() {
        // A non-empty checkToast blocks signing: the message is shown instead of opening goUrl in
        // the web view.
        if (StringUtil.isEmpty(feed.perfectBean.ownerAgreementSignVo.checkToast)) {
            BannerViewTencentActivity.startThisAct(this, new stH5Para(feed.perfectBean.ownerAgreementSignVo.goUrl));
        } else {
            ToastUtil.show(feed.perfectBean.ownerAgreementSignVo.checkToast);   // 弹出toast提示文案
        }
    }
}
