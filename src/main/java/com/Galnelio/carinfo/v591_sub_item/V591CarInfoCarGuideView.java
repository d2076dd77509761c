/*
 * Shows a tappable entry that opens a web page for the car handover guide and logs the tap with
 * the car number and scene. Either initData takes carNo from the car's base info and then attaches
 * the tap handler. Only the two-argument form sets sceneCode, which the log sends.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;

import java.util.HashMap;
import java.util.Map;

/***
 *   取还车指引
 * */
public class V591CarInfoCarGuideView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.guide_item_view)
    LinearLayout guideItemView;
    private View itemView;
    private String carNo;
    private String sceneCode;

    public V591CarInfoCarGuideView(NewCarInfoActivity context) {
        super(context);
    }

    @Override
    public View createView() {
        // The inflated view is also kept in itemView.
        itemView = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_car_guide_view,
                null, false);
        return itemView;
    }

    @Override
    public void initView() {
        guideItemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The URL comes from the global config under HANDOVER_CAR_GUIDE, and the page
                // opens before the tap is logged.
                OpenAutoLinkTool.doOpenH5Act(mNewCarInfoActivity, "",
                        GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HANDOVER_CAR_GUIDE),
                        "0", "0");
                atSaveLog(4, 777);
            }
        });
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        // Needs non-null car data with base info; otherwise reading carNo throws before the
        // handler is attached.
        this.carNo = mReadCarInfo.mCarBaseInfo.carNo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser mReadCarInfo, String sceneCode) {
        this.carNo = mReadCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initView();
    }

    @Override
    public void onDestroy() {

    }

    private void atSaveLog(int AtType, int code) {
        Map<String, String> datas = new HashMap<>();
        datas.put("carNo", this.carNo);
        datas.put("sceneCode", this.sceneCode);
        AtLog.w(AtType, code, datas);
    }
}
