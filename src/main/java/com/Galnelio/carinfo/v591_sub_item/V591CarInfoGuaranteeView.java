/*
 * Fills the platform-guarantee section with a daily price, a title and a banner image, all taken
 * from the parser's mCarBaseInfo. Either initData overload stores the parser and carNo and then
 * calls initView. The banner's required width is the window width less 40dp, passed to
 * GlideUtils.loadImgScale together with a 335 by 70 dp reference size. Any exception while filling
 * is printed and swallowed, so later widgets keep their earlier content.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class V591CarInfoGuaranteeView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    @BindView(R.id.platform_guarantee_price)
    TextView platformGuaranteePrice;
    @BindView(R.id.platform_guarantee)
    LinearLayout platformGuarantee;
    @BindView(R.id.platform_guarantee_layout)
    LinearLayout platformGuaranteeLayout;
    @BindView(R.id.iv_platform_guarantee)
    ImageView iv_platform_guarantee;
    @BindView(R.id.platform_guarantee_title)
    TextView platform_guarantee_title;
    @BindView(R.id.platform_guarantee_more_icon)
    ImageView platform_guarantee_more_icon;
    private NewReadcarInfoToRenterParser mReadCarInfo;


    /**
     * Both widths are recomputed on each initView call, so a change in window width is picked up
     * when the section is filled again.
     */
    private int windowWidth;
    private int reqWidth;
    private String carNo;
    private String sceneCode;

    public V591CarInfoGuaranteeView(NewCarInfoActivity mNewCarInfoActivity) {
        super(mNewCarInfoActivity);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_platform_guarantee, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser parser) {
        mReadCarInfo = parser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser parser, String sceneCode) {
        mReadCarInfo = parser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initView();
    }

    @Override
    public void initView() {
        try {
            windowWidth = CommonUtils.getWindowWidth(mNewCarInfoActivity);

            // Example: a 1080px window where 40dp is 120px gives a reqWidth of 960.
            reqWidth = windowWidth - CommonUtils.Dp2Px(mNewCarInfoActivity, 40);
            // The raw dayInsurePrice gets "/天" appended, so "30" displays as "30/天".
            platformGuaranteePrice.setText(mReadCarInfo.mCarBaseInfo.dayInsurePrice + "/天");

            // An empty platformSupportName falls back to the fixed default title.
            if (mReadCarInfo != null&&mReadCarInfo.mCarBaseInfo!=null&&
                    StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.platformSupportName)) {
                platform_guarantee_title.setText(mReadCarInfo.mCarBaseInfo.platformSupportName);
            }else {
                platform_guarantee_title.setText("增值服务");
            }
            // The image URL passes through checkImgUrl, and its result is what GlideUtils loads
            // into the banner view.
            GlideUtils.loadImgScale(mNewCarInfoActivity, CommonUtils.Dp2Px(mNewCarInfoActivity, 335), CommonUtils.Dp2Px(mNewCarInfoActivity, 70), reqWidth, iv_platform_guarantee, AtzucheReleaseSwitch.checkImgUrl(mReadCarInfo.mCarBaseInfo.platformSupportImg));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {

    }

    private void atSaveLog(int pageCode, int eventCode) {
        Map<String, String> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(pageCode, eventCode, params);
    }
}
