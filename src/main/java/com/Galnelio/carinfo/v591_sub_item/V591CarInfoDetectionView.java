/*
 * Fills a car-detail section with inspection details held in the parser's mOtherInfo: a
 * description, a time and an image. Either initData overload stores the parser, reads carNo from
 * mCarBaseInfo and then calls initView, so the widget fields must already be bound before initData
 * runs. initView shows each widget only when its string is non-empty and hides it otherwise, so
 * running it again on new data leaves no stale widget visible. carNo and sceneCode are held for
 * the event records built by atSaveLog.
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
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class V591CarInfoDetectionView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    @BindView(R.id.car_detection_layout)
    RelativeLayout carDetectionLayout;

    @BindView(R.id.carDetectionTime)
    TextView carDetectionTime;

    @BindView(R.id.car_detection)
    TextView carDetectionText;

    @BindView(R.id.car_condition_image)
    ImageView carConditionImage;

    @BindView(R.id.car_condition_more)
    ImageView carConditionMore;

    /**
     * Parser from the latest initData call; initView reads every displayed value from it, so
     * initData must run before initView.
     */
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private String carNo;
    private String sceneCode;


    public V591CarInfoDetectionView(NewCarInfoActivity mNewCarInfoActivity) {
        super(mNewCarInfoActivity);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_detection_view, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser parser) {
        mReadCarInfo = parser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        initView();
    }

    /**
     * Same as the single-argument form but also records the scene code; the other overload leaves
     * sceneCode as it was, which is null if it was never set.
     */
    public void initData(NewReadcarInfoToRenterParser parser, String sceneCode) {
        mReadCarInfo = parser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initView();
    }

    @Override
    public void initView() {
        // The more-arrow is hidden on every call, whatever the data holds.
        carConditionMore.setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(mReadCarInfo.mOtherInfo.detectionDesc)) {
            carDetectionText.setVisibility(View.VISIBLE);
            carDetectionText.setText(mReadCarInfo.mOtherInfo.detectionDesc);
        } else {
            carDetectionText.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(mReadCarInfo.mOtherInfo.detectionTime)) {
            carDetectionTime.setVisibility(View.VISIBLE);
            carDetectionTime.setText(mReadCarInfo.mOtherInfo.detectionTime);
        } else {
            carDetectionTime.setVisibility(View.GONE);
        }
        // The image is loaded through GlideUtils with the activity as context only when a URL
        // exists; an empty URL hides the image view instead.
        if (StringUtil.isNotEmpty(mReadCarInfo.mOtherInfo.imageUrl)) {
            carConditionImage.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mNewCarInfoActivity, carConditionImage, mReadCarInfo.mOtherInfo.imageUrl);
        } else {
            carConditionImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Sends one log record for the given page and event codes, carrying the car number and scene
     * code; either value is null if initData has not set it yet.
     */
    private void atSaveLog(int pageCode, int eventCode) {
        Map<String, String> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(pageCode, eventCode, params);
    }
}
