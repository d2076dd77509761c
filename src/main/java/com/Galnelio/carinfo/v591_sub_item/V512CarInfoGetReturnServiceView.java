/*
 * Fills one detail-page card from the parser's service data, with the view inflated in createView
 * and filled in initView. The two-argument initData records carNo and sceneCode for the click log
 * and then runs the one-argument path, which stores the service data and redraws. initView either
 * hides the whole card or shows it with a fresh click handler, so it can run again when new data
 * arrives.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上门取还服务: title, content and icon from ondoorGetReturnVO. Hidden when its urlKey or title is
 * empty; a click opens the page mapped to the urlKey.
 */
public class V512CarInfoGetReturnServiceView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    private NewReadcarInfoToRenterParser.GetReturnServiceVO mGetReturnServiceVO;
    /**
     * Only the two-argument initData sets these; after the one-argument path alone they keep
     * earlier values, null at first, and the click log sends those.
     */
    private String carNo;
    private String sceneCode;

    public V512CarInfoGetReturnServiceView(NewCarInfoActivity act) {
        super(act);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v512_carinfo_get_return_service_view, null, false);
    }

    public void initData(NewReadcarInfoToRenterParser readCarInfo, String sceneCode) {
        // readCarInfo.mCarBaseInfo must be non-null here.
        this.carNo = readCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initData(readCarInfo);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser readCarInfo) {
        mGetReturnServiceVO = readCarInfo.mGetReturnServiceVO;
        initView();
    }

    @Override
    public void initView() {
        final NewReadcarInfoToRenterParser.GetReturnServiceVO vo = mGetReturnServiceVO;
        // Either field empty hides the card, e.g. a title with no urlKey leaves nothing to open.
        if (vo == null || StringUtil.isEmpty(vo.urlKey) || StringUtil.isEmpty(vo.title)) {
            mContentView.setVisibility(View.GONE);
            return;
        }
        mContentView.setVisibility(View.VISIBLE);
        ((TextView) mContentView.findViewById(R.id.get_return_service_title)).setText(vo.title);
        ((TextView) mContentView.findViewById(R.id.get_return_service_content)).setText(vo.content);
        ImageView icon = mContentView.findViewById(R.id.get_return_service_icon);
        // The card can show without an icon; an empty imageUrl hides only the icon.
        if (StringUtil.isNotEmpty(vo.imageUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The image URL goes through checkImgUrl before loading, as MigrateImgUrls does for
            // its paths.
            GlideUtils.loadImg(mNewCarInfoActivity, icon, AtzucheReleaseSwitch.checkImgUrl(vo.imageUrl));
        } else {
            icon.setVisibility(View.GONE);
        }
        mContentView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // vo was captured at bind time, so a later initView sets a new handler rather than
                // changing what this one opens.
                OpenAutoLinkTool.doOpenH5Act(mNewCarInfoActivity, vo.title,
                        GlobalUrlConfig.getInstance().getUrlByKey(vo.urlKey), "0", "0");
                Map<String, String> data = new HashMap<>();
                data.put("carNo", carNo);
                data.put("sceneCode", sceneCode);
                AtLog.w(4, 776, data);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
