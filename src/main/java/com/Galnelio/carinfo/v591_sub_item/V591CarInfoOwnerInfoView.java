/*
 * Fills the owner block of the car detail screen from a NewReadcarInfoToRenterParser: it shows the
 * avatar, the nickname, the acceptance rate, a chat entry and the owner's description. Either
 * initData stores the parser and its mCarBaseInfo and then calls initView, which sets visibility
 * and text and wires the click handlers. initView reads mReadCarInfo.mCarBaseInfo without a null
 * check, so initData must run first with a parser whose base info is set. carNo and sceneCode are
 * filled only by the two-argument initData, and atSaveLog sends whatever they hold when the chat
 * is opened.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser.stCarBaseInfo;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.widget.ExpandableTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主信息：头像、车主昵称、接单率、发起聊天入口和车主说
 */

public class V591CarInfoOwnerInfoView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    @BindView(R.id.ownerIcon)
    ImageView ownerIcon;
    @BindView(R.id.owner_name)
    TextView ownerName;
    @BindView(R.id.acceptOrderRate)
    TextView acceptOrderRate;//接单率
    @BindView(R.id.tv_leave_msg)
    TextView tvLeaveMsg;
    @BindView(R.id.owner_speak_text)
    TextView ownerSpeakText;
    @BindView(R.id.owner_speak_text_gone)
    TextView ownerSpeakTextGone;
    @BindView(R.id.owner_Speak_Layout)
    RelativeLayout ownerSpeakLayout;

    public V591CarInfoOwnerInfoView(NewCarInfoActivity mNewCarInfoActivity) {
        super(mNewCarInfoActivity);
    }

    /**
     * Same object as mReadCarInfo.mCarBaseInfo; initView reads the avatar, rate and name through
     * this field and the other parts through the parser.
     */
    private stCarBaseInfo mCarBaseInfo;
    /**
     * Set only by the two-argument initData; after the one-argument form it stays null, and the
     * chat log event carries null for carNo and sceneCode.
     */
    private String carNo;

    private String sceneCode;

    @Override
    public View createView() {
        // Inflated with no parent, so the layout's root params apply only once the caller attaches
        // the returned view.
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_owner_info_view, null, false);
    }

    private NewReadcarInfoToRenterParser mReadCarInfo;

    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        // The one-argument form leaves carNo and sceneCode as they were, possibly null from
        // construction.
        this.mReadCarInfo = mReadCarInfo;
        this.mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser mReadCarInfo, String sceneCode) {
        this.mReadCarInfo = mReadCarInfo;
        this.mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        this.carNo = mReadCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initView();
    }

    @Override
    public void initView() {
        //点击个人主页
        ownerIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps do nothing when the profile URL is null or empty.
                if (mReadCarInfo != null && StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.memInfoUrl)) {
                    stH5Para para = new stH5Para("", mReadCarInfo.mCarBaseInfo.memInfoUrl, false);
                    BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, para);
                }
            }
        });


        //发起聊天
        if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.senderNo)) {
            // The chat listener is attached only in this branch; a hidden entry keeps any listener
            // from an earlier call, but it cannot be tapped.
            tvLeaveMsg.setVisibility(View.VISIBLE);
            tvLeaveMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Any exception in the login check, the id comparison or the navigation is
                    // caught and printed, so a tap cannot crash the screen.
                    try {
                        if (AppMMkvData.getUserMMKV().isLogin(mNewCarInfoActivity)) {
                            // Compares the logged-in user's IM id with the owner's senderNo so a
                            // user cannot open a chat with themselves.
                            if (!AppMMkvData.getUserMMKV().getImNo().equals(mReadCarInfo.mCarBaseInfo.senderNo)) {
                                ChatActivity.startThisAct(mNewCarInfoActivity, mReadCarInfo.mCarBaseInfo.senderNo, mReadCarInfo.mCarBaseInfo.carNo, false);
                                // The log event is sent only after the chat screen has been
                                // started, not on the self-chat or login paths.
                                atSaveLog(4, 155);
                            } else {
                                ToastUtil.show("无法与自己聊天！");
                            }

                        } else {
                            // A logged-out user goes to login instead; the chat is not opened
                            // afterwards and needs another tap.
                            LoginActivity.startThisAct(mNewCarInfoActivity, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            tvLeaveMsg.setVisibility(View.GONE);
        }


        //车主说
        if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.carDesc)) {
            ownerSpeakLayout.setVisibility(View.VISIBLE);
            ExpandableTextView.toggleEllipsize(ownerSpeakText, ownerSpeakTextGone, mReadCarInfo.mCarBaseInfo.carDesc, 4, null);
        } else {
            // No description hides the whole 车主说 block. A later initData with a description
            // shows it again.
            ownerSpeakLayout.setVisibility(View.GONE);
        }

        //头像
        GlideUtils.loadImgToCircle(ownerIcon, mCarBaseInfo.getOwnerPortrait());

        //接单率
        if (StringUtil.isNotEmpty(mCarBaseInfo.acceptOrderRate))
            acceptOrderRate.setText(mCarBaseInfo.acceptOrderRate.replaceAll("%", "") + "%接单率");
        //车主名字
        if (mCarBaseInfo.ownerFirstName != null)
            ownerName.setText(mCarBaseInfo.ownerFirstName);
    }

    /**
     * 保存取描点日志
     */
    private void atSaveLog(int eventType, int code) {
        // Values may be null when the one-argument initData was used.
        Map<String, String> paramars = new HashMap<String, String>();
        paramars.put("carNo", carNo);
        paramars.put("sceneCode", sceneCode);
        AtLog.w(eventType, code, paramars);
    }

    /**
     * Holds no resources, so nothing is released here.
     */
    @Override
    public void onDestroy() {

    }
}
